package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ItemMultiChooseRightBinding;
import com.zendetor.job.utils.MyThemeUtils;

/** Binds a category in the right column of ExpectPositionActivity: a picked one in the theme colour with a tick. */
public class ExpectPositionRightBinder extends QuickViewBindingItemBinder<SubareaBean.InfoCategory, ItemMultiChooseRightBinding> {
    @Override
    public ItemMultiChooseRightBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMultiChooseRightBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMultiChooseRightBinding> holder, SubareaBean.InfoCategory data) {
        ItemMultiChooseRightBinding binding = holder.getViewBinding();
        binding.tvName.setText(data.getName());
        if (data.isSelect()) {
            MyThemeUtils.setTextViewColor(binding.tvName);
            MyThemeUtils.setImageViewColor(binding.ivSelect);
            binding.ivSelect.setVisibility(View.VISIBLE);
        } else {
            binding.tvName.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            binding.ivSelect.setVisibility(View.GONE);
        }
    }
}
