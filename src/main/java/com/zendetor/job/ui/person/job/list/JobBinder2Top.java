/*
 * Binds one ImmediateJobBean.Items row into the ItemPosition2Binding layout, reading every field
 * from the item's job info. convert fills in the title and salary, a dot-joined line of location
 * and requirements, and the update time. It also fills a welfare label row, the company logo and
 * name, and up to three company badges. setLabelStyle styles the badges before convert decides
 * which ones are visible. The company name's maximum width is set last, from the badge widths, so
 * the name and the visible badges share one line.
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
import com.zendetor.job.databinding.ItemPosition2Binding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The adapter reuses the views made by onCreateViewBinding across rows, so convert sets visibility
 * and images on every call instead of relying on the layout's defaults.
 */
public class JobBinder2Top extends QuickViewBindingItemBinder<ImmediateJobBean.Items, ItemPosition2Binding> {
    @Override
    public void convert(BinderVBHolder<ItemPosition2Binding> holder, ImmediateJobBean.Items data) {
        ItemPosition2Binding  binding = holder.getViewBinding();
        // The salary color changes only when minor_color is non-empty, and the string must be a
        // form Color.parseColor accepts, such as #RRGGBB, or parseColor throws
        // IllegalArgumentException.
        if(!TextUtils.isEmpty(data.getJobInfo().getMinor_color())){
            binding.tvSalary.setTextColor(Color.parseColor(data.getJobInfo().getMinor_color()));
        }
        boolean isNew = data.getJobInfo().isNewly();
        boolean isWork = data.getJobInfo().getWork_type() == 2;
        // The outer label container is hidden only when neither badge applies; otherwise each
        // inner badge is toggled on its own, so a new item with work_type 2 shows both, and
        // work_type 2 alone shows only labelPartTime.
        if(!isNew && !isWork){
            binding.label.cslLabel.setVisibility(View.GONE);
        }else{
            binding.label.cslLabel.setVisibility(View.VISIBLE);
            binding.label.labelNew.cslLabel.setVisibility(isNew?View.VISIBLE:View.GONE);
            binding.label.labelPartTime.cslLabel.setVisibility(isWork?View.VISIBLE:View.GONE);

        }
        binding.tvTitle.setText(data.getJobInfo().getTitle());
        binding.tvSalary.setText(data.getJobInfo().getSalary_display());

        // The info line starts with the region name and appends each optional part after a middle
        // dot. Example: region A, trading area B, work years 不限 and education 本科 give A·B·经验不限·本科,
        // where a bare 不限 gets a prefix that says which requirement it belongs to.
        String info = SystemConst.getResumeRegionName(data.getJobInfo().getRegion());
        // A null trading area and an area with an empty name both leave the line unchanged.
        if(data.getJobInfo().getTrading_area()!=null && !TextUtils.isEmpty(data.getJobInfo().getTrading_area().getName())){
            info += "·"+data.getJobInfo().getTrading_area().getName();
        }

        String work_years_value = data.getJobInfo().getWork_years_value();
        if(!TextUtils.isEmpty(work_years_value)){
            info += "·"+(work_years_value.equals("不限")?"经验"+work_years_value:work_years_value);
        }
        String edu = data.getJobInfo().getEdu_value();
        if(!TextUtils.isEmpty(edu)){
            info += "·"+(edu.equals("不限")?"学历"+edu:edu);
        }
        binding.tvInfo.setText(info);

        binding.tvTime.setText(FormatDateUtils.getRelativeTime(data.getJobInfo().getInfo_updated_at()));
        //急聘推广
        List<CodeValueBean> welfareList = new ArrayList<>();
        // The first welfare label depends on isSuper: code -1 when it is true and code -2
        // otherwise. The label callback checks these codes to style the first label differently
        // from the welfare entries, whose codes are the welfare_value map keys.
        if(data.isSuper()){
            welfareList.add(new CodeValueBean("-1","推广"));
        }else{
            welfareList.add(new CodeValueBean("-2","急聘"));
        }
        // welfare_value may be null; its entries are added after the first label, in the map's
        // iteration order.
        if(data.getJobInfo().getWelfare_value()!=null) {
            for (Map.Entry<String, String> entry : data.getJobInfo().getWelfare_value().entrySet()) {
                welfareList.add(new CodeValueBean(entry.getKey(), entry.getValue()));
            }
        }
        if (welfareList.size() == 0) {
            binding.lvWelfare.setVisibility(View.GONE);
        } else {
            binding.lvWelfare.setVisibility(View.VISIBLE);
            // The callback runs once per label, styles it and returns the text to display. Code -1
            // gets color_FF6000 text and a color_80FF6000 outline, -2 gets color_999999 text, and
            // any other code gets color_666666 text; all labels share 4dp by 2dp padding, 2dp
            // corners and a 1dp stroke.
            binding.lvWelfare.setLabels(welfareList, (label, index, data1) -> {
                label.setPadding(DensityUtil.dp2px(getContext(),4f),DensityUtil.dp2px(getContext(),2f),DensityUtil.dp2px(getContext(),4f),DensityUtil.dp2px(getContext(),2f));
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(DensityUtil.dp2px(getContext(),2f));
                if(data1.getCode().equals("-1")){
                    label.setTextColor(getContext().getResources().getColor(R.color.color_FF6000));
                    gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_80FF6000));
                }else if(data1.getCode().equals("-2")){
                    label.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_DCDFE6));
                }else{
                    label.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_DCDFE6));
                }
                label.setBackground( gd);
                return data1.getValue();
            });
        }

        // The logo view gets a 1dp color_E5E5E5 outline with 2dp corners whatever image ends up in
        // it.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtil.dp2px(getContext(),2f));
        gd.setStroke(DensityUtil.dp2px(getContext(),1f), getContext().getResources().getColor(R.color.color_E5E5E5));
        binding.ivCompany.setBackground(gd);
        // With no logo the load is skipped, and the default company image is shown instead.
        if(data.getJobInfo().getCompany()!=null && data.getJobInfo().getCompany().getLogo()!=null) {
            // The logo URL loads with the default company image as placeholder until the load
            // finishes.
            Glide.with(getContext()).load(data.getJobInfo().getCompany().getLogo().getUrl())
                    .placeholder(R.drawable.avatat_default_company)
                    .into(binding.ivCompany);
        }else{
            // Clearing first cancels any load started for an earlier row bound to this reused
            // view, which could otherwise replace the default image when it completes.
            Glide.with(getContext()).clear(binding.ivCompany);
            binding.ivCompany.setImageResource(R.drawable.avatat_default_company);
        }
        binding.tvCompany.setText(data.getJobInfo().getCompany_name());

        // Both badges are styled on every bind and only their visibility differs per row. With
        // is_service equal to 1 the service badge shows and the VIP badge stays hidden even for a
        // VIP company.
        setLabelStyle(binding.tvService,1);
        setLabelStyle(binding.tvAuth,2);
        if(data.getJobInfo().getIs_service()==1){
            binding.tvService.setVisibility(View.VISIBLE);
            binding.tvAuth.setVisibility(View.GONE);
        }else{
            binding.tvService.setVisibility(View.GONE);
            binding.tvAuth.setVisibility(data.getJobInfo().getCompany()!=null && data.getJobInfo().getCompany().isIs_vip() ?View.VISIBLE:View.GONE);
        }

        // Company labels are passed through SystemConst.getLabel, and tvLabel is hidden when the
        // raw string or the converted result is empty.
        String labels = data.getJobInfo().getCompany()==null ? null : data.getJobInfo().getCompany().getLabels();
        if(!TextUtils.isEmpty(labels)){
            labels = SystemConst.getLabel(labels);
        }
        if(TextUtils.isEmpty(labels)){
            binding.tvLabel.setVisibility(View.GONE);
        }else {
            setLabelStyle(binding.tvLabel,3);
            binding.tvLabel.setText(labels);
            binding.tvLabel.setVisibility(View.VISIBLE);
        }
        Log.d("TAG", "convert: "+binding.tvLabel.getWidth());
        // The badge widths are measured now, after their visibility was set above.
        binding.tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),CompanyWidthUtils.measuredWidth(binding.tvService),CompanyWidthUtils.measuredWidth(binding.tvAuth),CompanyWidthUtils.measuredWidth(binding.tvLabel)));
    }

    @NonNull
    @Override
    public ItemPosition2Binding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // The view is inflated without attaching to the parent, because the RecyclerView adds item
        // views itself.
        return ItemPosition2Binding.inflate(layoutInflater,viewGroup,false);
    }


    /**
     * Sets 4dp by 2dp padding and a 1dp outline with 2dp corners, with text in the same color as
     * the outline: type 1 uses color_0078FF, 2 uses color_DBA849 and 3 uses color_12ADA9. Any
     * other type sets only the padding and leaves the background and text color as they were.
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
