/*
 * Lists the interview invitations a job seeker has received, paged 20 at a time and filtered by a
 * status tab. The tab, refresh and load-more handlers each adjust mPageIndex or mStatus, then call
 * loadData. Results arrive through view-model LiveData observers set up in initData. Tapping a row
 * opens a details popup whose callbacks confirm, reject, report or start a video interview. Accept
 * and reject reload the list from page 1, while a published video room is followed by a room-info
 * request whose success opens the call screen.
 */
package com.zendetor.job.ui.chat.receiveinterview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.CompanyInterviewListBean;
import com.zendetor.job.bean.TabEntity;
import com.zendetor.job.bean.VideoCallRoomBean;
import com.zendetor.job.bean.VideoInterviewRoomBean;
import com.zendetor.job.databinding.ActivityCompanyReceiveInterviewBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.video.VideoCallActivity;
import com.zendetor.job.utils.DataUtils;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;

/**
 * @name：接收面试
 */
public class ReceiveInterviewActivity
        extends BaseActivity<MainViewModel, ActivityCompanyReceiveInterviewBinding>
        implements SwipeRefreshLayout.OnRefreshListener,OnLoadMoreListener {

    /**
     * Page numbers start at 1. Refresh and tab changes reset it to 1, and load-more increments it.
     */
    int mPageIndex = 1;
    /**
     * Also the threshold for the last page: a page shorter than this ends load-more.
     */
    int mPageSize = 20;
    private int mStatus = -1;    //面试邀请状态：-1 全部 0 待确认 1 已接受 2 已拒绝 3 已过期

    //跳转视频通话时需要传递的参数
    int mVideoInterviewId;
    String mVideoInterviewToName;
    String mVideoInterviewResumeId;
    String mVideoInterviewCompanyId;
    String mVideoInterviewJobId;

    /**
     * Five tabs, whose positions map to mStatus in onTabSelect.
     */
    private ArrayList<CustomTabEntity> mTabEntities;    //tab

    BinderAdapter mBinderAdapter;

    /**
     * Opened from a fragment through the fragment's skipIntent helper.
     */
    public static void skipTo(BaseFragment baseFragment) {
        baseFragment.skipIntent(ReceiveInterviewActivity.class);
    }

    @Override
    protected ActivityCompanyReceiveInterviewBinding getViewBinding() {
        return ActivityCompanyReceiveInterviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setListener attaches the refresh listener to this field and uses mBinderAdapter, both
        // assigned here, so initData has to run before setListener.
        mSwipeRefreshLayout = binding.srl;
        binding.title.tvTitle.setText("面试邀请");

        //tab
        binding.tabReceive.setTextSelectColor(MyThemeUtils.mMainColorRes);
        binding.tabReceive.setIndicatorColor(MyThemeUtils.mMainColorRes);
        mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("待确认", 0, 0));
        mTabEntities.add(new TabEntity("已接受", 0, 0));
        mTabEntities.add(new TabEntity("已拒绝", 0, 0));
        mTabEntities.add(new TabEntity("已过期", 0, 0));
        binding.tabReceive.setTabData(mTabEntities);
        //默认选中全部
        binding.tabReceive.setCurrentTab(0);

        mBinderAdapter = new BinderAdapter();
        // Only InterviewBean has a binder, so every list item is expected to be of that type; the
        // click handler casts on that basis.
        mBinderAdapter.addItemBinder(CompanyInterviewListBean.InterviewBean.class,new ReceiveInterviewBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        //获取列表列表成功
        mViewModel.getCompanyInterviewListLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<CompanyInterviewListBean>() {
                @Override
                public void onSuccess(CompanyInterviewListBean data) {
                    // Pages append to what is already shown; onRefresh is what clears the list.
                    if (data.getData().size() > 0) {
                        mBinderAdapter.addData(data.getData());
                    }
                    mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                    // For example, a page of 7 items (below 20) calls loadMoreEnd, so no further
                    // page is requested. A full page of 20 leaves load-more enabled.
                    if (data.getData().size() < mPageSize) {
                        mBinderAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }

                @Override
                public void onFailureFull(CompanyInterviewListBean data, String code, String msg) {
                    super.onFailureFull(data, code, msg);
                    // Marking the load as failed lets the user retry; mPageIndex is stepped
                    // back, so a retry requests the failed page again.
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    mBinderAdapter.getLoadMoreModule().loadMoreFail();
                }
            });
        });

        //接受面试成功
        mViewModel.getConfirmInterviewLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // After accepting, the whole list reloads from page 1 under the current tab,
                    // so the changed status shows.
                    ReceiveInterviewActivity.this.onRefresh();
                }
            });
        });

        //拒绝面试成功
        mViewModel.getRejectInterviewLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // Rejecting reloads from page 1 in the same way.
                    ReceiveInterviewActivity.this.onRefresh();
                }
            });
        });

        mViewModel.getInterviewVideoCallRoomIdLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<VideoCallRoomBean>() {
                @Override
                public void onSuccess(VideoCallRoomBean data) {
                    // Publishing the room only succeeds here. The room details, including the user
                    // signature needed for the call, come from a second request keyed by the id
                    // stored when the room was published.
                    mViewModel.getInterviewVideoCallRoomInfo(mVideoInterviewId);
                }

                @Override
                public void onFailureFull(VideoCallRoomBean data, String code, String msg) {
                    super.onFailure(code, msg);
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });
        });

        mViewModel.getVideoCallRoomInfoLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<VideoInterviewRoomBean>() {
                @Override
                public void onSuccess(VideoInterviewRoomBean data) {
                    // Falls back to an empty avatar string when the user has none.
                    String img = "";
                    if (!DataUtils.getUserInfo().getAvatar().isEmpty()) {
                        img = DataUtils.getUserInfo().getAvatar();
                    }
                    // The app id, signature and room id come from the server response. The peer
                    // name and resume, company and job ids come from the fields set when the room
                    // was published.
                    VideoCallActivity.skipTo(ReceiveInterviewActivity.this, data.getTrtc_sdk_app_id(),
                            img,
                            mVideoInterviewToName,
                            data.getUser_sig(),
                            data.getId(),
                            mVideoInterviewResumeId,
                            mVideoInterviewCompanyId,
                            mVideoInterviewJobId);
                }
            });
        });
        //加载数据
        loadData();
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> {
            finish();
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Load-more pages are driven by onLoadMore through this listener.
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        //切换本地状态
        binding.tabReceive.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0–4 map to mStatus -1, 0, 1, 2, 3 (all, pending, accepted, rejected,
                // expired). For example, tapping the third tab sets mStatus to 1 and reloads from
                // page 1.
                switch (position) {
                    case 0:
                        mStatus = -1;
                        break;
                    case 1:
                        mStatus = 0;
                        break;
                    case 2:
                        mStatus = 1;
                        break;
                    case 3:
                        mStatus = 2;
                        break;
                    case 4:
                        mStatus = 3;
                        break;
                }
                onRefresh();
            }

            // Reselecting the current tab does nothing, so it does not reload.
            @Override
            public void onTabReselect(int position) {
            }
        });
        ClickUtils.adapterItemClick(mBinderAdapter, adapterItemClickBean -> {
            // The click position indexes straight into the adapter data.
            CompanyInterviewListBean.InterviewBean bean = (CompanyInterviewListBean.InterviewBean) mBinderAdapter.getData().get(adapterItemClickBean.position);
            DialogUtils.INSTANCE.showInterviewDetailsPopup(ReceiveInterviewActivity.this, bean, new DialogUtils.OnInviteFinishCallback() {
                @Override
                public void onReceiveInterviewListener(@NonNull String[] interviewId) {
                    // Only the first element of the id array is sent.
                    mViewModel.confirmInterview(interviewId[0]);
                }

                @Override
                public void onRejectInterviewListener(@NonNull String[] interviewId) {
                    mViewModel.rejectInterview(interviewId[0]);
                }

                @Override
                public void onVideoInterviewPublishListener(@NonNull VideoCallRoomBean videoRoomId) {
                    // These fields are read later by the room-info observer, which uses them to
                    // open the call screen.
                    mViewModel.publishInterviewVideoCallRoomId(videoRoomId);
                    mVideoInterviewId = videoRoomId.getId();
                    mVideoInterviewResumeId = bean.getResume_id();
                    // The company name is what the call screen shows as the other party.
                    mVideoInterviewToName = bean.getCompany_name();
                    mVideoInterviewCompanyId = bean.getCompany_id();
                    mVideoInterviewJobId = videoRoomId.getJob_id();
                }

                @Override
                public void onVideoInterviewStartListener(@NonNull String[] st) {
                    String img = "";
                    if (!DataUtils.getUserInfo().getAvatar().isEmpty()) {
                        img = DataUtils.getUserInfo().getAvatar();
                    }
                    // Here the popup supplies the call details directly. st[0] fills the app id,
                    // st[1] the signature, st[2] the room id, st[3] the peer name, and st[4] and
                    // st[5] the resume and company ids. st[2] must be a decimal integer because it
                    // is parsed, and the job id is passed as empty.
                    VideoCallActivity.skipTo(ReceiveInterviewActivity.this, st[0], img, st[3], st[1], Integer.parseInt(st[2]), st[4], st[5], "");
                }

                @Override
                public void onEscalationReportListener(@NonNull String interviewId, @NonNull String reason) {
                    mViewModel.escalationReport(interviewId, reason);
                }
            });
        });
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before loading makes the list empty while page 1 is fetched. The
        // success handler then appends the new page to an empty list instead of to stale rows.
        mPageIndex = 1;
        mBinderAdapter.getData().clear();
        mBinderAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The index advances before the request. The failure handler steps it back so a retry
        // requests the same page.
        mPageIndex++;
        loadData();
    }

    @Override
    protected void loadData() {
        showLoading();
        // Sends the current page, page size and status filter. The list result arrives through the
        // observer on getCompanyInterviewListLiveData.
        mViewModel.getCompanyInterviewList(mPageIndex, mPageSize, mStatus);
    }

}
