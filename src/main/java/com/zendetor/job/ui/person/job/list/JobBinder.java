/*
 * Binds one job item into the item_position layout, with a background color resource given when
 * the binder is built. convert fills in the title, salary, new and part-time badges, distance,
 * relative update time and a row of info chips for region, trading area, experience and education.
 * It then sets the company name, its member or verified badge and its label badge. Last, it caps
 * the company name's width, using which badges ended up visible.
 */
package com.zendetor.job.ui.person.job.list;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 职位列表条目，可设置背景色
 */

public class JobBinder extends QuickViewBindingItemBinder<JobBean.Items, ItemPositionBinding> {

    /**
     * A color resource id, not a color value; it is resolved through ContextCompat on every bind.
     */
    private int bgColor;

    public JobBinder(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public ItemPositionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemPositionBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NotNull BinderVBHolder<ItemPositionBinding> holder, JobBean.Items data) {
        ItemPositionBinding dataBinding = holder.getViewBinding();

        //背景色
        dataBinding.cslPosition.setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
        //薪资字体颜色
        if (!TextUtils.isEmpty(data.getMinor_color())) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse. When no
            // color is given, the salary keeps the color the reused view already had.
            dataBinding.tvSalary.setTextColor(Color.parseColor(data.getMinor_color()));
        }
        // new 标签 / 兼职标签
        boolean d_NewFlag = data.isNewly();
        boolean d_PartFlag = data.getWork_type() == 2;  //work_type 2 为兼职
        // The badge container is hidden when neither badge applies; otherwise each badge is shown
        // or hidden on its own.
        if (d_NewFlag || d_PartFlag) {
            dataBinding.label.cslLabel.setVisibility(View.VISIBLE);
            dataBinding.label.labelNew.cslLabel.setVisibility(d_NewFlag ? View.VISIBLE : View.GONE);
            dataBinding.label.labelPartTime.cslLabel.setVisibility(d_PartFlag ? View.VISIBLE : View.GONE);
        } else {
            dataBinding.label.cslLabel.setVisibility(View.GONE);
        }
        dataBinding.tvTitle.setText(data.getTitle());
        // A distance of -1 means none is known, and the text is hidden.
        if (data.getDistance() != -1) {
            dataBinding.tvRecommend.setVisibility(View.VISIBLE);
            dataBinding.tvRecommend.setText(FormatDateUtils.formatDistance(data.getDistance()));
            dataBinding.tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
        } else {
            dataBinding.tvRecommend.setVisibility(View.GONE);
        }
        dataBinding.tvSalary.setText(data.getSalary_display());
        dataBinding.tvTime.setText(FormatDateUtils.getRelativeTime(data.getInfo_updated_at()));

        //底部一栏信息
        List<CodeValueBean> list = new ArrayList<>();
        //工作地址
        String regionName = SystemConst.getResumeRegionName(data.getRegion());
        // Chips are added only for non-empty texts, and each one uses the same string as both code
        // and value.
        if (!TextUtils.isEmpty(regionName)) {
            list.add(new CodeValueBean(regionName, regionName));
        }
        if (data.getTrading_area() != null && !TextUtils.isEmpty(data.getTrading_area().getName())) {
            list.add(new CodeValueBean(data.getTrading_area().getName(), data.getTrading_area().getName()));
        }
        String work_years_value = data.getWork_years_value();
        if (!TextUtils.isEmpty(work_years_value)) {
            // A bare "不限" gets a prefix, so the chip reads "经验不限" and is not just "不限"; education
            // is handled the same way below.
            if (work_years_value.equals("不限")) {
                work_years_value = "经验" + work_years_value;
            }
            list.add(new CodeValueBean(work_years_value, work_years_value));
        }
        String edu_value = data.getEdu_value();
        if (!TextUtils.isEmpty(edu_value)) {
            if (edu_value.equals("不限")) {
                edu_value = "学历" + edu_value;
            }
            list.add(new CodeValueBean(edu_value, edu_value));
        }

        // The chip row is hidden when none of the four texts is present.
        if (list.size() == 0) {  //没有信息时隐藏
            dataBinding.lvInfo.setVisibility(View.GONE);
        } else {
            dataBinding.lvInfo.setVisibility(View.VISIBLE);
            // The callback styles each chip with padding, a rounded grey background and 12sp text,
            // and returns the chip's value as its text.
            dataBinding.lvInfo.setLabels(list, (label, position1, value) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                label.setTextSize(12);
                return value.getValue();
            });
        }

        dataBinding.tvCompany.setText(data.getCompany_name());
        // When is_service is 1, the member badge shows and the verified badge is hidden even for a
        // VIP company. Otherwise the verified badge shows only for a VIP company, so a null
        // company hides both.
        if (data.getCompany() != null && data.getCompany().getIs_service() == 1) {   //升级会员
            dataBinding.service.cslService.setVisibility(View.VISIBLE);
            dataBinding.auth.cslAuth.setVisibility(View.GONE);
        } else { //vip认证
            dataBinding.service.cslService.setVisibility(View.GONE);
            dataBinding.auth.cslAuth.setVisibility(data.getCompany() != null && data.getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }
        //企业标签
        String labelStr = data.getCompany() == null ? null : data.getCompany().getLabels();
        // Labels go through SystemConst.getLabel only when present, and the label badge is hidden
        // if the result is empty.
        if (!TextUtils.isEmpty(labelStr)) {
            labelStr = SystemConst.getLabel(labelStr);
        }
        if (TextUtils.isEmpty(labelStr)) {
            dataBinding.company.cslCompany.setVisibility(View.GONE);
        } else {
            dataBinding.company.tvLabel.setText(labelStr);
            dataBinding.company.cslCompany.setVisibility(View.VISIBLE);
        }
        //公司名最大宽度
        dataBinding.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),
                dataBinding.service.cslService.getVisibility() == View.VISIBLE,
                dataBinding.auth.cslAuth.getVisibility() == View.VISIBLE,
                dataBinding.company.cslCompany.getVisibility() == View.VISIBLE,
                CompanyWidthUtils.measuredWidth(dataBinding.company.getRoot())));
    }
}
