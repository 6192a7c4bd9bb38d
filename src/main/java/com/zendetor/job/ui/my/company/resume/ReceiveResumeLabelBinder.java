/*
 * Binds one resume label as a chip. The text takes the label's colour, and the rounded background
 * uses that same colour made mostly transparent.
 */
package com.zendetor.job.ui.my.company.resume;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ReceiveResumeBean;
import com.zendetor.job.databinding.ItemReceiveResumeLabelBinding;
import com.zendetor.job.utils.DensityUtil;

public class ReceiveResumeLabelBinder extends QuickViewBindingItemBinder<ReceiveResumeBean.Items.LabelValue, ItemReceiveResumeLabelBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemReceiveResumeLabelBinding> holder, ReceiveResumeBean.Items.LabelValue labelValue) {
        holder.getViewBinding().tvLabel.setText(labelValue.getName());
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // icon_color must be a valid colour string such as "#RRGGBB".
        holder.getViewBinding().tvLabel.setTextColor(Color.parseColor(labelValue.getIcon_color()));
        // Background uses the label colour with a low alpha ("#1ARRGGBB")
        StringBuilder sb = new StringBuilder(labelValue.getIcon_color());
        // Inserting after index 1 puts the alpha byte right after '#', so "#3366FF" becomes
        // "#1A3366FF" with alpha 0x1A = 26/255, about 10%. This only works if the colour has
        // exactly six hex digits; an eight-digit value would become ten digits and fail in
        // parseColor.
        sb.insert(1, "1A");
        String icon_color = sb.toString();
        GradientDrawable bgResume = new GradientDrawable();
        // The 2dp radius is converted to pixels for the current screen density before
        // GradientDrawable uses it.
        bgResume.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        bgResume.setColor(Color.parseColor(icon_color));
        holder.getViewBinding().tvLabel.setBackground(bgResume);
    }

    @NonNull
    @Override
    public ItemReceiveResumeLabelBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemReceiveResumeLabelBinding.inflate(layoutInflater, viewGroup, false);
    }
}
