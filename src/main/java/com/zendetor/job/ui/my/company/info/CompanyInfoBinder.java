/*
 * Binds one company info entry to a row: its name, its value with a hint, and a required marker
 * that shows when isNeed is true.
 */
package com.zendetor.job.ui.my.company.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CompanyInfoItemBean;
import com.zendetor.job.databinding.ItemBasicInfoBinding;
import com.zendetor.job.utils.DensityUtil;

public class CompanyInfoBinder extends QuickViewBindingItemBinder<CompanyInfoItemBean, ItemBasicInfoBinding> {


    @Override
    public void convert(BinderVBHolder<ItemBasicInfoBinding> binderVBHolder, CompanyInfoItemBean companyInfoItemBean) {
        // 20dp is converted to pixels for the current density and applied as left and right
        // padding only, with top and bottom set to 0.
        int dp20 = DensityUtil.dp2px(getContext(), 20.0F);
        binderVBHolder.getViewBinding().cslMenu.setPadding(dp20, 0, dp20, 0);
        binderVBHolder.getViewBinding().tvInfoName.setText(companyInfoItemBean.getName());
        binderVBHolder.getViewBinding().tvInfoValue.setText(companyInfoItemBean.getValue());
        // The hint appears when the value text is empty.
        binderVBHolder.getViewBinding().tvInfoValue.setHint(companyInfoItemBean.getHint());
        binderVBHolder.getViewBinding().tvInfoNeed.setVisibility(companyInfoItemBean.isNeed() ? View.VISIBLE : View.GONE);

    }

    @Override
    public ItemBasicInfoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemBasicInfoBinding.inflate(layoutInflater, viewGroup, false);
    }
}
