/*
 * Lays out the special-topic section in a FlexboxLayout. The container is cleared, then each topic
 * gets a center-cropped ImageView that is 80 dp high and as wide as the available row width
 * divided by the topic's pic_type. A tap passes the topic's h5_url and name to HomeLinks.open.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.android.flexbox.FlexboxLayout;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.databinding.LayoutHomeSpecialBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.ImgUtils;

/**
 * The special topics: each picture takes 1/pic_type of the row (pic_type of them share a row);
 * a tap opens the topic's page.
 */
public class HomeSpecialBinder extends QuickViewBindingItemBinder<HomeData.Special, LayoutHomeSpecialBinding> {
    @Override
    public LayoutHomeSpecialBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeSpecialBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeSpecialBinding> holder, HomeData.Special data) {
        LayoutHomeSpecialBinding binding = holder.getViewBinding();
        HomeLinks.margin(binding.getRoot(), data.margin_bottom);
        binding.flSpecial.removeAllViews();
        // The row width is the app screen width minus 24 dp. For example, if the screen is 1080 px
        // and 24 dp comes to 72 px, rowWidth is 1008, so pic_type 2 gives 504 px per picture and
        // pic_type 3 gives 336 px.
        int rowWidth = ScreenUtils.getAppScreenWidth() - DensityUtil.dp2px(getContext(), 24);
        for (SpecialBean.Items item : data.list) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(item.getName());
            // This padding is 4 raw pixels on each side and is taken from inside the computed
            // width.
            image.setPadding(4, 4, 4, 4);
            ImgUtils.load(getContext(), item.getSpecial_url(), image);
            image.setOnClickListener(v -> HomeLinks.open(getContext(), item.getH5_url(), item.getName()));
            // pic_type is read per item, so topics in one section can have different widths.
            // Integer division drops the remainder, so widths can add up to slightly less than
            // rowWidth.
            binding.flSpecial.addView(image, new FlexboxLayout.LayoutParams(rowWidth / item.getPic_type(), DensityUtil.dp2px(getContext(), 80)));
        }
    }
}
