/*
 * Turns each search word into a row that shows only the word; new rows come from
 * onCreateViewBinding and convert fills them.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.ItemSearchWordBinding;

/** One search word (a history entry or a hot search); the word is the value. */
public class SearchBinder extends QuickViewBindingItemBinder<CodeValueBean, ItemSearchWordBinding> {
    @Override
    public ItemSearchWordBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemSearchWordBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemSearchWordBinding> holder, CodeValueBean data) {
        // Only the value is read; a null value leaves the text view empty.
        holder.getViewBinding().tvWord.setText(data.getValue());
    }
}
