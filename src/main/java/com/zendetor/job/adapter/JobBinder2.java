/*
 * Fills one reused job-list row from a JobBean.Items. onCreateViewBinding supplies the
 * ItemPosition2Binding, and convert writes into it: the new and part-time badges, title, salary, a
 * dot-joined region, experience and education line, relative update time, welfare chips, the
 * company logo and the company badges. setLabelStyle gives the company badges padding and a
 * rounded stroked background, and convert calls it before deciding their visibility. Badge
 * visibility has to be final before the badge widths go to CompanyWidthUtils, whose result caps
 * the company name width, so that step comes last.
 */
package com.zendetor.job.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ItemPosition2Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; each bind reads only the item and getContext(), so rows share no state through
 * the binder.
 */
public class JobBinder2 extends QuickViewBindingItemBinder<JobBean.Items, ItemPosition2Binding> {
    /**
     * Called for each bind, possibly on a reused row, so the visibility of each view is set on
     * both sides of each check instead of only when shown.
     */
    @Override
    public void convert(@NonNull BinderVBHolder<ItemPosition2Binding> holder, JobBean.Items data) {
        boolean Newly = data.isNewly();//是否新职位
        // Work type 2 sets FullTime, which drives the labelPartTime badge below.
        boolean FullTime = data.getWork_type() == 2;//是否兼职
        //标签
        if (Newly || FullTime) {
            // The label container is shown when at least one badge applies, and then each child is
            // set on its own, so a reused row cannot keep a badge from its previous item.
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            //新职位
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(Newly ? View.VISIBLE : View.GONE);
            //兼职
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(FullTime ? View.VISIBLE : View.GONE);
        } else {
            // Hiding the container also hides both children, whatever state they kept.
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }

        //岗位名称
        holder.getViewBinding().tvTitle.setText(data.getTitle());
        //薪资待遇
        holder.getViewBinding().tvSalary.setText(data.getSalary_display());
        //地区-商圈-工作经验-学历
        String salary_info = SystemConst.getResumeRegionName(data.getRegion());
        // The region name comes first, and the trading area is appended only when present and
        // named. Example: region "A", area "B", years "不限", education "C" gives "A·B·经验不限·C".
        if (data.getTrading_area() != null && !TextUtils.isEmpty(data.getTrading_area().getName())) {
            salary_info += "·" + data.getTrading_area().getName();
        }

        String work_years = data.getWork_years_value();
        if (!TextUtils.isEmpty(work_years)) {
            // The bare "不限" value gets the "经验" prefix so it reads as an experience item; any
            // other value is appended as given, and an empty one adds nothing.
            salary_info += "·" + (work_years.equals("不限") ? ("经验" + work_years) : work_years);
        }
        String from = data.getEdu_value();
        if (!TextUtils.isEmpty(from)) {
            // Same rule for education: "不限" gets the "学历" prefix.
            salary_info += "·" + (from.equals("不限") ? ("学历" + from) : from);
        }
        holder.getViewBinding().tvInfo.setText(salary_info);
        // 最后修改时间
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(data.getInfo_updated_at()));
        //福利待遇
        List<CodeValueBean> list = new ArrayList<>();
        // A null welfare map leaves the list empty, which hides lvWelfare below; otherwise each
        // entry becomes one chip, key as code and value as text, in the map's iteration order.
        if (data.getWelfare_value() != null) {
            for (Map.Entry<String, String> stringStringEntry : data.getWelfare_value().entrySet()) {
                list.add(new CodeValueBean(stringStringEntry.getKey(), stringStringEntry.getValue()));
            }
        }
        if (list.size() == 0) {
            holder.getViewBinding().lvWelfare.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvWelfare.setVisibility(View.VISIBLE);
            // The lambda styles each chip view and returns the text shown on it.
            holder.getViewBinding().lvWelfare.setLabels(list, (label, position, data1) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
                // A new drawable per chip keeps the chips from sharing one mutable background.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DCDFE6));
                label.setBackground(gradientDrawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                return data1.getValue();
            });
        }


        //公司logo
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The logo frame (2dp corners, 1dp color_E5E5E5 stroke) is set as the view's background,
        // apart from the image Glide loads.
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_E5E5E5));
        holder.getViewBinding().ivCompany.setBackground(gradientDrawable);
        // A missing company passes null, so the placeholder is shown. The logo is passed to Glide
        // directly, and the placeholder covers loading.
        Glide.with(getContext())
                .load(data.getCompany() == null ? null : data.getCompany().getLogo())
                .placeholder(R.drawable.avatat_default_company)
                .into(holder.getViewBinding().ivCompany);
        holder.getViewBinding().tvCompany.setText(data.getCompany_name());
        // Both badges are restyled on every bind, whether or not they end up visible.
        setLabelStyle(holder.getViewBinding().tvService, 1);
        setLabelStyle(holder.getViewBinding().tvAuth, 2);
        // is_service 1 shows only the service badge; otherwise the auth badge shows only for a
        // non-null company with isIs_vip true, so at most one of the two is visible.
        if (data.getIs_service() == 1) {
            holder.getViewBinding().tvService.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvAuth.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().tvService.setVisibility(View.GONE);
            holder.getViewBinding().tvAuth.setVisibility(data.getCompany() != null && data.getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }
        // A null company yields null labels, which TextUtils.isEmpty counts as empty, so tvLabel
        // is hidden.
        String labels = data.getCompany() == null ? null : data.getCompany().getLabels();
        if (!TextUtils.isEmpty(labels)) {
            labels = SystemConst.getLabel(labels);
        }
        // The text mapped by SystemConst.getLabel is checked again, so an empty mapping also hides
        // tvLabel.
        if (TextUtils.isEmpty(labels)) {
            holder.getViewBinding().tvLabel.setVisibility(View.GONE);
        } else {
            setLabelStyle(holder.getViewBinding().tvLabel, 3);
            holder.getViewBinding().tvLabel.setText(labels);
            holder.getViewBinding().tvLabel.setVisibility(View.VISIBLE);
        }
        Log.d("TAG", "convert: " + holder.getViewBinding().tvLabel.getWidth());
        // The badge widths are measured now, after their visibility was set above.
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), CompanyWidthUtils.measuredWidth(holder.getViewBinding().tvService), CompanyWidthUtils.measuredWidth(holder.getViewBinding().tvAuth), CompanyWidthUtils.measuredWidth(holder.getViewBinding().tvLabel)));
    }

    @NonNull
    @Override
    public ItemPosition2Binding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params resolve against it.
        return ItemPosition2Binding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * Sets 4dp horizontal and 2dp vertical padding and a fresh background with 2dp corners and a
     * 1dp stroke. Types 1, 2 and 3 choose the stroke and text colour; any other type gets only the
     * padding and keeps its old background and colour.
     */
    public void setLabelStyle(TextView tvs, int type) {
        tvs.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        switch (type) {
            case 1://服务标签
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_0078FF));
                tvs.setBackground(gradientDrawable);
                tvs.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                break;
            case 2://企业认证
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DBA849));
                tvs.setBackground(gradientDrawable);
                tvs.setTextColor(getContext().getResources().getColor(R.color.color_DBA849));
                break;
            case 3://企业标签
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_12ADA9));
                tvs.setBackground(gradientDrawable);
                tvs.setTextColor(getContext().getResources().getColor(R.color.color_12ADA9));
                break;
        }

    }
}
