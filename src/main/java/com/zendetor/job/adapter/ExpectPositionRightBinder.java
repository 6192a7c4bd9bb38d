/*
 * Supplies the right-column rows of a two-column category picker: a new row view on request, then
 * on each bind the category's name and select flag go to a shared drawing helper.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ItemMultiChooseRightBinding;

/** Binds a category in the right column of ExpectPositionActivity: a picked one in the theme colour with a tick. */
public class ExpectPositionRightBinder extends QuickViewBindingItemBinder<SubareaBean.InfoCategory, ItemMultiChooseRightBinding> {
    @Override
    public ItemMultiChooseRightBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseRightBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseRightBinding> holder, SubareaBean.InfoCategory data) {
        // The look is decided by MultiChooseRightBinder.show, so a change there changes this
        // column's rows as well.
        com.zendetor.job.ui.person.select.MultiChooseRightBinder.show(holder.getViewBinding(), data.getName(), data.isSelect());
    }
}
