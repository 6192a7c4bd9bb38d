/*
 * Fills a job row for a delivered or starred position: badges, title, salary, update time, detail
 * chips and company information. Each visibility is set on every bind, because the holder may
 * still show the previous item. The company name's maximum width is calculated last, from the
 * visibility of the badges and delete icon set above, so those must be decided first.
 */
package com.zendetor.job.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ResumeDeliveryBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StaringJobsBinder extends QuickViewBindingItemBinder<ResumeDeliveryBean.Items, ItemPositionBinding> {

    @Override
    public ItemPositionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemPositionBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPositionBinding> holder, ResumeDeliveryBean.Items data) {
        // The label container is shown when at least one badge applies. Its two children are then
        // toggled one by one, so either badge, or both, can appear.
        boolean isNewly = data.getInfo().isNewly();
        boolean isPartTime = data.getInfo().getWork_type() == 2;
        if (isNewly || isPartTime) {
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNewly ? View.VISIBLE : View.GONE);
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }

        holder.getViewBinding().tvTitle.setText(data.getInfo().getTitle());
        holder.getViewBinding().tvSalary.setText(data.getInfo().getSalary_display());
        // The update time is parsed by FormatDateUtils.getDate and then printed with a
        // year-month-day hour:minute pattern that includes Chinese unit characters.
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getTime(FormatDateUtils.getDate(data.getUpdated_at()), new SimpleDateFormat("yyyy年MM月dd日 HH:mm")));

        String regionName = SystemConst.getResumeRegionName(data.getInfo().getRegion());
        // The detail chips are added in a fixed order, region, then work years, then education,
        // and any empty value is left out.
        List<CodeValueBean> infos = new ArrayList<>();
        if (!TextUtils.isEmpty(regionName)) {
            infos.add(new CodeValueBean(regionName, regionName));
        }
        String workYear = data.getInfo().getWork_years_value();
        if (!TextUtils.isEmpty(workYear)) {
            // A bare "不限" is given its category prefix, so the work-years and education chips
            // don't both show the same text.
            if (workYear.equals("不限")) {
                workYear = "经验" + workYear;
            }
            infos.add(new CodeValueBean(workYear, workYear));
        }
        String eduValue = data.getInfo().getEdu_value();
        if (!TextUtils.isEmpty(eduValue)) {
            if (eduValue.equals("不限")) {
                eduValue = "学历" + eduValue;
            }
            infos.add(new CodeValueBean(eduValue, eduValue));
        }
        // When all three values are empty, the chip list is hidden instead of being shown empty.
        if (infos.size() == 0) {
            holder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // The provider styles each chip with 8dp by 3dp padding, a light grey rounded
            // background, grey text and a 12sp size, and returns the value as the chip's text.
            // Code and value hold the same string.
            holder.getViewBinding().lvInfo.setLabels(infos, (label, position, data1) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2f));
                drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                label.setTextSize(12f);
                return data1.getValue();
            });
        }

        // The view-state text is always hidden in this list.
        holder.getViewBinding().tvViewState.setVisibility(View.GONE);
        //公司信息
        holder.getViewBinding().tvCompany.setText(data.getInfo().getCompany_name());
        // The service badge shows when is_service is 1. The auth badge needs is_service 0 and a
        // VIP company, so at most one of the two is visible.
        holder.getViewBinding().service.cslService.setVisibility(data.getCompany().getIs_service() == 1 ? View.VISIBLE : View.GONE);
        holder.getViewBinding().auth.cslAuth.setVisibility((data.getCompany().getIs_service() == 0 && data.getCompany().isIs_vip()) ? View.VISIBLE : View.GONE);
        // The raw labels go through SystemConst.getLabel only when they are non-empty. The result
        // is checked again, so an empty conversion also hides the company label.
        String labels = data.getCompany().getLabels();
        if (!TextUtils.isEmpty(labels)) {
            labels = SystemConst.getLabel(labels);
        }
        if (TextUtils.isEmpty(labels)) {
            holder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().company.tvLabel.setText(labels);
            holder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }

        // The delete icon is always visible here, and its visibility is one of the inputs to the
        // name-width calculation below.
        holder.getViewBinding().ivPositionDelete.setVisibility(View.VISIBLE);
        // The maximum width depends on which badges are visible now. getWidth() returns the last
        // laid-out width, which is 0 before the company view's first layout.
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(
                getContext(),
                holder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE,
                holder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE,
                holder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE,
                holder.getViewBinding().company.getRoot().getWidth(),
                holder.getViewBinding().ivPositionDelete.getVisibility() == View.VISIBLE
        ));
    }
}
