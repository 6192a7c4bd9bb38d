/*
 * Binds one announcement attachment row by building a display name from the attachment's name and
 * extension and putting it in the name TextView.
 */
package com.zendetor.job.ui.home.announcement.details;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.AnnouncementDetailBean;
import com.zendetor.job.databinding.ItemAnnouncementDetailAttachmentBinding;

/** One attachment, shown as its file name ("name.ext"). */
public class AnnouncementDetailAttachmentBinder extends QuickViewBindingItemBinder<AnnouncementDetailBean.Attachments, ItemAnnouncementDetailAttachmentBinding> {
    @Override
    public ItemAnnouncementDetailAttachmentBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemAnnouncementDetailAttachmentBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemAnnouncementDetailAttachmentBinding> holder, AnnouncementDetailBean.Attachments item) {
        // The dot is added only when ext is non-empty: name "report" with ext "pdf" shows
        // "report.pdf", and the same name with an empty or null ext shows "report".
        String name = TextUtils.isEmpty(item.getExt()) ? item.getName() : item.getName() + "." + item.getExt();
        holder.getViewBinding().tvName.setText(name);
    }
}
