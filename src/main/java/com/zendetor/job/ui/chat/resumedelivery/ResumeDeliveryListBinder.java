/*
 * Binds one application record to a list row: badges, title, application date, info chips, viewed
 * state, company badges and the video interview chip. The company name's maximum width is computed
 * from the badge visibilities, so it is set only after those visibilities are decided. The video
 * chip shows only when the status is non-null, and setVideoApplyStatus gives it a look based on
 * that status.
 */
package com.zendetor.job.ui.chat.resumedelivery;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ResumeDeliveryBean;
import com.zendetor.job.databinding.ItemResumeDeliveryBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter registers this binder for ResumeDeliveryBean.Items, so each row of that type is
 * bound here.
 */
public class ResumeDeliveryListBinder extends QuickViewBindingItemBinder<ResumeDeliveryBean.Items, ItemResumeDeliveryBinding> {

    @Override
    public ItemResumeDeliveryBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemResumeDeliveryBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeDeliveryBinding> binderVBHolder, ResumeDeliveryBean.Items items) {
        // The badge container shows if either flag is set, and each badge follows its own flag.
        // partTime is true when work_type equals 2.
        boolean isNew = items.getInfo().isNewly();
        boolean partTime = items.getInfo().getWork_type() == 2;
        if (isNew || partTime) {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            binderVBHolder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(partTime ? View.VISIBLE : View.GONE);
        } else {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }
        binderVBHolder.getViewBinding().tvTitle.setText(items.getInfo().getTitle());
        // An empty update time hides the date row. Otherwise the string is parsed and formatted
        // again.
        if (TextUtils.isEmpty(items.getUpdated_at())) {
            binderVBHolder.getViewBinding().tvTime.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().tvTime.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().tvTime.setText("投递日期: "+ FormatDateUtils.formatDate(FormatDateUtils.getDate(items.getUpdated_at())));
        }
        // Chips are added in a fixed order: region, work years, education, salary. The first three
        // are skipped when empty.
        List<CodeValueBean> labels = new ArrayList<>();
        String region = SystemConst.getResumeRegionName(items.getInfo().getRegion());
        if (!TextUtils.isEmpty(region)) labels.add(new CodeValueBean(region, region));
        String workYear = items.getInfo().getWork_years_value();
        if (!TextUtils.isEmpty(workYear)) {
            // The bare "不限" gets a prefix so the chip makes sense alone; for example, "不限" for
            // work years becomes "经验不限".
            if (workYear.equals("不限")) {
                workYear = "经验" + workYear;
            }
            labels.add(new CodeValueBean(workYear, workYear));
        }
        String education = items.getInfo().getEdu_value();
        if (!TextUtils.isEmpty(education)) {
            if (education.equals("不限")) {
                education = "学历" + education;
            }
            labels.add(new CodeValueBean(education, education));
        }
        // The salary chip is added with no emptiness check, so the list always has at least this
        // entry.
        labels.add(new CodeValueBean(items.getInfo().getSalary_display(),items.getInfo().getSalary_display()));
        if (labels.size() == 0){
            binderVBHolder.getViewBinding().lvInfo.setVisibility(View.GONE);
        }else {
            binderVBHolder.getViewBinding().lvInfo.setVisibility(View.VISIBLE);
            // Every chip gets the same style: 8dp horizontal and 3dp vertical padding, a 2dp
            // rounded grey background, and 12sp text. The callback returns the value to show as
            // the chip's text.
            binderVBHolder.getViewBinding().lvInfo.setLabels(labels, (label, index, data) -> {
                label.setPadding(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 3));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                drawable.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground(drawable);
                label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                label.setTextSize(12);
                return data.getValue();
            });
        }
        binderVBHolder.getViewBinding().tvViewState.setVisibility(View.VISIBLE);
        // Both checks use contains on the status text. If both match, the later one wins. If
        // neither matches, a reused row keeps its earlier text and color.
        if (items.getViewed_status().contains("已查看")) {
            binderVBHolder.getViewBinding().tvViewState.setText("已查看");
            binderVBHolder.getViewBinding().tvViewState.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
        }

        if (items.getViewed_status().contains("未查看")) {
            binderVBHolder.getViewBinding().tvViewState.setText("未查看");
            MyThemeUtils.setTextViewColor(binderVBHolder.getViewBinding().tvViewState);
        }
        binderVBHolder.getViewBinding().tvCompany.setText(items.getInfo().getCompany_name());
        // The service badge needs is_service equal to 1, and the auth badge needs 0 plus VIP, so
        // both are never shown together.
        binderVBHolder.getViewBinding().service.cslService.setVisibility(items.getCompany().getIs_service() == 1 ? View.VISIBLE:View.GONE);
        binderVBHolder.getViewBinding().auth.cslAuth.setVisibility(items.getCompany().getIs_service() == 0 && items.getCompany().isIs_vip() ? View.VISIBLE:View.GONE);
        String label = items.getCompany().getLabels();
        // A non-empty raw label is mapped through SystemConst.getLabel. If the mapped text is
        // empty, the company tag is hidden.
        if(!TextUtils.isEmpty(label)){
            label = SystemConst.getLabel(label);
        }
        if(TextUtils.isEmpty(label)){
            binderVBHolder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        }else {
            binderVBHolder.getViewBinding().company.tvLabel.setText(label);
            binderVBHolder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }
        binderVBHolder.getViewBinding().ivPositionDelete.setVisibility(View.VISIBLE);
        // The width is computed from the visibilities just set, plus the company tag's current
        // width, so the name leaves room for the badges that are showing.
        binderVBHolder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),
                binderVBHolder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE,
                binderVBHolder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE,
                binderVBHolder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE,
                binderVBHolder.getViewBinding().company.getRoot().getWidth(),
                binderVBHolder.getViewBinding().ivPositionDelete.getVisibility() == View.VISIBLE));
        //视频面试相关
        Integer videoApplyStatus = items.getVideo_interview_status();
        // The status is boxed so that null can hide the chip; a non-null value is unboxed to int
        // when passed below.
        if(videoApplyStatus == null){
            binderVBHolder.getViewBinding().llVideoStatus.getRoot().setVisibility(View.GONE);
        }else {
            binderVBHolder.getViewBinding().llVideoStatus.getRoot().setVisibility(View.VISIBLE);
            setVideoApplyStatus(binderVBHolder.getViewBinding().llVideoStatus.getRoot(),binderVBHolder.getViewBinding().llVideoStatus.tvVideo,binderVBHolder.getViewBinding().llVideoStatus.ivVideo,videoApplyStatus);
        }
    }

    /**
     * Statuses 1 and 4 show the blue join label, 0 orange "applying", 3 grey "finished" and 2 red
     * "not approved". Any other value leaves the background and text set in an earlier bind.
     */
    private void setVideoApplyStatus(LinearLayout root, TextView tvVideo, ImageView ivVideo, int videoApplyStatus) {
        switch (videoApplyStatus){
            case 1:
            case 4:
                root.setBackgroundResource(R.drawable.shape_resume_delivery_apply_join_tag_bg);
                tvVideo.setText("进入面试间");
                tvVideo.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                ivVideo.setColorFilter(getContext().getResources().getColor(R.color.color_0078FF));
                break;
            case 0:
                root.setBackgroundResource(R.drawable.shape_resume_delivery_apply_ing_tag_bg);
                tvVideo.setText("面试申请中");
                tvVideo.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
                ivVideo.setColorFilter(getContext().getResources().getColor(R.color.color_FF6000));

                break;
            case 3:
                root.setBackgroundResource(R.drawable.shape_resume_delivery_apply_end_tag_bg);
                tvVideo.setText("面试已完成");
                tvVideo.setTextColor(getContext().getResources().getColor(R.color.color_CCCCCC));
                ivVideo.setColorFilter(getContext().getResources().getColor(R.color.color_CCCCCC));
                break;
            case 2:
                root.setBackgroundResource(R.drawable.shape_resume_delivery_apply_no_tag_bg);
                tvVideo.setText("申请未通过");
                tvVideo.setTextColor(getContext().getResources().getColor(R.color.color_E84C3D));
                ivVideo.setColorFilter(getContext().getResources().getColor(R.color.color_E84C3D));
                break;
        }

    }

}
