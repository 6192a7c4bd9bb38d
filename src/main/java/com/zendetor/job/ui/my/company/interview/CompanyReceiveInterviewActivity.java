/*
 * Shows a company's interview invitations as a paged list, filtered by a status tab and optionally
 * by one job, and runs the actions started from an item's details popup. Filters and paging live
 * in fields. onRefresh, onLoadMore and tab selection change mPageIndex or mStatus and then call
 * loadData, whose reply arrives through the interview-list observer set up in initData. A video
 * interview runs as a chain: the popup handler stores the resume, job, company and title in the
 * mVideoInterview fields and requests a room id. InterviewVideoCallRoomCallback then saves mRoomId
 * and requests the IM user id, and that reply opens the call using the stored fields.
 */
package com.zendetor.job.ui.my.company.interview;

import static com.zendetor.job.ui.my.company.interview.CompanyInterviewConst.COMPANY_NULL_CLASS;
import static com.zendetor.job.ui.my.company.interview.CompanyInterviewConst.COMPANY_VIDEO_CALL_CLICK_CLASS;
import static com.zendetor.job.ui.my.company.interview.CompanyInterviewConst.VIDEO_INVALID;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.BaseBean;
import com.zendetor.job.bean.CompanyInterviewListBean;
import com.zendetor.job.bean.IMUserIdBean;
import com.zendetor.job.bean.TabEntity;
import com.zendetor.job.bean.VideoCallRoomBean;
import com.zendetor.job.databinding.ActivityCompanyReceiveInterviewBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;

