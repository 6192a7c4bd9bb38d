/*
 * Shows a list of ad images in a vertical column inside a frame that starts hidden. setData clears
 * the column on every call, so a new list replaces the old ads rather than adding to them. A null
 * or empty list leaves the slot hidden. Each image is loaded with Glide and rounded when a radius
 * is given. A tap opens the ad's URL in WebViewActivity.
 */
package com.zendetor.job.widget.ad;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.DensityUtil;

import java.util.List;

/**
 * An ad slot of a page: shows the slot's ads one under the other; a tap opens the ad's page.
 * The slot stays hidden while it has no ads.
 */
public class AdView extends FrameLayout {
    private final LinearLayout mList;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setData(List<BannerBean.Ads.Ad> ads, MainViewModel viewModel) {
        // A radius of 0 gives 0 pixels, which skips the outline clipping, so the images keep
        // square corners.
        setData(ads, 0f, viewModel);
    }

    /** Shows the ads with corners rounded by radiusDp; the view model is the page's. */
    public void setData(List<BannerBean.Ads.Ad> ads, float radiusDp, MainViewModel viewModel) {
        mList.removeAllViews();
        if (ads == null || ads.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        int radius = DensityUtil.dp2px(getContext(), radiusDp);
        int gap = DensityUtil.dp2px(getContext(), 8);
        for (BannerBean.Ads.Ad ad : ads) {
            ImageView image = new ImageView(getContext());
            // adjustViewBounds lets the image's height follow the picture's proportions while its
            // width fills the column.
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setContentDescription(ad.getTitle());
            if (radius > 0) {
                image.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is computed from the view's current size, so the rounding
                        // follows the image after layout and any resize.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                image.setClipToOutline(true);
            }
            Glide.with(getContext()).load(ad.getImage()).into(image);
            image.setOnClickListener(v -> {
                // An ad without a URL does nothing when tapped.
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    WebViewActivity.skipTo(getContext(), ad.getUrl(), ad.getTitle(), false);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 8dp gap goes only between images, never above the first. For example, three ads
            // get top margins of 0, 8dp and 8dp.
            params.topMargin = mList.getChildCount() == 0 ? 0 : gap;
            mList.addView(image, params);
        }
        setVisibility(VISIBLE);
    }
}
