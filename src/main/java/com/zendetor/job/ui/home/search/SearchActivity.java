/*
 * Search entry screen that shows two wrapping chip lists, saved search history and recommended
 * keywords, and opens SearchResultActivity for a picked or typed keyword. One observer on the
 * dictionary-category LiveData refills both lists. Each getDictCate response rebuilds
 * recommendations from category 2 and rereads history from SystemConst. getDictCate runs in
 * initData and again from onResume through loadData, so history is reread whenever the screen
 * comes back. setKeyWord keeps mHistoryList and the stored history in step.
 */
package com.zendetor.job.ui.home.search;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.SearchBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.DictCateBean;
import com.zendetor.job.databinding.ActivitySearchBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseActivity<MainViewModel, ActivitySearchBinding> {
    BinderAdapter mHistoryAdapter;
    /**
     * mHistoryList is the list that setKeyWord edits and saves, and each response copies it to the
     * history adapter; both lists are created in initData before any listener can use them.
     */
    List<CodeValueBean> mRecommendList, mHistoryList;
    BinderAdapter mRecommendAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mHistoryAdapter = new BinderAdapter();
        mRecommendAdapter = new BinderAdapter();
        mHistoryAdapter.addItemBinder(CodeValueBean.class, new SearchBinder());
        mRecommendAdapter.addItemBinder(CodeValueBean.class, new SearchBinder());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        binding.rlHistory.setLayoutManager(flexboxLayoutManager);
        // A second layout manager is needed because a RecyclerView layout manager can be attached
        // to only one RecyclerView at a time.
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        binding.rlRecommend.setLayoutManager(flexboxLayoutManager2);
        binding.rlHistory.setAdapter(mHistoryAdapter);
        binding.rlRecommend.setAdapter(mRecommendAdapter);
        binding.etSearch.requestFocus();
        binding.etSearch.requestFocusFromTouch();
        mRecommendList = new ArrayList<>();
        mHistoryList = new ArrayList<>();

        mViewModel.getDictCateLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<DictCateBean>>() {
            @Override
            public void onSuccess(List<DictCateBean> data) {
                mRecommendList.clear();
                // only dictionary category 2 feeds the recommendation list
                for (DictCateBean dictCateBean : data) {
                    if (dictCateBean.getId() == 2) {
                        for (DictCateBean.SiteDict item : dictCateBean.getSite_dict()) {
                            mRecommendList.add(new CodeValueBean(String.valueOf(item.getId()), item.getName()));
                        }
                    }
                }
                // History is reloaded from storage on every response, which is how clearing it at
                // the delete button becomes visible.
                mHistoryList.clear();
                mHistoryList.addAll(SystemConst.getJobHistory());
                mHistoryAdapter.setList(mHistoryList);
                mRecommendAdapter.setList(mRecommendList);
            }
        }));
        // Together with the loadData call in onResume, the first start of the screen sends this
        // request twice.
        mViewModel.getDictCate();

    }

    @Override
    protected void setListener() {
        binding.tvCancel.setOnClickListener(v -> {
            finish();
        });
        binding.ivSearchDelete.setOnClickListener(v -> {
            // The stored history is emptied first, and the chips only disappear after the
            // refetched response rereads it.
            SystemConst.setJobHistory(new ArrayList<>());
            loadData();
        });
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            CodeValueBean item = (CodeValueBean) adapter.getItem(position);
            // The results screen is opened before the keyword is written to the box and moved to
            // the front of history.
            SearchResultActivity.skipTo(this, item.getValue());
            binding.etSearch.setText(item.getValue());
            setKeyWord(item.getValue());
        });
        mRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            CodeValueBean item = (CodeValueBean) adapter.getItem(position);
            SearchResultActivity.skipTo(this, item.getValue());
            binding.etSearch.setText(item.getValue());
            setKeyWord(item.getValue());
        });
        binding.etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchResultActivity.skipTo(this, getStringByUI(binding.etSearch));
                setKeyWord(getStringByUI(binding.etSearch));
            }
            // Returning false leaves the editor action unconsumed, so the system's default
            // handling still runs after the search.
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        mViewModel.getDictCate();
    }

    @Override
    protected ActivitySearchBinding getViewBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }

    /**
     * Removes every entry whose value equals key, then puts key first and saves the whole list.
     * For example, history [java, android] with key "android" becomes [java] and then [android,
     * java]. No length limit is applied here.
     */
    public void setKeyWord(String key) {
        Iterator<CodeValueBean> iterator = mHistoryList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().equals(key)) {
                iterator.remove();
            }
        }
        // Typed and picked keywords alike are stored with an empty code; only the value is
        // compared and shown.
        mHistoryList.add(0, new CodeValueBean("", key));
        SystemConst.setJobHistory(mHistoryList);
    }
}
