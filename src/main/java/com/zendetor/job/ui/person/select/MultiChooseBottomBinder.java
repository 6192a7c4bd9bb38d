/*
 * Renders one picked entry in the bottom bar of the multi-choice screen: convert sets the entry's
 * name, colours it with the theme colour and tints the row's background drawable.
 */
package com.zendetor.job.ui.person.select;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.databinding.ItemMultiChooseBottomBinding;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * Binds a picked entry in the bottom bar: its name and a delete button (iv_delete) that the
 * screen listens to.
 */
public class MultiChooseBottomBinder extends QuickViewBindingItemBinder<MultiChooseRightBean, ItemMultiChooseBottomBinding> {
    @Override
    public ItemMultiChooseBottomBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseBottomBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseBottomBinding> holder, MultiChooseRightBean data) {
        holder.getViewBinding().tvName.setText(data.getName());
        MyThemeUtils.setTextViewColor(holder.getViewBinding().tvName);
        // The root's background drawable gets the theme colour at 0.1 alpha, a faint version of
        // the colour behind the full-strength name.
        MyThemeUtils.setShapeColorAndAlpha(holder.getViewBinding().getRoot().getBackground(), 0.1f);
    }
}
