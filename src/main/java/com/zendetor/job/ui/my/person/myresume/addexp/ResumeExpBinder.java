/*
 * Binds a ResumeExpBean into one editor row; the value text view shows the bean's hint whenever
 * the value is empty.
 */
package com.zendetor.job.ui.my.person.myresume.addexp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeExpBean;
import com.zendetor.job.databinding.ItemResumeExpBinding;

/** Binds one row of the experience editor: its name, and its value or else its hint. */
public class ResumeExpBinder extends QuickViewBindingItemBinder<ResumeExpBean, ItemResumeExpBinding> {
    @Override
    public ItemResumeExpBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemResumeExpBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeExpBinding> holder, ResumeExpBean data) {
        holder.getViewBinding().tvExpName.setText(data.getName());
        // The hint is set on every bind, so an empty or null value shows this row's own hint and
        // not one left from a recycled row.
        holder.getViewBinding().tvExpValue.setHint(data.getHint());
        holder.getViewBinding().tvExpValue.setText(data.getValue());
    }
}
