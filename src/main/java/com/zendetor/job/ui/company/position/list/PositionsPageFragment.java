/*
 * Shows one status tab (released, stopped or top) of the company's own job postings as a paged
 * list, and runs the per-row actions on it. Swipe-to-refresh, resume, keyword changes and every
 * successful action reset the list to page 1; load-more fetches the next page. Refresh, resend and
 * top actions first store the job id, title and action type in fields, then ask the view model for
 * an authentication check. The check's result is dispatched by that stored type. Each later step
 * runs from a LiveData observer and reads the same fields, so those fields must be set before the
 * check is requested.
 */
package com.zendetor.job.ui.company.position.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BaseMessageBean;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.InfoBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.JobReleaseBean;
import com.zendetor.job.bean.JobTopRequest;
import com.zendetor.job.bean.ReleaseEvent;
import com.zendetor.job.bean.event.ResumeMatchEvent;
import com.zendetor.job.common.Common;
import com.zendetor.job.databinding.FragmentReleaseBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.position.release.CompanyPositionReleaseActivity;
import com.zendetor.job.ui.my.company.EditMyCompanyActivity;
import com.zendetor.job.ui.my.company.interview.CompanyReceiveInterviewActivity;
import com.zendetor.job.ui.my.company.resume.CompanyReceiveResumeActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.widget.FootView;
import com.zendetor.job.widget.popup.RefreshModePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业中心 我的职位
 */
