/*
 * Binds each MoreLabelBean to a titled LabelsView row in a list adapter and writes the user's
 * choice back into the bean through setSelectCode. Multi-choice beans treat label 0 as a no-limit
 * entry that cannot be combined with the others; single-choice beans keep one label selected.
 * Tapped selections are cached per bean so that rebinding a reused holder shows them again.
 */
package com.zendetor.job.ui.person.select;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.donkingliang.labels.LabelsView;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.MoreLabelBean;
import com.zendetor.job.databinding.ItemMoreLabelBinding;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MultiLabelBinder extends QuickViewBindingItemBinder<MoreLabelBean, ItemMoreLabelBinding> {
    /**
     * Weak keys let cached selections go away once a bean is no longer referenced elsewhere.
     */
    private final Map<MoreLabelBean, List<Integer>> mSelects = new WeakHashMap<>();

    @Override
    public ItemMoreLabelBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return ItemMoreLabelBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMoreLabelBinding> viewHolder, MoreLabelBean data) {
        ItemMoreLabelBinding binding = viewHolder.getViewBinding();
        binding.tvLvTitle.setText(data.getName());

        ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), MyThemeUtils.mMainColorRes);

        binding.lv.setLabelTextColor(colorStateList);

        binding.lv.setSelectType(data.isMultiple() ? LabelsView.SelectType.MULTI : LabelsView.SelectType.SINGLE_IRREVOCABLY);

        binding.lv.setLabels(data.getLabels(), (label, position, data1) -> {
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setMaxLines(1);
            return data1.getValue();
        });

        // A new listener is set on each bind, so it always writes to the bean currently shown in
        // this holder.
        binding.lv.setOnLabelClickListener((label, data1, position) -> {
            List<Object> selectLabelDatas = binding.lv.getSelectLabelDatas();
            if (data.isMultiple()) {

                // Tapping label 0 resets the selection to just that label and sets the code to an
                // empty string.
                if (position == 0) {//如果选择了不限,则全部选择为不限,都不选才是不限
                    data.setSelectCode("");
                    binding.lv.setSelects(0);

                } else {
                    List<Integer> selectLabels = binding.lv.getSelectLabels();

                    // Tapping another label while 0 is selected drops 0 from both the selection
                    // and the data list, so its code is left out; selections [0, 3] become [3].
                    if (selectLabels.contains(0)) {//选择了其他,不限需要删除
                        int index = selectLabels.indexOf(0);
                        selectLabels.remove((Integer) 0);
                        binding.lv.setSelects(selectLabels);
                        selectLabelDatas.remove(index);
                    }

                    // Joins the selected codes in order with commas; codes A and B give A,B.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectLabelDatas.size(); i++) {
                        if (i == 0) {
                            sb.append(((CodeValueBean) selectLabelDatas.get(i)).getCode());
                        } else {
                            sb.append(",");
                            sb.append(((CodeValueBean) selectLabelDatas.get(i)).getCode());
                        }
                    }
                    data.setSelectCode(sb.toString());
                }

            } else {
                // Single mode stores the code of the one selected label.
                if (selectLabelDatas.size() > 0)
                    data.setSelectCode(((CodeValueBean) selectLabelDatas.get(0)).getCode());

            }
            // Stores a copy so later changes inside the LabelsView do not alter the cached
            // selection.
            mSelects.put(data, new ArrayList<>(binding.lv.getSelectLabels()));
        });

        // Selection is restored from the last tapped state, or else from each label's isSelect
        // flag, because holders are reused. The click handler does not update these flags.
        ArrayList<Integer> seletcs = new ArrayList<>();
        List<Integer> saved = mSelects.get(data);
        if (saved != null) {
            seletcs.addAll(saved);
        } else {
            for (int i = 0; i < data.getLabels().size(); i++) {
                if (data.getLabels().get(i).isSelect())
                    seletcs.add(i);
            }
        }
        binding.lv.setSelects(seletcs);



    }
}
