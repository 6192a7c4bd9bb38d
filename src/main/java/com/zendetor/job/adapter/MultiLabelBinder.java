/*
 * Binds a titled group of single-line labels from a MoreLabelBean and keeps the selection on the
 * bean. A click clears every label's select flag, marks the label matching the view's first
 * selected item and stores its code as the bean's selected code. On each bind, those flags are
 * read back and pushed into the label view.
 */
package com.zendetor.job.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.MoreLabelBean;
import com.zendetor.job.databinding.ItemMoreLabelBinding;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.List;

public class MultiLabelBinder extends QuickViewBindingItemBinder<MoreLabelBean, ItemMoreLabelBinding> {

    public MultiLabelBinder() {
    }

    @Override
    public ItemMoreLabelBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemMoreLabelBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMoreLabelBinding> holder, MoreLabelBean bean) {
        ItemMoreLabelBinding binding = holder.getViewBinding();
        binding.tvLvTitle.setText(bean.getName());

        //设置文字色
        ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), MyThemeUtils.mMainColorRes);
        binding.lv.setLabelTextColor(colorStateList);//设置默认文字颜色


        binding.lv.setLabels(bean.getLabels(), (label, position, data) -> {
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setMaxLines(1);
            return data.getValue();
        });

        binding.lv.setOnLabelClickListener((label, data, position) -> {
            List<CodeValueBean> selectLabelDatas = binding.lv.getSelectLabelDatas();
            //初始化所有为false
            for (CodeValueBean item : bean.getLabels()) {
                if (item.isSelect()) {
                    item.setSelect(false);
                }
            }
            //设置当前为true
            for (CodeValueBean item : bean.getLabels()) {
                // Matching is by code, so every bean label that shares the clicked code is
                // flagged, and selectCode ends up holding that code.
                if (item.getCode().equals(selectLabelDatas.get(0).getCode()))
                {
                    item.setSelect(true);
                    bean.setSelectCode(item.getCode());
                }
            }
        });
        //恢复已选中的标签
        for (int i = 0; i < bean.getLabels().size(); i++) {
            if (bean.getLabels().get(i).isSelect()) {
                binding.lv.setSelects(i);
            }
        }
    }
}
