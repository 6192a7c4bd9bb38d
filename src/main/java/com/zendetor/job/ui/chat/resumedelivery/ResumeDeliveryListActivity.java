/*
 * Shows the user's paged list of job applications with three tabs that filter the list, and opens
 * the video interview flow from a row. initData builds the tabs, adapter and LiveData observers,
 * and then loads the first page. loadData sends mTabPosition, mPageIndex and mPageSize to
 * MainViewModel. Pull-to-refresh, tab changes, deletions and returns from job details all reset to
 * page 1, while load-more moves to the next page. A video status click saves the row's fields in
 * the mVideoInterview* fields; the room-id request follows, then the room-info request, and that
 * result is built from the saved fields.
 */
package com.zendetor.job.ui.chat.resumedelivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.ResumeDeliveryBean;
import com.zendetor.job.bean.VideoCallMessageBean;
import com.zendetor.job.bean.VideoCallRoomBean;
import com.zendetor.job.bean.VideoInterviewRoomBean;
import com.zendetor.job.databinding.ActivityResumeDeliveryListBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.VideoInterviewWaitActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.VideoInterviewSkipUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;

/**
 * The screen is both the load-more listener for the adapter and the refresh listener for the swipe
 * layout, so both gestures come back to onLoadMore and onRefresh here.
 */
