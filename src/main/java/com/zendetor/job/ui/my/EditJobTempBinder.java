/*
 * Each row shows one template string. A tap looks up et_content by id in the hosting activity
 * instead of holding a reference to it. The tap therefore has an effect only when the binder's
 * context is an Activity whose layout contains that view; otherwise it does nothing.
 */
package com.zendetor.job.ui.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.databinding.ItemEditJobTempBinding;

/**
 * Binds one job-description template; tapping it puts the template into the screen's content box
 * (et_content), where it can be edited.
 */
public class EditJobTempBinder extends QuickViewBindingItemBinder<String, ItemEditJobTempBinding> {
    @Override
    public ItemEditJobTempBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemEditJobTempBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemEditJobTempBinding> holder, String data) {
        holder.getViewBinding().tvTemp.setText(data);
    }

    @Override
    public void onClick(@NonNull BinderVBHolder<ItemEditJobTempBinding> holder, @NonNull View view, String data, int position) {
        if (getContext() instanceof Activity) {
            EditText content = ((Activity) getContext()).findViewById(R.id.et_content);
            if (content != null) {
                // The template replaces whatever the box held.
                content.setText(data);
                // The cursor moves to the end so the user keeps typing after the template.
                content.setSelection(content.getText().length());
            }
        }
    }
}
