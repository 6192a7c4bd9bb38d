/*
 * Draws each picked entry of a bottom selection bar: its name in the theme colour on a faintly
 * tinted background. The adapter calls onCreateViewBinding for a new row and convert each time a
 * row is bound.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.BottomSelectBean;
import com.zendetor.job.databinding.ItemMultiChooseBottomBinding;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * Binds a picked entry in the bottom bar of ExpectPositionActivity: its name and a delete button
 * (iv_delete) that the screen listens to.
 */
public class BottomSelectBinder extends QuickViewBindingItemBinder<BottomSelectBean, ItemMultiChooseBottomBinding> {
    @Override
    public ItemMultiChooseBottomBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseBottomBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseBottomBinding> holder, BottomSelectBean data) {
        holder.getViewBinding().tvName.setText(data.getName());
        MyThemeUtils.setTextViewColor(holder.getViewBinding().tvName);
        // The row root's own background drawable is passed with alpha 0.1, so the tint falls on
        // that existing shape, not on a new one.
        MyThemeUtils.setShapeColorAndAlpha(holder.getViewBinding().getRoot().getBackground(), 0.1f);
    }
}