public class CompanyReceiveInterviewActivity extends BaseActivity<MainViewModel, ActivityCompanyReceiveInterviewBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Page number sent to the server, starting at 1. onRefresh and tab changes reset it to 1, and
     * the list handler compares it with 1 to choose between replacing and appending rows.
     */
    int mPageIndex = 1;
    /**
     * Rows requested per page.
     */
    int mPageSize = 20;
    BinderAdapter mBinderAdapter;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * Status filter sent with each request. -1 matches the first tab, and setListener maps tab
     * positions 0 to 4 onto -1, 0, 1, 2 and 3.
     */
    private int mStatus = -1;
    /**
     * Set from the "jobId" extra; loadData sends it, so the list is narrowed to that job.
     */
    Integer mFilterJobId = null;
    /**
     * Saved by InterviewVideoCallRoomCallback and read when the IM user id arrives, so it has to
     * be set before that second reply.
     */
    String mRoomId;
    /**
     * These four fields are written just before each room-id request and read by the later
     * callbacks; a new request overwrites them, so a call uses the values of the last interview
     * that started the chain.
     */
    String mVideoInterviewResumeId;
    String mVideoInterviewJobId;
    String mVideoInterviewCompanyId;
    String mVideoInterviewToName;

    /**
     * Opens the screen for a result with a jobId extra, so the list is limited to that job.
     */
    public static void skipTo(BaseFragment fragment, int jobId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("jobId", jobId);
        fragment.skipIntentForResult(CompanyReceiveInterviewActivity.class, bundle, requestCode);
    }

    /**
     * Opens the screen without putting a jobId extra.
     */
    public static void skipTo(BaseFragment fragment) {
        fragment.skipIntent(CompanyReceiveInterviewActivity.class);
    }

    @Override
    protected ActivityCompanyReceiveInterviewBinding getViewBinding() {
        return ActivityCompanyReceiveInterviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mFilterJobId keeps its null default when the intent carries no extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mFilterJobId = extras.getInt("jobId");
        }
        mSwipeRefreshLayout = binding.srl;
        binding.title.tvTitle.setText("面试邀请");
        binding.tabReceive.setIndicatorColor(MyThemeUtils.mMainColorRes);
        binding.tabReceive.setTextSelectColor(MyThemeUtils.mMainColorRes);

        // The order of these tabs must match the position switch in setListener: all, pending,
        // accepted, rejected, expired.
        mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("待确认", 0, 0));
        mTabEntities.add(new TabEntity("已接受", 0, 0));
        mTabEntities.add(new TabEntity("已拒绝", 0, 0));
        mTabEntities.add(new TabEntity("已过期", 0, 0));
        binding.tabReceive.setTabData(mTabEntities);
        binding.tabReceive.setCurrentTab(0);

        //初始化面试列表
        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(CompanyInterviewListBean.InterviewBean.class, new CompanyReceiveInterviewBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        // Handles each interview-list reply: page 1 replaces the rows and later pages append,
        // which keeps the adapter in step with mPageIndex.
        mViewModel.getCompanyInterviewListLiveData().observe(this, companyInterviewListBeanResource ->
                companyInterviewListBeanResource.handler(new BaseActivity<MainViewModel, ActivityCompanyReceiveInterviewBinding>.OnCallback<CompanyInterviewListBean>() {
                    @Override
                    public void onSuccess(CompanyInterviewListBean data) {
                        // Clears the load-more spinner before the rows change, on both the
                        // non-empty and the empty path.
                        mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                        if (data.getData() != null && data.getData().size() > 0) {
                            if (mPageIndex == 1) {
                                mBinderAdapter.setList(data.getData());
                            } else {
                                mBinderAdapter.addData(data.getData());
                            }
                        } else {
                            // An empty first page clears the list, for example when a filter
                            // matches nothing. An empty later page, such as page 3 after two full
                            // pages, marks the end so scrolling stops asking.
                            if (mPageIndex == 1) {
                                mBinderAdapter.setList(null);
                            } else {
                                mBinderAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // A failed refresh keeps mPageIndex at 1; a failed request for page 2
                        // drops it back to 1.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                        }
                        mBinderAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                })
        );

        // Second step of the video chain: the reply goes to InterviewVideoCallRoomCallback, which
        // stores the room id and asks for the IM user id.
        mViewModel.getInterviewVideoCallRoomIdLiveData().observe(this, new Observer<Resource<VideoCallRoomBean>>() {
            @Override
            public void onChanged(Resource<VideoCallRoomBean> videoCallRoomBeanResource) {
                videoCallRoomBeanResource.handler(new InterviewVideoCallRoomCallback(CompanyReceiveInterviewActivity.this));
            }
        });

        mViewModel.getIMUserIdLiveData().observe(this, new Observer<Resource<IMUserIdBean>>() {
            @Override
            public void onChanged(Resource<IMUserIdBean> imUserIdBeanResource) {
                imUserIdBeanResource.handler(new BaseActivity<MainViewModel, ActivityCompanyReceiveInterviewBinding>.OnCallback<IMUserIdBean>() {
                    @Override
                    public void onSuccess(IMUserIdBean data) {
                        // Final step: combines the IM target id, name and avatar from this reply
                        // with the room id and the interview fields stored by the earlier steps to
                        // start the company-side call.
                        VideoChatV2Template.goToCallForCompany(CompanyReceiveInterviewActivity.this, mRoomId, data.getTargetid(), mVideoInterviewResumeId,
                                mVideoInterviewJobId, mVideoInterviewCompanyId, mVideoInterviewToName, data.getUser_name(), data.getUser_avatar());
                    }
                });
            }
        });
        // Requests the first page with the first tab's status and any job filter.
        loadData();
    }


    @Override
    protected void setListener() {
        // Uses mSwipeRefreshLayout and mBinderAdapter, both assigned in initData, so initData must
        // run before this method.
        binding.title.ivLeft.setOnClickListener(view -> finish());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        binding.tabReceive.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab selection resets to page 1 and reloads; reselecting the current tab
                // does nothing.
                switch (position) {
                    case 0: {
                        mStatus = -1;
                        break;
                    }
                    case 1: {
                        mStatus = 0;
                        break;
                    }
                    case 2: {
                        mStatus = 1;
                        break;
                    }
                    case 3: {
                        mStatus = 2;
                        break;
                    }
                    case 4: {
                        mStatus = 3;
                        break;
                    }
                }
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast holds because InterviewBean is the only item type registered with this
            // adapter.
            CompanyInterviewListBean.InterviewBean interviewBean = (CompanyInterviewListBean.InterviewBean) mBinderAdapter.getData().get(position);
            DialogUtils.INSTANCE.showCompanyInterviewDetailsPopup(CompanyReceiveInterviewActivity.this, interviewBean, (dialog, type) -> {
                // The details popup is closed first, and the type it reports selects one of three
                // branches: the reject popup, the video interview, or the address screen.
                dialog.dismiss();
                if (type == COMPANY_NULL_CLASS) {
                    //拒绝
                    DialogUtils.INSTANCE.showRejectInterviewPopup(CompanyReceiveInterviewActivity.this, interviewBean.getResume().getId(), interviewBean.getId(), false, new OnItemClickListener() {
                        @Override
                        public void onClick(int position, int type, String mRefuseReason) {
                            // Only type 1 sends the rejection. The reason string goes through
                            // Integer.parseInt, so it must be numeric or a NumberFormatException
                            // is thrown.
                            if (type == 1) {
                                ((MainViewModel) mViewModel).rejectInterview(interviewBean.getResume().getId(), Integer.parseInt(mRefuseReason), interviewBean.getId())
                                        .observe(CompanyReceiveInterviewActivity.this, new Observer<Resource<BaseBean>>() {
                                            @Override
                                            public void onChanged(@Nullable Resource<BaseBean> baseBeanResource) {
                                                baseBeanResource.handler(new OnCallback<BaseBean>() {
                                                    @Override
                                                    public void onSuccess(BaseBean data) {
                                                        showToast("拒绝成功");
                                                        // Reloads from page 1 so the list reflects the
                                                        // rejection.
                                                        onRefresh();
                                                    }
                                                });
                                            }
                                        });
                            }
                        }
                    });
                } else if (type == 5002) {
                    //点击面试中
                    if (interviewBean.getVideo().getRoom_id() == null) {
                        // With no room id yet, the company is asked to confirm first, and only the
                        // confirm choice continues the chain.
                        DialogUtils.INSTANCE.showCallVideoPopup(CompanyReceiveInterviewActivity.this,
                                "提示",
                                "Hi，HR是这边分配更高效的视频面试工具～",
                                "开启视频面试",
                                "不用，谢了",
                                (dialog1, type1) -> {
                                    dialog1.dismiss();
                                    if (type1 == COMPANY_VIDEO_CALL_CLICK_CLASS) {
                                        //点击面试中
                                        binding.progressBar.setVisibility(View.VISIBLE);
                                        // The fields are set before postInterviewVideoCallRoomId
                                        // because the room-id and IM-id callbacks read them later.
                                        mVideoInterviewResumeId = interviewBean.getResume().getId();
                                        mVideoInterviewJobId = interviewBean.getResume().getJob_id();
                                        mVideoInterviewCompanyId = interviewBean.getCompany_id();
                                        mVideoInterviewToName = interviewBean.getJob().getTitle();
                                        mViewModel.postInterviewVideoCallRoomId(interviewBean.getResume().getId(), interviewBean.getResume().getJob_id(), interviewBean.getId());
                                    }
                                });
                    } else {
                        // An existing room whose video status equals VIDEO_INVALID only shows a
                        // toast. Any other status requests the room id at once, with the same
                        // steps as the confirm path.
                        if (interviewBean.getVideo().getStatus() == VIDEO_INVALID) {
                            showToast("开通HR视频面试功能，才能使用视频面试工具");
                        } else {
                            binding.progressBar.setVisibility(View.VISIBLE);
                            mVideoInterviewResumeId = interviewBean.getResume().getId();
                            mVideoInterviewJobId = interviewBean.getResume().getJob_id();
                            mVideoInterviewCompanyId = interviewBean.getCompany_id();
                            mVideoInterviewToName = interviewBean.getJob().getTitle();
                            mViewModel.postInterviewVideoCallRoomId(interviewBean.getResume().getId(), interviewBean.getResume().getJob_id(), interviewBean.getId());
                        }
                    }
                } else if (type == 5000) {
                    Bundle bundle = new Bundle();
                    // Appending an empty string turns the uid into a String extra.
                    bundle.putString("interview_uid", interviewBean.getInterview_uid() + "");
                    skipNextIntent(InterviewAddressActivity.class, bundle);
                }
            });

        });
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes the list handler replace the rows instead of appending.
        mPageIndex = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // Sends every current filter; mFilterJobId is null when no extras were passed.
        mViewModel.getCompanyInterviewList(mPageIndex, mPageSize, mStatus, mFilterJobId);
    }

    @Override
    public void onLoadMore() {
        // The page index is advanced before the request. On failure it is rolled back, so a
        // retry asks for the same page again.
        mPageIndex++;
        loadData();
    }

}
