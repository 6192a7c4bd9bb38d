package com.zendetor.job.ui.person.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.MultiChooseLeftBean;
import com.zendetor.job.databinding.ItemMultiChooseLeftBinding;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * Binds a left-column entry: the open one is shown on white in the theme colour with a marker,
 * the others on grey, with a dot when something under them is picked.
 */
public class MultiChooseLeftBinder extends QuickViewBindingItemBinder<MultiChooseLeftBean, ItemMultiChooseLeftBinding> {
    @Override
    public ItemMultiChooseLeftBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseLeftBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseLeftBinding> holder, MultiChooseLeftBean data) {
        // The dot shows if any right entry under this one is picked; an empty right list leaves it
        // hidden.
        boolean picked = false;
        for (com.zendetor.job.bean.MultiChooseRightBean rightBean : data.getRightBeans()) {
            // One picked entry is enough; the loop still runs over all of them.
            picked |= rightBean.isSelect();
        }
        show(holder.getViewBinding(), data.getName(), picked, data.isSelect());
    }

    /** A left-column entry: the open one on white in the theme colour with a marker, a dot when picked under it. */
    public static void show(ItemMultiChooseLeftBinding binding, String name, boolean picked, boolean open) {
        // Every colour and visibility is set in both branches, because a recycled row keeps the
        // last entry's state.
        android.content.res.Resources resources = binding.getRoot().getContext().getResources();
        binding.tvName.setText(name);
        // INVISIBLE rather than GONE, so the name keeps its place whether the dot shows or not.
        binding.ivPicked.setVisibility(picked ? View.VISIBLE : View.INVISIBLE);
        if (open) {
            binding.getRoot().setBackgroundColor(resources.getColor(R.color.white));
            binding.vMarker.setVisibility(View.VISIBLE);
            MyThemeUtils.setTextViewColor(binding.tvName);
        } else {
            binding.getRoot().setBackgroundColor(resources.getColor(R.color.color_F5F5F5));
            // The marker is hidden with INVISIBLE as well, so an open and a closed entry line up
            // the same.
            binding.vMarker.setVisibility(View.INVISIBLE);
            binding.tvName.setTextColor(resources.getColor(R.color.color_333333));
        }
    }
}
