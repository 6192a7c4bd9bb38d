/*
 * Supplies the row for one skill string in a binder-based list: onCreateViewBinding inflates the
 * row layout without attaching it to the parent, and convert writes the string into the skill text
 * view each time a row is bound or reused.
 */
package com.zendetor.job.ui.my.person.myresume.skill;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.databinding.ItemResumeSkillBinding;

/** Binds one skill with its delete button (iv_skill_delete), which the screen listens to. */
public class ResumeSkillBinder extends QuickViewBindingItemBinder<String, ItemResumeSkillBinding> {
    @Override
    public ItemResumeSkillBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemResumeSkillBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeSkillBinding> holder, String data) {
        holder.getViewBinding().tvSkill.setText(data);
    }
}
