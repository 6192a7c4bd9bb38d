/*
 * Binds the leading special item the same way as the regular special items: the image width is a
 * screen-width share divided by pic_type, and Glide loads the picture URL into the image.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.SpecialFirstBean;
import com.zendetor.job.databinding.ItemSpecialFirstBinding;
import com.zendetor.job.utils.DensityUtil;

public class SpecialFirstBinder extends QuickViewBindingItemBinder<SpecialFirstBean, ItemSpecialFirstBinding> {

    @Override
    public ItemSpecialFirstBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemSpecialFirstBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(QuickViewBindingItemBinder.BinderVBHolder<ItemSpecialFirstBinding> holder, SpecialFirstBean items) {
        ViewGroup.LayoutParams layoutParams = holder.getViewBinding().ivSpecial.getLayoutParams();
        // The width is (app screen width - 30dp) / pic_type. For example, a 720px screen at
        // density 2 gives 720 - 60 = 660, and pic_type 3 gives 220px. Integer division drops any
        // remainder, and pic_type 0 throws ArithmeticException.
        layoutParams.width = (ScreenUtils.getAppScreenWidth() - DensityUtil.dp2px(getContext(), 30)) / items.getPic_type();
        holder.getViewBinding().ivSpecial.setLayoutParams(layoutParams);

        // Glide cancels any earlier request on this recycled ImageView before it starts this one.
        Glide.with(getContext()).load(items.getSpecial_url()).into(holder.getViewBinding().ivSpecial);
    }
}
