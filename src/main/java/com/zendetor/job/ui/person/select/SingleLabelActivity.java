/*
 * Shows a single-choice list of one of three kinds and returns the chosen row. initData reads the
 * type and the previously chosen code, registers an observer only for the matching LiveData and
 * sets the title. It then builds the adapter and calls setData, which sends the matching request.
 * Each observer turns its data into CodeValueBean rows with a "全部" row first and hands them to
 * showRows, which marks the selection. A row tap moves the selection, reset moves it to row 0, and
 * confirm returns the selected row.
 */
package com.zendetor.job.ui.person.select;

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
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ActivitySingleLabelBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list: the company's positions (1001), the remarks it gave to applications (1002)
 * or the company industry categories (1003). The chosen row returns as "id" and "name" through
 * the result intent.
 */
public class SingleLabelActivity extends BaseActivity<MainViewModel, ActivitySingleLabelBinding>  {
    /**
     * One of the three TYPE_ constants. Any other value registers no observer and sends no
     * request, so the list stays empty.
     */
    private int mType;
    public static final String TYPE = "type";
    /**
     * Carries the previously chosen code for all three types, not only for industry categories.
     */
    public static final String SUBAREA_CODE = "Subarea_Code";
    public static final String SUBAREA_VALUE = "Subarea_Value";
    /** The result's keys, as the callers read them. */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final int TYPE_POSITION = 1001;
    public static final int TYPE_REMARK = 1002;
    public static final int TYPE_SUBAREA = 1003;
    /**
     * The code chosen earlier. It is never null after initData, and it is compared with each row's
     * code as a string.
     */
    String mSubareaCode;
    /**
     * Replaced by the server's list once it arrives, with "全部" inserted at index 0.
     */
    List<CompanySubareaBean> mCompanySubareaBeanList = new ArrayList<>();
    BinderAdapter mAdapter;

