/*
 * Lists résumés a company has received, paged and filtered by a read-state tab, label ids, a
 * position, a remark name and a switch. Each filter sits in a field and loadData sends them all.
 * Any filter change resets to page 1, through onRefresh or the tab handlers. Picker screens return
 * their choice through onActivityResult, which updates the field, restyles that filter chip with
 * setTagPositions and reloads. Paging decisions in the reply handler use the page number reported
 * by the server rather than mPageIndex.
 */
package com.zendetor.job.ui.my.company.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.ReceiveResumeBean;
import com.zendetor.job.bean.TabEntity;
import com.zendetor.job.databinding.ActivityCompanyReceiveResumeBinding;
import com.zendetor.job.databinding.ItemReceiveFilterBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.company.select.CompanyLabelFilterActivity;
import com.zendetor.job.ui.person.select.SingleLabelActivity;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;

public class CompanyReceiveResumeActivity extends BaseActivity<MainViewModel, ActivityCompanyReceiveResumeBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnTabSelectListener {
    int mPageIndex = 1;
    int mPageSize = 20;
    BinderAdapter mBinderAdapter;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * Defaults to 0, the value the first tab sends; tab 1 sends 2 and tab 2 sends 1.
     */
    private int mStatus;
    /**
     * Label ids as returned in the picker's ids extra; an empty value leaves the label chip
     * unhighlighted.
     */
    private String mLabelIds = "";
    /**
     * Request codes for the label, position and remark pickers; onActivityResult tells the replies
     * apart by them.
     */
    public static final int REQUEST_LABEL = 1;
    public static final int REQUEST_POSITION = 2;
    public static final int REQUEST_REMARK = 3;
    /**
     * Set from the id extra or by the position picker; a non-empty value highlights the position
     * chip.
     */
    private String mPositionId;
    /**
     * The remark id decides the chip highlight and is handed back to the picker, while only
     * mRemarkName goes to the server.
     */
    private String mRemarkId;
    private String mRemarkName;
    /**
     * Mirrors the filter switch and is sent with each request.
     */
    private boolean mIsFilter;
    /**
     * Used when opening a résumé's details; an OK result reloads page 1.
     */
    public static final int REQUEST_RESUME_DETAIL = 4;

    public static void skipTo(BaseFragment fragment, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.skipIntentForResult(CompanyReceiveResumeActivity.class, bundle, requestCode);
    }


    @Override
    protected ActivityCompanyReceiveResumeBinding getViewBinding() {
        return ActivityCompanyReceiveResumeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPositionId = extras.getString("id");
        }
        binding.tabReceive.setTextSelectColor(MyThemeUtils.mMainColorRes);
        binding.tabReceive.setIndicatorColor(MyThemeUtils.mMainColorRes);

        mSwipeRefreshLayout = binding.srl;
        binding.titleReceiveResume.tvTitle.setText("应聘的简历");

        mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("未读", 0, 0));
        mTabEntities.add(new TabEntity("已读", 0, 0));
        binding.tabReceive.setTabData(mTabEntities);
        binding.tabReceive.setCurrentTab(0);

        binding.filterLabel.tvFilter.setText("标签");
        binding.fileterPosition.tvFilter.setText("职位");
        binding.fileterRemark.tvFilter.setText("备注");

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(ReceiveResumeBean.Items.class, new CompanyReceiveResumeBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        // The handler works from current_page and last_page in each reply, so it does not depend
        // on mPageIndex staying in step.
        mViewModel.getReceiveResumeLiveData().observe(this, new Observer<Resource<ReceiveResumeBean>>() {
            @Override
            public void onChanged(Resource<ReceiveResumeBean> receiveResumeBeanResource) {
                receiveResumeBeanResource.handler(new BaseActivity<MainViewModel, ActivityCompanyReceiveResumeBinding>.OnCallback<ReceiveResumeBean>() {
                    @Override
                    public void onSuccess(ReceiveResumeBean data) {
                        mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                        // A page past the last one, for example current_page 4 with last_page 3,
                        // turns load-more off and leaves the rows untouched. Page 1 is excluded,
                        // so a first page still goes on to be drawn.
                        if (data.getCurrent_page() != 1 && data.getCurrent_page() > data.getLast_page()) {
                            mBinderAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                            return;
                        }
                        if (data.getData() != null && data.getData().size() > 0) {
                            // Load-more is switched back on because an earlier past-the-end reply
                            // may have turned it off.
                            mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            // Replace or append follows the page number reported by the server.
                            if (data.getCurrent_page() == 1) {
                                mBinderAdapter.setList(data.getData());
                            } else {
                                mBinderAdapter.addData(data.getData());
                            }
                        } else {
                            // An empty result ends loading, but a later refresh can still page. An
                            // empty first page clears the old rows.
                            if (data.getCurrent_page() == 1) {
                                mBinderAdapter.setList(null);
                            }
                            mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            mBinderAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // Steps back the page that onLoadMore advanced, so a retry asks for the
                        // same page; page 1 is kept as is.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                        }
                        // Re-enabled so the failure state can show even if a past-the-end reply
                        // had turned load-more off.
                        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mBinderAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                });
            }
        });
        //判断是否传递过来以职位为筛选标签
        if (!TextUtils.isEmpty(mPositionId)) {
            // A position id passed by the caller highlights the position chip before the first
            // load, and that load already carries the id.
            setTagPositions(binding.fileterPosition, true);
        }
        loadData();
    }

    @Override
    public void loadData() {
        // Sends every filter plus paging; mRemarkName goes to the server, while mRemarkId is kept
        // only for the chip and the picker.
        mViewModel.getReceiveResume(mStatus, mLabelIds, mPositionId, mRemarkName, mIsFilter, mPageIndex, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled picker leaves the filters and the list
        // unchanged.
        if (requestCode == REQUEST_LABEL && resultCode == Activity.RESULT_OK) {
            //标签选择返回
            mLabelIds = data.getStringExtra("ids");
            setTagPositions(binding.filterLabel, !TextUtils.isEmpty(mLabelIds));
            onRefresh();
        } else if (requestCode == REQUEST_POSITION && resultCode == Activity.RESULT_OK) {
            //职位选择返回
            mPositionId = data.getStringExtra("id");
            setTagPositions(binding.fileterPosition, !TextUtils.isEmpty(mPositionId));
            onRefresh();
        } else if (requestCode == REQUEST_REMARK && resultCode == Activity.RESULT_OK) {
            //备注选择返回
            mRemarkId = data.getStringExtra("id");
            mRemarkName = data.getStringExtra("name");
            setTagPositions(binding.fileterRemark, !TextUtils.isEmpty(mRemarkId));
            onRefresh();
        } else if (requestCode == REQUEST_RESUME_DETAIL && resultCode == Activity.RESULT_OK) {
            //刷新数据
            onRefresh();
        }
    }

    /**
     * Restyles one filter chip. Selected uses the theme colour for text and icon over a 10% alpha
     * tint of that colour; unselected restores the grey text, the shape_label background and the
     * plain icon.
     */
    private void setTagPositions(ItemReceiveFilterBinding filterBinding, boolean isSelect) {
        if (isSelect) {
            filterBinding.tvFilter.setTextColor(MyThemeUtils.mMainColorRes);
            // The colour background has to be set before the alpha change, which acts on the
            // drawable just installed.
            filterBinding.csl.setBackgroundColor(MyThemeUtils.mMainColorRes);
            MyThemeUtils.setDrawableAlpha(filterBinding.csl.getBackground(), 0.1f);
            Glide.with(this).load(R.drawable.receive_label_select).into(filterBinding.ivFilter);
            MyThemeUtils.setImageViewColor(filterBinding.ivFilter);
        } else {
            filterBinding.tvFilter.setTextColor(getResources().getColor(R.color.color_666666));
            filterBinding.csl.setBackgroundResource(R.drawable.shape_label);
            Glide.with(this).load(R.drawable.receive_label_unselect).into(filterBinding.ivFilter);
            MyThemeUtils.setImageViewColorClear(filterBinding.ivFilter);
        }
    }


    @Override
    protected void setListener() {
        binding.titleReceiveResume.ivLeft.setOnClickListener(view -> finish());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        binding.tabReceive.setOnTabSelectListener(this);

        binding.filterLabel.csl.setOnClickListener(view -> {
            // Each picker receives the current value, and the value it returns replaces it.
            CompanyLabelFilterActivity.skipTo(this, 1, mLabelIds, CompanyReceiveResumeActivity.REQUEST_LABEL);
        });
        binding.fileterPosition.csl.setOnClickListener(view -> {
            // Position and remark share SingleLabelActivity; the second argument, 1001 or 1002, is
            // what tells the two uses apart.
            SingleLabelActivity.skipTo(this, 1001, mPositionId, CompanyReceiveResumeActivity.REQUEST_POSITION);
        });
        binding.fileterRemark.csl.setOnClickListener(view -> {
            SingleLabelActivity.skipTo(this, 1002, mRemarkId, CompanyReceiveResumeActivity.REQUEST_REMARK);
        });
        binding.fileterSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Toggling the switch resets to page 1 and reloads.
            mIsFilter = isChecked;
            onRefresh();
        });
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReceiveResumeBean.Items items = (ReceiveResumeBean.Items) adapter.getItem(position);
            CompanyResumeDetailActivity.skipTo(this, String.valueOf(items.getResume_id()), String.valueOf(items.getId()),
                    items.getInfo().getId(), items.getInfo().getTitle(), FormatDateUtils.getMonthTDayTime(items.getUpdated_at()), REQUEST_RESUME_DETAIL);
            // Marks the row read locally with the same text CompanyReceiveResumeBinder checks, so
            // the unread badge disappears without a reload.
            items.setViewed_status("已查看");
            mBinderAdapter.notifyItemChanged(position);
        });

    }


    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; onError steps back, and a page past last_page is caught by
        // the reply handler.
        mPageIndex++;
        loadData();
    }

    @Override
    public void onTabSelect(int position) {
        // Tabs map to statuses 0, 2 and 1, and each selection restarts at page 1.
        switch (position) {
            case 0: {
                mStatus = 0;
                break;
            }
            case 1: {
                mStatus = 2;
                break;
            }
            case 2: {
                mStatus = 1;
                break;
            }
        }
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting a tab repeats the same mapping and reloads from page 1, so it works as a
        // manual refresh.
        switch (position) {
            case 0: {
                mStatus = 0;
                break;
            }
            case 1: {
                mStatus = 2;
                break;
            }
            case 2: {
                mStatus = 1;
                break;
            }
        }
        mPageIndex = 1;
        loadData();
    }

}
