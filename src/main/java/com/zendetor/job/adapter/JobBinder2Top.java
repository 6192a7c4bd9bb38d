/*
 * Fills a promoted or urgent job row from an ImmediateJobBean.Items, whose getJobInfo supplies the
 * job fields and whose isSuper flag picks a leading chip. convert runs in a fixed order: badges,
 * title, salary, the dot-joined info line, relative time, chips, logo, then company badges, with
 * the badge widths passed to CompanyWidthUtils last to cap the company name. The chip list always
 * starts with a marker entry, code "-1" or "-2", which the label lambda colours differently from
 * welfare chips. setLabelStyle styles the company badges and runs before their visibility is
 * decided.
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
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.databinding.ItemPosition2Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no fields; each bind reads only the item and getContext(), so rows share no state through
 * the binder.
 */
public class JobBinder2Top extends QuickViewBindingItemBinder<ImmediateJobBean.Items, ItemPosition2Binding> {
    /**
     * Expects getJobInfo() to be non-null, since it is read without a check from the first line;
     * each visibility is set on both sides of its check because rows are reused.
     */
    @Override
    public void convert(@NonNull BinderVBHolder<ItemPosition2Binding> holder, ImmediateJobBean.Items data) {
        boolean Newly = data.getJobInfo().isNewly();//是否新职位
        // Work type 2 sets FullTime, which shows the labelPartTime badge.
        boolean FullTime = data.getJobInfo().getWork_type() == 2;//是否兼职
        //标签
        if (Newly || FullTime) {
            // The container shows when either badge applies, and each child is then set, so a
            // reused row drops a badge from its previous item.
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            //新职位
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(Newly ? View.VISIBLE : View.GONE);
            //兼职
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(FullTime ? View.VISIBLE : View.GONE);
        } else {
            // Hiding the container hides both children, whatever state they kept.
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }

        //岗位名称
        holder.getViewBinding().tvTitle.setText(data.getJobInfo().getTitle());
        //薪资待遇
        holder.getViewBinding().tvSalary.setText(data.getJobInfo().getSalary_display());
        //地区-商圈-工作经验-学历
        String salary_info = SystemConst.getResumeRegionName(data.getJobInfo().getRegion());
        // Example: region "A", no trading area, years "3年", education "不限" gives "A·3年·学历不限"; the
        // trading area is added only when non-null and named.
        if (data.getJobInfo().getTrading_area() != null && !TextUtils.isEmpty(data.getJobInfo().getTrading_area().getName())) {
            salary_info += "·" + data.getJobInfo().getTrading_area().getName();
        }
        String work_years = data.getJobInfo().getWork_years_value();
        if (!TextUtils.isEmpty(work_years)) {
            // Only the bare "不限" value gets the "经验" prefix; other values are appended unchanged,
            // empty ones skipped.
            salary_info += "·" + (work_years.equals("不限") ? ("经验" + work_years) : work_years);
        }
        String from = data.getJobInfo().getEdu_value();
        if (!TextUtils.isEmpty(from)) {
            // Same rule for education, with the "学历" prefix.
            salary_info += "·" + (from.equals("不限") ? ("学历" + from) : from);
        }
        holder.getViewBinding().tvInfo.setText(salary_info);
        // 最后修改时间
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(data.getJobInfo().getInfo_updated_at()));
        //推广/急聘标签及福利待遇
        List<CodeValueBean> list = new ArrayList<>();
        // isSuper true adds a "推广" chip with code "-1", otherwise a "急聘" chip with code "-2"; it
        // comes before any welfare chip.
        if (data.isSuper()) {
            list.add(new CodeValueBean("-1", "推广"));
        } else {
            list.add(new CodeValueBean("-2", "急聘"));
        }
        // Welfare entries follow in map iteration order, key as code and value as chip text; a
        // null map adds none.
        if (data.getJobInfo().getWelfare_value() != null) {
            for (Map.Entry<String, String> stringStringEntry : data.getJobInfo().getWelfare_value().entrySet()) {
                list.add(new CodeValueBean(stringStringEntry.getKey(), stringStringEntry.getValue()));
            }
        }
        if (list.size() == 0) {
            holder.getViewBinding().lvWelfare.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvWelfare.setVisibility(View.VISIBLE);
            // The lambda styles each chip view and returns the text to show.
            holder.getViewBinding().lvWelfare.setLabels(list, (label, position, data1) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
                // A new drawable per chip keeps chips from sharing one mutable background.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                // The code picks the colours: "-1" gets color_FF6000 text and a color_80FF6000
                // stroke, "-2" gets color_999999 text, and other chips get color_666666 text, with
                // "-2" and others sharing the color_DCDFE6 stroke. getCode() is called on each
                // chip, so each code must be non-null.
                if (data1.getCode().equals("-1")) {
                    label.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
                    gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_80FF6000));
                } else if (data1.getCode().equals("-2")) {
                    label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DCDFE6));

                } else {
                    label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DCDFE6));
                }
                label.setBackground(gradientDrawable);
                return data1.getValue();
            });
        }


        //公司logo
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The logo frame is the view's background, so it stays in place whether Glide loads the
        // logo or the default image is set.
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_E5E5E5));
        holder.getViewBinding().ivCompany.setBackground(gradientDrawable);
        // The company or its logo object may be null here, and then the default company image is
        // shown instead.
        if (data.getJobInfo().getCompany() != null && data.getJobInfo().getCompany().getLogo() != null) {
            // The URL comes from the logo object's getUrl(); the placeholder shows until the load
            // finishes.
            Glide.with(getContext())
                    .load(data.getJobInfo().getCompany().getLogo().getUrl())
                    .placeholder(R.drawable.avatat_default_company)
                    .into(holder.getViewBinding().ivCompany);
        } else {
            // Clearing first cancels any load still pending from this view's previous item, which
            // could otherwise overwrite the default image when it finished.
            Glide.with(getContext()).clear(holder.getViewBinding().ivCompany);
            holder.getViewBinding().ivCompany.setImageResource(R.drawable.avatat_default_company);
        }
        holder.getViewBinding().tvCompany.setText(data.getJobInfo().getCompany_name());
        // Both badges are restyled on every bind, visible or not.
        setLabelStyle(holder.getViewBinding().tvService, 1);
        setLabelStyle(holder.getViewBinding().tvAuth, 2);
        // is_service 1 shows only the service badge; otherwise the auth badge shows only for a
        // non-null company with isIs_vip true, so at most one of them is visible.
        if (data.getJobInfo().getIs_service() == 1) {
            holder.getViewBinding().tvService.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvAuth.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().tvService.setVisibility(View.GONE);
            holder.getViewBinding().tvAuth.setVisibility(data.getJobInfo().getCompany() != null && data.getJobInfo().getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }
        // A null company gives null labels, counted as empty, so tvLabel is hidden.
        String labels = data.getJobInfo().getCompany() == null ? null : data.getJobInfo().getCompany().getLabels();
        if (!TextUtils.isEmpty(labels)) {
            labels = SystemConst.getLabel(labels);
        }
        // The result of SystemConst.getLabel is checked again, so an empty mapping also hides
        // tvLabel; the label is styled only when it will show.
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
        // attachToRoot is false because the RecyclerView attaches the row; the parent still gives
        // the layout params.
        return ItemPosition2Binding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * Adds 4dp by 2dp padding and a new 2dp-rounded background with a 1dp stroke, in blue-named,
     * gold-named or teal-named colours for types 1, 2 and 3; other types only change the padding.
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
