package com.zendetor.job.ui.my.person.myresume;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeTitleBean;
import com.zendetor.job.databinding.ItemResumeTitleBinding;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * Binds a section title of the resume (work, education, project, training) with its "添加"
 * button, whose id csl_add the screen listens to.
 */
public class ResumeTitleBinder extends QuickViewBindingItemBinder<ResumeTitleBean, ItemResumeTitleBinding> {
    @Override
    public ItemResumeTitleBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemResumeTitleBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeTitleBinding> holder, ResumeTitleBean data) {
        holder.getViewBinding().tvResumeTitle.setText(data.getTitle());
        // The add button's colour comes from the theme utility and is reapplied on every bind
        // rather than fixed in the layout.
        MyThemeUtils.setTextViewColor(holder.getViewBinding().tvAdd);
    }
}
