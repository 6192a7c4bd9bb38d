/*
 * Binds one job row of the announcement detail list. It copies the job's title, its ready-made
 * salary display text and the company name into three TextViews, with no formatting or click
 * handling of its own.
 */
package com.zendetor.job.ui.home.announcement.details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.AnnouncementDetailBean;
import com.zendetor.job.databinding.ItemAnnouncementDetailPositionBinding;

/** A job the announcement names: title, salary and company. */
public class AnnouncementDetailPositionBinder extends QuickViewBindingItemBinder<AnnouncementDetailBean.JobList, ItemAnnouncementDetailPositionBinding> {
    @Override
    public ItemAnnouncementDetailPositionBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemAnnouncementDetailPositionBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemAnnouncementDetailPositionBinding> holder, AnnouncementDetailBean.JobList item) {
        // All three fields are set on every bind, so a recycled row is fully overwritten with the
        // new job's values.
        holder.getViewBinding().tvTitle.setText(item.getTitle());
        holder.getViewBinding().tvSalary.setText(item.getSalary_display());
        holder.getViewBinding().tvCompany.setText(item.getCompany_name());
    }
}
