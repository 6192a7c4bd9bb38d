/*
 * Binds one CodeValueBean into a two-text row for the membership rights list; the adapter decides
 * which beans appear and in what order.
 */
package com.zendetor.job.ui.my.company.vip;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.ItemVipRightsBinding;

/** One membership row: the quota's name and its value (the first, blank row is a spacer). */
public class VipRightsBinder extends QuickViewBindingItemBinder<CodeValueBean, ItemVipRightsBinding> {

    @NonNull
    @Override
    public ItemVipRightsBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemVipRightsBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemVipRightsBinding> holder, CodeValueBean data) {
        // The code shows as the row's name and the value as its figure. Both are set on every
        // bind, so a recycled row never keeps old text.
        holder.getViewBinding().tvCode.setText(data.getCode());
        holder.getViewBinding().tvValue.setText(data.getValue());
    }
}
