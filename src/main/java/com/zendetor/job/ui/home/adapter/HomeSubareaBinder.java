/*
 * Binds the followed-categories section as a four-column nested grid. Each bind builds a new
 * BinderAdapter with two item types: categories drawn by SubareaItemBinder, and the add tile drawn
 * by HomeSubareatemAddBinder, which is given the section's major color. Taps are not acted on
 * here; the tapped object goes onto the LiveEventBus channel keyed by its own class. An optional
 * major_color also tints the subscribe text.
 */
package com.zendetor.job.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.databinding.ItemHomeSubareaBinding;
import com.zendetor.job.databinding.LayoutHomeSubareaBinding;

/**
 * The followed categories, four a row, then the "add" tile. A category is posted as a
 * HomeSubareaBean and the tile as a HomeSubareaAddBean (the home page then opens the chooser).
 */
public class HomeSubareaBinder extends QuickViewBindingItemBinder<HomeData.Subarea, LayoutHomeSubareaBinding> {
    @Override
    public LayoutHomeSubareaBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeSubareaBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeSubareaBinding> holder, HomeData.Subarea data) {
        LayoutHomeSubareaBinding binding = holder.getViewBinding();
        HomeLinks.margin(binding.getRoot(), data.margin_bottom);
        // Color.parseColor throws on a string it cannot parse, so a non-empty major_color has to
        // be a colour string such as "#RRGGBB". A null or empty value keeps the layout's colour.
        if (!TextUtils.isEmpty(data.major_color)) {
            binding.cslSubscribe.setTextColor(android.graphics.Color.parseColor(data.major_color));
        }
        BinderAdapter adapter = new BinderAdapter();
        adapter.addItemBinder(HomeSubareaBean.class, new SubareaItemBinder());
        // The add-tile binder receives major_color as it is, including a null or empty value.
        adapter.addItemBinder(HomeSubareaAddBean.class, new HomeSubareatemAddBinder(data.major_color));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Dispatch goes by the item's runtime class; an item of any other type does nothing on
            // a tap.
            Object item = a.getItem(position);
            if (item instanceof HomeSubareaBean) {
                LiveEventBus.get(HomeSubareaBean.class).post((HomeSubareaBean) item);
            } else if (item instanceof HomeSubareaAddBean) {
                LiveEventBus.get(HomeSubareaAddBean.class).post((HomeSubareaAddBean) item);
            }
        });
        // Four columns: for example, five categories plus the add tile fill one row of four and a
        // second row of two.
        binding.rl.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rl.setAdapter(adapter);
        // data.list is set directly, not copied, so the cells and their order, the add tile
        // included, are exactly what that list holds.
        adapter.setList(data.list);
    }

    /** One followed category with its open-job count. */
    static class SubareaItemBinder extends QuickViewBindingItemBinder<HomeSubareaBean, ItemHomeSubareaBinding> {
        @Override
        public ItemHomeSubareaBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return ItemHomeSubareaBinding.inflate(inflater, parent, false);
        }

        @Override
        public void convert(BinderVBHolder<ItemHomeSubareaBinding> holder, HomeSubareaBean data) {
            holder.getViewBinding().tvName.setText(data.getName());
            // The count is joined to the suffix by string concatenation, so a count of 12 shows
            // "12个职位".
            holder.getViewBinding().tvCount.setText(data.getCount() + "个职位");
        }
    }
}
