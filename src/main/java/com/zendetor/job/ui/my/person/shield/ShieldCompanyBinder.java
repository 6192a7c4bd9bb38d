/*
 * Renders one blocked-company row: onCreateViewBinding inflates the company-row layout, and
 * convert fills in the company name and a fixed unblock label, then colours that label through the
 * theme helper.
 */
package com.zendetor.job.ui.my.person.shield;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ShieldCompanyBean;
import com.zendetor.job.databinding.ItemShieldCompanyBinding;
import com.zendetor.job.utils.MyThemeUtils;

/** A blocked company: its name and the "解除屏蔽" button (tv_shield_company_edit). */
public class ShieldCompanyBinder extends QuickViewBindingItemBinder<ShieldCompanyBean.Items, ItemShieldCompanyBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemShieldCompanyBinding> holder, ShieldCompanyBean.Items data) {
        holder.getViewBinding().tvShieldCompanyName.setText(data.getCompany_name());
        holder.getViewBinding().tvShieldCompanyEdit.setText("解除屏蔽");
        // The label is coloured in code on every bind, so the theme helper's colour is applied to
        // each row the list shows, including reused ones.
        MyThemeUtils.setTextViewColor(holder.getViewBinding().tvShieldCompanyEdit);
    }

    @NonNull
    @Override
    public ItemShieldCompanyBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemShieldCompanyBinding.inflate(layoutInflater, viewGroup, false);
    }
}
