package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ItemMultiChooseLeftBinding;
import com.zendetor.job.utils.MyThemeUtils;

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
        ItemMultiChooseLeftBinding binding = holder.getViewBinding();
        binding.tvName.setText(data.getName());
        boolean picked = false;
        if (data.getInfoCategory() != null) {
            for (SubareaBean.InfoCategory infoCategory : data.getInfoCategory()) {
                picked |= infoCategory.isSelect();
            }
        }
        binding.ivPicked.setVisibility(picked ? View.VISIBLE : View.INVISIBLE);
        if (data.isSelect()) {
            binding.getRoot().setBackgroundColor(getContext().getResources().getColor(R.color.white));
            binding.vMarker.setVisibility(View.VISIBLE);
            MyThemeUtils.setTextViewColor(binding.tvName);
        } else {
            binding.getRoot().setBackgroundColor(getContext().getResources().getColor(R.color.color_F5F5F5));
            binding.vMarker.setVisibility(View.INVISIBLE);
            binding.tvName.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }
    }
}
