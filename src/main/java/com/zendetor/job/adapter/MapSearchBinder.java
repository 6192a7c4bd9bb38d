package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.databinding.ItemMapLocationSearchBinding;

/** A place found by MapSearchActivity: its name and address. */
public class MapSearchBinder extends QuickViewBindingItemBinder<PoiItem, ItemMapLocationSearchBinding> {
    @Override
    public ItemMapLocationSearchBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMapLocationSearchBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMapLocationSearchBinding> holder, PoiItem data) {
        holder.getViewBinding().tvLocationTitle.setText(data.getTitle());
        holder.getViewBinding().tvLocationAddress.setText(data.getSnippet());
    }
}
