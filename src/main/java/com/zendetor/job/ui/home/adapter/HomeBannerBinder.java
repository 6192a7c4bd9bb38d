/*
 * Binds the home banner section. After applying the section's bottom margin, each bind gives the
 * banner widget a new image adapter over the section's list, a new circle indicator and a click
 * listener. A click routes the picture's url and title through HomeLinks.open. That method posts
 * addresses starting with "/" on the event bus and opens those starting with "http" in the web
 * screen.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.youth.banner.indicator.CircleIndicator;
import com.zendetor.job.adapter.BannerImageAdapter;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.databinding.LayoutHomeBannerBinding;

/** The home banner: the slot's pictures in a looping pager; a tap opens the picture's link. */
public class HomeBannerBinder extends QuickViewBindingItemBinder<HomeData.Banner, LayoutHomeBannerBinding> {
    @Override
    public LayoutHomeBannerBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeBannerBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeBannerBinding> holder, HomeData.Banner data) {
        LayoutHomeBannerBinding binding = holder.getViewBinding();
        HomeLinks.margin(binding.getRoot(), data.margin_bottom);
        // The adapter, indicator and listener are built again on every bind, so each bind works
        // only from this section's list.
        binding.banner.setAdapter(new BannerImageAdapter(getContext(), data.list))
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener((item, position) -> {
                    // The listener gets items from the adapter built on data.list, so this cast
                    // needs that list to hold BannerBean.Ads.Ad entries.
                    BannerBean.Ads.Ad ad = (BannerBean.Ads.Ad) item;
                    HomeLinks.open(getContext(), ad.getUrl(), ad.getTitle());
                });
    }
}
