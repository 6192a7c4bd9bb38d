package com.zendetor.job.ui.company.resumes.details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeTitleBean;
import com.zendetor.job.databinding.ItemResumeDetailTitleBinding;

/**
 * The heading of one resume section; an empty section says so and offers "邀请完善", whose
 * views (tv_title_invite, iv_title_invite) the screen listens to as child clicks.
 */
public class ResumeDetailTitleBinder extends QuickViewBindingItemBinder<ResumeTitleBean, ItemResumeDetailTitleBinding> {
    @Override
    public void convert(BinderVBHolder<ItemResumeDetailTitleBinding> holder, ResumeTitleBean data) {
        ItemResumeDetailTitleBinding binding = holder.getViewBinding();
        binding.tvResumeTitle.setText(data.getTitle());
        // One value drives all three views, so the empty note and the invite link always appear or
        // vanish together. GONE collapses them, leaving a filled section with only its title.
        int emptyVisibility = data.isEmpty() ? View.VISIBLE : View.GONE;
        binding.tvTitleEmpty.setVisibility(emptyVisibility);
        binding.tvTitleInvite.setVisibility(emptyVisibility);
        binding.ivTitleInvite.setVisibility(emptyVisibility);
    }

    @Override
    public ItemResumeDetailTitleBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemResumeDetailTitleBinding.inflate(layoutInflater, viewGroup, false);
    }
}
