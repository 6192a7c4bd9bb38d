/*
 * Renders one report-reason row: convert writes the reason text and swaps the check icon by the
 * item's select flag, tinting it with the theme colour when picked and clearing the tint
 * otherwise.
 */
package com.zendetor.job.ui.person.report;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.ItemReportBinding;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * One report reason: its text and a check mark that shows whether it is picked.
 */
public class ReportBinder extends QuickViewBindingItemBinder<CodeValueBean, ItemReportBinding> {

    @NonNull
    @Override
    public ItemReportBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemReportBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemReportBinding> holder, CodeValueBean data) {
        ItemReportBinding binding = holder.getViewBinding();
        binding.tvReportReason.setText(data.getValue());
        binding.ivReportCheck.setImageResource(data.isSelect() ? R.drawable.report_checked : R.drawable.report_unchecked);
        // The unpicked branch clears the tint because a reused row may still carry the theme tint
        // from a picked reason it showed before.
        if (data.isSelect()) {
            MyThemeUtils.setImageViewColor(binding.ivReportCheck);
        } else {
            MyThemeUtils.setImageViewColorClear(binding.ivReportCheck);
        }
    }
}
