/*
 * Turns each nearby place into a list row showing the place's title and snippet, with a tick only
 * on the row whose select flag is set. The adapter inflates rows through onCreateViewBinding and
 * fills them in convert on every bind.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.MapSearchBean;
import com.zendetor.job.databinding.ItemCompanyMapBinding;
import com.zendetor.job.utils.MyThemeUtils;

/** A place near the map centre in MapLocationSelectActivity: its name and address, with a tick when it is the one picked. */
public class CompanyMapBinder extends QuickViewBindingItemBinder<MapSearchBean, ItemCompanyMapBinding> {
    @Override
    public ItemCompanyMapBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemCompanyMapBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemCompanyMapBinding> holder, MapSearchBean data) {
        holder.getViewBinding().tvMapTitle.setText(data.getPoiItem().getTitle());
        holder.getViewBinding().tvMapAddress.setText(data.getPoiItem().getSnippet());
        if (data.isSelect()) {
            MyThemeUtils.setImageViewColor(holder.getViewBinding().ivMapSelect);
            holder.getViewBinding().ivMapSelect.setVisibility(View.VISIBLE);
        } else {
            holder.getViewBinding().ivMapSelect.setVisibility(View.GONE);
        }
    }
}
