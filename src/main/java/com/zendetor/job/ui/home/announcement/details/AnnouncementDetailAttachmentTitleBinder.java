/*
 * Inflates the attachment title row for an announcement detail list. None of the bean's fields are
 * written into the row, so it displays only what its layout holds.
 */
package com.zendetor.job.ui.home.announcement.details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.AnnouncementDetailAttachmentTitleBean;
import com.zendetor.job.databinding.ItemAnnouncementDetailAttachmentTitleBinding;

public class AnnouncementDetailAttachmentTitleBinder extends QuickViewBindingItemBinder<AnnouncementDetailAttachmentTitleBean, ItemAnnouncementDetailAttachmentTitleBinding> {

    @Override
    public ItemAnnouncementDetailAttachmentTitleBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        // attachToParent stays false so the list can add the view itself when it places the row.
        return ItemAnnouncementDetailAttachmentTitleBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemAnnouncementDetailAttachmentTitleBinding> binderVBHolder, AnnouncementDetailAttachmentTitleBean announcementDetailAttachmentTitleBean) {

    }
}
