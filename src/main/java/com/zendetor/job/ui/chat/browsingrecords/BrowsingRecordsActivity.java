/*
 * Shows two paged lists in one RecyclerView by keeping one adapter per tab and swapping which is
 * attached. The current tab and page number live in fields shared by both tabs. A pull-down, a tab
 * switch or the end of the list sets the page and calls loadData, which asks the view model for
 * that page of the current tab. Each tab's LiveData answer is handled by an observer bound to that
 * tab, which replaces or extends the shown list and updates the load-more state.
 */
package com.zendetor.job.ui.chat.browsingrecords;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.BrowseListBean;
import com.zendetor.job.base.Resource;
import com.zendetor.job.databinding.ActivityBrowsingRecordsBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's browsing records in two tabs: "谁看过我", the companies that viewed their
 * resume (with the jobs each has open; a tap opens the company), and "我的关注", the jobs they
 * follow (a tap opens the job). Pull down reloads the tab; the end of the list loads its next page.
 */
public class BrowsingRecordsActivity extends BaseActivity<MainViewModel, ActivityBrowsingRecordsBinding>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * These values match the order the tabs are added in initData, so a tab's position is also its
     * index into mAdapters.
     */
    public static final int TAB_VIEWED_ME = 0;
    public static final int TAB_MY_FOLLOWING = 1;

    private static final int PAGE_SIZE = 20;

    /** One list per tab, each with its rows' look. */
    private final BinderAdapter[] mAdapters = {new BinderAdapter(), new BinderAdapter()};
    /**
     * The adapter on screen, always one of mAdapters; it is swapped when a tab is selected.
     */
    private BinderAdapter mAdapter;
    private int mTab = TAB_VIEWED_ME;
    /**
     * A 1-based page counter shared by both tabs; a tab switch resets it to 1 through onRefresh.
     */
    private int mPageIndex = 1;

    public static void skipTo(BaseFragment<?, ?> fragment) {
        fragment.skipIntent(BrowsingRecordsActivity.class);
    }

    public static void skipTo(BaseActivity<?, ?> activity) {
        activity.skipIntent(BrowsingRecordsActivity.class);
    }

    @Override
    protected ActivityBrowsingRecordsBinding getViewBinding() {
        return ActivityBrowsingRecordsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSwipeRefreshLayout = binding.srl;
        binding.title.tvTitle.setText("浏览记录");
        binding.tab.addTab(binding.tab.newTab().setText("谁看过我"));
        binding.tab.addTab(binding.tab.newTab().setText("我的关注"));

        // Both adapters bind the same bean type, each with its own binder.
        mAdapters[TAB_VIEWED_ME].addItemBinder(BrowseListBean.ItemsBean.class, new BrowsingRecordFollowMeBinder());
        mAdapters[TAB_MY_FOLLOWING].addItemBinder(BrowseListBean.ItemsBean.class, new BrowsingRecordMyFollowingBinder());
        mAdapter = mAdapters[TAB_VIEWED_ME];
        binding.rl.setLayoutManager(new LinearLayoutManager(this));
        binding.rl.setAdapter(mAdapter);

        // Observers are registered before the first load, so its answer is handled.
        observe(mViewModel.getViewedMeListLiveData(), TAB_VIEWED_ME);
        observe(mViewModel.getMyFollowingListLiveData(), TAB_MY_FOLLOWING);
        loadData();
    }

    /** Answers of the tab's list; one that comes after the user changed tabs is dropped. */
    private void observe(MutableLiveData<Resource<BrowseListBean>> liveData, int tab) {
        liveData.observe(this, resource -> resource.handler(new OnCallback<BrowseListBean>() {
            @Override
            public void onSuccess(BrowseListBean data) {
                // Drops stale answers: if tab 0's page arrives after the user moved to tab 1, it
                // would otherwise land in tab 1's adapter and be counted against tab 1's page
                // number.
                if (tab != mTab) return;
                binding.srl.setRefreshing(false);
                // A null body or item list becomes empty, so page 1 clears the list and a later
                // page appends nothing.
                List<BrowseListBean.ItemsBean> items = data == null || data.getItems() == null ? new ArrayList<>() : data.getItems();
                if (mPageIndex == 1) {
                    mAdapter.setList(items);
                } else {
                    mAdapter.addData(items);
                }
                // Example: with last_page 3, page 2 calls loadMoreComplete and allows another
                // onLoadMore, while page 3 calls loadMoreEnd; a null body also ends loading.
                if (data == null || mPageIndex >= data.getLast_page()) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Checks the adapter's whole list rather than this page, so an empty later page
                // keeps earlier rows shown.
                if (mAdapter.getData().isEmpty()) {
                    mStateView.showEmpty();
                } else {
                    mStateView.showContent();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The base handling runs before the tab check, so it happens even for a tab no
                // longer shown.
                super.onFailure(code, msg);
                if (tab != mTab) return;
                // Undoes the increment from onLoadMore so a retry asks for the same page: page 3
                // failing drops the counter to 2 and the next load asks for 3 again.
                if (mPageIndex > 1) mPageIndex--;
                binding.srl.setRefreshing(false);
                mAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (tab != mTab) return;
                if (mPageIndex > 1) mPageIndex--;
                binding.srl.setRefreshing(false);
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }));
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        binding.srl.setOnRefreshListener(this);
        // One listener serves both adapters; onLoadMore relies on mTab to know which list to
        // extend.
        for (BinderAdapter adapter : mAdapters) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        mAdapters[TAB_VIEWED_ME].setOnItemClickListener((adapter, view, position) -> {
            BrowseListBean.ItemsBean item = (BrowseListBean.ItemsBean) adapter.getData().get(position);
            // Rows without a company do nothing when tapped.
            if (item.getCompany() != null) {
                CompanyDetailActivity.Companion.skipTo(this, item.getCompany().getId());
            }
        });
        mAdapters[TAB_MY_FOLLOWING].setOnItemClickListener((adapter, view, position) -> {
            BrowseListBean.ItemsBean item = (BrowseListBean.ItemsBean) adapter.getData().get(position);
            if (item.getInfo() != null) {
                JobDetailActivity.Companion.skipTo(this, item.getInfo().getId());
            }
        });
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position doubles as the tab constant and the adapter index.
                mTab = tab.getPosition();
                mAdapter = mAdapters[mTab];
                binding.rl.setAdapter(mAdapter);
                // Resetting to page 1 makes the new tab's first answer replace its list through
                // setList instead of appending.
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void loadData() {
        // Any tab other than TAB_VIEWED_ME loads the following list.
        if (mTab == TAB_VIEWED_ME) {
            mViewModel.getViewedMeList(mPageIndex, PAGE_SIZE);
        } else {
            mViewModel.getMyFollowingList(mPageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The counter moves before the request; a failed answer moves it back.
        mPageIndex++;
        loadData();
    }
}
