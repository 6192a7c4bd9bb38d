package com.zendetor.job.ui.company.resumes.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeDetailEduBinding;
import com.zendetor.job.utils.FormatDateUtils;

/**
 * One education entry on the resume detail: school, degree with major, and period.
 */
public class ResumeDetailEduBinder extends QuickViewBindingItemBinder<ResumeBean.Educations, ItemResumeDetailEduBinding> {
    @Override
    public void convert(BinderVBHolder<ItemResumeDetailEduBinding> holder, ResumeBean.Educations data) {
        // Only the major is checked for empty. A null education value with a major reads
        // "null·major".
        ItemResumeDetailEduBinding binding = holder.getViewBinding();
        binding.tvEduSchool.setText(data.getSchool());
        // With no major only the degree shows, so no dangling "·" appears.
        binding.tvEduMajor.setText(TextUtils.isEmpty(data.getMajor())
                ? data.getEducation_value() : data.getEducation_value() + "·" + data.getMajor());
        binding.tvEduTime.setText(period(data.getJoin_at(), data.getLeave_at()));
    }

    @Override
    public ItemResumeDetailEduBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemResumeDetailEduBinding.inflate(layoutInflater, viewGroup, false);
    }

    /** "2019-07~2021-03"; an empty end means the entry is ongoing and reads "至今". */
    static String period(String joinAt, String leaveAt) {
        // period is shared by the project, training and work binders, so a change to this format
        // shows in all four sections. Only leaveAt is checked for empty; joinAt is always
        // formatted.
        String join = FormatDateUtils.getYearMonthTime(joinAt);
        String leave = TextUtils.isEmpty(leaveAt) ? FormatDateUtils.UNTIL_NOW : FormatDateUtils.getYearMonthTime(leaveAt);
        return join + "~" + leave;
    }
}
