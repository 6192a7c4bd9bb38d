package com.zendetor.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.SingleLabelBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanySubareaBean;
import com.zendetor.job.databinding.ActivitySingleLabelBinding;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list, used here to pick a company subarea. The chosen code and value are returned
 * through the result intent.
 */
public class SingleLabelActivity extends BaseActivity<MainViewModel, ActivitySingleLabelBinding>  {
    private int mType;
    public static final String TYPE = "type";
    public static final String SUBAREA_CODE = "Subarea_Code";
    public static final String SUBAREA_VALUE = "Subarea_Value";
    public static final int TYPE_SUBAREA = 1;
    String mSubareaCode;
    List<CompanySubareaBean> mCompanySubareaBeanList = new ArrayList<>();
    BinderAdapter mAdapter;

    /**
     * Always opens in subarea mode. key is the code selected earlier, or empty for "全部".
     */
    public static void skipTo(BaseFragment baseFragment, String key, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SUBAREA);
        bundle.putString(SUBAREA_CODE, key);
        baseFragment.skipIntentForResult(SingleLabelActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(TYPE);
            if (mType == TYPE_SUBAREA) {
                // An empty code means nothing was chosen before, so the "全部" row is preselected.
                mSubareaCode = bundle.getString(SUBAREA_CODE, "");
                mViewModel.getCompanySubareaLiveData().observe(this, listResource -> {
                    listResource.handler(new OnCallback<List<CompanySubareaBean>>() {
                        @Override
                        public void onSuccess(List<CompanySubareaBean> data) {
                            // "全部" is put at position 0 with id 0. The reset button and the
                            // default selection both rely on index 0 being this row.
                            data.add(0, new CompanySubareaBean(0, "全部"));
                            mCompanySubareaBeanList = data;
                            if (mCompanySubareaBeanList != null && mCompanySubareaBeanList.size() > 0) {
                                List<Object> list = new ArrayList<>();
                                for (int i = 0; i < mCompanySubareaBeanList.size(); i++) {
                                    CompanySubareaBean bean = mCompanySubareaBeanList.get(i);
                                    // Only one row is marked selected: row 0 when no code was
                                    // passed in, otherwise the row whose id string equals
                                    // mSubareaCode. If no id matches, no row is selected.
                                    if ((TextUtils.isEmpty(mSubareaCode) && i == 0)
                                            || (!TextUtils.isEmpty(mSubareaCode) && mSubareaCode.equals(bean.getId().toString()))) {
                                        list.add(new CodeValueBean(String.valueOf(bean.getId()), bean.getName(), true));
                                    } else {
                                        list.add(new CodeValueBean(String.valueOf(bean.getId()), bean.getName(), false));
                                    }
                                }
                                mAdapter.setList(list);
                            }

                        }
                    });
                });
                binding.title.tvTitle.setText("行业分类");
            }
            Glide.with(getContext()).load(R.drawable.back_title).into(binding.title.ivLeft);
            binding.bottomBt.btCancel.setText("重置");
            binding.bottomBt.btConfirm.setText("确定");
            MyThemeUtils.setButton(binding.bottomBt.btCancel, 0.1f);
            MyThemeUtils.setButtonBackground(binding.bottomBt.btConfirm);

            // The adapter is created before setData. It is filled only from the LiveData callback,
            // which runs after this point.
            mAdapter = new BinderAdapter();
            mAdapter.addItemBinder(CodeValueBean.class, new SingleLabelBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mAdapter);
            setData();
        }
    }

    public void setData() {
        if (mType == TYPE_SUBAREA) {
            mViewModel.getCompanySubareaList();
        }
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(view -> finish());
        binding.bottomBt.btCancel.setOnClickListener(view -> {
            // Reset selects only row 0 ("全部") and does not close the screen.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                ((CodeValueBean) mAdapter.getData().get(i)).setSelect(i == 0 ? true : false);
            }
            mAdapter.notifyDataSetChanged();
        });
        binding.bottomBt.btConfirm.setOnClickListener(view -> {
            if (mType == TYPE_SUBAREA) {
                CodeValueBean bean = null;
                // The last selected row wins. Single selection means at most one row is selected
                // anyway.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (((CodeValueBean) mAdapter.getData().get(i)).isSelect()) {
                        bean = (CodeValueBean) mAdapter.getData().get(i);
                    }
                }
                // With nothing selected, confirm does nothing and no result is set.
                if (bean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // A "全部" pick returns code "0" and value "全部".
                bundle.putString(SUBAREA_CODE, bean.getCode());
                bundle.putString(SUBAREA_VALUE, bean.getValue());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping a row selects only that row. The whole list is redrawn because the
                // previous selection may be anywhere in it.
                setSingleSelect(i, (List<Object>) mAdapter.getData());
                mAdapter.notifyDataSetChanged();
            }

            private void setSingleSelect(int index, List<Object> codeValueBeanList) {
                for (int i = 0; i < codeValueBeanList.size(); i++) {
                    ((CodeValueBean) codeValueBeanList.get(i)).setSelect(i == index ? true : false);
                }
            }
        });
    }

    @Override
    protected ActivitySingleLabelBinding getViewBinding() {
        return ActivitySingleLabelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }
}