public class PositionsPageFragment extends BaseFragment<MainViewModel, FragmentReleaseBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key whose int value selects the list type. Both the list request and the row binder
     * receive that value.
     */
    public static final String TYPE = "TYPE";
    /**
     * These action-type strings are sent to companyAuthenticationCenter and matched again in
     * post() when the check succeeds.
     */
    public static final String TYPE_AUTHENTICATION_REFRESH_JOB = "refreshInfo";
    public static final String TYPE_AUTHENTICATION_RESEND_JOB = "againPostInfo";
    public static final String TYPE_AUTHENTICATION_TOP_JOB = "topInfoInAll";

    /**
     * List types read from the TYPE argument. The chosen value goes to getJobRelease and to
     * PositionsPageBinder.
     */
    public static final int TYPE_STATUS_RELEASE = 1;
    public static final int TYPE_STATUS_STOP = 2;
    public static final int TYPE_STATUS_TOP = 3;
    /**
     * Equals 1. onActivityResult refreshes only for this request code when the result is
     * RESULT_OK.
     */
    public static final int REQUEST_RELEASE = 0x01;//发布职位

    /**
     * Stays TYPE_STATUS_RELEASE when no arguments are given.
     */
    private int mStatusType = TYPE_STATUS_RELEASE;//列表类型
    /**
     * One-based page number. onRefresh sets it to 1 and onLoadMore adds 1, both before calling
     * loadData.
     */
    int mPageIndex = 1;
    int mPageSize = 20;

    //列表
    BinderAdapter mReleaseAdapter;

    /**
     * Id of the row the pending action targets; 0 means none. post() clears only the type and
     * title, so the id survives for the asynchronous follow-ups: job detail, resend and the 533
     * edit screen.
     */
    int mAuthenticationJobId = 0;
    String mAuthenticationJobType = "";
    String mAuthenticationJobTitle = "";

    /**
     * Set to false for a new top and true for a renewal. It is passed to the submit popup after
     * topJob answers.
     */
    boolean mIsRenewTopJobType;
    /**
     * Type and days picked in the top popup. They are copied into the JobTopRequest once the job
     * detail arrives.
     */
    String mTopJobType;
    String mTopJobDays;
    /**
     * Stays null until setFilterList is called. It is sent with every list request, including
     * load-more pages.
     */
    String mKeyWord;

    @Override
    protected FragmentReleaseBinding getViewBinding() {
        return FragmentReleaseBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the list keeps the released-status default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatusType = bundle.getInt(TYPE);
        }

        mSwipeRefreshLayout = binding.srl;

        // A single binder handles JobReleaseBean.Items rows. It is built with the status type, so
        // each tab can show different row controls.
        mReleaseAdapter = new BinderAdapter();
        mReleaseAdapter.addItemBinder(JobReleaseBean.Items.class, new PositionsPageBinder(mStatusType));
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mReleaseAdapter);

        //本地监听-刷新列表
        LiveEventBus.get(ReleaseEvent.class).observe(this, releaseEvent -> onRefresh());

        // Page results arrive here for both refresh and load-more. mPageIndex tells them apart, so
        // it must not change between the request and this callback.
        mViewModel.getJobReleaseLiveData().observe(this, listResource -> {
            listResource.handler(new BaseFragment<MainViewModel, FragmentReleaseBinding>.OnCallback<List<JobReleaseBean.Items>>() {
                @Override
                public void onSuccess(List<JobReleaseBean.Items> data) {
                    mSwipeRefreshLayout.setRefreshing(false);

                    // Page 1 replaces the whole list. For example, with a page size of 20, a first
                    // page of 13 items ends load-more and adds the footer view, while exactly 20
                    // items leave load-more open.
                    if (mPageIndex == 1) {
                        mReleaseAdapter.setList(data);
                        // An empty page also counts as fewer than mPageSize, so it ends loading as
                        // well.
                        if (data.size() == 0 || data.size() < mPageSize) {
                            mReleaseAdapter.getLoadMoreModule().loadMoreEnd();
                            mReleaseAdapter.setFooterView(new FootView(getContext()));
                        } else {
                            mReleaseAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // Later pages are appended. A short or empty page ends load-more, but no
                        // footer is added on this path.
                        mReleaseAdapter.addData(data);
                        if (data.size() == 0 || data.size() < mPageSize) {
                            mReleaseAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mReleaseAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                }
            });
        });

        // Second step of the top flow. The job detail is fetched only to supply the title for the
        // top request, and the id comes from mAuthenticationJobId.
        mViewModel.getJobDetailLiveData().observe(this, infoBeanResource -> infoBeanResource.handler(new BaseFragment<MainViewModel, FragmentReleaseBinding>.OnCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean data) {
                cancelLoading();

                //用置顶弹窗中选择的类型和天数提交置顶
                JobTopRequest jobTopRequest = new JobTopRequest();
                // The VIP flag is read from the cached company bean at submit time, not from the
                // popup.
                jobTopRequest.setId(mAuthenticationJobId);
                jobTopRequest.setTitle(data.getTitle());
                jobTopRequest.setIs_vip(SystemConst.getCompanyBean().isIs_vip());
                jobTopRequest.setOpenTopDays(mTopJobDays);
                jobTopRequest.setTopType(mTopJobType);
                mViewModel.topJob(jobTopRequest);
            }
        }));

        // Third step of the top flow. The response code decides whether the user edits the job or
        // confirms the top purchase.
        mViewModel.getTopJobLiveData().observe(this, resource -> resource.handler(new BaseFragment<MainViewModel, FragmentReleaseBinding>.OnCallback<BaseMessageBean>() {
            @Override
            public void onSuccess(BaseMessageBean data) {
                // Code 533 shows the server message and opens the edit screen for the stored job
                // id instead of the submit popup.
                if (data.getCode() == 533) {
                    ToastUtils.showShort(data.getMessage());
                    CompanyPositionReleaseActivity.skipTo(PositionsPageFragment.this, String.valueOf(mAuthenticationJobId), 1);
                } else {
                    // When the submit popup confirms, the list reloads from page 1 to show the new
                    // top state.
                    DialogUtils.INSTANCE.showTopCompanySubmitPopup(getActivity(), String.valueOf(mAuthenticationJobId), mAuthenticationJobTitle,
                            false, mIsRenewTopJobType, () -> {
                                //置顶成功刷新页面
                                onRefresh();
                            });
                }
            }
        }));

        // Stop, delete, top-delete and auto-refresh results all reload page 1 on success, so row
        // buttons match the server state.
        mViewModel.getTopJobDeleteLiveData().observe(this, resource -> resource.handler(new BaseFragment.OnCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("删除置顶!");
                onRefresh();
            }
        }));

        // Auto-refresh gives no toast; only the list reloads.
        mViewModel.getAutoRefreshJobLiveData().observe(this, resource -> resource.handler(new BaseFragment.OnCallback() {
            @Override
            public void onSuccess(Object data) {
                onRefresh();
            }
        }));

        //置顶等操作需要身份认证
        mViewModel.getCompanyAuthenticationCenterLiveData().observe(this, resource -> resource.handler(new BaseFragment.OnCallback() {
            @Override
            public void onSuccess(Object data) {
                post();
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();

                // Code 400 offers a call to the customer-service number from the config. Code
                // 800302 asks for confirmation and then runs post() anyway. Any other code falls
                // back to the base failure handling. A null code would throw here.
                if (code.equals("400")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "联系客服", "取消", () -> CallPhoneUtils.callDict(getActivity(), SystemConst.getConfig().getKefu_mobile()));
                } else if (code.equals("800302")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg,
                            () -> post());
                } else {
                    super.onFailure(code, msg);
                }
            }

            // Routes a passed check to the stored action. An unknown or empty type matches no
            // case, so nothing happens beyond clearing the fields.
            private void post() {
                switch (mAuthenticationJobType) {
                    //刷新职位
                    case TYPE_AUTHENTICATION_REFRESH_JOB:
                        // A job id of 0 means no refresh is pending. The id is kept for the
                        // resend that a refused refresh (533) offers.
                        if (mAuthenticationJobId != 0) {
                            mViewModel.refreshJob(mAuthenticationJobId);
                        }
                        break;
                    //重发职位
                    case TYPE_AUTHENTICATION_RESEND_JOB:
                        // Resend first fetches the company to check its verification status. The
                        // resend itself runs from the getMyCompany observer.
                        mViewModel.getMyCompany();
                        break;
                    case TYPE_AUTHENTICATION_TOP_JOB:
                        // The popup callback runs later, after the type and title have been
                        // cleared below. It uses only mAuthenticationJobId and the values the
                        // popup passes back.
                        DialogUtils.INSTANCE.showTopCompanyPopup(getActivity(), String.valueOf(mAuthenticationJobId), mAuthenticationJobTitle, SystemConst.getCompanyBean().isIs_vip(),
                                (openTopType, openTopDays) -> {
                                    mTopJobDays = openTopDays;
                                    mTopJobType = openTopType;
                                    mViewModel.getJobDetail("2", mAuthenticationJobId);
                                });
                        break;
                }

                // Clearing the type stops a repeated LiveData delivery from replaying the action.
                // The id stays set on purpose.
                mAuthenticationJobType = "";
                mAuthenticationJobTitle = "";
            }
        }));

        mViewModel.getRefreshJobLiveData().observe(this, resource -> resource.handler(new BaseFragment.OnCallback() {
            @Override
            public void onSuccess(Object data) {
                onRefresh();
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();

                // A failed manual refresh with 533 offers a resend of mAuthenticationJobId
                // through the edit screen.
                if (code.equals("533")) {
                    // The config supplies the name used in the message. Confirming opens the edit
                    // screen for the same job.
                    ConfigBean config = SystemConst.getConfig();
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "刷新职位失败，3天内不能重复刷新，" +
                            "你可以选择重新发布。如原职位不满意可以选择重新发布，原职位将下线，时限不变，" + config.getName() + "不退还。\n需要重新发布吗？",
                            () -> {
                                CompanyPositionReleaseActivity.skipTo(PositionsPageFragment.this, String.valueOf(mAuthenticationJobId), 1);
                            });
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // Stop and delete confirm with a toast before reloading page 1.
        mViewModel.getStopJobLiveData().observe(this, resource -> {
            resource.handler(new BaseFragment.OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("职位已停止招聘!");
                    onRefresh();
                }
            });
        });

        mViewModel.getDeleteJobLiveData().observe(this, resource -> {
            resource.handler(new BaseFragment.OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("职位已删除!");
                    onRefresh();
                }
            });
        });

        // Only reached from the resend path. It decides whether the resend can go ahead.
        mViewModel.getMyCompanyLiveData().observe(this, resource -> {
            resource.handler(new BaseFragment<MainViewModel, FragmentReleaseBinding>.OnCallback<CompanyBean>() {
                @Override
                public void onSuccess(CompanyBean data) {
                    // A status of 1 lets the resend proceed for the stored id. Any other status
                    // hides the loading shown by stop_reset and offers the company-info editor.
                    if (data.getAuth_status() == 1) {
                        if (mAuthenticationJobId != 0) {
                            mViewModel.reRefreshJob(mAuthenticationJobId);
                        }
                    } else {
                        cancelLoading();

                        DialogUtils.INSTANCE.showSingleMessage(getContext(), "提示", "此操作需要公司认证后才能使用，请前往公司基本信息页面提交认证资料",
                                () -> EditMyCompanyActivity.skipTo(getContext(), true));
                    }
                }
            });
        });

        // The resend result. Code 533 sends the user to edit the job, and any other code counts as
        // success and reloads the list.
        mViewModel.getReRefreshJobLiveData().observe(this, resource -> {
            resource.handler(new BaseFragment<MainViewModel, FragmentReleaseBinding>.OnCallback<BaseMessageBean>() {
                @Override
                public void onSuccess(BaseMessageBean data) {
                    cancelLoading();

                    // Unlike topJob, this 533 case also hides the loading indicator first.
                    if (data.getCode() == 533) {
                        ToastUtils.showShort(data.getMessage());
                        CompanyPositionReleaseActivity.skipTo(PositionsPageFragment.this, String.valueOf(mAuthenticationJobId), 1);
                    } else {
                        ToastUtils.showShort("职位已重新发布!");
                        onRefresh();
                    }
                }
            });
        });

        // Requests the first page once all observers are attached, so the response has a receiver.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a canceled result leaves the list as it is.
        if (requestCode == REQUEST_RELEASE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh and load-more call onRefresh and onLoadMore on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mReleaseAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mReleaseAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // Only views registered here reach the click handler below. A new row button needs its id
        // added here and a matching case.
        mReleaseAdapter.addChildClickViewIds(R.id.resume, R.id.invite, R.id.match, R.id.top, R.id.top_delete, R.id.refresh, R.id.close, R.id.stop_reset,
                R.id.preview, R.id.top_renew, R.id.stop_delete, R.id.edit,R.id.share);

        // The row is looked up by adapter position in the current data. Its status decides which
        // buttons the binder shows.
        ClickUtils.adapterItemChildClick(mReleaseAdapter, data -> {
            JobReleaseBean.Items item = (JobReleaseBean.Items) mReleaseAdapter.getData().get(data.position);
            switch (data.view.getId()) {
                //编辑
                case R.id.edit:
                    CompanyPositionReleaseActivity.skipTo(PositionsPageFragment.this, String.valueOf(item.getId()), 1);
                    break;
                //停止
                case R.id.close:
                    // Rows that are being topped get a warning that the top cost is not refunded.
                    // The currency name comes from SystemConst.
                    String message = "确认停止招聘吗？";
                    if (item.isHas_tops())
                        message = String.format("该职位正在置顶中，您确认停止招聘并删除置顶吗？\n注：删除置顶消耗的%s不会退还", SystemConst.getEbTextName());
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", message, () -> mViewModel.stopJob(item.getId()));
                    break;
                //删除
                case R.id.stop_delete:
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认删除职位吗？", () -> mViewModel.deleteJob(item.getId()));
                    break;
                //重新发布
                case R.id.stop_reset:
                    // The indicator shown here is hidden by whichever callback ends the resend
                    // chain: auth failure, unverified company or the resend result.
                    showLoading();

                    mAuthenticationJobId = item.getId();
                    mAuthenticationJobType = TYPE_AUTHENTICATION_RESEND_JOB;
                    mViewModel.companyAuthenticationCenter(mAuthenticationJobType);

                    break;
                //分享
                case R.id.share:
                    //仅审核通过的职位可分享
                    if (item.getIs_validated() == 1) {
                        ConfigBean configBean = SystemConst.getConfig();
                        String detailTitle= item.getCompany_name() + "正在" + configBean.getName() + "招聘【" + item.getTitle() + "】";
                        String detailDescription = "岗位职责：\n" + item.getContent();
                        // A row without a company object is shared with an empty image string.
                        String detailImage = item.getCompany() == null ? "" : item.getCompany().getLogo();
                        DialogUtils.INSTANCE.showShareDetailPopup((BaseActivity) getActivity(), String.valueOf(item.getCompany_id()),String.valueOf(item.getId()), detailTitle, detailDescription, detailImage, false);
                    }
                    break;
                //刷新
                case R.id.refresh:
                    // The refresh popup opens only for rows with is_validated 1; other rows get a
                    // toast instead.
                    if (!isValidated(item))
                        return;

                    //直接弹出刷新选择框
                    RefreshModePopup refreshModePopup = new RefreshModePopup(getContext(), (refreshType -> {
                        // Mode 1 sets an auto-refresh period directly, without the authentication
                        // check. Mode 2 is a manual refresh and goes through the check.
                        switch (refreshType) {
                            //设置刷新周期
                            case 1:
                                // AUTO_REFRESH_TIME_CONTENT and AUTO_REFRESH_TIME are read as
                                // parallel arrays by index. The labels' length drives the loop, so
                                // AUTO_REFRESH_TIME needs at least as many entries.
                                ArrayList<CodeValueBean> periodList = new ArrayList<>();
                                for (int i = 0; i < Common.AUTO_REFRESH_TIME_CONTENT.length; i++) {
                                    CodeValueBean bean = new CodeValueBean(String.valueOf(Common.AUTO_REFRESH_TIME[i]), Common.AUTO_REFRESH_TIME_CONTENT[i]);
                                    periodList.add(bean);
                                }

                                // The picker starts on index 0. The chosen index maps back into
                                // AUTO_REFRESH_TIME to get the period value that is sent.
                                DialogUtils.INSTANCE.showCustomSingleSelectPopup(getActivity(), "设置自动刷新周期", periodList, 0, index -> {
                                    mViewModel.autoRefreshJob(item.getId(), Common.AUTO_REFRESH_TIME[index]);
                                });
                                break;
                            //手动刷新
                            case 2:
                                mAuthenticationJobId = item.getId();
                                mAuthenticationJobType = TYPE_AUTHENTICATION_REFRESH_JOB;
                                mViewModel.companyAuthenticationCenter(mAuthenticationJobType);
                                break;
                        }
                    }));
                    new XPopup.Builder(getContext()).asCustom(refreshModePopup).show();

                    break;
                //简历
                case R.id.resume:
                    CompanyReceiveResumeActivity.skipTo(PositionsPageFragment.this, String.valueOf(item.getId()), -1);
                    break;
                //面试
                case R.id.invite:
                    CompanyReceiveInterviewActivity.skipTo(PositionsPageFragment.this, item.getId(), -1);
                    break;
                //匹配
                case R.id.match:
                    // Match switches to the company resume screen and then posts the filter event
                    // that screen receives.
                    ConfigBean cb = SystemConst.getConfig();

                    LiveEventBus.get(InnerJumpBean.class)
                            .post(new InnerJumpBean("/companyResume"));

                    // Only the fields named in the config's resume-match rules are copied into the
                    // event. For example, rules of edu and regions fill just the education and
                    // region fields.
                    List<String> rules = cb.getResume_match_rules();
                    ResumeMatchEvent resumeMatchEvent = new ResumeMatchEvent();
                    if (rules.contains("info_subarea")) {
                        resumeMatchEvent.info_subarea = item.getInfo_subarea().getId();
                        resumeMatchEvent.info_subarea_value = item.getInfo_subarea().getName();
                    }
                    if (rules.contains("work_exp")) {
                        resumeMatchEvent.work_exp = item.getWork_years();
                        resumeMatchEvent.work_exp_value = item.getWork_years_value();
                    }
                    if (rules.contains("edu")) {
                        resumeMatchEvent.edu = item.getEdu();
                        resumeMatchEvent.edu_value = item.getEdu_value();
                    }

                    if (rules.contains("regions")){
                        resumeMatchEvent.site_id = item.getRegionInfo().getSite_id();
                        resumeMatchEvent.regions = item.getRegion();
                        resumeMatchEvent.regions_value = item.getRegionInfo().getName();
                    }

                    LiveEventBus.get(ResumeMatchEvent.class).post(resumeMatchEvent);

                    break;
                //预览
                case R.id.preview:
                    JobDetailActivity.Companion.skipTo(getContext(), item.getId());
                    break;
                //新增置顶
                case R.id.top:
                    // New top and renew share one flow; they differ only in the renew flag later
                    // given to the submit popup.
                    mAuthenticationJobId = item.getId();
                    mAuthenticationJobTitle = item.getTitle();
                    mAuthenticationJobType = TYPE_AUTHENTICATION_TOP_JOB;
                    mIsRenewTopJobType = false;
                    mViewModel.companyAuthenticationCenter(mAuthenticationJobType);
                    break;
                //续费置顶
                case R.id.top_renew:
                    mAuthenticationJobId = item.getId();
                    mAuthenticationJobTitle = item.getTitle();
                    mAuthenticationJobType = TYPE_AUTHENTICATION_TOP_JOB;
                    mIsRenewTopJobType = true;
                    mViewModel.companyAuthenticationCenter(mAuthenticationJobType);
                    break;

                //删除置顶
                case R.id.top_delete:
                    // Confirming sends the id as a string, unlike the int ids used by the other
                    // job calls.
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", String.format("确认删除该职位置顶？\n注意：删除置顶消耗的%s不会退还", SystemConst.getEbTextName()), () -> mViewModel.topJobDelete(String.valueOf(item.getId())));
                    break;
            }
        });
    }

    /**
     * Returns true only for rows with is_validated equal to 1. Any other value shows a toast and
     * returns false.
     */
    private boolean isValidated(JobReleaseBean.Items item) {
        if (item.getIs_validated() != 1) {
            ToastUtils.showShort("职位未审核或已拒绝，请审核后再进行操作");
            return false;
        }
        return true;
    }

    /**
     * 设置关键字筛选
     */
    public void setFilterList(String keyWord){
        // A new keyword restarts from page 1, so filtered and unfiltered pages are never mixed.
        mKeyWord=keyWord;
        onRefresh();
    }

    @Override
    public void onResume() {
        // isFirst is cleared before the base onResume runs, and page 1 is then reloaded on every
        // resume.
        isFirst = false;
        super.onResume();

        onRefresh();
    }

    @Override
    protected void loadData() {
        // Sends no request unless the user is logged in with a company account and the view model
        // exists.
        if (isLogin() && isCompanyAccount() && mViewModel != null)
            mViewModel.getJobRelease( mStatusType, mKeyWord, mPageIndex, mPageSize);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the list callback replace the data instead of appending.
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The index advances before the request, so the callback sees a page other than 1 and
        // appends.
        mPageIndex++;
        loadData();
    }
}
