/*
 * Shows the paged urgent-job list. initData picks the item binder from the configured list style,
 * attaches the adapter, observes the view model's urgent-job LiveData and requests the first page.
 * Every request goes through loadData with the current mPageIndex. Results arrive only through
 * that observer, which replaces the list on page 1, appends on later pages, and uses the page size
 * to decide whether more pages exist. Pull-to-refresh resets the index to 1, and the adapter's
 * load-more module asks for the next page.
 */
package com.zendetor.job.ui.home.adapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.databinding.ActivityImmediateJobListBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.person.job.list.JobBinder2Top;
import com.zendetor.job.ui.person.job.list.JobBinder3Top;
import com.zendetor.job.utils.click.AdapterItemClickBean;
import com.zendetor.job.utils.click.ClickUtils;

/**
 * All urgent jobs ("更多急聘" on the home page), paged by scrolling, in the configured list style;
 * a tap opens the job.
 */
public class ImmediateJobListActivity extends BaseActivity<MainViewModel, ActivityImmediateJobListBinding> {
    /**
     * Both the request size and the end-of-data test use this value, so any page shorter than 10
     * items marks the end.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code used when opening the job detail screen.
     */
    private static final int REQUEST_JOB = 1;
    /**
     * Built in initData, before setListener attaches the refresh, load-more and click handlers to
     * it.
     */
    private BinderAdapter mAdapter;
    /** The page to request next. */
    private int mPageIndex = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.title.tvTitle.setText("急聘职位");
        // mSwipeRefreshLayout is a BaseActivity field, set here to this screen's refresh layout.
        mSwipeRefreshLayout = binding.srl;
        mAdapter = new BinderAdapter();
        ConfigBean config = SystemConst.getConfig();
        // A missing config or layout section falls back to style 1. Style 2 or 3 picks a top-style
        // job binder, and any other value, 1 included, uses JobImmediateBinder with the white
        // colour resource.
        int style = config == null || config.getSystem_app_layout() == null ? 1 : config.getSystem_app_layout().getInfo_list_style();
        switch (style) {
            case 2:
                mAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobBinder2Top());
                break;
            case 3:
                mAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobBinder3Top());
                break;
            default:
                mAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobImmediateBinder(R.color.color_FFFFFF));
                break;
        }
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mAdapter);

        mViewModel.getImmediateJobLiveData().observe(this, resource -> resource.handler(new OnCallback<ImmediateJobBean>() {
            @Override
            public void onSuccess(ImmediateJobBean data) {
                // A null item list is treated as an empty page, which also ends paging in the
                // check below.
                java.util.List<ImmediateJobBean.Items> items = data.getItems() == null ? new java.util.ArrayList<>() : data.getItems();
                // mPageIndex still holds the page just requested, because it is only advanced
                // after a full page arrives.
                if (mPageIndex == 1) {
                    mAdapter.setList(items);
                } else {
                    mAdapter.addData(items);
                }
                // With 10 per page, a page of 7 ends loading. A page of exactly 10 moves the index
                // from 1 to 2, so the next scroll requests page 2, and if that page comes back
                // empty the end is marked then.
                if (items.size() < PAGE_SIZE) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex++;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The spinner is switched off after the base handling, for the first load, for
                // refreshes and for later pages alike.
                binding.srl.setRefreshing(false);
            }
        }));
        // First request: mPageIndex starts at 1, so this asks for page 1.
        loadData();
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        binding.srl.setOnRefreshListener(() -> {
            // Resetting to 1 makes the next success replace the list instead of appending to it.
            mPageIndex = 1;
            loadData();
        });
        // Load-more reuses loadData, which requests whatever page mPageIndex points to, already
        // advanced by the last full page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadData);
        ClickUtils.adapterItemClick(mAdapter, (AdapterItemClickBean bean) -> {
            // The cast relies on ImmediateJobBean.Items being the only type registered with this
            // adapter.
            ImmediateJobBean.Items item = (ImmediateJobBean.Items) bean.adapter.getItem(bean.position);
            JobDetailActivity.Companion.skipTo(this, item.getInfo_id(), REQUEST_JOB);
        });
    }

    @Override
    protected void loadData() {
        // Nothing is returned here; the result comes back through the LiveData observer set up in
        // initData.
        mViewModel.getImmediateJob(mPageIndex, PAGE_SIZE);
    }

    @Override
    protected ActivityImmediateJobListBinding getViewBinding() {
        return ActivityImmediateJobListBinding.inflate(getLayoutInflater());
    }
}
