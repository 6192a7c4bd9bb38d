/*
 * Binds one job row of ItemPositionBinding from a JobBean.Items, reading job fields directly from
 * the item. Besides the new and part-time badges, salary, update time, info tags and company
 * badges, it uses tvRecommend to show a formatted distance. Access to the company is null-checked
 * throughout, and the company name's maximum width is computed last from the badges left visible.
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
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class JobBinder extends QuickViewBindingItemBinder<JobBean.Items, ItemPositionBinding> {

    @Override
    public ItemPositionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemPositionBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPositionBinding> holder, JobBean.Items items) {
        boolean isNew = items.isNewly();
        // A work_type of 2 sets the part-time flag. The badge container is hidden only when the
        // item is neither new nor part-time, which keeps the inner badges' stale state out of
        // view.
        boolean isPartTime = items.getWork_type() == 2;

        if (isNew || isPartTime) {
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }
        holder.getViewBinding().tvTitle.setText(items.getTitle());
        // A distance of -1 hides tvRecommend; any other value, 0 included, is formatted by
        // FormatDateUtils.formatDistance and shown in color_BBBBBB.
        if (items.getDistance() != -1) {
            holder.getViewBinding().tvRecommend.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvRecommend.setText(FormatDateUtils.formatDistance(items.getDistance()));
            holder.getViewBinding().tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
        } else {
            holder.getViewBinding().tvRecommend.setVisibility(View.GONE);
        }
        holder.getViewBinding().tvSalary.setText(items.getSalary_display());
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(items.getInfo_updated_at()));
        // Tags go in order (region, trading area, work years, education), each only when
        // non-empty, so zero to four tags are shown.
        List<CodeValueBean> listLabels = new ArrayList<>();
        String regionName = SystemConst.getResumeRegionName(items.getRegion());
        if (!TextUtils.isEmpty(regionName)) {
            listLabels.add(new CodeValueBean(regionName, regionName));
        }
        if (items.getTrading_area() != null && !TextUtils.isEmpty(items.getTrading_area().getName())) {
            listLabels.add(new CodeValueBean(items.getTrading_area().getName(), items.getTrading_area().getName()));
        }
        String workYearsName = items.getWork_years_value();
        if (!TextUtils.isEmpty(workYearsName)) {
            // An exact "不限" is prefixed with its category, giving "经验不限" here and "学历不限" for
            // education, so the two tags don't read the same.
            if (workYearsName.equals("不限")) {
                workYearsName = "经验" + workYearsName;
            }
            listLabels.add(new CodeValueBean(workYearsName, workYearsName));
        }
        String eduName = items.getEdu_value();
        if (!TextUtils.isEmpty(eduName)) {
            if (eduName.equals("不限")) {
                eduName = "学历" + eduName;
            }
            listLabels.add(new CodeValueBean(eduName, eduName));
        }

        // With no tags, the tag view is hidden entirely; otherwise each tag is styled in the
        // callback and shows the bean's value.
        if (listLabels.size() == 0) {
            holder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            holder.getViewBinding().lvInfo.setLabels(listLabels, (label, position, data) -> {
                // Each tag gets 8dp horizontal and 3dp vertical padding, a 2dp-radius color_F5F5F5
                // background and color_999999 text at size 12; a new drawable is made for each
                // tag.
                label.setPadding(DensityUtil.dp2px(getContext(), 8f), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8f), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                gd.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(gd);
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                label.setTextSize(12);
                return data.getValue();
            });
        }
        // The name's width is capped further down, once all the badge visibilities below are
        // settled.
        holder.getViewBinding().tvCompany.setText(items.getCompany_name());
        // A null company hides both the service and auth badges; an is_service of 1 shows service
        // and hides auth; otherwise auth follows isIs_vip.
        if (items.getCompany() != null && items.getCompany().getIs_service() == 1) {
            holder.getViewBinding().service.cslService.setVisibility(View.VISIBLE);
            holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().service.cslService.setVisibility(View.GONE);
            holder.getViewBinding().auth.cslAuth.setVisibility(items.getCompany() != null && items.getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }

        // A null company or an empty labels string hides the company badge; otherwise the labels
        // are mapped through SystemConst.getLabel, and the badge shows only if the result is
        // non-empty.
        String label = items.getCompany() == null ? null : items.getCompany().getLabels();
        if (!TextUtils.isEmpty(label)) {
            label = SystemConst.getLabel(label);
        }
        if (TextUtils.isEmpty(label)) {
            holder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().company.tvLabel.setText(label);
            holder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }

        // The badge widths are measured now, after their visibility was set above.
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), holder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE,
                holder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE,
                holder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE,
                CompanyWidthUtils.measuredWidth(holder.getViewBinding().company.getRoot())));
    }
}
