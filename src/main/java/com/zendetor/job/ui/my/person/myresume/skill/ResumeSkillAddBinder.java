/*
 * Binds the "add skill" entry of the skill list: the view is inflated from
 * ItemResumeSkillAddBinding, tinted through MyThemeUtils, and labelled with the bean's name.
 */
package com.zendetor.job.ui.my.person.myresume.skill;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeSkillAddBean;
import com.zendetor.job.databinding.ItemResumeSkillAddBinding;
import com.zendetor.job.utils.MyThemeUtils;

public class ResumeSkillAddBinder extends QuickViewBindingItemBinder<ResumeSkillAddBean, ItemResumeSkillAddBinding> {
    @Override
    public ItemResumeSkillAddBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemResumeSkillAddBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull QuickViewBindingItemBinder.BinderVBHolder<ItemResumeSkillAddBinding> holder, ResumeSkillAddBean data) {
        // Tinting runs on every bind, so recycled rows pick up the current theme colors; the
        // background drawable is passed with 0.1f as its alpha argument.
        MyThemeUtils.setImageViewColor(holder.getViewBinding().ivSkillAdd);
        MyThemeUtils.setTextViewColor(holder.getViewBinding().tvSkillAdd);
        MyThemeUtils.setShapeColorAndAlpha(holder.getViewBinding().cslSkillAdd.getBackground(), 0.1f);
        holder.getViewBinding().tvSkillAdd.setText(data.getName());
    }
}
