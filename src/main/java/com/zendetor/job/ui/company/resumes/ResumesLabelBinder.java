/*
 * Binds one resume label in a list: it sets the label's name and text color, then draws a rounded
 * background tinted with the same color at low opacity.
 */
package com.zendetor.job.ui.company.resumes;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumesBean;
import com.zendetor.job.databinding.ItemReceiveResumeLabelBinding;
import com.zendetor.job.utils.DensityUtil;

public class ResumesLabelBinder extends QuickViewBindingItemBinder<ResumesBean.Items.LabelValue, ItemReceiveResumeLabelBinding> {
    @Override
    public void convert(BinderVBHolder<ItemReceiveResumeLabelBinding> holder, ResumesBean.Items.LabelValue labelValue) {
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
