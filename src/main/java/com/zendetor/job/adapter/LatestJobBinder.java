/*
 * Fills a job list row from a LatestJobBean.Items: badges, title, salary, relative update time, a
 * row of gray info chips, and the company name with service, auth and label badges. The chip list
 * is built from region, trading area, experience and education, and empty values are skipped. The
 * company name's max width is computed last, from the badges that ended up visible.
 */
package com.zendetor.job.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.LatestJobBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class LatestJobBinder extends QuickViewBindingItemBinder<LatestJobBean.Items, ItemPositionBinding> {

    public LatestJobBinder() {

    }

    @Override
    public ItemPositionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemPositionBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemPositionBinding> holder, LatestJobBean.Items jobData) {
        //标签
        boolean isNew = jobData.isNewly();
        // Work type code 2 drives the second badge. The outer label container is shown when either
        // badge is shown and hidden otherwise, so no empty gap remains.
        boolean isPartTime = jobData.getWork_type() == 2;
        if (isNew || isPartTime) {
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }
        //标题
        holder.getViewBinding().tvTitle.setText(jobData.getTitle());
        holder.getViewBinding().tvSalary.setText(jobData.getSalary_display());
        //更新时间
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(jobData.getInfo_updated_at()));
        //信息
        List<CodeValueBean> datas = new ArrayList<>();
        // Chips are added in the order region, trading area, experience, education, and each one
        // is skipped when its text is empty, so the list holds zero to four entries whose code and
        // value are the same text.
        String xq_name = SystemConst.getResumeRegionName(jobData.getRegion());
        if (!TextUtils.isEmpty(xq_name)) {
            datas.add(new CodeValueBean(xq_name, xq_name));
        }

        if (jobData.getTrading_area() != null && !TextUtils.isEmpty(jobData.getTrading_area().getName())) {
            datas.add(new CodeValueBean(jobData.getTrading_area().getName(), jobData.getTrading_area().getName()));
        }
        String work_years = jobData.getWork_years_value();//经验
        if (!TextUtils.isEmpty(work_years)) {
            //不限 -> 经验不限
            if (work_years.equals("不限")) {
                work_years = "经验" + work_years;
            }
            datas.add(new CodeValueBean(work_years, work_years));
        }

        String edu_value = jobData.getEdu_value();
        if (!TextUtils.isEmpty(edu_value)) {
            // An education value of 不限 becomes 学历不限, matching how experience becomes 经验不限, so the
            // chip says which field is unrestricted.
            if (edu_value.equals("不限")) {
                edu_value = "学历" + edu_value;
            }
            datas.add(new CodeValueBean(edu_value, edu_value));
        }

        // With no chips, the whole label view is hidden instead of being shown empty.
        if (datas.size() == 0) {
            holder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // Each chip is styled as it is created: 8dp by 3dp padding, a 2dp-rounded color_F5F5F5
            // background and 12sp color_999999 text. The returned value becomes the shown text.
            holder.getViewBinding().lvInfo.setLabels(datas, (label, position, data) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3),
                        DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                label.setTextSize(12);
                return data.getValue();
            });
        }

        holder.getViewBinding().tvCompany.setText(jobData.getCompany_name());
        // An is_service value of 1 takes priority: the service badge is shown and the auth badge
        // hidden whatever the vip flag says, so at most one of the two is visible.
        if (jobData.getCompany().getIs_service() == 1) {
            holder.getViewBinding().service.cslService.setVisibility(View.VISIBLE);
            holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().service.cslService.setVisibility(View.GONE);
            //公司认证
            if (jobData.getCompany().isIs_vip()) {
                holder.getViewBinding().auth.cslAuth.setVisibility(View.VISIBLE);
            } else {
                holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
            }
        }

        // Raw labels are mapped through SystemConst.getLabel. If that yields an empty string, the
        // label block is hidden, just as when there are no raw labels.
        String labels = jobData.getCompany().getLabels();
        if (!TextUtils.isEmpty(labels)) {
            labels = SystemConst.getLabel(labels);
        }

        if (TextUtils.isEmpty(labels)) {
            holder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().company.tvLabel.setText(labels);
            holder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }

        // Must run after all badge visibilities are set, because the company name's max width
        // depends on which of service, auth and company label are visible and on the label block's
        // current width.
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), holder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE
                , holder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE
                , holder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE, holder.getViewBinding().company.getRoot().getWidth()));
    }
}
