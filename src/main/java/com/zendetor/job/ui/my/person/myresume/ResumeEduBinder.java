/*
 * Shows one education entry of a resume in the ItemResumeWorkBinding layout, which is also used
 * for work and project entries. The school goes in the title, education value and major in the
 * second line, and the study period in grey in the third line.
 */
package com.zendetor.job.ui.my.person.myresume;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeWorkBinding;
import com.zendetor.job.utils.FormatDateUtils;

public class ResumeEduBinder extends QuickViewBindingItemBinder<ResumeBean.Educations, ItemResumeWorkBinding> {
    @Override
    public ItemResumeWorkBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemResumeWorkBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull QuickViewBindingItemBinder.BinderVBHolder<ItemResumeWorkBinding> holder, ResumeBean.Educations data) {
        holder.getViewBinding().tvWorkCompany.setText(data.getSchool());
        // The layout is shared with the work and project binders, so this binder sets the text
        // colors of the second and third lines itself.
        holder.getViewBinding().tvWorkPosition.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        // Without a major only education_value is shown; otherwise it reads
        // "education_value·major".
        if (TextUtils.isEmpty(data.getMajor())) {
            holder.getViewBinding().tvWorkPosition.setText(data.getEducation_value());
        } else {
            holder.getViewBinding().tvWorkPosition.setText(data.getEducation_value() + "·" + data.getMajor());
        }
        holder.getViewBinding().tvWorkContent.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        String joinTime = FormatDateUtils.getYearMonthDayTime(data.getJoin_at());
        String leaveTime;
        // An empty leave_at means the period is still running, so "至今" replaces the end date, e.g.
        // "<join>~至今".
        if (TextUtils.isEmpty(data.getLeave_at())) {
            leaveTime = "至今";
        } else {
            leaveTime = FormatDateUtils.getYearMonthDayTime(data.getLeave_at());
        }
        holder.getViewBinding().tvWorkContent.setText(joinTime + "~" + leaveTime);
    }
}
