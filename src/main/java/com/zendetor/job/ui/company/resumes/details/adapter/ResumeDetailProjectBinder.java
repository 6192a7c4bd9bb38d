/*
 * Binds one project entry of a resume into its row view: the name, the period and the description
 * each go to their own text view. The period comes from ResumeDetailEduBinder.period, so a project
 * with no end date reads as ongoing, just as education entries do.
 */
package com.zendetor.job.ui.company.resumes.details.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeDetailProjectBinding;

/**
 * One project entry on the resume detail: name, period and description.
 */
public class ResumeDetailProjectBinder extends QuickViewBindingItemBinder<ResumeBean.Projects, ItemResumeDetailProjectBinding> {
    @Override
    public void convert(BinderVBHolder<ItemResumeDetailProjectBinding> holder, ResumeBean.Projects data) {
        ItemResumeDetailProjectBinding binding = holder.getViewBinding();
        binding.tvProjectName.setText(data.getName());
        binding.tvProjectTime.setText(ResumeDetailEduBinder.period(data.getJoin_at(), data.getLeave_at()));
        binding.tvProjectContent.setText(data.getContent());
    }

    @Override
    public ItemResumeDetailProjectBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, since the RecyclerView attaches each row
        // itself.
        return ItemResumeDetailProjectBinding.inflate(layoutInflater, viewGroup, false);
    }
}
