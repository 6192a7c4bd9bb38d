/*
 * Lets the user pick up to 8 job categories and save them. getSubarea triggers loading of all
 * categories into a label view. Saved category ids then arrive, are turned into label positions
 * and are marked as selected. Each selection change copies the label view's selection into a
 * horizontal list at the bottom, where items can be removed. Confirm sends the selected ids; the
 * screen closes with RESULT_OK only after the update succeeds. Ids and positions are converted
 * through mSubareaBeans, whose order matches the label positions.
 */
package com.zendetor.job.ui.home.subareachoose;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ActivityHomeSubareaChooseBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSubareaChooseActivity extends BaseActivity<MainViewModel, ActivityHomeSubareaChooseBinding> {
    private static final String TAG = "HomeSubareaChooseActivi";
    /**
     * The index of a category in this list equals its label position in binding.lv.
     */
    List<SubareaBean> mSubareaBeans;
    private BinderAdapter mSubareaSelectAdapter;
    /**
     * Mirrors the label view's current selection and is replaced on each setSelect call.
     */
    private List<SubareaBean> mSubareaSelectBeans;

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.title.tvTitle.setText("自定义分类");
        binding.tips.tvChooseTips.setText("想找什么的工作？（可多选，最多8个）");
        binding.bottomButton.btCancel.setText("取消");
        MyThemeUtils.setButton(binding.bottomButton.btCancel, 0.1f);
        MyThemeUtils.setButtonBackground(binding.bottomButton.btConfirm);
        ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), MyThemeUtils.mMainColorRes);
        binding.lv.setLabelTextColor(colorStateList);
        mSubareaSelectBeans = new ArrayList<>();
        /**底部已选------------**/
        mSubareaSelectAdapter = new BinderAdapter();
        mSubareaSelectAdapter.addItemBinder(SubareaBean.class, new SubareaSelectBinder());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.bottomSelect.rl.setLayoutManager(manager);
        binding.bottomSelect.rl.setAdapter(mSubareaSelectAdapter);
        //所有分类------------
        mViewModel.getSubareaLiveData().observe(this, resource -> resource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                // getPosition scans this list, so saved ids can be mapped to labels only after
                // this has run.
                mSubareaBeans = data;
                binding.lv.setLabels(data, (label, position, data1) -> data1.getName());
            }
        }));

        mViewModel.getCustomSubareaLiveData().observe(this, resource ->
                resource.handler(new OnCallback<List<Integer>>() {
                    @Override
                    public void onSuccess(List<Integer> data) {
                        // Saved ids not found among the loaded categories are dropped before
                        // selecting.
                        binding.lv.setSelects(getPositions(data));
                        setSelect();
                    }
                }));

        mViewModel.getUpdateSubareaLiveData().observe(this, resource ->
                resource.handler(new OnCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The screen closes only after the update succeeds; the home page reloads on RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
        mViewModel.getSubarea();
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        //上方分类
        binding.lv.setOnLabelSelectChangeListener((label, data, isSelect, position) -> setSelect());
        // This handler only shows a message when the ninth label is tapped; it does not undo a
        // selection itself.
        binding.lv.setOnLabelClickListener((label, data, position) -> {
            if (mSubareaSelectBeans.size() == 8 && !label.isSelected()) {
                ToastUtils.showShort("您最多可选择8个分类");
            }
        });
        //下方分类--删除操作
        mSubareaSelectAdapter.addChildClickViewIds(R.id.iv_delete);
        mSubareaSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // After the removal, the label view's selection is rebuilt from the remaining
                    // ids so the top and bottom lists agree.
                    mSubareaSelectBeans.remove(position);
                    binding.lv.setSelects(getPositions(getIds(mSubareaSelectBeans)));
                }
        );
        //底部按钮
        binding.bottomButton.btCancel.setOnClickListener(v -> finish());
        ClickUtils.viewClick(binding.bottomButton.btConfirm, v -> {
            // The ids go in selection order; success is handled by the update observer, which
            // closes the screen.
            mViewModel.upDateSubarea(getIds(mSubareaSelectBeans));
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityHomeSubareaChooseBinding getViewBinding() {
        return ActivityHomeSubareaChooseBinding.inflate(getLayoutInflater());
    }

    public void setSelect() {
        // The list comes from the label view, so the removal in the delete handler acts on it.
        // With 3 selected, the texts read "已选（3)" and "确定(3/8)".
        mSubareaSelectBeans = binding.lv.getSelectLabelDatas();
        mSubareaSelectAdapter.setList(mSubareaSelectBeans);
        binding.bottomSelect.tvSeleteNum.setText("已选（" + mSubareaSelectBeans.size() + ")");
        binding.bottomButton.btConfirm.setText("确定(" + mSubareaSelectBeans.size() + "/8)");
    }

    /**
     * A null list gives an empty id list rather than null.
     */
    public List<Integer> getIds(List<SubareaBean> subareaBeans) {
        List<Integer> ids = new ArrayList<>();
        if (subareaBeans != null) {
            for (SubareaBean subareaBean : subareaBeans) {
                ids.add(subareaBean.getId());
            }
        }
        return ids;
    }

    /**
     * For example, with category ids [10, 20, 30] and input [30, 99], the result is [2], because
     * 99 has no position.
     */
    public List<Integer> getPositions(List<Integer> ids) {
        List<Integer> positions = new ArrayList<>();
        if (ids != null) {
            for (Integer id : ids) {
                int position = getPosition(id);
                if (position != -1) {
                    positions.add(position);
                }
            }
        }
        return positions;
    }

    /**
     * 通过分类id获取对应的下标，找不到时返回-1
     */
    public int getPosition(int id) {
        // This is a linear scan; if ids repeat, the first match wins.
        for (int i = 0; i < mSubareaBeans.size(); i++) {
            if (mSubareaBeans.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

}
