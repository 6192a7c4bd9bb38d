/*
 * Binds one selected category in the chooser's strip by showing its name.
 */
package com.zendetor.job.ui.home.subareachoose;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ItemSubareaSelectBinding;

/** One chosen category in the strip; its iv_delete is the remove button. */
public class SubareaSelectBinder extends QuickViewBindingItemBinder<SubareaBean, ItemSubareaSelectBinding> {
    @Override
    public ItemSubareaSelectBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemSubareaSelectBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemSubareaSelectBinding> holder, SubareaBean data) {
        // Only the name is bound; no listener is set here for iv_delete or for the row itself.
        holder.getViewBinding().tvName.setText(data.getName());
    }
}
