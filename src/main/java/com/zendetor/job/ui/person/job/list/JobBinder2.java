/*
 * Binds one job item into the item_position2 layout. convert sets the title, salary, new and
 * part-time badges, and one info line joined with "·". One text slot shows the distance when it is
 * known and the update time otherwise. It also sets welfare chips from the item's welfare map, the
 * company logo through Glide, and the company name with service, verified and label badges styled
 * by setLabelStyle. Last, it caps the company name's width using the measured badge widths.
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description ： 职位列表条目（样式二）
 */

public class JobBinder2 extends QuickViewBindingItemBinder<JobBean.Items, ItemPosition2Binding> {

    @Override
    public ItemPosition2Binding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemPosition2Binding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NotNull BinderVBHolder<ItemPosition2Binding> holder, JobBean.Items data) {
        ItemPosition2Binding dataBinding = holder.getViewBinding();
        //薪资字体颜色
        if (!TextUtils.isEmpty(data.getMinor_color())) {
            // An unparseable color string makes Color.parseColor throw. When no color is given,
            // the salary keeps the color the reused view already had.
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
        dataBinding.tvSalary.setText(data.getSalary_display());
        // The info line starts with the region name, and each present part is appended after "·".
        // For example, region "R", trading area "T" and education "不限" give "R·T·学历不限".
        String info = SystemConst.getResumeRegionName(data.getRegion());
        if (data.getTrading_area() != null && !TextUtils.isEmpty(data.getTrading_area().getName())) {
            info += "·" + data.getTrading_area().getName();
        }
        String work_years_value = data.getWork_years_value();
        if (!TextUtils.isEmpty(work_years_value)) {
            if (work_years_value.equals("不限")) {
                work_years_value = "经验" + work_years_value;
            }
            info += "·" + work_years_value;
        }
        String edu_value = data.getEdu_value();
        if (!TextUtils.isEmpty(edu_value)) {
            if (edu_value.equals("不限")) {
                edu_value = "学历" + edu_value;
            }
            info += "·" + edu_value;
        }
        dataBinding.tvInfo.setText(info);
        // One text view holds either the distance or, when the distance is -1, the relative update
        // time.
        if (data.getDistance() != -1) {
            dataBinding.tvTime.setText(FormatDateUtils.formatDistance(data.getDistance()));
        } else {
            dataBinding.tvTime.setText(FormatDateUtils.getRelativeTime(data.getInfo_updated_at()));
        }

        //福利标签
        List<CodeValueBean> list = new ArrayList<>();
        // Each map entry becomes a chip with the key as its code and the value as its text, in the
        // map's iteration order.
        if (data.getWelfare_value() != null) {
            Map<String, String> welfare = data.getWelfare_value();
            Set<Map.Entry<String, String>> entrySet = welfare.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                list.add(new CodeValueBean(entry.getKey(), entry.getValue()));
            }
        }

        // The welfare row is hidden when the map is null or empty.
        if (list.size() == 0) {  //没有福利时隐藏
            dataBinding.lvWelfare.setVisibility(View.GONE);
        } else {
            dataBinding.lvWelfare.setVisibility(View.VISIBLE);
            // The callback styles each chip with an outlined, rounded background and returns the
            // entry value as its text.
            dataBinding.lvWelfare.setLabels(list, (label, position1, value) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DCDFE6));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                return value.getValue();
            });
        }

        // Gives the logo a rounded 1dp border, then loads it with a default company placeholder.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_E5E5E5));
        dataBinding.ivCompany.setBackground(drawable);
        Glide.with(getContext()).load(data.getCompany() == null ? null : data.getCompany().getLogo()).placeholder(R.drawable.avatat_default_company).into(dataBinding.ivCompany);

        dataBinding.tvCompany.setText(data.getCompany_name());
        // The service and verified styles are applied on every bind; the label badge is styled
        // only when it is shown.
        setLabelStyle(dataBinding.tvService, 1);
        setLabelStyle(dataBinding.tvAuth, 2);

        // This binder checks the item's own is_service and not the company's. Value 1 shows the
        // service badge and hides the verified one.
        if (data.getIs_service() == 1) {   //升级会员
            dataBinding.tvService.setVisibility(View.VISIBLE);
            dataBinding.tvAuth.setVisibility(View.GONE);
        } else { //vip认证
            dataBinding.tvService.setVisibility(View.GONE);
            dataBinding.tvAuth.setVisibility(data.getCompany() != null && data.getCompany().isIs_vip() ? View.VISIBLE : View.GONE);
        }
        //企业标签
        String labelStr = data.getCompany() == null ? null : data.getCompany().getLabels();
        if (!TextUtils.isEmpty(labelStr)) {
            labelStr = SystemConst.getLabel(labelStr);
        }
        if (TextUtils.isEmpty(labelStr)) {
            dataBinding.tvLabel.setVisibility(View.GONE);
        } else {
            setLabelStyle(dataBinding.tvLabel, 3);
            dataBinding.tvLabel.setText(labelStr);
            dataBinding.tvLabel.setVisibility(View.VISIBLE);
        }
        // Writes the label's current width to the debug log; the layout does not depend on it.
        Log.d("TAG", "convert: " +  dataBinding.tvLabel.getWidth());
        // The badge widths are measured now, after their visibility was set above.
        dataBinding.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),
                CompanyWidthUtils.measuredWidth(dataBinding.tvService),
                CompanyWidthUtils.measuredWidth(dataBinding.tvAuth),
                CompanyWidthUtils.measuredWidth(dataBinding.tvLabel)));
    }


    /**
     * Always sets 4dp/2dp padding and a 2dp corner. Types 1, 2 and 3 then add a 1dp border and
     * text in blue, gold and teal. Any other type leaves the background and text color unchanged.
     */
    public void setLabelStyle(TextView tv, int type) {
        tv.setPadding(DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 4), DensityUtil.dp2px(getContext(), 2));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        switch (type) {
            case 1: //升级服务
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_0078FF));
                tv.setBackground(drawable);
                tv.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                break;
            case 2: //认证
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_DBA849));
                tv.setBackground(drawable);
                tv.setTextColor(getContext().getResources().getColor(R.color.color_DBA849));
                break;
            case 3: //企业标签
                drawable.setStroke(DensityUtil.dp2px(getContext(), 1), getContext().getResources().getColor(R.color.color_12ADA9));
                tv.setBackground(drawable);
                tv.setTextColor(getContext().getResources().getColor(R.color.color_12ADA9));
                break;
            default:
                break;
        }
    }


}
