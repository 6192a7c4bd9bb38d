/*
 * Turns an ImmediateJobBean.Items into the same ItemPosition3Binding row the plain job binder
 * fills, reading nearly every field through items.getJobInfo(). It repeats the shared steps:
 * padding, tags, label strip, time, logo, company name and badges, and the company name width. It
 * also fills tvRecommend from isSuper. For the logo it loads getLogo().getUrl() only when both
 * company and logo are present. Otherwise it clears Glide's request on the view and shows the
 * default drawable directly. setLabelStyle styles the three company badges and is called before
 * their visibility is chosen.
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
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.databinding.ItemPosition3Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class JobBinder3Top extends QuickViewBindingItemBinder<ImmediateJobBean.Items, ItemPosition3Binding> {

    @Override
    public ItemPosition3Binding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row itself; parent only
        // supplies layout params.
        return ItemPosition3Binding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPosition3Binding> binderVBHolder, ImmediateJobBean.Items items) {
//布局填充
        if (items.isFirst()) {
            // The first item gets 10dp of top padding and every later row gets 0, while the 8dp
            // bottom padding separates rows. Both branches set padding so a recycled root does not
            // keep the other case's value.
            binderVBHolder.getViewBinding().getRoot().setPadding(DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10),
                    DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8));
        } else {
            binderVBHolder.getViewBinding().getRoot().setPadding(DensityUtil.dp2px(getContext(), 10), 0,
                    DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8));
        }
        // getJobInfo() is dereferenced with no null check throughout convert, so every item bound
        // here must carry job info.
        boolean isNewly = items.getJobInfo().isNewly();
        boolean isTime = items.getJobInfo().getWork_type() == 2;
        // The tag container is hidden unless the job is new or has work type 2. When shown, each
        // child tag is toggled separately, so one or both can appear.
        if (!isNewly && !isTime) {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNewly ? View.VISIBLE : View.GONE);
            binderVBHolder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isTime ? View.VISIBLE : View.GONE);
        }

        binderVBHolder.getViewBinding().tvTitle.setText(items.getJobInfo().getTitle());
        // isSuper selects between the two recommend texts: 推广 in color_FF6000, or 急聘 in
        // color_999999. Both branches set text and colour, so a recycled row never keeps the other
        // state.
        if (items.isSuper()) {
            binderVBHolder.getViewBinding().tvRecommend.setText("推广");
            binderVBHolder.getViewBinding().tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
        } else {
            binderVBHolder.getViewBinding().tvRecommend.setText("急聘");
            binderVBHolder.getViewBinding().tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
        binderVBHolder.getViewBinding().tvSalary.setText(items.getJobInfo().getSalary_display());
//区域，工作年限，学历

        List<CodeValueBean> labels = new ArrayList<>();
        // Labels are collected as region name, trading area, experience, then education, and each
        // is skipped when empty. Code and value get the same text, and only the value is
        // displayed.
        String region = SystemConst.getResumeRegionName(items.getJobInfo().getRegion());
        if (!TextUtils.isEmpty(region)) {
            labels.add(new CodeValueBean(region, region));
        }
        // The trading area is optional, so it is null-checked before its name is read twice.
        if (items.getJobInfo().getTrading_area() != null) {
            if (!TextUtils.isEmpty(items.getJobInfo().getTrading_area().getName())) {
                labels.add(new CodeValueBean(items.getJobInfo().getTrading_area().getName(), items.getJobInfo().getTrading_area().getName()));
            }
        }

        String workYears = items.getJobInfo().getWork_years_value();
        if (!TextUtils.isEmpty(workYears)) {
            // Exactly 不限 becomes 经验不限 here, and the education value 不限 becomes 学历不限 below, so the
            // two labels differ. Other values are added as they are.
            if (workYears.equals("不限")) {
                workYears = "经验" + workYears;
            }
            labels.add(new CodeValueBean(workYears, workYears));
        }
        String edu = items.getJobInfo().getEdu_value();
        if (!TextUtils.isEmpty(edu)) {
            if (edu.equals("不限")) {
                edu = "学历" + edu;
            }
            labels.add(new CodeValueBean(edu, edu));
        }
        // An empty label list hides the strip instead of leaving labels from a previously bound
        // item.
        if (labels.size() == 0) {
            binderVBHolder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // Called once per label. It styles each chip with color_F5F5F5 fill, 2dp corners,
            // color_666666 text at 11sp and 8dp/3dp padding, and returns data.getValue() as its
            // text.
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
        binderVBHolder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(items.getJobInfo().getInfo_updated_at()));
//logo
        GradientDrawable logoBg = new GradientDrawable();
        // A new 1dp color_E5E5E5 frame with 2dp corners is set as the logo background on every
        // bind.
        logoBg.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        logoBg.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_E5E5E5));
        binderVBHolder.getViewBinding().ivCompany.setBackground(logoBg);
        // The image is loaded only when a logo object exists; otherwise the placeholder is shown.
        if (items.getJobInfo().getCompany() != null && items.getJobInfo().getCompany().getLogo() != null) {
            // Uses the default company drawable as placeholder while the URL loads.
            Glide.with(getContext()).load(items.getJobInfo().getCompany().getLogo().getUrl()).placeholder(R.drawable.avatat_default_company).into(binderVBHolder.getViewBinding().ivCompany);

        } else {
            // clear cancels any Glide request still attached to this ImageView from its previous
            // item before the default drawable is set directly. Without it, a load still in flight
            // could replace the default image after this bind.
            Glide.with(getContext()).clear(binderVBHolder.getViewBinding().ivCompany);
            binderVBHolder.getViewBinding().ivCompany.setImageResource(R.drawable.avatat_default_company);
        }
        binderVBHolder.getViewBinding().tvCompany.setText(items.getJobInfo().getCompany_name());
//        标签：
//        is_service =1 ，自动委托
//        is_service =0 ，is_vip
        setLabelStyle(binderVBHolder.getViewBinding().tvService, 1);
        setLabelStyle(binderVBHolder.getViewBinding().tvAuth, 2);
        // A service flag of 1 shows only the service badge. Any other value hides it and shows the
        // auth badge only for a non-null company whose isIs_vip is true.
        if (items.getJobInfo().getIs_service() == 1) {
            binderVBHolder.getViewBinding().tvService.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().tvAuth.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().tvService.setVisibility(View.GONE);
            binderVBHolder.getViewBinding().tvAuth.setVisibility(items.getJobInfo().getCompany() != null && items.getJobInfo().getCompany().isIs_vip()?View.VISIBLE:View.GONE);
        }
        // A null company or empty raw labels skip SystemConst.getLabel, and the badge is hidden
        // whenever the final text is empty, including when the mapping returns empty.
        String labelCompany = items.getJobInfo().getCompany() == null ? null : items.getJobInfo().getCompany().getLabels();
        if (!TextUtils.isEmpty(labelCompany)) {
            labelCompany = SystemConst.getLabel(labelCompany);
        }
        if (TextUtils.isEmpty(labelCompany)) {
            binderVBHolder.getViewBinding().tvLabel.setVisibility(View.GONE);
        } else {
            // The teal label style is applied only when the badge is shown.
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
     * Type 1 outlines the badge in color_0078FF, 2 in color_DBA849 and 3 in color_12ADA9, each
     * with matching text colour, a 1dp stroke, 2dp corners and 4dp/2dp padding. Other types only
     * update padding, leaving the view's earlier background and colour.
     */
    public void setLabelStyle(TextView labelView, int LabelType) {
        labelView.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2),
                DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
        // Each call builds its own drawable, so the badges never share one background instance.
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
