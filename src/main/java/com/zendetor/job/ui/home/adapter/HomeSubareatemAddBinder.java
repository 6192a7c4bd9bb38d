/*
 * Binds the add-button item of a home subarea list, tinting both of its texts with a colour given
 * once at construction; the bound HomeSubareaAddBean itself is never read.
 */
package com.zendetor.job.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.databinding.ItemHomePositionAddBinding;

public class HomeSubareatemAddBinder extends QuickViewBindingItemBinder<HomeSubareaAddBean, ItemHomePositionAddBinding> {
    /**
     * Colour string shared by every bind. Null or empty keeps the layout's text colours, and any
     * other value must be one Color.parseColor accepts.
     */
    private String color;

    public HomeSubareatemAddBinder(String color) {
        this.color = color;
    }

    @Override
    public ItemHomePositionAddBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        ItemHomePositionAddBinding viewBinding = ItemHomePositionAddBinding.inflate(inflater, parent, false);
        return viewBinding;
    }

    @Override
    public void convert(BinderVBHolder<ItemHomePositionAddBinding> holder, HomeSubareaAddBean data) {
        ItemHomePositionAddBinding viewBinding = holder.getViewBinding();

        if (!TextUtils.isEmpty(color)) {
            int c = Color.parseColor(color);
            viewBinding.tvAdd.setTextColor(c);
            viewBinding.tvAdd2.setTextColor(c);
        }
    }
}
