/*
 * Binds one GuideBean into a guide-card row of a BaseBinderAdapter list. The row is a rounded card
 * in the bean's background color, with an icon loaded by Glide and a message in the bean's font
 * color. It also has an action button with a two-color diagonal gradient and a fixed text color.
 * Every color except the button text comes from the bean as a string and is parsed with
 * Color.parseColor.
 */
package com.zendetor.job.ui.my;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.GuideBean;
import com.zendetor.job.databinding.ItemMyGuideBinding;
import com.zendetor.job.utils.DensityUtil;

public class MyGuideBinder extends QuickViewBindingItemBinder<GuideBean, ItemMyGuideBinding> {

    @Override
    public void convert(QuickViewBindingItemBinder.BinderVBHolder<ItemMyGuideBinding> holder, GuideBean data) {

        // The card gets a 4dp corner radius. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse, so the bean's colors must be in a form such as "#RRGGBB".
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 4));
        gradientDrawable.setColor(Color.parseColor(data.getBackgroundColor()));
        holder.getViewBinding().getRoot().setBackground(gradientDrawable);

        Glide.with(getContext()).load(data.getIconUrl()).into(holder.getViewBinding().ivGuiideTips);
        holder.getViewBinding().tvGuideTips.setText(data.getMessage());
        holder.getViewBinding().tvGuideTips.setTextColor(Color.parseColor(data.getFontColor()));
        holder.getViewBinding().tvGuide.setText(data.getOperateName());

        // operateBackgroundColor needs at least two entries. Only the first two are read, as the
        // gradient's start and end colors.
        int startColor = Color.parseColor(data.getOperateBackgroundColor().get(0));
        int endColor = Color.parseColor(data.getOperateBackgroundColor().get(1));

        // The gradient runs from bottom-left to top-right with 30dp corners. setUseLevel(false)
        // draws the full gradient regardless of the drawable's level.
        GradientDrawable guideDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{startColor, endColor});
        guideDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 30));
        guideDrawable.setUseLevel(false);
        guideDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        holder.getViewBinding().tvGuide.setBackground(guideDrawable);
        holder.getViewBinding().tvGuide.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
    }

    @Override
    public ItemMyGuideBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemMyGuideBinding.inflate(layoutInflater, viewGroup, false);
    }
}
