/*
 * Binds a followed-company row: it loads the logo with a placeholder, then shows the company name,
 * scale, sub-area and a summary of the company's jobs. The service, auth and label badges are
 * always hidden in this list.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.SubscribeCompanyBean;
import com.zendetor.job.databinding.ItemRecordFollowMeBinding;
import com.zendetor.job.utils.MyThemeUtils;

public class SubscribeCompanyBinder extends QuickViewBindingItemBinder<SubscribeCompanyBean.Items, ItemRecordFollowMeBinding> {
    @Override
    public void convert(BinderVBHolder<ItemRecordFollowMeBinding> holder, SubscribeCompanyBean.Items data) {
        // The logo and sub-area default to empty strings, so a missing nested object never reaches
        // getUrl() or getName().
        String logo = "";
        if (data.getCompany().getLogo() != null) {
            logo = data.getCompany().getLogo().getUrl();
        }
        Glide.with(getContext()).load(logo).placeholder(R.drawable.avatat_default_company).into(holder.getViewBinding().ivLogo);

        holder.getViewBinding().tvCompanyName.setText(data.getCompany_name());
        // All three badges are hidden on every bind, so a recycled holder never keeps badges from
        // another list item.
        holder.getViewBinding().service.cslService.setVisibility(View.GONE);
        holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        holder.getViewBinding().label.cslCompany.setVisibility(View.GONE);

        holder.getViewBinding().tvScale.setText(data.getCompany().getScale_value());

        String subarea = "";
        if (data.getCompany().getSubarea() != null) {
            subarea = data.getCompany().getSubarea().getName();
        }
        holder.getViewBinding().tvSubarea.setText(subarea);

        // When the company has job info, the title takes the theme color and the count reads as
        // "等N个职位". Otherwise the title is cleared and the count drops the "等" prefix. For example,
        // 5 effective jobs shows "5个职位".
        if (data.getCompany().getInfo() != null) {
            MyThemeUtils.setTextViewColor(holder.getViewBinding().tvJobTitle);
            holder.getViewBinding().tvJobTitle.setText(data.getCompany().getInfo().getTitle());
            holder.getViewBinding().tvJobCount.setText("等" + data.getCompany().getEffective_jobs() + "个职位");
        } else {
            // Clearing the text matters because a recycled holder may still show the previous
            // company's job title.
            holder.getViewBinding().tvJobTitle.setText("");
            holder.getViewBinding().tvJobCount.setText(data.getCompany().getEffective_jobs() + "个职位");
        }

        // The trailing icon is loaded from a local drawable on every bind.
        Glide.with(getContext()).load(R.drawable.address_delete).into(holder.getViewBinding().ivJobMore);
    }

    @Override
    public ItemRecordFollowMeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemRecordFollowMeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
