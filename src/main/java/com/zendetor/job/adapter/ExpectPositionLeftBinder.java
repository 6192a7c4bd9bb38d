package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ItemMultiChooseLeftBinding;

/**
 * Binds a subarea in the left column of ExpectPositionActivity: the open one on white in the theme
 * colour with a marker, the others on grey, with a dot when a category under them is picked.
 */
public class ExpectPositionLeftBinder extends QuickViewBindingItemBinder<SubareaBean, ItemMultiChooseLeftBinding> {
    @Override
    public ItemMultiChooseLeftBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseLeftBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseLeftBinding> holder, SubareaBean data) {
        // The dot means at least one category under this subarea is picked; a null category list
        // counts as none picked.
        boolean picked = false;
        if (data.getInfoCategory() != null) {
            for (SubareaBean.InfoCategory infoCategory : data.getInfoCategory()) {
                picked |= infoCategory.isSelect();
            }
        }
        // Name, dot and open state go to the shared MultiChooseLeftBinder drawing, so both
        // pickers' left columns look the same.
        com.zendetor.job.ui.person.select.MultiChooseLeftBinder.show(holder.getViewBinding(), data.getName(), picked, data.isSelect());
    }
}
