/*
 * Binds a job row in the job detail screen's related list from a JobDetailInterestBean.Items. It
 * shows the same badges, info chips and company block as the latest-job row, plus a layout chosen
 * by the item's style value. A dictionary bean fetched at construction resolves region names, and
 * it is fetched again at bind time if it is still null. Padding and salary color are set first by
 * style, then the content is filled, and the company name width is computed last from the badges
 * left visible.
 */
package com.zendetor.job.ui.person.job.details;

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
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.JobDetailInterestBean;
import com.zendetor.job.databinding.ItemPositionBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link com.zendetor.job.bean.JobDetailInterestBean}
 */
public class JobDetailInterestBinder extends QuickViewBindingItemBinder<JobDetailInterestBean.Items, ItemPositionBinding> {

    /**
     * Cached dictionary passed to SystemConst.getResumeRegionName. It is filled in the constructor
     * and retried lazily in convert.
     */
    private DictBean mDictBean;

    public JobDetailInterestBinder() {
        mDictBean = SystemConst.getDict();
    }

    @Override
    public ItemPositionBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemPositionBinding.inflate(layoutInflater, parent, false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NonNull BinderVBHolder<ItemPositionBinding> holder, JobDetailInterestBean.Items jobData) {
        ItemPositionBinding binding = holder.getViewBinding();
        // Styles 1 and 2 use no outer padding and 20dp side, 16dp top inner padding, and style 2
        // also sets the salary to color_FF6000. Style 3 uses 15dp outer and inner side padding and
        // the same salary color. Any other style value changes neither padding nor color.
        switch (jobData.getStyle()) {
            case 2:
                binding.cslPosition.setPadding(DensityUtil.dp2px(getContext(), 0),
                        DensityUtil.dp2px(getContext(), 0), DensityUtil.dp2px(getContext(), 0),
                        DensityUtil.dp2px(getContext(), 0));
                binding.cslPositionInner.setPadding(DensityUtil.dp2px(getContext(), 20),
                        DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 20), 0);
                binding.tvSalary.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
                break;
            case 3:
                binding.cslPosition.setPadding(DensityUtil.dp2px(getContext(), 15),
                        DensityUtil.dp2px(getContext(), 0), DensityUtil.dp2px(getContext(), 15),
                        DensityUtil.dp2px(getContext(), 0));
                binding.cslPositionInner.setPadding(DensityUtil.dp2px(getContext(), 15),
                        DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 15), 0);
                binding.tvSalary.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
                // Only in style 3 does the background depend on position: the item flagged last
                // gets the shape_job_last drawable and the others a plain color_FFFFFF fill.
                if (jobData.isLast()) {
                    binding.cslPositionInner.setBackground(getContext().getResources().getDrawable(R.drawable.shape_job_last));
                } else {
                    binding.cslPositionInner.setBackgroundColor(getContext().getResources().getColor(R.color.color_FFFFFF));
                }
                break;
            case 1:
                binding.cslPosition.setPadding(DensityUtil.dp2px(getContext(), 0),
                        DensityUtil.dp2px(getContext(), 0), DensityUtil.dp2px(getContext(), 0),
                        DensityUtil.dp2px(getContext(), 0));
                binding.cslPositionInner.setPadding(DensityUtil.dp2px(getContext(), 20),
                        DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 20), 0);
                break;
        }

        //标签
        boolean isNew = jobData.isNewly();
        // Work type code 2 shows the second badge, and the container is hidden when neither badge
        // applies.
        boolean isPartTime = jobData.getWork_type() == 2;
        if (isNew || isPartTime) {
            binding.label.cslLabel.setVisibility(View.VISIBLE);
            binding.label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            binding.label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
        } else {
            binding.label.cslLabel.setVisibility(View.GONE);
        }

        //标题
        binding.tvTitle.setText(jobData.getTitle());
        binding.tvSalary.setText(jobData.getSalary_display());
        //更新时间
        binding.tvTime.setText(FormatDateUtils.getRelativeTime(jobData.getInfo_updated_at()));
        //信息
        List<CodeValueBean> datas = new ArrayList<>();
        // The dictionary is fetched again here in case it was not available when the binder was
        // built.
        if (mDictBean == null) {
            mDictBean = SystemConst.getDict();
        }
        // The region resolves against the cached dictionary. Chips follow the order region,
        // trading area, experience, education, and each one is skipped when empty.
        String xq_name = SystemConst.getResumeRegionName(mDictBean, jobData.getRegion());
        if (!TextUtils.isEmpty(xq_name)) {
            datas.add(new CodeValueBean(xq_name, xq_name));
        }

        if (jobData.getTrading_area() != null && !TextUtils.isEmpty(jobData.getTrading_area().getName())) {
            datas.add(new CodeValueBean(jobData.getTrading_area().getName(), jobData.getTrading_area().getName()));
        }
        String work_years = jobData.getWork_years_value();//经验
        if (!TextUtils.isEmpty(work_years)) {
            //不限 -> 经验不限
            if (work_years.equals("不限")) {
                work_years = "经验" + work_years;
            }
            datas.add(new CodeValueBean(work_years, work_years));
        }
        String edu_value = jobData.getEdu_value();
        if (!TextUtils.isEmpty(edu_value)) {
            // 不限 becomes 学历不限, just as experience becomes 经验不限 above.
            if (edu_value.equals("不限")) {
                edu_value = "学历" + edu_value;
            }
            datas.add(new CodeValueBean(edu_value, edu_value));
        }
        // With no chips, the label view is hidden instead of leaving an empty row.
        if (datas.size() == 0) {
            holder.getViewBinding().lvInfo.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // Chip styling is 8dp by 3dp padding, 2dp corners, a color_F5F5F5 fill and
            // color_999999 text at 12sp. The value is returned as the shown text.
            holder.getViewBinding().lvInfo.setLabels(datas, (label, position, data) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3),
                        DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                label.setTextSize(12);
                return data.getValue();
            });
        }
        //公司信息
        binding.tvCompany.setText(jobData.getCompany_name());
        //公司服务
        if (jobData.getCompany().getIs_service() == 1) {
            binding.service.cslService.setVisibility(View.VISIBLE);
            binding.auth.cslAuth.setVisibility(View.GONE);
        } else {
            binding.service.cslService.setVisibility(View.GONE);
            //公司认证
            if (jobData.getCompany().isIs_vip()) {
                binding.auth.cslAuth.setVisibility(View.VISIBLE);
            } else {
                binding.auth.cslAuth.setVisibility(View.GONE);
            }
        }
        //公司标签
        String labels = jobData.getCompany().getLabels();
        // If the label is empty after mapping through SystemConst.getLabel, the label block is
        // hidden, just as when the raw value is missing.
        if (!TextUtils.isEmpty(labels)) {
            labels = SystemConst.getLabel(labels);
        }
        if (TextUtils.isEmpty(labels)) {
            binding.company.cslCompany.setVisibility(View.GONE);
        } else {
            binding.company.tvLabel.setText(labels);
            binding.company.cslCompany.setVisibility(View.VISIBLE);

        }
        // Depends on every badge visibility set above, so it must stay last. The width passed in
        // is the label block's current width.
        binding.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), binding.service.cslService.getVisibility() == View.VISIBLE
                , binding.auth.cslAuth.getVisibility() == View.VISIBLE
                , binding.company.cslCompany.getVisibility() == View.VISIBLE, binding.company.getRoot().getWidth()));
    }
}
