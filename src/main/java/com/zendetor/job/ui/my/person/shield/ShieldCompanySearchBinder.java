/*
 * Renders one result of the company search on the blocking screen, reusing the blocked-company row
 * layout. convert picks the button text and colour from the result's isBlock flag: a blocked
 * company gets the unblock label in a fixed grey, any other gets the block label in the theme
 * colour.
 */
package com.zendetor.job.ui.my.person.shield;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.ShieldCompanySearchBean;
import com.zendetor.job.databinding.ItemShieldCompanyBinding;
import com.zendetor.job.utils.MyThemeUtils;

/** A company found by the block search: "屏蔽" when it is not blocked, "解除屏蔽" when it is. */
public class ShieldCompanySearchBinder extends QuickViewBindingItemBinder<ShieldCompanySearchBean, ItemShieldCompanyBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemShieldCompanyBinding> holder, ShieldCompanySearchBean data) {
        holder.getViewBinding().tvShieldCompanyName.setText(data.getName());
        holder.getViewBinding().tvShieldCompanyEdit.setText(data.isBlock() ? "解除屏蔽" : "屏蔽");
        // Both branches set a colour, so a reused row whose company changed state never keeps the
        // colour of the result it showed before.
        if (data.isBlock()) {
            holder.getViewBinding().tvShieldCompanyEdit.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else {
            MyThemeUtils.setTextViewColor(holder.getViewBinding().tvShieldCompanyEdit);
        }
    }

    @NonNull
    @Override
    public ItemShieldCompanyBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemShieldCompanyBinding.inflate(layoutInflater, viewGroup, false);
    }
}
