/*
 * Binds one delivered-resume item into a job row of a multi-type list adapter, reading both the
 * item's job info and its company sub-object. convert sets the newest and part-time badges, then
 * the title, salary and update time. It builds city, experience and education tags from whichever
 * of those values are non-empty, and shows the service, auth and company-label badges. The company
 * name's max width is computed last from which badges ended up visible, so that call must stay
 * after every visibility change.
 */
package com.zendetor.job.ui.my.person.staringjobs;

import android.annotation.SuppressLint;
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
import com.zendetor.job.bean.ResumeDeliveryBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 职位信息布局
 */
public class StaringJobsBinder extends QuickViewBindingItemBinder<ResumeDeliveryBean.Items, ItemPositionBinding> {

    /**
     * Inflates with attachToRoot false so the list attaches the row itself. Bindings are reused
     * across convert calls, which is why convert sets each view's visibility in both branches
     * instead of relying on layout defaults.
     */
    @Override
    public ItemPositionBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int viewType) {
        return ItemPositionBinding.inflate(layoutInflater, viewGroup, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void convert(@NonNull BinderVBHolder<ItemPositionBinding> holder, ResumeDeliveryBean.Items data) {
        //标签：最新
        boolean isNew = data.getInfo().isNewly();
        //标签：兼职
        boolean isPartTime = data.getInfo().getWork_type() == 2;
        // The outer badge container shows only when at least one badge applies. For example, a
        // newest part-time job shows both inner badges, while a job with neither hides the
        // container and leaves the inner states untouched.
        if (isNew || isPartTime) {
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }
        //职位名称
        holder.getViewBinding().tvTitle.setText(data.getInfo().getTitle());
        //薪资
        holder.getViewBinding().tvSalary.setText(data.getInfo().getSalary_display());
        //时间
        holder.getViewBinding().tvTime.setText(FormatDateUtils.formatDate(FormatDateUtils.getDate(data.getUpdated_at()), "yyyy年M月d日 HH:mm"));
        //职位信息：城市-工作年限-学历
        List<CodeValueBean> infoList = new ArrayList<>();
        //城市
        String city = SystemConst.getResumeRegionName(data.getInfo().getRegion());
        // Each tag stores its text as both code and value; the label callback below displays only
        // the value.
        if (!TextUtils.isEmpty(city)) {
            infoList.add(new CodeValueBean(city, city));
        }
        //工作年限
        String workYear = data.getInfo().getWork_years_value();
        if (!TextUtils.isEmpty(workYear)) {
            // A bare 不限 is prefixed with its category word so the tag reads as unrestricted
            // experience rather than an unlabelled 不限; any other value passes through unchanged.
            // Education below follows the same rule.
            if (workYear.equals("不限")) {
                workYear = "经验" + workYear;
            }
            infoList.add(new CodeValueBean(workYear, workYear));
        }
        //学历
        String edu = data.getInfo().getEdu_value();
        if (!TextUtils.isEmpty(edu)) {
            if (edu.equals("不限")) {
                edu = "学历" + edu;
            }
            infoList.add(new CodeValueBean(edu, edu));
        }
        // Hides the whole tag row when all three values are empty rather than leaving an empty
        // flow visible.
        if (infoList.size() == 0) {
            holder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // The callback styles each generated tag view with 8dp by 3dp padding, a 2dp-rounded
            // light grey background and grey text. It returns the text to show.
            holder.getViewBinding().lvInfo.setLabels(infoList, (label, position, item) -> {
                //设置padding
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                gd.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(gd);
                //字体颜色
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                // The one-argument setTextSize takes scaled pixels, so this is 12sp.
                label.setTextSize(12);
                return item.getValue();
            });
        }
        holder.getViewBinding().tvViewState.setVisibility(View.GONE);
        holder.getViewBinding().tvCompany.setText(data.getInfo().getCompany_name());
        // The service badge shows when is_service is 1, and the auth badge on the next line only
        // when is_service is 0 and the company is VIP, so the two never show together.
        holder.getViewBinding().service.cslService.setVisibility(data.getCompany().getIs_service() == 1 ? View.VISIBLE : View.GONE);
        //是否认证
        holder.getViewBinding().auth.cslAuth.setVisibility(data.getCompany().getIs_service() == 0 && data.getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        //公司标签
        String labels = data.getCompany().getLabels();
        // Raw labels are mapped through SystemConst.getLabel. Emptiness is checked again after
        // mapping because the mapped text can itself be empty, which also hides the badge.
        if (!TextUtils.isEmpty(labels)) {
            labels = SystemConst.getLabel(labels);
        }
        if (TextUtils.isEmpty(labels)) {
            holder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().company.tvLabel.setText(labels);
            holder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }
        holder.getViewBinding().ivPositionDelete.setVisibility(View.VISIBLE);
        // Reads back the visibilities set above, so the width accounts for this row's badges, the
        // company badge's current width and the delete icon shown just before.
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),
                holder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE,
                holder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE,
                holder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE,
                holder.getViewBinding().company.getRoot().getWidth(),
                holder.getViewBinding().ivPositionDelete.getVisibility() == View.VISIBLE));
    }
}
