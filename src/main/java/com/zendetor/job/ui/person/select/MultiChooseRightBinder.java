/*
 * Renders one right-column entry of the multi-choice screen. convert passes the item's name and
 * select flag to the public static show, which works on any row binding; a picked entry gets
 * theme-coloured text and a visible tinted tick, an unpicked one dark grey text and no tick.
 */
package com.zendetor.job.ui.person.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.databinding.ItemMultiChooseRightBinding;
import com.zendetor.job.utils.MyThemeUtils;

/** Binds a right-column entry: a picked one in the theme colour with a tick. */
public class MultiChooseRightBinder extends QuickViewBindingItemBinder<MultiChooseRightBean, ItemMultiChooseRightBinding> {
    @Override
    public ItemMultiChooseRightBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseRightBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseRightBinding> holder, MultiChooseRightBean data) {
        show(holder.getViewBinding(), data.getName(), data.isSelect());
    }

    /** A right-column entry's name; a picked one in the theme colour with a tick. */
    public static void show(ItemMultiChooseRightBinding binding, String name, boolean select) {
        binding.tvName.setText(name);
        // Both branches set text colour and tick visibility, since a reused row must not keep the
        // look of the entry it showed before; GONE also frees the tick's space.
        if (select) {
            MyThemeUtils.setTextViewColor(binding.tvName);
            MyThemeUtils.setImageViewColor(binding.ivSelect);
            binding.ivSelect.setVisibility(View.VISIBLE);
        } else {
            binding.tvName.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_333333));
            binding.ivSelect.setVisibility(View.GONE);
        }
    }
}
