/*
 * Lists the user's starred jobs ten to a page, with pull-to-refresh, load-more, an un-star action
 * behind a confirmation dialog, and a tap that opens the job's detail screen. Each response
 * carries its own page index, which decides whether its items replace the list or are appended;
 * the number of items decides whether paging ends. Un-starring, or RESULT_OK from a job's detail
 * screen, reloads from page 1. A successful un-star also sets this screen's result to RESULT_OK,
 * so the opener learns the list changed.
 */
package com.zendetor.job.ui.my.person.staringjobs;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.ResumeDeliveryBean;
import com.zendetor.job.bean.ResumeDeliveryDeleteBean;
import com.zendetor.job.databinding.ActivityStaringJobsBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.click.ClickUtils;

public class StaringJobsActivity extends BaseActivity<MainViewModel, ActivityStaringJobsBinding>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code for the job detail screen, matched in onActivityResult.
     */
    public static final int REQUEST_STARING = 1;
    int mPageIndex = 1;
    int mPageSize = 10;

    BinderAdapter mBinderAdapter;

    /**
     * Started for a result, so the calling fragment gets RESULT_OK when a job was un-starred here.
     */
    public static void skipTo(BaseFragment baseFragment, int request) {
        baseFragment.skipIntentForResult(StaringJobsActivity.class, request);
    }

    @Override
    protected void initData(Bundle bundle) {
        binding.titleStaringJobs.tvTitle.setText("收藏的职位");

        // Fills the refresh-layout field inherited from the base activity; setListener later
        // attaches the refresh listener to it, so this assignment has to happen before that.
        mSwipeRefreshLayout = binding.srl;

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(ResumeDeliveryBean.Items.class, new StaringJobsBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);

        mViewModel.getStaringJobsLiveData().observe(this, new Observer<Resource<ResumeDeliveryBean>>() {
            @Override
            public void onChanged(Resource<ResumeDeliveryBean> resumeDeliveryBeanResource) {
                resumeDeliveryBeanResource.handler(new OnCallback<ResumeDeliveryBean>() {
                    @Override
                    public void onSuccess(ResumeDeliveryBean data) {
                        // The page index is taken from the response, not from the request, so page
                        // 1 replaces the list and any later page is appended.
                        mPageIndex = data.getPageIndex();
                        if (mPageIndex == 1) {
                            mBinderAdapter.setList(data.getItems());
                            if (data.getItems().size() == 0) {
                                // Only an empty first page shows the empty layout; an empty later
                                // page just ends paging.
                                mBinderAdapter.setEmptyView(R.layout.empty);
                            }
                        } else {
                            mBinderAdapter.addData(data.getItems());
                        }
                        // A short page means there is no more data: with a page size of 10, a page
                        // of 7 items ends paging, while a full 10 allows another load-more.
                        if (data.getItems().size() < mPageSize) {
                            mBinderAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                });
            }
        });

        mViewModel.getUnStarJobLiveData().observe(this, resumeDeliveryDeleteBeanResource -> {
            resumeDeliveryDeleteBeanResource.handler(new OnCallback<ResumeDeliveryDeleteBean>() {
                @Override
                public void onSuccess(ResumeDeliveryDeleteBean data) {
                    // Only a reply flagged ok reloads from page 1 and marks the result as changed.
                    if (data.isOk()) {
                        onRefresh();
                        setResult(RESULT_OK);
                    }
                }
            });
        });

        loadData();

    }

    @Override
    public void loadData() {
        // Fetches whichever page mPageIndex names at that moment; onRefresh and onLoadMore set it
        // first.
        mViewModel.getStaringJobs(mPageIndex, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STARING && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        binding.titleStaringJobs.ivLeft.setOnClickListener(v -> {
            finish();
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mBinderAdapter.addChildClickViewIds(R.id.iv_position_delete);
        ClickUtils.adapterItemChildClick(mBinderAdapter, adapterItemClickBean -> {
            // Asks for confirmation first; only the confirm action looks up the tapped row's job
            // and sends the un-star request.
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认撤销对该职位的收藏吗？", "确认", "取消",
                    () -> {
                        ResumeDeliveryBean.Items item = (ResumeDeliveryBean.Items) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
                        mViewModel.unStarJob(item.getInfo_id());
                    });
        });

        ClickUtils.adapterItemClick(mBinderAdapter, adapterItemClickBean -> {
            ResumeDeliveryBean.Items item = (ResumeDeliveryBean.Items) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            // Opened for a result, so RESULT_OK from the detail screen refreshes this list.
            JobDetailActivity.Companion.skipTo(this, item.getInfo_id(), REQUEST_STARING);
        });
    }

    @Override
    protected ActivityStaringJobsBinding getViewBinding() {
        return ActivityStaringJobsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; the response then writes its own page index back.
        mPageIndex += 1;
        loadData();
    }
}
