/*
 * Binds one menu row: the icon resource, the name, and a value that shows only when it is
 * non-empty.
 */
package com.zendetor.job.ui.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.MySettingBean;
import com.zendetor.job.databinding.MenuMyBinding;

/** A row of the My tab's menu: its icon, its name and, when it has one, its value on the right. */
public class MySettingBinder extends QuickViewBindingItemBinder<MySettingBean, MenuMyBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<MenuMyBinding> holder, MySettingBean data) {
        holder.getViewBinding().ivMyMenu.setImageResource(data.getIcon());
        holder.getViewBinding().tvMyMenuName.setText(data.getName());
        holder.getViewBinding().tvMyMenuValue.setText(data.getValue());
        // A null or empty value hides the value view entirely (GONE), so it takes no room in the
        // row.
        holder.getViewBinding().tvMyMenuValue.setVisibility(TextUtils.isEmpty(data.getValue()) ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public MenuMyBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to viewGroup; the list attaches it itself.
        return MenuMyBinding.inflate(layoutInflater, viewGroup, false);
    }
}
