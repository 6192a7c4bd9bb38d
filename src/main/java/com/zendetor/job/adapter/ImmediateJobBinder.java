/*
 * Binds one job row of ItemPositionBinding from an ImmediateJobBean.Items, reading every job field
 * through getJobInfo(). It sets the new and part-time badges, title, promotion tag, salary,
 * relative update time, up to four info tags, and the company name and its badges. Each visibility
 * is set on both branches because rows are recycled. The company name's maximum width is computed
 * last, from which company badges ended up visible.
 */
package com.zendetor.job.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ImmediateJobBinder extends QuickViewBindingItemBinder<ImmediateJobBean.Items, ItemPositionBinding> {

    @Override
    public ItemPositionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemPositionBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPositionBinding> holder, ImmediateJobBean.Items items) {
        // A work_type of 2 sets the part-time flag; any other value leaves that badge hidden.
        boolean isNew = items.getJobInfo().isNewly();
        boolean isPartTime = items.getJobInfo().getWork_type() == 2;

        // When neither flag holds, only the outer container is hidden, so the inner badges can
        // keep stale visibility from an earlier row without showing.
        if (isNew || isPartTime) {
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }
        holder.getViewBinding().tvTitle.setText(items.getJobInfo().getTitle());
        holder.getViewBinding().tvRecommend.setVisibility(View.VISIBLE);
        // tvRecommend is always shown here; isSuper only chooses between the "推广" text in
        // color_FD5C60 and the "急聘" text in color_BBBBBB.
        if (items.isSuper()) {
            holder.getViewBinding().tvRecommend.setText("推广");
            holder.getViewBinding().tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_FD5C60));

        } else {
            holder.getViewBinding().tvRecommend.setText("急聘");
            holder.getViewBinding().tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));

        }
        holder.getViewBinding().tvSalary.setText(items.getJobInfo().getSalary_display());
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(items.getJobInfo().getInfo_updated_at()));
        // Tags are added in a fixed order (region, trading area, work years, education), each only
        // when non-empty, so a row shows zero to four tags.
        List<CodeValueBean> listLabels = new ArrayList<>();
        String regionName = SystemConst.getResumeRegionName(items.getJobInfo().getRegion());
        if (!TextUtils.isEmpty(regionName)) {
            listLabels.add(new CodeValueBean(regionName, regionName));
        }
        if (items.getJobInfo().getTrading_area() != null && !TextUtils.isEmpty(items.getJobInfo().getTrading_area().getName())) {
            listLabels.add(new CodeValueBean(items.getJobInfo().getTrading_area().getName(), items.getJobInfo().getTrading_area().getName()));
        }
        String workYearsName = items.getJobInfo().getWork_years_value();
        if (!TextUtils.isEmpty(workYearsName)) {
            // An exact "不限" gets a category prefix so the two tags differ: work years "不限" becomes
            // "经验不限", and education "不限" below becomes "学历不限".
            if (workYearsName.equals("不限")) {
                workYearsName = "经验" + workYearsName;
            }
            listLabels.add(new CodeValueBean(workYearsName, workYearsName));
        }
        String eduName = items.getJobInfo().getEdu_value();
        if (!TextUtils.isEmpty(eduName)) {
            if (eduName.equals("不限")) {
                eduName = "学历" + eduName;
            }
            listLabels.add(new CodeValueBean(eduName, eduName));
        }

        // With no tags, the whole label view is hidden instead of being given an empty list.
        if (listLabels.size() == 0) {
            holder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // The callback styles each tag view with 8dp horizontal and 3dp vertical padding, a
            // 2dp-radius color_F5F5F5 background and color_999999 text at size 12, and returns the
            // bean's value as the tag text.
            holder.getViewBinding().lvInfo.setLabels(listLabels, (label, position, data) -> {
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
        holder.getViewBinding().tvCompany.setText(items.getJobInfo().getCompany_name());
        // A null company hides both the service and auth badges; an is_service of 1 shows the
        // service badge and always hides auth, whatever the VIP flag.
        if (items.getJobInfo().getCompany() != null && items.getJobInfo().getCompany().getIs_service() == 1) {
            holder.getViewBinding().service.cslService.setVisibility(View.VISIBLE);
            holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().service.cslService.setVisibility(View.GONE);
            holder.getViewBinding().auth.cslAuth.setVisibility(items.getJobInfo().getCompany() != null && items.getJobInfo().getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }

        // A null company or an empty labels string leaves label empty. The result of
        // SystemConst.getLabel is checked again, so the company badge shows only when that mapping
        // yields non-empty text.
        String label = items.getJobInfo().getCompany() == null ? null : items.getJobInfo().getCompany().getLabels();
        if (!TextUtils.isEmpty(label)) {
            label = SystemConst.getLabel(label);
        }
        if (TextUtils.isEmpty(label)) {
            holder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().company.tvLabel.setText(label);
            holder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }
        Log.d("TAG", "convert: " + holder.getViewBinding().company.getRoot().getWidth());
        // The badge widths are measured now, after their visibility was set above.
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), holder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE,
                holder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE,
                holder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE,
                CompanyWidthUtils.measuredWidth(holder.getViewBinding().company.getRoot())));

    }
}
