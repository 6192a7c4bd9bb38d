/*
 * Turns one JobBean.Items into a filled ItemPosition3Binding row for a binder-based RecyclerView
 * adapter. onCreateViewBinding inflates the row once per view holder. convert refills the row each
 * time a holder is reused, so each view it touches gets its visibility set on both branches and no
 * state is left from the previous item. The steps in convert run in this order: padding by
 * position, new and part-time tags, title and salary, a label strip, relative time, logo, company
 * name, company badges, and finally a maximum width for the company name worked out from those
 * badges. setLabelStyle gives each badge its outline and text colour, and convert calls it before
 * deciding which badges are visible.
 */
package com.zendetor.job.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ItemPosition3Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class JobBinder3 extends QuickViewBindingItemBinder<JobBean.Items, ItemPosition3Binding> {

    @Override
    public ItemPosition3Binding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the row itself; parent is
        // passed so the root's layout params resolve against it.
        return ItemPosition3Binding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPosition3Binding> binderVBHolder, JobBean.Items items) {
//布局填充
        if (items.isFirst()) {
            // Only the first item gets 10dp of top padding, and later rows start at 0 so the 8dp
            // bottom padding alone separates cards. Both branches set padding because a recycled
            // root keeps whatever the last item left.
            binderVBHolder.getViewBinding().getRoot().setPadding(DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10),
                    DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8));
        } else {
            binderVBHolder.getViewBinding().getRoot().setPadding(DensityUtil.dp2px(getContext(), 10), 0,
                    DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8));
        }
        boolean isNewly = items.isNewly();
        // Only work type 2 turns on the part-time tag; any other value leaves it hidden.
        boolean isTime = items.getWork_type() == 2;
        // The tag container is hidden when neither tag applies. Otherwise each child tag is
        // toggled on its own, so a row can show the new tag, the part-time tag, or both.
        if (!isNewly && !isTime) {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNewly ? View.VISIBLE : View.GONE);
            binderVBHolder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isTime ? View.VISIBLE : View.GONE);
        }
        binderVBHolder.getViewBinding().tvTitle.setText(items.getTitle());
        binderVBHolder.getViewBinding().tvSalary.setText(items.getSalary_display());
//区域，工作年限，学历

        List<CodeValueBean> labels = new ArrayList<>();
        // Labels are collected in display order: region name, trading area, experience, education.
        // Each one is skipped when empty. CodeValueBean receives the same text as code and value,
        // and the provider below shows only the value.
        String region = SystemConst.getResumeRegionName(items.getRegion());
        if (!TextUtils.isEmpty(region)) {
            labels.add(new CodeValueBean(region, region));
        }
        // The trading area object is optional, so it is checked for null before its name is read.
        if (items.getTrading_area() != null) {
            if (!TextUtils.isEmpty(items.getTrading_area().getName())) {
                labels.add(new CodeValueBean(items.getTrading_area().getName(), items.getTrading_area().getName()));
            }
        }

        String workYears = items.getWork_years_value();
        if (!TextUtils.isEmpty(workYears)) {
            // A value of exactly 不限 gets the prefix 经验 here, and education gets 学历 below, so 不限
            // becomes 经验不限 and the two labels read differently. Any other value passes through
            // unchanged.
            if (workYears.equals("不限")) {
                workYears = "经验" + workYears;
            }
            labels.add(new CodeValueBean(workYears, workYears));
        }
        String edu = items.getEdu_value();
        if (!TextUtils.isEmpty(edu)) {
            if (edu.equals("不限")) {
                edu = "学历" + edu;
            }
            labels.add(new CodeValueBean(edu, edu));
        }
        // With no labels the strip is hidden, rather than left showing a previous item's labels.
        if (labels.size() == 0) {
            binderVBHolder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // The provider lambda runs once per label. It styles each TextView as a rounded chip
            // with a color_F5F5F5 fill, color_666666 text at 11sp and 8dp/3dp padding, then
            // returns data.getValue() as the text shown.
            binderVBHolder.getViewBinding().lvInfo.setLabels(labels, (label, position, data) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3),
                        DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                bg.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(bg);
                label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                label.setTextSize(11);
                return data.getValue();
            });
        }
        binderVBHolder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(items.getInfo_updated_at()));
