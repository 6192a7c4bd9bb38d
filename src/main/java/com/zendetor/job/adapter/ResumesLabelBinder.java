/*
 * Renders one resume label as a text view: the text is drawn in the label's hex color, and the
 * background is a rounded rectangle in that same color at low opacity.
 */
package com.zendetor.job.adapter;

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
    public void convert(BinderVBHolder<ItemReceiveResumeLabelBinding> holder, ResumesBean.Items.LabelValue data) {
        holder.getViewBinding().tvLabel.setText(data.getName());
        holder.getViewBinding().tvLabel.setTextColor(Color.parseColor(data.getIcon_color()));

        StringBuilder sb = new StringBuilder(data.getIcon_color());
        // Inserting "1A" after the '#' turns "#RRGGBB" into "#1ARRGGBB", an ARGB value with alpha
        // 0x1A (26 of 255, about 10% opacity); for example "#0078FF" becomes "#1A0078FF". The
        // color must be a six-digit string starting with '#', or Color.parseColor throws
        // IllegalArgumentException.
        sb.insert(1,"1A");
        String bgColor = sb.toString();
        GradientDrawable drawable = new GradientDrawable();
        // DensityUtil converts the 2dp corner radius to pixels for the current screen density.
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2f));
        drawable.setColor(Color.parseColor(bgColor));
        holder.getViewBinding().tvLabel.setBackground(drawable);
    }

    @Override
    public ItemReceiveResumeLabelBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemReceiveResumeLabelBinding.inflate(layoutInflater, viewGroup, false);
    }
}
