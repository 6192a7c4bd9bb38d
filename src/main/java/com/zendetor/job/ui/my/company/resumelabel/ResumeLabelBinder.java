/*
 * Binds one resume label row: a rounded swatch filled with the label's colour, the label name, and
 * an edit text coloured from MyThemeUtils.
 */
package com.zendetor.job.ui.my.company.resumelabel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeLabelBean;
import com.zendetor.job.databinding.ItemResumeLabelBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

public class ResumeLabelBinder extends QuickViewBindingItemBinder<ResumeLabelBean.Items, ItemResumeLabelBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeLabelBinding> holder, ResumeLabelBean.Items data) {
        GradientDrawable bgResumeLabelColor = new GradientDrawable();
        // The 6dp corner radius is converted to pixels, because GradientDrawable takes pixel
        // values.
        bgResumeLabelColor.setCornerRadius(DensityUtil.dp2px(getContext(), 6));
        bgResumeLabelColor.setColor(Color.parseColor(data.getIcon_color()));
        // A new swatch drawable is built on every bind, so a recycled row never keeps the previous
        // label's colour. Glide loads that drawable into the image view.
        Glide.with(getContext()).load(bgResumeLabelColor).into(holder.getViewBinding().ivResumeLabelColor);
        holder.getViewBinding().tvResumeLabelName.setText(data.getName());
        // mMainColorRes is read on every bind and passed straight to setTextColor, so it is
        // treated as a colour value. Rows bound after it changes pick up the new value.
        holder.getViewBinding().tvResumeLabelEdit.setTextColor(MyThemeUtils.mMainColorRes);
    }

    @NonNull
    @Override
    public ItemResumeLabelBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemResumeLabelBinding.inflate(layoutInflater, viewGroup, false);
    }
}