public class ResumeDeliveryListActivity extends BaseActivity<MainViewModel, ActivityResumeDeliveryListBinding> implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page numbers start at 1, and 1 marks a fresh list. onSuccess replaces the data on page 1 and
     * appends it on any later page.
     */
    int mPageIndex = 1;
    int mPageSize = 10;
    BinderAdapter mBinderAdapter;
    /**
     * The selected tab index (0, 1 or 2 in the order the tabs are added) is sent as the filter
     * argument of every list request.
     */
    private int mTabPosition;
    public static final int REQUEST_STARING = 1;
    public static final int REQUEST_VIDEO_INTERVIEW = 2; //视频面试邀请

    /**
     * The launch goes through skipIntentForResult, so the calling fragment gets a result when this
     * screen closes.
     */
    public static void skipTo(BaseFragment fragment, int request) {
        fragment.skipIntentForResult(ResumeDeliveryListActivity.class, request);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // setListener later uses mSwipeRefreshLayout and mBinderAdapter, so both must be assigned
        // here first.
        mSwipeRefreshLayout = binding.srl;
        binding.titleDelivery.tvTitle.setText("投递记录");

        binding.tabDelivery.tab.setTabTextColors(Color.parseColor("#333333"), MyThemeUtils.mMainColorRes);
        binding.tabDelivery.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);

        binding.tabDelivery.tab.addTab(binding.tabDelivery.tab.newTab().setText("全部"));
        binding.tabDelivery.tab.addTab(binding.tabDelivery.tab.newTab().setText("未查看"));
        binding.tabDelivery.tab.addTab(binding.tabDelivery.tab.newTab().setText("已查看"));

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(ResumeDeliveryBean.Items.class, new ResumeDeliveryListBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // This one observer handles the first page, refreshes and load-more pages. Its result is
        // put in the right place by checking mPageIndex when the response arrives.
        mViewModel.getResumeDeliveryListLiveData().observe(this, listResource -> listResource.handler(new OnCallback<ResumeDeliveryBean>() {
            @Override
            public void onSuccess(ResumeDeliveryBean data) {
                dismissLoading();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A null response or null item list becomes an empty list. This way page 1 still
                // clears the adapter and the empty state can show.
                if (data == null) {
                    data = new ResumeDeliveryBean();
                }
                if (data.getItems() == null) {
                    data.setItems(new ArrayList<>());
                }
                if (mPageIndex == 1) {
                    mBinderAdapter.setList(data.getItems());
                } else {
                    mBinderAdapter.addData(data.getItems());
                }
                // Load-more is closed once the current page reaches last_page. For example, with
                // last_page 3, pages 1 and 2 call loadMoreComplete, and page 3 calls loadMoreEnd.
                if (mPageIndex >= data.getLast_page()) {
                    mBinderAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // The check uses the adapter's total count after the set or append, not this
                // page's size. So an empty later page does not show the empty view.
                if (mBinderAdapter.getItemCount() == 0) {
                    mStateView.showEmpty();
                } else {
                    mStateView.showContent();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();

                // A failed later page is marked as failed so the user can retry. mPageIndex is
                // rolled back, so the next load-more asks for the failed page again.
                if (mPageIndex == 1) {
                    // On page 1 there is nothing to roll back; completing just resets the
                    // load-more footer.
                    mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mPageIndex--;
                    mBinderAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }));
        // A deletion only triggers a reload from page 1; the row is not removed from the adapter
        // locally.
        mViewModel.getResumeDeliveryDeleteLiveData().observe(this, voidResource -> voidResource.handler(new OnCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onRefresh();
            }
        }));
        // This is the last step of the video flow. It merges the room info returned by the server
        // with the row fields saved at click time.
        mViewModel.getVideoCallRoomInfoLiveData().observe(this, applyVideoCallRoomIdBeanResource -> applyVideoCallRoomIdBeanResource.handler(new OnCallback<VideoInterviewRoomBean>() {
            @Override
            public void onSuccess(VideoInterviewRoomBean data) {
                // The roles list is checked for emptiness because get(0) below is its fallback.
                if(data == null || data.getItems() == null || data.getItems().getRoles() == null || data.getItems().getRoles(). size() ==0){
                    ToastUtils.showShort("面试信息获取失败");
                    return;
                }
                VideoCallMessageBean videoCallMessageBean = new VideoCallMessageBean();
                videoCallMessageBean.setJobId(mVideoInterviewJobId);
                videoCallMessageBean.setToId(mVideoInterviewCompanyId);
                videoCallMessageBean.setToName(mVideoInterviewToName);
                videoCallMessageBean.setResumeId(mVideoInterviewResumeId);
                videoCallMessageBean.setRoomId(data.getItems().getId());
                videoCallMessageBean.setVideoRoomState(data.getItems().getState());
                VideoCallRoomBean.Items.RolesBean mine = data.getItems().getMine();
                // If the server gives no role for this user, the first role in the list is used.
                if(mine == null){
                    videoCallMessageBean.setRole_type(data.getItems().getRoles().get(0).getRole_type());
                }else {
                    videoCallMessageBean.setRole_type(mine.getRole_type());
                }
                VideoInterviewSkipUtils.INSTANCE.checkAndSkip(ResumeDeliveryListActivity.this,videoCallMessageBean,VideoInterviewWaitActivity.Companion.getRESULT_JOIN_VIDEO_INTERVIEW(),REQUEST_VIDEO_INTERVIEW);
            }
        }));
        // This is the first step of the video flow. On success it goes on to fetch the room info
        // for the same saved application id.
        mViewModel.getApplyVideoCallRoomIdLiveData().observe(this, applyVideoCallRoomIdBeanResource -> applyVideoCallRoomIdBeanResource.handler(new OnCallback<VideoCallRoomBean>() {
            @Override
            public void onSuccess(VideoCallRoomBean data) {
                mViewModel.getApplyVideoCallRoomInfo(mVideoInterviewInfoApplyLogId);
            }

            @Override
            public void onFailureFull(VideoCallRoomBean data, String code, String msg) {
                super.onFailureFull(data, code, msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                if ("5004".equals(code)) { //视频面试等待中
                    // The company id was stored as a String, so it is parsed back to an int for
                    // the wait screen.
                    VideoInterviewWaitActivity.Companion.skipTo(ResumeDeliveryListActivity.this, mVideoInterviewInfoApplyLogId,Integer.parseInt(mVideoInterviewCompanyId),REQUEST_VIDEO_INTERVIEW);
                }else if("5001".equals(code) ||
                        "5002".equals(code) ||
                        "5003".equals(code) ||
                        "5005".equals(code) ||
                        "5006".equals(code) ){
                    // These codes show the server's message in a dialog instead of the default
                    // failure handling.
                    DialogUtils.INSTANCE.showMessage(getContext(),"提示",msg,"确定",null);
                }else {
                    super.onFailure(code, msg);

                }
            }
        }));

        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from job details with RESULT_OK reloads from page 1.
        if (requestCode == REQUEST_STARING && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }else if (requestCode == REQUEST_VIDEO_INTERVIEW && resultCode == VideoInterviewWaitActivity.Companion.getRESULT_JOIN_VIDEO_INTERVIEW()){
            //视频面试等待返回加入面试
            mViewModel.getApplyVideoCallRoomInfo(mVideoInterviewInfoApplyLogId);
        }
    }

    @Override
    protected void setListener() {
        binding.titleDelivery.ivLeft.setOnClickListener(v -> {
            finish();
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only these two views send child-click events to the handler below.
        mBinderAdapter.addChildClickViewIds(R.id.iv_position_delete, R.id.ll_video_status);
        ClickUtils.adapterItemChildClick(mBinderAdapter, clickBean -> {
            ResumeDeliveryBean.Items item = (ResumeDeliveryBean.Items) clickBean.adapter.getItem(clickBean.position);
            switch (clickBean.view.getId()) {
                case R.id.iv_position_delete:
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认撤销对该职位的投递吗？", "确认", "取消", () -> {
                        // The delete request uses the item's info_id (the job id), which is also
                        // used to open job details, not the row's own id.
                        mViewModel.deleteResumeDelivery(item.getInfo_id());
                    });
                    break;
                case R.id.ll_video_status:
                    // Only statuses 1 and 4, the ones the binder shows as joinable, start the
                    // flow; taps on other statuses do nothing.
                    if(item.getVideo_interview_status() == 1 || item.getVideo_interview_status() == 4){
                        // These values must be stored before the request, because the async
                        // callbacks read them when the responses come back.
                        mVideoInterviewInfoApplyLogId = item.getId();
                        mVideoInterviewJobId = String.valueOf(item.getInfo_id());
                        mVideoInterviewCompanyId = String.valueOf(item.getCompany_id());
                        mVideoInterviewResumeId = String.valueOf(item.getResume_user_id());
                        mVideoInterviewToName = item.getCompany().getName();
                        mViewModel.getApplyVideoCallRoomId(String.valueOf(item.getId()));
                    }
                    break;

            }
        });

        ClickUtils.adapterItemClick(mBinderAdapter,itemClickBean -> {
            ResumeDeliveryBean.Items item = (ResumeDeliveryBean.Items) itemClickBean.adapter.getItem(itemClickBean.position);
            JobDetailActivity.Companion.skipTo(ResumeDeliveryListActivity.this,item.getInfo_id(),REQUEST_STARING);
        });

        binding.tabDelivery.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tabs resets to page 1, so results from different filters are never
                // mixed.
                mTabPosition = tab.getPosition();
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
    protected ActivityResumeDeliveryListBinding getViewBinding() {
        return ActivityResumeDeliveryListBinding.inflate(getLayoutInflater());
    }

    /**
     * These hold the context of the pending video interview between the click and the async
     * responses. Each new click overwrites them.
     */
    String mVideoInterviewJobId;
    String mVideoInterviewCompanyId;
    String mVideoInterviewToName;
    String mVideoInterviewResumeId;
    int mVideoInterviewInfoApplyLogId;
    @Override
    public void loadData() {
        showLoading();
        mViewModel.getResumeDeliveryList(mTabPosition,mPageIndex, mPageSize);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; onFailure decrements it again on a failed
        // later page.
        mPageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next success replace the list instead of appending.
        mPageIndex = 1;
        loadData();
    }
}