//logo
        GradientDrawable logoBg = new GradientDrawable();
        // A fresh 2dp-cornered, 1dp color_E5E5E5 outline is built on every bind and set as the
        // logo background. It sits behind the image, so it shows while the placeholder is up as
        // well.
        logoBg.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        logoBg.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_E5E5E5));
        binderVBHolder.getViewBinding().ivCompany.setBackground(logoBg);
        // The logo is loaded straight from the company; a missing company passes null, so the
        // placeholder is shown.
        Glide.with(getContext()).load(items.getCompany() == null ? null : items.getCompany().getLogo()).placeholder(R.drawable.avatat_default_company).into(binderVBHolder.getViewBinding().ivCompany);
        binderVBHolder.getViewBinding().tvCompany.setText(items.getCompany_name());
//        标签：
//        is_service =1 ，自动委托
//        is_service =0 ，is_vip
        setLabelStyle(binderVBHolder.getViewBinding().tvService, 1);
        setLabelStyle(binderVBHolder.getViewBinding().tvAuth, 2);
        // The service and auth badges are mutually exclusive. An is_service of 1 shows only the
        // service badge. Any other value hides it and shows the auth badge only when a company
        // exists and its isIs_vip is true, so a null company hides both.
        if (items.getIs_service() == 1) {
            binderVBHolder.getViewBinding().tvService.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().tvAuth.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().tvService.setVisibility(View.GONE);
            binderVBHolder.getViewBinding().tvAuth.setVisibility(items.getCompany() != null && items.getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }
        // The raw company labels are mapped through SystemConst.getLabel only when non-empty. The
        // badge is hidden when the raw value is null or empty, or when the mapping returns empty
        // text.
        String labelCompany = items.getCompany() == null ? null : items.getCompany().getLabels();
        if (!TextUtils.isEmpty(labelCompany)) {
            labelCompany = SystemConst.getLabel(labelCompany);
        }
        if (TextUtils.isEmpty(labelCompany)) {
            binderVBHolder.getViewBinding().tvLabel.setVisibility(View.GONE);
        } else {
            // The label badge is styled only on its visible branch, whereas the service and auth
            // badges are restyled on every bind.
            setLabelStyle(binderVBHolder.getViewBinding().tvLabel, 3);
            binderVBHolder.getViewBinding().tvLabel.setText(labelCompany);
            binderVBHolder.getViewBinding().tvLabel.setVisibility(View.VISIBLE);
        }
        Log.d("TAG", "convert: " + binderVBHolder.getViewBinding().tvLabel.getWidth());
        // The badge widths are measured now, after their visibility was set above.
        binderVBHolder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), CompanyWidthUtils.measuredWidth(binderVBHolder.getViewBinding().tvService),
                CompanyWidthUtils.measuredWidth(binderVBHolder.getViewBinding().tvAuth),
                CompanyWidthUtils.measuredWidth(binderVBHolder.getViewBinding().tvLabel)));


    }


    /**
     * Styles a badge by type: 1 uses color_0078FF, 2 uses color_DBA849 and 3 uses color_12ADA9.
     * Each type gets a 1dp outline and text in that colour, 2dp corners and 4dp/2dp padding. Any
     * other type changes only the padding, so the view keeps its earlier background and text
     * colour.
     */
    public void setLabelStyle(TextView labelView, int LabelType) {
        labelView.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2),
                DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
        // A new drawable on every call means no two badges share one background instance.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        switch (LabelType) {
            case 1:
                bg.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_0078FF));
                labelView.setBackground(bg);
                labelView.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                break;
            case 2:
                bg.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DBA849));
                labelView.setBackground(bg);
                labelView.setTextColor(getContext().getResources().getColor(R.color.color_DBA849));
                break;
            case 3:
                bg.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_12ADA9));
                labelView.setBackground(bg);
                labelView.setTextColor(getContext().getResources().getColor(R.color.color_12ADA9));
                break;

        }
    }


}
