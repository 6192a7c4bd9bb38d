/*
 * Fills the footer row of the home job list. The row shows either a "more" text with its line or
 * an empty-state text with its line. convert chooses the pair from getType, tints whichever is
 * visible through MyThemeUtils, and then sets the empty-state wording from getJob.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.databinding.ItemHomePositionMoreBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

public class JobBottomBinder extends QuickViewBindingItemBinder<JobBottomBean, ItemHomePositionMoreBinding> {

    @Override
    public ItemHomePositionMoreBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemHomePositionMoreBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemHomePositionMoreBinding> binderVBHolder, JobBottomBean jobBottomBean) {
        ItemHomePositionMoreBinding binding = binderVBHolder.getViewBinding();
        // Type 1 shows the more text and its line. Any other type shows the empty text and its
        // line, and also recolours the empty text's background outline with a 1dp stroke. Each
        // branch hides the other pair so a recycled row stays consistent.
        if (jobBottomBean.getType() == 1) {
            MyThemeUtils.setTextViewColor(binding.tvMore);
            binding.tvMore.setVisibility(View.VISIBLE);
            binding.ivLineMore.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
            binding.ivLineEmpty.setVisibility(View.GONE);
        } else {
            MyThemeUtils.setTextViewColor(binding.tvEmpty);
            MyThemeUtils.setShapeStrokeColor(binding.tvEmpty.getBackground(), DensityUtil.dp2px(getContext(), 1));
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.ivLineEmpty.setVisibility(View.VISIBLE);
            binding.tvMore.setVisibility(View.GONE);
            binding.ivLineMore.setVisibility(View.GONE);
        }
        // The empty-state text is set from getJob whatever the type, even while tvEmpty is hidden.
        // Jobs 1 and 2 share one text, 3 and 4 each have their own, and any other value keeps the
        // text the view already had.
        switch (jobBottomBean.getJob()) {
            case 1:
                binding.tvEmpty.setText("暂无更多数据");
                break;
            case 2:
                binding.tvEmpty.setText("暂无更多数据");
                break;
            case 3:
                binding.tvEmpty.setText("点击重新获取定位");
                break;
            case 4:
                binding.tvEmpty.setText("自定义我的关注岗位");
                break;
        }
    }
}
