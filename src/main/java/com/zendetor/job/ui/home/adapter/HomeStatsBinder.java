/*
 * Binds the home statistics row, where three menu cells show the company, position and resume
 * counts from HomeData.Stats, with an optional icon, value colour and bottom margin. Tapping the
 * company or position cell posts an InnerJumpBean carrying a route path on LiveEventBus for its
 * observers, while the resume cell only opens a message dialog.
 */
package com.zendetor.job.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.databinding.LayoutHomeStatisticsBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.ImgUtils;

public class HomeStatsBinder extends QuickViewBindingItemBinder<HomeData.Stats, LayoutHomeStatisticsBinding> {
    @Override
    public LayoutHomeStatisticsBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        LayoutHomeStatisticsBinding viewBinding = LayoutHomeStatisticsBinding.inflate(inflater, parent, false);
        return viewBinding;
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeStatisticsBinding> holder, HomeData.Stats data) {
        LayoutHomeStatisticsBinding viewBinding = holder.getViewBinding();
        // margin_bottom is in dp; a value of 0 or less leaves the layout params unchanged.
        if (data.margin_bottom > 0) {
            ((RecyclerView.LayoutParams) viewBinding.getRoot().getLayoutParams()).setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), data.margin_bottom));
        }
        // An empty icon URL skips loading, so ivStatistics keeps its current image.
        if (!TextUtils.isEmpty(data.icon)) {
            ImgUtils.load(getContext(), data.icon, viewBinding.ivStatistics);
        }

        // minor_color tints only the three value texts, not the names, and must be a colour string
        // Color.parseColor accepts, or it throws.
        if (!TextUtils.isEmpty(data.minor_color)) {
            int color = Color.parseColor(data.minor_color);
            viewBinding.compnay.tvMenuVaule.setTextColor(color);
            viewBinding.position.tvMenuVaule.setTextColor(color);
            viewBinding.resume.tvMenuVaule.setTextColor(color);
        }

        viewBinding.compnay.tvMenuName.setText("企业：");
        // Counts are shown through String.valueOf with no grouping or other formatting.
        viewBinding.compnay.tvMenuVaule.setText(String.valueOf(data.companyCount));
        viewBinding.position.tvMenuName.setText("职位：");
        viewBinding.position.tvMenuVaule.setText(String.valueOf(data.infoCount));
        viewBinding.resume.tvMenuName.setText("简历：");
        viewBinding.resume.tvMenuVaule.setText(String.valueOf(data.resumeCount));

        viewBinding.compnay.cslMenu.setOnClickListener(v -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/enterprise"));
        });

        viewBinding.position.cslMenu.setOnClickListener(v -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
        });

        // Unlike the other two cells, this one posts no jump event and only shows a dialog.
        viewBinding.resume.cslMenu.setOnClickListener(v -> {
            DialogUtils.INSTANCE.showMessage(getContext(), "温馨提示", "请点击页面右上角【我要招人】", "我知道了", null);
        });
    }
}
