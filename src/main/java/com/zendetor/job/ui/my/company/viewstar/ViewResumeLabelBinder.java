/*
 * Draws a fixed grey "已下载" chip with a light background, reusing the label layout of
 * ReceiveResumeLabelBinder. The bound bean's code and value are never read.
 */
package com.zendetor.job.ui.my.company.viewstar;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.ItemReceiveResumeLabelBinding;
import com.zendetor.job.utils.DensityUtil;

public class ViewResumeLabelBinder extends QuickViewBindingItemBinder<CodeValueBean, ItemReceiveResumeLabelBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemReceiveResumeLabelBinding> holder, CodeValueBean codeValueBean) {
        // The text is fixed, so every bound item shows the same chip, whatever the bean holds.
        holder.getViewBinding().tvLabel.setText("已下载");
        holder.getViewBinding().tvLabel.setTextColor(Color.parseColor("#999999"));
        GradientDrawable bgResume = new GradientDrawable();
        // This uses the same 2dp rounded background as ReceiveResumeLabelBinder, but with fixed
        // colours instead of a per-label colour.
        bgResume.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
        bgResume.setColor(Color.parseColor("#F1F2F6"));
        holder.getViewBinding().tvLabel.setBackground(bgResume);
    }

    @NonNull
    @Override
    public ItemReceiveResumeLabelBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemReceiveResumeLabelBinding.inflate(layoutInflater, viewGroup, false);
    }
}
