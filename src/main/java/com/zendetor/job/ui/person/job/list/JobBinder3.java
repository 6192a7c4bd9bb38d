/*
 * Binds one JobBean.Items row into the ItemPosition3Binding layout, reading every field directly
 * from the item. convert sets padding by list position, the new and part-time badges, the title,
 * an optional distance and the salary. It also shows gray info chips for region, trading area,
 * experience and education, then the update time, the company logo and name, and the company
 * badges. setLabelStyle styles those badges before their visibility is chosen, and the company
 * name's maximum width is set last from the badge widths so the name fits on one line beside them.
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
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ItemPosition3Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reuses the views it inflates across rows, so convert sets padding, visibility and
 * images on every call.
 */
public class JobBinder3 extends QuickViewBindingItemBinder<JobBean.Items, ItemPosition3Binding> {

    @Override
    public void convert(BinderVBHolder<ItemPosition3Binding> holder, JobBean.Items data) {

        ItemPosition3Binding item = holder.getViewBinding();
        // The color only changes when minor_color is non-empty, and it must be a string
        // Color.parseColor accepts, or parseColor throws IllegalArgumentException.
        if(!TextUtils.isEmpty(data.getMinor_color())){
            item.tvSalary.setTextColor(Color.parseColor(data.getMinor_color()));
        }
        // Only the row flagged isFirst gets 10dp top padding; every row keeps 10dp sides and 8dp
        // bottom, so later rows are spaced by the bottom padding of the row above.
        if(data.isFirst()){
            item.getRoot().setPadding(DensityUtil.dp2px(getContext(),10f),DensityUtil.dp2px(getContext(),10f),DensityUtil.dp2px(getContext(),10f),DensityUtil.dp2px(getContext(),8f));
        }else{
            item.getRoot().setPadding(DensityUtil.dp2px(getContext(),10f),0,DensityUtil.dp2px(getContext(),10f),DensityUtil.dp2px(getContext(),8f));
        }
        boolean isNew =data.isNewly();
        boolean isWork = data.getWork_type() == 2;
        // The outer container is hidden only when neither badge applies; otherwise new and
        // work_type 2 each toggle their own inner badge.
        if(!isNew && !isWork){
            item.label.cslLabel.setVisibility(View.GONE);
        }else{
            item.label.cslLabel.setVisibility(View.VISIBLE);
            item.label.labelNew.cslLabel.setVisibility(isNew?View.VISIBLE:View.GONE);
            item.label.labelPartTime.cslLabel.setVisibility(isWork?View.VISIBLE:View.GONE);
        }

        item.tvTitle.setText(data.getTitle());

        // A distance of -1 hides tvRecommend; any other value is formatted by
        // FormatDateUtils.formatDistance and shown in color_BBBBBB.
        if(data.getDistance()!=-1){
            item.tvRecommend.setVisibility(View.VISIBLE);
            item.tvRecommend.setText(FormatDateUtils.formatDistance(data.getDistance()));
            item.tvRecommend.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
        }else {
            item.tvRecommend.setVisibility(View.GONE);
        }
        item.tvSalary.setText(data.getSalary_display());

        // Each non-empty part becomes its own chip, with the same text as both code and value.
        // Example: region A, no trading area, work years 不限 and education 本科 give three chips: A,
        // 经验不限 and 本科.
        List<CodeValueBean> infoList = new ArrayList<>();

        String rl = SystemConst.getResumeRegionName(data.getRegion());
        // An empty region name adds no chip, unlike a trading area whose name must also be
        // non-empty.
        if(!TextUtils.isEmpty(rl)) infoList.add(new CodeValueBean(rl,rl));
        if(data.getTrading_area()!=null && !TextUtils.isEmpty(data.getTrading_area().getName())) {
            infoList.add(new CodeValueBean(data.getTrading_area().getName(), data.getTrading_area().getName()));
        }
        String workYears = data.getWork_years_value();
        if(!TextUtils.isEmpty(workYears)){
            if(workYears.equals("不限")){
                workYears="经验"+workYears;
            }
            infoList.add(new CodeValueBean(workYears,workYears));
        }
        String edu = data.getEdu_value();
        if(!TextUtils.isEmpty(edu)){
            if(edu.equals("不限")){
                edu="学历"+edu;
            }
            infoList.add(new CodeValueBean(edu,edu));
        }

        // The list is empty only when all four parts are missing, and then the chip row is hidden.
        if (infoList.size() == 0) {
            item.lvInfo.setVisibility(View.GONE);
        } else {
            item.lvInfo.setVisibility(View.VISIBLE);
            // Each chip gets 8dp by 3dp padding, a color_F5F5F5 fill with 2dp corners and
            // color_666666 text at 11sp, and the returned value is the chip's text.
            item.lvInfo.setLabels(infoList, (label, index, data1) -> {
                label.setPadding(DensityUtil.dp2px(getContext(),8f),DensityUtil.dp2px(getContext(),3f),DensityUtil.dp2px(getContext(),8f),DensityUtil.dp2px(getContext(),3f));
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(DensityUtil.dp2px(getContext(),2f));
                gd.setColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                label.setBackground( gd);
                label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                label.setTextSize(11f);
                return data1.getValue();
            });
        }

        item.tvTime.setText(FormatDateUtils.getRelativeTime(data.getInfo_updated_at()));

        // A 1dp color_E5E5E5 outline with 2dp corners frames the logo view whatever image is
        // loaded.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtil.dp2px(getContext(),2f));
        gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_E5E5E5));
        item.ivCompany.setBackground(gd);
        // getLogo() is passed straight to Glide here. A missing company passes null, so the
        // placeholder is shown.
        Glide.with(getContext()).load(data.getCompany() == null ? null : data.getCompany().getLogo())
                .placeholder(R.drawable.avatat_default_company)
                .into(item.ivCompany);
        item.tvCompany.setText(data.getCompany_name());

        // Both badges are styled on every bind; with is_service equal to 1 only the service badge
        // shows, and otherwise tvAuth shows only for a non-null VIP company.
        setLabelStyle(item.tvService,1);
        setLabelStyle(item.tvAuth,2);
        if(data.getIs_service()==1){
            item.tvService.setVisibility(View.VISIBLE);
            item.tvAuth.setVisibility(View.GONE);
        }else{
            item.tvService.setVisibility(View.GONE);
            item.tvAuth.setVisibility(data.getCompany() != null && data.getCompany().isIs_vip()?View.VISIBLE:View.GONE);
        }

        // Labels come from the company and go through SystemConst.getLabel, and tvLabel is hidden
        // when either the raw string or the result is empty.
        String labels = data.getCompany() == null ? null : data.getCompany().getLabels();
        if(!TextUtils.isEmpty(labels)){
            labels = SystemConst.getLabel(labels);
        }
        if(TextUtils.isEmpty(labels)){
            item.tvLabel.setVisibility(View.GONE);
        }else {
            setLabelStyle(item.tvLabel,3);
            item.tvLabel.setText(labels);
            item.tvLabel.setVisibility(View.VISIBLE);
        }
        Log.d("TAG", "convert: "+item.tvLabel.getWidth());
        // The badge widths are measured now, after their visibility was set above.
        item.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),CompanyWidthUtils.measuredWidth(item.tvService),CompanyWidthUtils.measuredWidth(item.tvAuth),CompanyWidthUtils.measuredWidth(item.tvLabel)));

    }

    @NonNull
    @Override
    public ItemPosition3Binding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // The view is inflated unattached, leaving the RecyclerView to add it to its parent.
        return ItemPosition3Binding.inflate(layoutInflater,viewGroup,false);
    }

    /**
     * Sets 4dp by 2dp padding and a 1dp outline with 2dp corners, with text matching the outline:
     * type 1 uses color_0078FF, 2 uses color_DBA849 and 3 uses color_12ADA9. Any other type
     * changes the padding only.
     */
    public void setLabelStyle(TextView textView, int type){
        textView.setPadding(DensityUtil.dp2px(getContext(),4f),DensityUtil.dp2px(getContext(),2f),DensityUtil.dp2px(getContext(),4f),DensityUtil.dp2px(getContext(),2f));
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtil.dp2px(getContext(),2f));
        switch (type){
            case 1:
                gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_0078FF));
                textView.setBackground( gd);
                textView.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                break;
            case 2:
                gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_DBA849));
                textView.setBackground( gd);
                textView.setTextColor(getContext().getResources().getColor(R.color.color_DBA849));
                break;
            case 3:
                gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_12ADA9));
                textView.setBackground( gd);
                textView.setTextColor(getContext().getResources().getColor(R.color.color_12ADA9));
                break;
        }
    }
}
