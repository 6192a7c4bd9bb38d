/*
 * Binds one job card for an ImmediateJobBean.Items entry: title, salary, refresh time, new and
 * part-time badges, a promoted-or-urgent tag, a row of requirement chips, and the company name
 * with service, auth and label badges. Nearly every value comes from data.getJobInfo(), and the
 * region and company labels are turned into display text through SystemConst. The company name's
 * maximum width is set last, based on which badges ended up visible, so that the name and badges
 * share the row.
 */
package com.zendetor.job.ui.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.donkingliang.labels.LabelsView;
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

public class JobImmediateBinder extends QuickViewBindingItemBinder<ImmediateJobBean.Items, ItemPositionBinding> {
    /**
     * A colour resource id, not a colour value; it is resolved through ContextCompat.getColor on
     * every bind.
     */
    private int bgColor;

    public JobImmediateBinder(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public ItemPositionBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        ItemPositionBinding viewBinding = ItemPositionBinding.inflate(inflater, parent, false);
        return viewBinding;
    }

    @Override
    public void convert(BinderVBHolder<ItemPositionBinding> holder, ImmediateJobBean.Items data) {
        ItemPositionBinding viewBinding = holder.getViewBinding();
        viewBinding.cslPosition.setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));

        // Only the salary text takes minor_color; when it is empty the colour is left unchanged.
        if (!TextUtils.isEmpty(data.getJobInfo().getMinor_color())) {
            viewBinding.tvSalary.setTextColor(Color.parseColor(data.getJobInfo().getMinor_color()));
        }

        //标签
        boolean isNew = data.getJobInfo().isNewly();
        // work_type 2 means part-time
        boolean isPartTime = data.getJobInfo().getWork_type() == 2;
        // The label container is shown if either badge applies, and each badge inside is toggled
        // on its own. For example, a new full-time job shows only the new badge.
        if (isNew || isPartTime) {
            viewBinding.label.cslLabel.setVisibility(View.VISIBLE);
            //最新标签
            viewBinding.label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            //兼职标签
            viewBinding.label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            viewBinding.label.cslLabel.setVisibility(View.GONE);
        }

        //标题
        viewBinding.tvTitle.setText(data.getJobInfo().getTitle());

        //急聘、推广职位UI显示
        viewBinding.tvRecommend.setVisibility(View.VISIBLE);
        // The tag is always visible; isSuper only chooses which of two fixed texts and colours it
        // gets.
        if (data.isSuper()) {
            viewBinding.tvRecommend.setText("推广");
            viewBinding.tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_FD5C60));
        } else {
            viewBinding.tvRecommend.setText("急聘");
            viewBinding.tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
        }

        //薪资
        viewBinding.tvSalary.setText(data.getJobInfo().getSalary_display());
        //刷新时间
        viewBinding.tvTime.setText(FormatDateUtils.getRelativeTime(data.getJobInfo().getInfo_updated_at()));

        //要求工作经验、学历
        List<CodeValueBean> datas = new ArrayList<>();
        //工作区域
        String workPlace = SystemConst.getResumeRegionName(data.getJobInfo().getRegion());
        // Chips are added in the order region, trading area, experience, education, and each one
        // is skipped when empty, so the row holds 0 to 4 chips.
        if (!TextUtils.isEmpty(workPlace)) {
            datas.add(new CodeValueBean(workPlace, workPlace));
        }
        //商圈
        if (data.getJobInfo().getTrading_area() != null && !TextUtils.isEmpty(data.getJobInfo().getTrading_area().getName())) {
            datas.add(new CodeValueBean(data.getJobInfo().getTrading_area().getName(), data.getJobInfo().getTrading_area().getName()));
        }
        //工作经验
        String experience = data.getJobInfo().getWork_years_value();
        if (!TextUtils.isEmpty(experience)) {
            // Experience and education can both carry the same literal value, which would give two
            // identical chips, so each gets its own prefix to tell them apart.
            if (experience.equals("不限")) {
                experience = "经验" + experience;
            }
            datas.add(new CodeValueBean(experience, experience));
        }

        String qualification = data.getJobInfo().getEdu_value();
        if (!TextUtils.isEmpty(qualification)) {
            if (qualification.equals("不限")) {
                qualification = "学历" + qualification;
            }
            datas.add(new CodeValueBean(qualification, qualification));
        }

        // With no chips the LabelsView is hidden rather than left empty.
        if (datas.size() == 0) {
            viewBinding.lvInfo.setVisibility(View.GONE);
        } else {
            viewBinding.lvInfo.setVisibility(View.VISIBLE);
            viewBinding.lvInfo.setLabels(datas, new LabelsView.LabelTextProvider<CodeValueBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, CodeValueBean data) {
                    // Each label is styled when its text is requested: 8 dp horizontal and 3 dp
                    // vertical padding, a fresh rounded grey background with a 2 dp radius, and 12
                    // sp text. The chip shows the value, which equals the code here.
                    label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                    GradientDrawable drawable = new GradientDrawable();//创建drawable
                    drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                    drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                    label.setBackground(drawable);
                    label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    label.setTextSize(12);
                    return data.getValue();
                }
            });
        }


        //企业名称，服务+官方+企业标签
        viewBinding.tvCompany.setText(data.getJobInfo().getCompany_name());

        //服务
        boolean isService = data.getJobInfo().getCompany() != null && data.getJobInfo().getCompany().getIs_service() == 1;
        // Service and auth badges exclude each other. A company with is_service == 1 shows only
        // the service badge, the auth badge needs is_vip on a non-service company, and a null
        // company shows neither.
        if (isService) {
            viewBinding.service.cslService.setVisibility(View.VISIBLE);
            viewBinding.auth.cslAuth.setVisibility(View.GONE);
        } else {
            viewBinding.service.cslService.setVisibility(View.GONE);
            boolean isAuth = data.getJobInfo().getCompany() != null && data.getJobInfo().getCompany().isIs_vip();
            if (isAuth) {
                viewBinding.auth.cslAuth.setVisibility(View.VISIBLE);
            } else {
                viewBinding.auth.cslAuth.setVisibility(View.GONE);
            }
        }

        //企业标签
        String label = data.getJobInfo().getCompany() == null ? null : data.getJobInfo().getCompany().getLabels();
        // Raw company labels are mapped through SystemConst.getLabel, and the badge is hidden
        // whenever the raw or mapped text is empty.
        if (!TextUtils.isEmpty(label)) {
            label = SystemConst.getLabel(label);
        }
        if (TextUtils.isEmpty(label)) {
            viewBinding.company.cslCompany.setVisibility(View.GONE);
        } else {
            viewBinding.company.tvLabel.setText(label);
            viewBinding.company.cslCompany.setVisibility(View.VISIBLE);
        }

        Log.d("TAG", "convert: " + viewBinding.company.getRoot().getWidth());

        // The badge widths are measured now, after their visibility was set above.
        viewBinding.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), viewBinding.service.cslService.getVisibility() == View.VISIBLE, viewBinding.auth.cslAuth.getVisibility() == View.VISIBLE, viewBinding.company.cslCompany.getVisibility() == View.VISIBLE, CompanyWidthUtils.measuredWidth(viewBinding.company.getRoot())));
    }
}
