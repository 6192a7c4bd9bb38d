/*
 * Runs when MyFragment's company load succeeds. It stores the company in SystemConst and on the
 * fragment, and asks the view model for company and user info. It then fills the company header
 * from the bean. Finally it reattaches the header, the footer and the company menu list to the
 * fragment's adapter. Because it reads and writes the fragment's fields directly, the header and
 * footer bindings, the adapter and the menu list must exist before this callback fires.
 */
package com.zendetor.job.ui.my;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.CacheUtils;

/**
 * OnCallback is an inner class of BaseFragment, so every instance needs a fragment as its
 * enclosing object.
 */
class MyCompanyCallback extends BaseFragment<MainViewModel, FragmentMyBinding>.OnCallback<CompanyBean> {
    final MyFragment myFragment;

    MyCompanyCallback(MyFragment myFragment) {
        // Qualified super call that makes myFragment the enclosing BaseFragment of this
        // OnCallback.
        myFragment.super();
        this.myFragment = myFragment;
    }

    @Override
    public void onSuccess(CompanyBean companyBean) {
        SystemConst.setCompanyBean(companyBean);
        myFragment.mCompanyBean = companyBean;
        myFragment.mViewModel.getCompanyInfo();
        myFragment.mViewModel.getUserInfo();
        myFragment.mHeaderCompanyMyBinding.tvHearderCompanyMyName.setText(companyBean.getName());
        // The logo URL is used when the company has a logo; otherwise the default company drawable
        // is shown.
        Glide.with(myFragment.getContext())
                .load(companyBean.getLogo() != null ? companyBean.getLogo().getUrl() : R.drawable.avatat_default_company)
                .into(myFragment.mHeaderCompanyMyBinding.ivHearderCompanyMyAvatar);

        // Cases 0 and 3 set the same text and visibility. Case 2 also shows the auth opinion. Case
        // 1 leaves the verify and service labels untouched, and any other value changes none of
        // the labels.
        switch (companyBean.getAuth()) {
            case 0:
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.tvLabelCheck.setText("审核中");
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.VISIBLE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.GONE);
                break;
            case 1:
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.VISIBLE);
                myFragment.mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.GONE);
                break;
            case 2:
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.tvLabelCheck.setText("未通过");
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.VISIBLE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.tvHearderCompanyMyAuthOption.setText(companyBean.getAuth_opinion());
                myFragment.mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.VISIBLE);
                break;
            case 3:
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.tvLabelCheck.setText("审核中");
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.VISIBLE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.GONE);
                break;
        }
        // This runs after the switch and overrides it for the verify and service labels. For
        // example, auth 0 with is_service 1 ends with the service label visible. Service hides
        // verify even for a VIP company.
        if (companyBean.getIs_service() == 1) {
            myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
            myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.VISIBLE);
        } else {
            if (companyBean.isIs_vip()) {
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.VISIBLE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
            } else {
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                myFragment.mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
            }

        }
        // For a VIP company these three texts are not set here and keep their earlier values.
        if (!companyBean.isIs_vip()) {
            myFragment.mHeaderCompanyMyBinding.tvHearderCompanyMyVip.setText("开通会员");
            myFragment.mHeaderCompanyMyBinding.tvHearderCompanyMyVipTips.setText("成为VIP企业招人更快！");
            myFragment.mHeaderCompanyMyBinding.tvHearderCompanyMyVipDetail.setText("立即开通");
        }
        // A failure to measure the cache is only printed, so the header, footer and list are still
        // attached.
        try {
            myFragment.mFooterPersonMyBinding.clearCache.tvSettingValue.setText(CacheUtils.getTotalCacheSize(myFragment.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The header and footer are set again on every success, then the list is replaced with the
        // company menu.
        myFragment.mBinderAdapter.setHeaderView(myFragment.mHeaderCompanyMyBinding.getRoot());
        myFragment.mBinderAdapter.setFooterView(myFragment.mFooterPersonMyBinding.getRoot());
        myFragment.mBinderAdapter.setList(myFragment.mCompanySettingBeans);
    }
}
