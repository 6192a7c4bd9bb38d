/*
 * Binds a special item by sizing its image to a share of the screen width, then loading the item's
 * picture URL into it with Glide. The width is recomputed on every bind because holders are
 * recycled.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.databinding.ItemSepcialBinding;
import com.zendetor.job.utils.DensityUtil;

public class SpecialBinder extends QuickViewBindingItemBinder<SpecialBean.Items, ItemSepcialBinding> {

    @Override
    public ItemSepcialBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemSepcialBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(QuickViewBindingItemBinder.BinderVBHolder<ItemSepcialBinding> holder, SpecialBean.Items items) {
        ViewGroup.LayoutParams layoutParams = holder.getViewBinding().ivSpecial.getLayoutParams();
        // The width is the app screen width minus 30dp, divided by pic_type. For example, a 1080px
        // screen at density 3 gives 1080 - 90 = 990, and pic_type 2 gives 495px. A pic_type of 0
        // throws ArithmeticException.
        layoutParams.width = (ScreenUtils.getAppScreenWidth() - DensityUtil.dp2px(getContext(), 30)) / items.getPic_type();
        // The changed params are set back on the view so that a new layout pass uses the new
        // width.
        holder.getViewBinding().ivSpecial.setLayoutParams(layoutParams);

        Glide.with(getContext()).load(items.getSpecial_url()).into(holder.getViewBinding().ivSpecial);
    }
}
