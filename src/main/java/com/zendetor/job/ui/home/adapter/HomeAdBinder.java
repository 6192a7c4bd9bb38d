/*
 * Binds the home page's ad section: the row first gets the section's bottom margin, then the
 * layout's ad view receives the section's list, the value 8f and the view model handed to this
 * binder's constructor.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.databinding.LayoutHomeAdBinding;
import com.zendetor.job.ui.MainViewModel;

/** An ad slot of the home page, drawn by AdView with the page's view model. */
public class HomeAdBinder extends QuickViewBindingItemBinder<HomeData.Ad, LayoutHomeAdBinding> {
    /**
     * Set once by the constructor and passed unchanged to every ad view this binder fills.
     */
    private final MainViewModel mViewModel;

    public HomeAdBinder(MainViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public LayoutHomeAdBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeAdBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeAdBinding> holder, HomeData.Ad data) {
        // HomeLinks.margin only acts when margin_bottom is above zero, so a zero value leaves the
        // row's current margins as they are.
        HomeLinks.margin(holder.getViewBinding().getRoot(), data.margin_bottom);
        holder.getViewBinding().ad.setData(data.list, 8f, mViewModel);
    }
}
