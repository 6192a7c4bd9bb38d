/*
 * Binds one work-experience entry into its row: company, job title, the period and a description
 * of the work. The period string is built by ResumeDetailEduBinder.period, so an empty leave date
 * reads as still working there.
 */
package com.zendetor.job.ui.company.resumes.details.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeDetailWorkBinding;

/**
 * One work-experience entry on the resume detail: company, job, period and what the work was.
 */
public class ResumeDetailWorkBinder extends QuickViewBindingItemBinder<ResumeBean.Works, ItemResumeDetailWorkBinding> {
    @Override
    public void convert(BinderVBHolder<ItemResumeDetailWorkBinding> holder, ResumeBean.Works data) {
        ItemResumeDetailWorkBinding binding = holder.getViewBinding();
        binding.tvWorkCompany.setText(data.getCompany());
        binding.tvWorkPosition.setText(data.getJob());
        binding.tvWorkTime.setText(ResumeDetailEduBinder.period(data.getJoin_at(), data.getLeave_at()));
        binding.tvWorkContent.setText(data.getContent());
    }

    @Override
    public ItemResumeDetailWorkBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, as the RecyclerView attaches rows itself.
        return ItemResumeDetailWorkBinding.inflate(layoutInflater, viewGroup, false);
    }
}