    /**
     * The fragment entry point always opens the industry-category list.
     */
    public static void skipTo(BaseFragment baseFragment, String key, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SUBAREA);
        bundle.putString(SUBAREA_CODE, key);
        baseFragment.skipIntentForResult(SingleLabelActivity.class, bundle, requestCode);
    }

    /** Opens the list of the type (1001, 1002 or 1003) with the code chosen earlier selected. */
    public static void skipTo(Activity activity, int type, String code, int requestCode) {
        // The code may be null, because initData turns null into "".
        Intent intent = new Intent(activity, SingleLabelActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SUBAREA_CODE, code);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(TYPE);
            // An empty code means nothing was chosen before, so the first ("全部") row is
            // preselected.
            mSubareaCode = bundle.getString(SUBAREA_CODE, "");
            // Keeps the later isEmpty and equals checks working on a non-null string.
            if (mSubareaCode == null) {
                mSubareaCode = "";
            }
            // The observer is registered before setData sends the request, so the reply is not
            // missed.
            if (mType == TYPE_SUBAREA) {
                mViewModel.getCompanySubareaLiveData().observe(this, listResource -> {
                    listResource.handler(new OnCallback<List<CompanySubareaBean>>() {
                        @Override
                        public void onSuccess(List<CompanySubareaBean> data) {
                            // This "全部" row has id 0, so its code is "0", not empty. With no
                            // earlier choice it is still selected because it is row 0, and an
                            // earlier pick of "0" matches it by code.
                            data.add(0, new CompanySubareaBean(0, "全部"));
                            mCompanySubareaBeanList = data;
                            List<CodeValueBean> rows = new ArrayList<>();
                            for (CompanySubareaBean bean : mCompanySubareaBeanList) {
                                // Codes are the ids as strings: an id of 12 becomes "12".
                                rows.add(new CodeValueBean(String.valueOf(bean.getId()), bean.getName(), false));
                            }
                            showRows(rows);
                        }
                    });
                });
                binding.title.tvTitle.setText("行业分类");
            } else if (mType == TYPE_POSITION) {
                mViewModel.getCompanyJobListLiveData().observe(this, resource -> resource.handler(new OnCallback<JobBean>() {
                    @Override
                    public void onSuccess(JobBean data) {
                        // "全部" (empty id) comes first, so the filter can be cleared.
                        List<CodeValueBean> rows = new ArrayList<>();
                        rows.add(new CodeValueBean("", "全部", false));
                        // A null reply or null items leaves only the "全部" row.
                        if (data != null && data.getItems() != null) {
                            for (JobBean.Items item : data.getItems()) {
                                rows.add(new CodeValueBean(String.valueOf(item.getId()), item.getTitle(), false));
                            }
                        }
                        showRows(rows);
                    }
                }));
                binding.title.tvTitle.setText("职位");
            } else if (mType == TYPE_REMARK) {
                mViewModel.getResumeRemarkListLiveData().observe(this, resource -> resource.handler(new OnCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // A remark is its own id: the caller filters by the remark text.
                        List<CodeValueBean> rows = new ArrayList<>();
                        rows.add(new CodeValueBean("", "全部", false));
                        // A null list leaves only the "全部" row.
                        if (data != null) {
                            for (String remark : data) {
                                rows.add(new CodeValueBean(remark, remark, false));
                            }
                        }
                        showRows(rows);
                    }
                }));
                binding.title.tvTitle.setText("备注");
            }
            Glide.with(getContext()).load(R.drawable.back_title).into(binding.title.ivLeft);
            // The cancel button is relabelled and works as the reset button in setListener.
            binding.bottomBt.btCancel.setText("重置");
            binding.bottomBt.btConfirm.setText("确定");
            MyThemeUtils.setButton(binding.bottomBt.btCancel, 0.1f);
            MyThemeUtils.setButtonBackground(binding.bottomBt.btConfirm);

            // The listeners in setListener read this adapter, which is built only when the intent
            // has extras.
            mAdapter = new BinderAdapter();
            mAdapter.addItemBinder(CodeValueBean.class, new SingleLabelBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mAdapter);
            // Sends the request after the observers exist. The rows appear when the reply reaches
            // the observer.
            setData();
        }
    }

    /**
     * Only one row is marked selected: row 0 when no code was passed in, otherwise the row whose
     * code equals the one passed in. If no code matches, no row is selected.
     */
    private void showRows(List<CodeValueBean> rows) {
        // Example: with mSubareaCode "12" and row codes "", "5" and "12", only the third row is
        // selected. With mSubareaCode "", only the first is.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            CodeValueBean bean = rows.get(i);
            bean.setSelect((TextUtils.isEmpty(mSubareaCode) && i == 0)
                    || (!TextUtils.isEmpty(mSubareaCode) && mSubareaCode.equals(bean.getCode())));
            list.add(bean);
        }
        mAdapter.setList(list);
    }

    /**
     * Sends only the request that matches mType. The reply reaches the observer registered in
     * initData.
     */
    public void setData() {
        if (mType == TYPE_SUBAREA) {
            mViewModel.getCompanySubareaList();
        } else if (mType == TYPE_POSITION) {
            // No company id: the signed-in company's own positions.
            mViewModel.getCompanyJobList("");
        } else if (mType == TYPE_REMARK) {
            mViewModel.getResumeRemarkList();
        }
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(view -> finish());
        // Reset only moves the selection back to row 0. Nothing is returned until confirm is
        // pressed.
        binding.bottomBt.btCancel.setOnClickListener(view -> {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                ((CodeValueBean) mAdapter.getData().get(i)).setSelect(i == 0 ? true : false);
            }
            mAdapter.notifyDataSetChanged();
        });
        binding.bottomBt.btConfirm.setOnClickListener(view -> {
            // The loop keeps the last selected row it finds. Normally only one row is selected.
            CodeValueBean bean = null;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (((CodeValueBean) mAdapter.getData().get(i)).isSelect()) {
                    bean = (CodeValueBean) mAdapter.getData().get(i);
                }
            }
            // No row is selected when the earlier code matched no row. Confirm then does nothing,
            // and the screen stays open.
            if (bean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // A "全部" pick returns its code ("0" for the subarea list, "" for the others) and
            // the value "全部".
            bundle.putString(ID, bean.getCode());
            bundle.putString(NAME, bean.getValue());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Selects the tapped index, clears the rest, then redraws the whole list.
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
