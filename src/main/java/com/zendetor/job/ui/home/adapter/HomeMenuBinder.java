/*
 * Binds the shortcut menu section as a nested five-column grid. Each bind makes a new
 * BinderAdapter that knows one item type, the menu entry, drawn by MenuItemBinder with its title
 * and icon. A tap on any cell hands that entry's url and title to HomeLinks.open. The section's
 * list goes to the adapter as a new list of Object, or as null when the section has none.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.databinding.ItemHomeMenuBinding;
import com.zendetor.job.databinding.LayoutHomeMenuBinding;
import com.zendetor.job.utils.ImgUtils;

/** The home shortcut menu: icons with titles, five a row; a tap opens the entry's route or page. */
public class HomeMenuBinder extends QuickViewBindingItemBinder<HomeData.Menu, LayoutHomeMenuBinding> {
    @Override
    public LayoutHomeMenuBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeMenuBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeMenuBinding> holder, HomeData.Menu data) {
        LayoutHomeMenuBinding binding = holder.getViewBinding();
        HomeLinks.margin(binding.getRoot(), data.margin_bottom);
        // A fresh adapter per bind keeps the click listener and the items tied to the section
        // being bound, even when the row is recycled.
        BinderAdapter adapter = new BinderAdapter();
        adapter.addItemBinder(PageConfigData.ContentBean.ListDataBean.class, new MenuItemBinder());
        adapter.setOnItemClickListener((a, view, position) -> {
            // The cast relies on menu entries being the only item type registered with this
            // adapter.
            PageConfigData.ContentBean.ListDataBean item = (PageConfigData.ContentBean.ListDataBean) a.getItem(position);
            HomeLinks.open(getContext(), item.getUrl(), item.getTitle());
        });
        // Five columns: for example, eight entries fill one full row of five and a second row of
        // three.
        binding.rl.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.rl.setAdapter(adapter);
        // A non-null list is copied into a new ArrayList, so the adapter works on its own list
        // rather than on data.list.
        adapter.setList(data.list == null ? null : new java.util.ArrayList<Object>(data.list));
    }

    /** One menu entry. */
    static class MenuItemBinder extends QuickViewBindingItemBinder<PageConfigData.ContentBean.ListDataBean, ItemHomeMenuBinding> {
        @Override
        public ItemHomeMenuBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return ItemHomeMenuBinding.inflate(inflater, parent, false);
        }

        /**
         * Only the title and icon are bound per cell; taps are handled by the listener set on the
         * parent adapter in the outer convert.
         */
        @Override
        public void convert(BinderVBHolder<ItemHomeMenuBinding> holder, PageConfigData.ContentBean.ListDataBean data) {
            holder.getViewBinding().tvTitle.setText(data.getTitle());
            ImgUtils.load(getContext(), data.getIcon_url(), holder.getViewBinding().ivIcon);
        }
    }
}
