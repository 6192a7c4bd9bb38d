/*
 * Binds one training entry of a resume into its row: course name, an optional certificate line,
 * the period and the description. The period text comes from ResumeDetailEduBinder.period, shared
 * with the other resume binders.
 */
package com.zendetor.job.ui.company.resumes.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeDetailTrainBinding;

/**
 * One training entry on the resume detail: course, certificate (when there is one), period and
 * description.
 */
public class ResumeDetailTrainBinder extends QuickViewBindingItemBinder<ResumeBean.Trains, ItemResumeDetailTrainBinding> {
    @Override
    public void convert(BinderVBHolder<ItemResumeDetailTrainBinding> holder, ResumeBean.Trains data) {
        ItemResumeDetailTrainBinding binding = holder.getViewBinding();
        binding.tvTrainName.setText(data.getName());
        // Visibility is set on every bind because rows are reused; otherwise a certificate line
        // shown for an earlier entry would stay visible on one that has none.
        binding.tvTrainCertificate.setVisibility(TextUtils.isEmpty(data.getCertificate()) ? View.GONE : View.VISIBLE);
        binding.tvTrainCertificate.setText("证书：" + data.getCertificate());
        binding.tvTrainTime.setText(ResumeDetailEduBinder.period(data.getJoin_at(), data.getLeave_at()));
        binding.tvTrainContent.setText(data.getDescription());
    }

    @Override
    public ItemResumeDetailTrainBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemResumeDetailTrainBinding.inflate(layoutInflater, viewGroup, false);
    }
}
