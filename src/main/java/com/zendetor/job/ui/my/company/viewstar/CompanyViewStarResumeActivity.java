/*
 * Shows a paged list of resumes for one of two modes, chosen by the int extra under TYPE: viewed
 * (TYPE_VIEW) or starred (TYPE_STAR). initData builds the adapter, sets the title, and observes
 * the mode's LiveData before the first load. loadData only sends the page request; results come
 * back through the ViewResumeCallback or StarResumeCallback handlers. Pull-to-refresh resets to
 * page 1, and load-more moves to the next page. Tapping a row opens its detail screen, and a
 * RESULT_OK from that screen refreshes the list. setListener uses mSwipeRefreshLayout and
 * mBinderAdapter, which only initData assigns, and only when extras exist.
 */
package com.zendetor.job.ui.my.company.viewstar;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ActivityCompanyViewStarResumeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;

public class CompanyViewStarResumeActivity extends BaseActivity<MainViewModel, ActivityCompanyViewStarResumeBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code passed to the detail screen and matched again in onActivityResult.
     */
    public static final int REQUEST_RESUME_DETAIL = 1;
    public static final String TYPE = "type";
    public static final int TYPE_VIEW = 1;
    public static final int TYPE_STAR = 2;

    /**
     * The caller is a BaseFragment despite the parameter name; the mode travels in the bundle
     * under TYPE.
     */
    public static void skipTo(BaseFragment baseActivity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        baseActivity.skipIntent(CompanyViewStarResumeActivity.class, bundle);
    }

    BinderAdapter mBinderAdapter;
    /**
     * Page numbers start at 1. onRefresh resets the page to 1 and onLoadMore advances it.
     */
    int mPageIndex = 1;
    int mPageSize = 20;
    /**
     * If the TYPE extra is missing, getInt returns 0, which matches neither case. The screen then
     * gets no title and no observer, and loadData sends nothing.
     */
    private int mType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, no adapter or observer is created and no load is started.
        if (extras != null) {
            mType = extras.getInt(TYPE);
            mSwipeRefreshLayout = binding.srl;
            mBinderAdapter = new BinderAdapter();
            mBinderAdapter.addItemBinder(ViewStarResumeBean.Items.class, new CompanyViewStarResumeBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);

            switch (mType) {
                case TYPE_VIEW:
                    binding.titleStarResume.tvTitle.setText("查看的简历");
                    // The activity is the lifecycle owner, so results arrive only while it is
                    // active. Each resource is handled by a new ViewResumeCallback.
                    mViewModel.getViewResumeLiveData().observe(this,
                            viewStarResumeBeanResource -> viewStarResumeBeanResource.handler(new ViewResumeCallback(this)));
                    break;
                case TYPE_STAR:
                    binding.titleStarResume.tvTitle.setText("收藏的简历");
                    mViewModel.getStarResumeLiveData().observe(this,
                            viewStarResumeBeanResource -> viewStarResumeBeanResource.handler(new StarResumeCallback(this)));
                    break;
            }

            // The first request asks for page 1 with 20 items, after the observer is in place.
            loadData();
        }
    }

    @Override
    public void loadData() {
        switch (mType) {
            case TYPE_VIEW:
                mViewModel.getViewResume(mPageIndex, mPageSize);
                break;
            case TYPE_STAR:
                mViewModel.getStarResume(mPageIndex, mPageSize);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen triggers a reload from page 1; a cancel leaves
        // the list as it is.
        if (requestCode == REQUEST_RESUME_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        binding.titleStarResume.ivLeft.setOnClickListener(v -> {
            finish();
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Load-more is switched on explicitly once the listener has been attached.
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);

        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            ViewStarResumeBean.Items item = ((ViewStarResumeBean.Items) adapter.getItem(position));
            // The resume id is passed as a string, together with the mode value 3 and the request
            // code, so the result returns to onActivityResult.
            CompanyResumeDetailActivity.skipTo(this, String.valueOf(item.getResume_id()), 3, REQUEST_RESUME_DETAIL);
        });
    }

    @Override
    protected ActivityCompanyViewStarResumeBinding getViewBinding() {
        return ActivityCompanyViewStarResumeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. For example, starting from 1, two load-mores
        // request pages 2 and then 3.
        mPageIndex++;
        loadData();
    }
}
