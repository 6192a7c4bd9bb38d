/*
 * Turns each saved address into a row with its name and address; the picked one gets a tick and a
 * theme-coloured name. The adapter inflates rows in onCreateViewBinding and fills them in convert.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.AddressUsedBean;
import com.zendetor.job.databinding.ItemReleaseAddressBinding;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * A saved address: its name and work address, a tick when it is the picked one, and the delete
 * button (iv_address_used_delete).
 */
public class ReleaseAddressBinder extends QuickViewBindingItemBinder<AddressUsedBean, ItemReleaseAddressBinding> {
    @Override
    public ItemReleaseAddressBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemReleaseAddressBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemReleaseAddressBinding> holder, AddressUsedBean data) {
        ItemReleaseAddressBinding binding = holder.getViewBinding();
        binding.tvAddressUsedName.setText(data.getName());
        binding.tvAddressUsedDetail.setText(data.getAddress());
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not they
        // are picked.
        binding.ivAddressUsedSelect.setVisibility(data.isSelect() ? View.VISIBLE : View.INVISIBLE);
        if (data.isSelect()) {
            MyThemeUtils.setTextViewColor(binding.tvAddressUsedName);
            MyThemeUtils.setImageViewColor(binding.ivAddressUsedSelect);
        } else {
            // A reused row may still carry the theme colour from a picked address, so the name is
            // set back to opaque dark grey.
            binding.tvAddressUsedName.setTextColor(0xFF333333);
        }
    }
}
