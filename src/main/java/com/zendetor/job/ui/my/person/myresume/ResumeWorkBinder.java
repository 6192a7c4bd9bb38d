/*
 * Shows one work entry of a resume in the shared ItemResumeWorkBinding layout. The company goes in
 * the title line, the job and period in the second line, and the work content in the third.
 */
package com.zendetor.job.ui.my.person.myresume;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeWorkBinding;
import com.zendetor.job.utils.FormatDateUtils;

public class ResumeWorkBinder extends QuickViewBindingItemBinder<ResumeBean.Works, ItemResumeWorkBinding> {
    @Override
    public ItemResumeWorkBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemResumeWorkBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull QuickViewBindingItemBinder.BinderVBHolder<ItemResumeWorkBinding> holder, ResumeBean.Works data) {
        holder.getViewBinding().tvWorkCompany.setText(data.getCompany());

        // The join date is always formatted; the leave date is only formatted when present.
        String joinTime = FormatDateUtils.getYearMonthDayTime(data.getJoin_at());
        String leaveTime;
        // An empty leave_at marks ongoing employment and shows "至今" as the end.
        if (TextUtils.isEmpty(data.getLeave_at())) {
            leaveTime = "至今";
        } else {
            leaveTime = FormatDateUtils.getYearMonthDayTime(data.getLeave_at());
        }
        // The job comes first, separated by a middle dot, e.g. "job·<join>~<leave>".
        holder.getViewBinding().tvWorkPosition.setText(data.getJob() + "·" + joinTime + "~" + leaveTime);
        holder.getViewBinding().tvWorkContent.setText(data.getContent());
    }
}
