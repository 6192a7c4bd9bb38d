/*
 * Binds one heading row of the announcement detail list by copying the item's title into its
 * TextView.
 */
package com.zendetor.job.ui.home.announcement.details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.AnnouncementDetailLineBean;
import com.zendetor.job.databinding.ItemAnnouncementDetailLineBinding;

/** A section heading; an empty title is a small spacer. */
public class AnnouncementDetailLineBinder extends QuickViewBindingItemBinder<AnnouncementDetailLineBean, ItemAnnouncementDetailLineBinding> {
    @Override
    public ItemAnnouncementDetailLineBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemAnnouncementDetailLineBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemAnnouncementDetailLineBinding> holder, AnnouncementDetailLineBean item) {
        // The title is set as it is; no branch here treats an empty title differently from any
        // other.
        holder.getViewBinding().tvLineTitle.setText(item.getTitle());
    }
}
