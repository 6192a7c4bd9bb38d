/*
 * Binds one label of the resume detail: it sets the label's name and text color, then draws a
 * rounded background tinted with the same color at low opacity.
 */
package com.zendetor.job.ui.company.resumes.details.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemReceiveResumeLabelBinding;
import com.zendetor.job.utils.DensityUtil;

public class ResumeDetailLabelBinder extends QuickViewBindingItemBinder<ResumeBean.LabelValue, ItemReceiveResumeLabelBinding> {
    @Override
    public void convert(BinderVBHolder<ItemReceiveResumeLabelBinding> holder, ResumeBean.LabelValue labelValue) {
        holder.getViewBinding().tvLabel.setText(labelValue.getName());
        holder.getViewBinding().tvLabel.setTextColor(Color.parseColor(labelValue.getIcon_color()));

        // Inserting "1A" after the '#' turns a #RRGGBB color into #AARRGGBB with alpha 0x1A, about
        // 10% opacity. For example, "#FF5500" becomes "#1AFF5500", which gives a faint tint of the
        // text color. This assumes icon_color is a six-digit hex value.
        String background = new StringBuilder(labelValue.getIcon_color()).insert(1, "1A").toString();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        shape.setColor(Color.parseColor(background));
        holder.getViewBinding().tvLabel.setBackground(shape);
    }

    @Override
    public ItemReceiveResumeLabelBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemReceiveResumeLabelBinding.inflate(layoutInflater, viewGroup, false);
    }
}
