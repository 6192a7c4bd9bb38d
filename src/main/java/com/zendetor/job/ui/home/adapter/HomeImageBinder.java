/*
 * Fills the image section's vertical container with one ImageView per visible entry. Each view
 * spans the full width, is loaded through ImgUtils, and hands its url and title to HomeLinks.open
 * on a tap. The container is emptied at the start of every bind, so a recycled row keeps none of
 * the pictures from an earlier section.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.databinding.LayoutHomeImageBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.ImgUtils;

/** Configured pictures, one under the other; a tap opens the picture's link. */
public class HomeImageBinder extends QuickViewBindingItemBinder<HomeData.Image, LayoutHomeImageBinding> {
    @Override
    public LayoutHomeImageBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeImageBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeImageBinding> holder, HomeData.Image data) {
        LayoutHomeImageBinding binding = holder.getViewBinding();
        HomeLinks.margin(binding.getRoot(), data.margin_bottom);
        // Clearing comes before the null check, so a section with no list also shows nothing left
        // from an earlier bind.
        binding.llImage.removeAllViews();
        if (data.list == null) {
            return;
        }
        for (PageConfigData.ContentBean.ListDataBean item : data.list) {
            // Entries whose is_show flag is false are skipped and add neither a view nor any
            // spacing.
            if (!item.getIs_show()) {
                continue;
            }
            ImageView image = new ImageView(getContext());
            // With adjusted bounds and the wrap-content height set below, the view's height can
            // follow the picture's proportions at full width.
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setContentDescription(item.getTitle());
            ImgUtils.load(getContext(), item.getImage_url(), image);
            image.setOnClickListener(v -> HomeLinks.open(getContext(), item.getUrl(), item.getTitle()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gap depends on the children already added, not on the loop position, so hidden
            // entries leave no gap. For example, with entry 1 hidden and entries 2 and 3 shown,
            // entry 2 gets 0 and entry 3 gets 8 dp.
            params.topMargin = binding.llImage.getChildCount() == 0 ? 0 : DensityUtil.dp2px(getContext(), 8);
            binding.llImage.addView(image, params);
        }
    }
}
