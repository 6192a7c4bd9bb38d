/*
 * Shows one project entry of a resume in the shared ItemResumeWorkBinding layout. The project name
 * goes in the title line, the period in the second line and the project content in the third.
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

public class ResumeProjectBinder extends QuickViewBindingItemBinder<ResumeBean.Projects, ItemResumeWorkBinding> {
    @Override
    public ItemResumeWorkBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemResumeWorkBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull QuickViewBindingItemBinder.BinderVBHolder<ItemResumeWorkBinding> holder, ResumeBean.Projects data) {
        holder.getViewBinding().tvWorkCompany.setText(data.getName());

        // Both dates go through FormatDateUtils.getYearMonthDayTime; an empty leave_at is shown as
        // "至今" instead.
        String joinTime = FormatDateUtils.getYearMonthDayTime(data.getJoin_at());
        String leaveTime;
        if (TextUtils.isEmpty(data.getLeave_at())) {
            leaveTime = "至今";
        } else {
            leaveTime = FormatDateUtils.getYearMonthDayTime(data.getLeave_at());
        }
        // The second line holds only the period, e.g. "<join>~<leave>" or "<join>~至今".
        holder.getViewBinding().tvWorkPosition.setText(joinTime + "~" + leaveTime);
        holder.getViewBinding().tvWorkContent.setText(data.getContent());
    }
}
