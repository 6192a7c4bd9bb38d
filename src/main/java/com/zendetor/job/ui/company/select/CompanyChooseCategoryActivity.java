/*
 * Lets the user pick one category from a two-level list, either company categories or job
 * categories as chosen by the type extra, and returns it as the result. initData wires three
 * adapters (groups on the left, the current group's entries on the right, search hits) and
 * observes the matching view model data. loadData sends the request, and the success callback
 * builds the group and entry beans and shows the first group. Each entry bean is held both under
 * its group and in the flat mRightBeans list that search filters. Tapping an entry on the right or
 * in the search results returns it under RESULT and closes the screen.
 */
package com.zendetor.job.ui.company.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.util.KeyboardUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.ui.person.select.MultiChooseLeftBinder;
import com.zendetor.job.ui.person.select.MultiChooseRightBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.CompanyCategoryBean;
import com.zendetor.job.bean.MultiChooseLeftBean;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ActivityCompanyCategoryBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyChooseCategoryActivity extends BaseActivity<MainViewModel, ActivityCompanyCategoryBinding> {

    /**
     * Values of the type extra: 1 loads company categories, 2 loads job categories; any other
     * value loads nothing.
     */
    public static final int TYPE_COMPANY = 1;
    public static final int TYPE_POSITION = 2;

    public static final String RESULT = "result";

    private BinderAdapter mLeftAdapter;
    private BinderAdapter mRightAdapter;
    private BinderAdapter mSearchAdapter;

    /**
     * Comma-separated ids the caller already has, used only to pre-mark matching entries; null or
     * empty marks none.
     */
    private String mSelectIds;

    List<MultiChooseLeftBean> mLeftBeans;
    /**
     * Every entry of every group in one flat list, in group order, used as the pool for search.
     */
    List<MultiChooseRightBean> mRightBeans;
    private List<MultiChooseRightBean> mSearchBeans;

    /**
     * Index into mLeftBeans of the group shown on the right; it is set to 0 once data has arrived.
     */
    int mCurrentLeftIndex;

    private int mType;

    /**
     * The caller passes the ids it already has; the picked entry comes back in onActivityResult
     * under requestCode.
     */
    public static void skipTo(BaseActivity activity, int type, String selectIds, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("ids", selectIds);
        activity.skipIntentForResult(CompanyChooseCategoryActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mSelectIds = bundle.getString("ids");
            mLeftAdapter = new BinderAdapter();
            mRightAdapter = new BinderAdapter();
            mSearchAdapter = new BinderAdapter();
            mLeftAdapter.addItemBinder(MultiChooseLeftBean.class, new MultiChooseLeftBinder());
            mRightAdapter.addItemBinder(MultiChooseRightBean.class, new MultiChooseRightBinder());
            mSearchAdapter.addItemBinder(MultiChooseRightBean.class, new CompanyChooseCategorySearchBinder());

            binding.rlCategoryLeft.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlCategoryRight.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlCategorySearch.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlCategoryLeft.setAdapter(mLeftAdapter);
            binding.rlCategoryRight.setAdapter(mRightAdapter);
            binding.rlCategorySearch.setAdapter(mSearchAdapter);

            mLeftBeans = new ArrayList<>();
            mRightBeans = new ArrayList<>();
            mSearchBeans = new ArrayList<>();

            if (mType == TYPE_COMPANY) {
                binding.titleCategory.tvTitle.setText("选择公司类别");
                binding.etSearch.setHint("请输入公司类别名称");
                // The observer is registered before loadData sends the request; each success
                // appends to mLeftBeans and mRightBeans.
                mViewModel.getCompanyCategoryLiveData().observe(this,
                        companyCategoryInfoBeans -> companyCategoryInfoBeans.handler(new OnCallback<List<CompanyCategoryBean>>() {
                            @Override
                            public void onSuccess(List<CompanyCategoryBean> data) {
                                for (CompanyCategoryBean categoryBean : data) {
                                    List<MultiChooseRightBean> rightBeans = new ArrayList<>();
                                    for (CompanyCategoryBean.CompanyCategory category : categoryBean.getCompanyCategory()) {
                                        // Each entry keeps its group's name and starts selected
                                        // when its id appears in mSelectIds.
                                        rightBeans.add(new MultiChooseRightBean(category.getId(), category.getSubarea_id(), category.getName(), categoryBean.getName(), isRightSelect(category.getId())));
                                    }
                                    mLeftBeans.add(new MultiChooseLeftBean(categoryBean.getId(), categoryBean.getName(), rightBeans));
                                    // The same bean objects go into the flat list, so a select
                                    // flag set through one list is seen in the other.
                                    mRightBeans.addAll(rightBeans);
                                }
                                // clickLeft reads the group at this index, so it expects at least
                                // one group to have arrived.
                                mCurrentLeftIndex = 0;
                                clickLeft();
                            }
                        }));
                loadData();
            } else if (mType == TYPE_POSITION) {
                binding.titleCategory.tvTitle.setText("选择职位类别");
                binding.etSearch.setHint("搜索职位类别");
                // The same build as the company branch, made from subareas and their info
                // categories.
                mViewModel.getSubareaLiveData().observe(this,
                        subareaBeans -> subareaBeans.handler(new OnCallback<List<SubareaBean>>() {
                            @Override
                            public void onSuccess(List<SubareaBean> data) {
                                for (SubareaBean dataBean : data) {
                                    List<MultiChooseRightBean> rightBeans = new ArrayList<>();
                                    for (SubareaBean.InfoCategory category : dataBean.getInfoCategory()) {
                                        rightBeans.add(new MultiChooseRightBean(category.getId(), category.getSubarea_id(), category.getName(), dataBean.getName(), isRightSelect(category.getId())));
                                    }
                                    mLeftBeans.add(new MultiChooseLeftBean(dataBean.getId(), dataBean.getName(), rightBeans));
                                    mRightBeans.addAll(rightBeans);
                                }
                                mCurrentLeftIndex = 0;
                                clickLeft();
                            }
                        }));
                loadData();
            }
        }
    }

    @Override
    protected void setListener() {
        binding.titleCategory.ivLeft.setOnClickListener(v -> finish());
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = getStringByUI(binding.etSearch);
                // Only non-empty text switches to the search list; switching back is done by the
                // close button.
                if (key.length() > 0) {
                    binding.ivSearchClose.setVisibility(View.VISIBLE);
                    binding.rlCategorySearch.setVisibility(View.VISIBLE);
                    binding.rlCategoryLeft.setVisibility(View.GONE);
                    binding.rlCategoryRight.setVisibility(View.GONE);
                }
                // Results are rebuilt from scratch on every change; an empty key leaves them
                // empty.
                mSearchBeans.clear();
                if (!TextUtils.isEmpty(key)) {
                    for (MultiChooseRightBean rightBean : mRightBeans) {
                        rightBean.setKey(key);
                        // setKey is applied to every entry scanned, not only to matches; matching
                        // is a plain substring test, so "软件" matches "软件开发".
                        if (rightBean.getName().contains(key)) {
                            mSearchBeans.add(rightBean);
                        }
                    }
                }
                mSearchAdapter.setList(mSearchBeans);
                // With no hits the adapter is given the empty layout.
                if (mSearchBeans.size() == 0)
                    mSearchAdapter.setEmptyView(R.layout.empty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.ivSearchClose.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged, which empties the search results before the
            // views are switched back.
            binding.etSearch.setText("");
            KeyboardUtils.hideSoftInput(v);
            binding.ivSearchClose.setVisibility(View.GONE);
            binding.rlCategorySearch.setVisibility(View.GONE);
            binding.rlCategoryLeft.setVisibility(View.VISIBLE);
            binding.rlCategoryRight.setVisibility(View.VISIBLE);
        });
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The old group is unmarked before the index moves, so only one left row is marked at
            // a time.
            mLeftBeans.get(mCurrentLeftIndex).setSelect(false);
            mCurrentLeftIndex = position;
            clickLeft();
        });
        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every entry is unmarked first, so the returned bean is the only one flagged
            // selected.
            reset();
            ((MultiChooseRightBean) mLeftBeans.get(mCurrentLeftIndex).getRightBeans().get(position)).setSelect(true);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bean itself is returned, carrying the id, subarea id, name and group name it was
            // built with.
            bundle.putSerializable(RESULT, mLeftBeans.get(mCurrentLeftIndex).getRightBeans().get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // A search hit is returned directly; the select flags are left as they are here.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(RESULT, mSearchBeans.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected ActivityCompanyCategoryBinding getViewBinding() {
        return ActivityCompanyCategoryBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Only the request is sent; the lists are built by the observers registered in initData.
        if (mType == TYPE_COMPANY) {
            mViewModel.getCompanyCategory();
        } else if (mType == TYPE_POSITION) {
            mViewModel.getSubarea();
        }
    }

    /**
     * Needs mCurrentLeftIndex to be a valid group index; the left adapter gets the whole list
     * again so the changed mark is redrawn.
     */
    public void clickLeft() {
        mLeftBeans.get(mCurrentLeftIndex).setSelect(true);
        mLeftAdapter.setList(mLeftBeans);
        mRightAdapter.setList(mLeftBeans.get(mCurrentLeftIndex).getRightBeans());
    }

    /**
     * Compares the id with each piece of mSelectIds split on commas; each piece must be a whole
     * number or Integer.parseInt throws. For example "3,12" marks ids 3 and 12.
     */
    public boolean isRightSelect(int id) {
        boolean isSelect = false;
        if (!TextUtils.isEmpty(mSelectIds)) {
            for (String selectId : mSelectIds.split(",")) {
                if (id == Integer.parseInt(selectId)) isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Clears the select flag on every entry of every group; the marks on the left groups are left
     * as they are.
     */
    public void reset() {
        for (MultiChooseLeftBean leftBean : mLeftBeans) {
            for (MultiChooseRightBean rightBean : leftBean.getRightBeans()) {
                rightBean.setSelect(false);
            }
        }
    }

}
