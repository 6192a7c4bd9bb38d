/*
 * Shows the interview invitations this user has received as a paged list, filtered by a status
 * tab, with pull-to-refresh and load-more both feeding one page request to the view model. Each
 * response either replaces the list (page 1) or appends to it, and the page's size decides whether
 * more pages remain. Tapping a row opens a details popup that can confirm or reject the
 * invitation, which reloads the list, or join a video interview. Joining takes two requests in a
 * row: first the room id, then the room info, whose status picks between opening the call and
 * opening a waiting screen.
 */
package com.zendetor.job.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.ReceiveInterviewBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.CompanyInterviewListBean;
import com.zendetor.job.bean.TabEntity;
import com.zendetor.job.bean.VideoCallRoomBean;
import com.zendetor.job.bean.VideoInterviewRoomBean;
import com.zendetor.job.databinding.ActivityCompanyReceiveInterviewBinding;
import com.zendetor.job.ui.chat.liteav.trtccalling.ui.videocall.VideoInterviewWaitActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.AdapterItemClickBean;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.widget.popup.OnInterviewDetailsPopupListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//接收的面试邀请
public class ReceiveInterviewActivity extends BaseActivity<MainViewModel, ActivityCompanyReceiveInterviewBinding>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the InterviewBean rows; setListener also uses its load-more module, so it must be
     * built in initData first.
     */
    BinderAdapter mBinderAdapter;
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it, and every successful
     * response overwrites it with the page index the server returned.
     */
    int mPageIndex = 1;
    /**
     * Also the end-of-list threshold: a page with fewer than 20 items means no further pages.
     */
    int mPageSize = 20;
    private int mStatus = -1;  //筛选状态 -1全部 0待确认 1已接受 2已拒绝 3已过期
    private ArrayList<CustomTabEntity> mTabEntities;

    /**
     * These fields are copied from the tapped row in joinInterviewRoom before the room id request
     * and read back when the room info arrives, so they carry that row's context across the two
     * asynchronous responses; a later join overwrites them.
     */
    String mVideoInterviewCompanyId;
    String mVideoInterviewJobId;
    String mVideoInterviewResumeId;
    String mVideoInterviewToName;
    int mVideoInterviewId;
    /**
     * Set from the first video response, the room id lookup.
     */
    private String mRoomId;

    /**
     * Entry point from a fragment; no extras are passed.
     */
    public static void skipTo(BaseFragment fragment) {
        fragment.skipIntent(ReceiveInterviewActivity.class);
    }

    @Override
    protected ActivityCompanyReceiveInterviewBinding getViewBinding() {
        return ActivityCompanyReceiveInterviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedinstanceState) {
        // setListener attaches the refresh listener through this base-class field, so it has to be
        // assigned here first.
        mSwipeRefreshLayout = binding.srl;
        binding.title.tvTitle.setText("面试邀请");

        binding.tabReceive.setTextSelectColor(MyThemeUtils.mMainColorRes);
        binding.tabReceive.setIndicatorColor(MyThemeUtils.mMainColorRes);

        // Tab order matters: onTabSelect maps positions 0 to 4 onto the status filter, so adding
        // or reordering tabs means changing that switch too.
        mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("待确认", 0, 0));
        mTabEntities.add(new TabEntity("已接受", 0, 0));
        mTabEntities.add(new TabEntity("已拒绝", 0, 0));
        mTabEntities.add(new TabEntity("已过期", 0, 0));

        binding.tabReceive.setTabData(mTabEntities);
        binding.tabReceive.setCurrentTab(0);

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(CompanyInterviewListBean.InterviewBean.class, new ReceiveInterviewBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        // Page handling, traced: page 1 with 0 items sets an empty list, shows the empty layout
        // and ends load-more; page 2 with 20 items is appended and load-more stays open.
        mViewModel.getCompanyInterviewListLiveData().observe(this, new Observer<Resource<CompanyInterviewListBean>>() {
            @Override
            public void onChanged(Resource<CompanyInterviewListBean> companyInterviewListBeanResource) {
                companyInterviewListBeanResource.handler(new OnCallback<CompanyInterviewListBean>() {
                    @Override
                    public void onSuccess(CompanyInterviewListBean data) {
                        List<CompanyInterviewListBean.InterviewBean> items = data.getItems();

                        // Taking the server's page index keeps the next onLoadMore incrementing
                        // from the page that was actually delivered.
                        mPageIndex = data.getPageIndex();
                        if (mPageIndex == 1) {
                            mBinderAdapter.setList(items);
                            if (items.size() == 0) {
                                mBinderAdapter.setEmptyView(R.layout.empty);
                            }
                        } else {
                            mBinderAdapter.addData(items);
                        }

                        // With mPageSize 20, a page of 20 leaves load-more enabled, while a page
                        // of 7 marks the end so no further request is made.
                        if (items.size() < mPageSize) {
                            mBinderAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                });
            }
        });
        // A successful confirm or reject reloads from page 1, so the row shows its new state and
        // drops out of a tab filter it no longer matches.
        mViewModel.getConfirmInterviewLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                onRefresh();
            }
        }));
        mViewModel.getRejectInterviewLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                onRefresh();
            }
        }));

        //面试视频相关
        mViewModel.getInterviewVideoCallRoomIdLiveData().observe(this, new Observer<Resource<VideoCallRoomBean>>() {
            @Override
            public void onChanged(Resource<VideoCallRoomBean> videoCallRoomBeanResource) {
                // First step of joining a video interview: the response to
                // getInterviewVideoCallRoomId.
                videoCallRoomBeanResource.handler(new OnCallback<VideoCallRoomBean>() {

                    @Override
                    public void onFailureFull(VideoCallRoomBean data, String code, String msg) {
                        super.onFailure(code, msg);
                    }


                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(VideoCallRoomBean data) {
                        // The room id is kept, and the second request asks for room info by the
                        // numeric interview id stored in joinInterviewRoom.
                        mRoomId = data.getRoom_id();
                        mViewModel.getInterviewVideoCallRoomInfo(mVideoInterviewId);
                    }
                });
            }
        });
        mViewModel.getVideoCallRoomInfoLiveData().observe(this, new Observer<Resource<VideoInterviewRoomBean>>() {
            @Override
            public void onChanged(Resource<VideoInterviewRoomBean> videoInterviewRoomBeanResource) {
                videoInterviewRoomBeanResource.handler(new OnCallback<VideoInterviewRoomBean>() {
                    @Override
                    public void onSuccess(VideoInterviewRoomBean data) {
                        // Status 0 or 12 opens the call using the room's creator IM id, the TRTC
                        // room id and the stored job, company and resume ids. Status 11 opens the
                        // waiting screen with status 11. Any other status does nothing.
                        if (data.getStatus() == 0 || data.getStatus() == 12) {
                            joinInterviewVideoCallActivity(data.getCreator_im(), "", mVideoInterviewToName, data.getTrtc_room_id(), mVideoInterviewJobId, mVideoInterviewCompanyId, mVideoInterviewResumeId);
                        } else if (data.getStatus() == 11) {
                            // The company id is parsed back to an int; it was built with
                            // String.valueOf from an int in joinInterviewRoom.
                            VideoInterviewWaitActivity.Companion.skipTo(ReceiveInterviewActivity.this, 11, Integer.parseInt(mVideoInterviewCompanyId));
                        }
                    }
                });
            }
        });

        loadData();
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);

        binding.tabReceive.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to -1 (all), and positions 1 to 4 map to status position minus
                // one. Example: tab 2 gives mStatus 1.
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
                // Changing the filter always restarts from page 1 with the new status.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ClickUtils.adapterItemClick(mBinderAdapter, new Function1<AdapterItemClickBean, Unit>() {
            @Override
            public Unit invoke(AdapterItemClickBean adapterItemClickBean) {
                // The clicked position indexes the adapter's current data, which holds only
                // InterviewBean rows here.
                CompanyInterviewListBean.InterviewBean interviewBean = (CompanyInterviewListBean.InterviewBean) mBinderAdapter.getData().get(adapterItemClickBean.position);
                DialogUtils.INSTANCE.showInterviewDetailsPopup(ReceiveInterviewActivity.this, interviewBean, new OnInterviewDetailsPopupListener() {
                    @Override
                    public void confirmInterview(@NonNull String interviewId) {
                        mViewModel.confirmInterview(interviewId);
                    }

                    @Override
                    public void rejectInterview(@NonNull String interviewId) {
                        mViewModel.rejectInterview(interviewId);
                    }

                    @Override
                    public void joinInterviewRoom(@NonNull CompanyInterviewListBean.InterviewBean interviewBean) {
                        // Ids are stored as strings because joinInterviewVideoCallActivity takes
                        // them that way.
                        mVideoInterviewJobId = String.valueOf(interviewBean.getInfo_id());
                        mVideoInterviewCompanyId = String.valueOf(interviewBean.getCompany_id());
                        mVideoInterviewResumeId = String.valueOf(interviewBean.getResume_id());
                        mVideoInterviewId = interviewBean.getId();
                        mVideoInterviewToName = interviewBean.getCompany().getName();
                        // Starts the two-step join; the result arrives in the room id observer
                        // above.
                        mViewModel.getInterviewVideoCallRoomId(String.valueOf(interviewBean.getId()));
                    }
                });
                // Function1 from Java must return a Unit value; null is returned because the
                // result is not used.
                return null;
            }
        });
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response take the setList path rather than addData.
        mPageIndex = 1;
        // Clearing the backing list here empties it before the reload, and the view is told so
        // at once; page 1 then arrives and setList replaces the data.
        mBinderAdapter.getData().clear();
        mBinderAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. If the server returns a different page index, the success
        // handler corrects mPageIndex to that value.
        mPageIndex++;
        loadData();
    }

    @Override
    protected void loadData() {
        // Every list request carries the current page, size and status filter, so refresh,
        // load-more and tab changes all go through here.
        mViewModel.getCompanyInterviewList(mPageIndex, mPageSize, mStatus);
    }
}
