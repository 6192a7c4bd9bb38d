/*
 * Fills each announcement row with the item's title and its creation time, shown in a
 * year-month-day hour:minute pattern.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.databinding.ItemAnnouncementBinding;
import com.zendetor.job.utils.FormatDateUtils;

import java.text.SimpleDateFormat;

public class AnnouncementListBinder extends QuickViewBindingItemBinder<AnnouncementBean.Items, ItemAnnouncementBinding> {


    @Override
    public ItemAnnouncementBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ItemAnnouncementBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemAnnouncementBinding> binderVBHolder, AnnouncementBean.Items items) {
        // FormatDateUtils.getDate first parses created_at into a date, and getTime then formats it
        // with a new SimpleDateFormat built on each bind.
        binderVBHolder.getViewBinding().tvDate.setText(FormatDateUtils.getTime(FormatDateUtils.getDate(items.getCreated_at()), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        binderVBHolder.getViewBinding().tvTitle.setText(items.getTitle());
    }
}
