/*
 * Binds one job row in a list: it takes an `ImmediateJobBean.Items` and its job info and fills the
 * title, salary, badges, info tags, update time, company logo and company tags of an
 * `ItemPosition3Binding`. `onCreateViewBinding` inflates the row once, and `convert` runs on each
 * bind. Rows are recycled, so `convert` sets the shown and the hidden state of every optional view
 * on each call. `setLabelStyle` gives the service, auth and label tags their padding, outline and
 * text colour. After those tags are set, the company name's maximum width is derived from their
 * measured widths.
 */
package com.zendetor.job.ui.person.job.list;

import android.graphics.Color;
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
import com.zendetor.job.databinding.ItemPosition3Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class JobBinder3Top extends QuickViewBindingItemBinder<ImmediateJobBean.Items, ItemPosition3Binding> {

    @Override
    public void convert(BinderVBHolder<ItemPosition3Binding> holder, ImmediateJobBean.Items data) {
        ItemPosition3Binding binding = holder.getViewBinding();
        // `Color.parseColor` throws `IllegalArgumentException` on a string it cannot parse, so an
        // empty value is filtered out before it is parsed.
        if (!TextUtils.isEmpty(data.getJobInfo().getMinor_color())) {
            binding.tvSalary.setTextColor(Color.parseColor(data.getJobInfo().getMinor_color()));
        }
        // Only the first row gets a 10dp top padding; every other row gets 0, so rows are spaced
        // by the 8dp bottom padding alone.
        if (data.isFirst()) {
            binding.getRoot().setPadding(DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8));
        } else {
            binding.getRoot().setPadding(DensityUtil.dp2px(getContext(), 10), 0, DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8));
        }
        boolean isNew = data.getJobInfo().isNewly();
        boolean isPartTime = data.getJobInfo().getWork_type() == 2;
        // The label container shows when at least one flag holds, and each badge is toggled on its
        // own. For example, a newly added job with work type 1 shows only the new badge.
        if (isNew || isPartTime) {
            binding.label.cslLabel.setVisibility(View.VISIBLE);
            binding.label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            binding.label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            binding.label.cslLabel.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(data.getJobInfo().getTitle());
        // `isSuper` picks both the text and the colour of the recommend tag, so the two always
        // change together.
        if (data.isSuper()) {
            binding.tvRecommend.setText("推广");
            binding.tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
        } else {
            binding.tvRecommend.setText("急聘");
            binding.tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
        binding.tvSalary.setText(data.getJobInfo().getSalary_display());
        // Tags are collected in a fixed order: region, trading area, work years, then education.
        // Each is added only when its text is non-empty, and it is stored as both code and value.
        List<CodeValueBean> beans = new ArrayList<>();

        String regionName = SystemConst.getResumeRegionName(data.getJobInfo().getRegion());
        if (!TextUtils.isEmpty(regionName)) {
            beans.add(new CodeValueBean(regionName, regionName));
        }
        if (data.getJobInfo().getTrading_area() != null && !TextUtils.isEmpty(data.getJobInfo().getTrading_area().getName())) {
            beans.add(new CodeValueBean(data.getJobInfo().getTrading_area().getName(), data.getJobInfo().getTrading_area().getName()));
        }
        String work_years_value = data.getJobInfo().getWork_years_value();
        if (!TextUtils.isEmpty(work_years_value)) {
            // A value equal to this literal gets a prefix, so the tag carries its category.
            // Education below is handled the same way with its own prefix.
            if (work_years_value.equals("不限")) {
                work_years_value = "经验" + work_years_value;
            }
            beans.add(new CodeValueBean(work_years_value, work_years_value));
        }
        String edu_value = data.getJobInfo().getEdu_value();
        if (!TextUtils.isEmpty(edu_value)) {
            if (edu_value.equals("不限")) {
                edu_value = "学历" + edu_value;
            }
            beans.add(new CodeValueBean(edu_value, edu_value));
        }
        // With no tags, the whole label view is hidden rather than shown empty.
        if (beans.size() == 0) {
            binding.lvInfo.setVisibility(View.GONE);
        } else {
            binding.lvInfo.setVisibility(View.VISIBLE);
            // The callback styles each tag with 8dp by 3dp padding, a light fill with 2dp corners,
            // grey text and an 11sp size. It returns the bean's value as the tag's text.
            binding.lvInfo.setLabels(beans, (label, position, data1) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                label.setTextSize(11);
                return data1.getValue();
            });
        }
        binding.tvTime.setText(FormatDateUtils.getRelativeTime(data.getJobInfo().getInfo_updated_at()));

        // Builds a new outline each bind: a 1dp light-grey stroke with 2dp corners drawn behind
        // the logo.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_E5E5E5));
        binding.ivCompany.setBackground(drawable);

        // The logo loads only when both the company and its logo exist, and the placeholder shows
        // until it arrives.
        if (data.getJobInfo().getCompany() != null && data.getJobInfo().getCompany().getLogo() != null) {
            Glide.with(getContext()).load(data.getJobInfo().getCompany().getLogo().getUrl()).placeholder(R.drawable.avatat_default_company).into(binding.ivCompany);
        } else {
            // Clearing Glide first stops a pending load for the row's earlier item from landing in
            // this recycled view after the default image is set.
            Glide.with(getContext()).clear(binding.ivCompany);
            binding.ivCompany.setImageResource(R.drawable.avatat_default_company);
        }
        binding.tvCompany.setText(data.getJobInfo().getCompany_name());

        // Both tags are styled on every bind, whether or not they end up visible.
        setLabelStyle(binding.tvService, 1);
        setLabelStyle(binding.tvAuth, 2);

        // A service flag of 1 shows the service tag and hides the auth tag. Otherwise the auth tag
        // shows only for a non-null VIP company, so at most one of the two is ever visible.
        if (data.getJobInfo().getIs_service() == 1) {
            binding.tvService.setVisibility(View.VISIBLE);
            binding.tvAuth.setVisibility(View.GONE);
        } else {
            binding.tvService.setVisibility(View.GONE);
            binding.tvAuth.setVisibility(data.getJobInfo().getCompany() != null && data.getJobInfo().getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }

        // The raw labels are mapped through `SystemConst.getLabel`, and the result is checked
        // again. The tag therefore hides when either the raw or the mapped text is empty.
        String label = data.getJobInfo().getCompany() == null ? null : data.getJobInfo().getCompany().getLabels();
        if (!TextUtils.isEmpty(label)) {
            label = SystemConst.getLabel(label);
        }
        if (TextUtils.isEmpty(label)) {
            binding.tvLabel.setVisibility(View.GONE);
        } else {
            setLabelStyle(binding.tvLabel, 3);
            binding.tvLabel.setText(label);
            binding.tvLabel.setVisibility(View.VISIBLE);
        }

        Log.d("TAG", "convert: " + binding.tvLabel.getWidth());
        // Caps the company name's width with a value from `CompanyWidthUtils`, based on the
        // measured widths of the service, auth and label tags. The name's room thus depends on
        // which tags this row shows.
        binding.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), CompanyWidthUtils.measuredWidth(binding.tvService), CompanyWidthUtils.measuredWidth(binding.tvAuth), CompanyWidthUtils.measuredWidth(binding.tvLabel)));
    }

    @NonNull
    @Override
    public ItemPosition3Binding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // Passing false leaves attaching the row to the parent to the RecyclerView, which requires
        // this.
        return ItemPosition3Binding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * Sets 4dp by 2dp padding and a 2dp corner radius. Type 1, 2 or 3 then selects the colour of a
     * 1dp outline and of the text, and any other type changes only the padding.
     */
    public void setLabelStyle(TextView view, int type) {
        view.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        switch (type) {
            case 1:
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_0078FF));
                view.setBackground(drawable);
                view.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                break;
            case 2:
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DBA849));
                view.setBackground(drawable);
                view.setTextColor(getContext().getResources().getColor(R.color.color_DBA849));
                break;
            case 3:
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_12ADA9));
                view.setBackground(drawable);
                view.setTextColor(getContext().getResources().getColor(R.color.color_12ADA9));
                break;
            default:
                break;
        }
    }
}
