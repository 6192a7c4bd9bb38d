/*
 * Shows a company linked to an announcement, using the follow-me record row layout. Logo, name,
 * subarea and a job count line are filled in, and the row's other parts are hidden on every bind.
 * A missing logo or subarea object falls back to an empty string.
 */
package com.zendetor.job.ui.home.announcement.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.AnnouncementDetailBean;
import com.zendetor.job.databinding.ItemRecordFollowMeBinding;

public class AnnouncementDetailCompanyBinder extends QuickViewBindingItemBinder<AnnouncementDetailBean.CompanyList, ItemRecordFollowMeBinding> {

    public AnnouncementDetailCompanyBinder() {
    }

    @Override
    public void convert(BinderVBHolder<ItemRecordFollowMeBinding> binderVBHolder, AnnouncementDetailBean.CompanyList item) {
        String url = item.getLogo() != null ? item.getLogo().getUrl() : "";
        // A null logo gives an empty URL here instead of a NullPointerException.
        // avatat_default_company shows while the image loads.
        Glide.with(getContext()).load(url).placeholder(R.drawable.avatat_default_company).into(binderVBHolder.getViewBinding().ivLogo);
        binderVBHolder.getViewBinding().tvCompanyName.setText(item.getName());
        // These parts are hidden on each bind so that a recycled row never shows them.
        binderVBHolder.getViewBinding().service.cslService.setVisibility(View.GONE);
        binderVBHolder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        binderVBHolder.getViewBinding().label.cslCompany.setVisibility(View.GONE);
        binderVBHolder.getViewBinding().tvScale.setVisibility(View.GONE);
        binderVBHolder.getViewBinding().line.setVisibility(View.GONE);
        String name = item.getSubarea() != null ? item.getSubarea().getName() : "";
        binderVBHolder.getViewBinding().tvSubarea.setText(name);
        binderVBHolder.getViewBinding().tvJobTitle1.setVisibility(View.GONE);
        binderVBHolder.getViewBinding().tvJobCount.setVisibility(View.GONE);
        binderVBHolder.getViewBinding().ivJobMore.setVisibility(View.GONE);
        // A positive count, such as 3, shows "3" followed by the hiring text in color_0078FF. Zero
        // or a negative count shows the no-openings text in color_999999.
        if (item.getJob_count() > 0) {
            binderVBHolder.getViewBinding().tvJobTitle.setText(item.getJob_count() + "个职位热招中");
            binderVBHolder.getViewBinding().tvJobTitle.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
        } else {
            binderVBHolder.getViewBinding().tvJobTitle.setText("暂无在招职位");
            binderVBHolder.getViewBinding().tvJobTitle.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }

    }

    @Override
    public ItemRecordFollowMeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup group, int i) {
        return ItemRecordFollowMeBinding.inflate(layoutInflater, group, false);
    }

}
