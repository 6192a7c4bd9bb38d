/*
 * Shows a company's own job postings for one status, given by the TYPE argument, as a paged list
 * that can be filtered by title keyword and offers per-row actions. Pull-to-refresh, load-more, a
 * ReleaseEvent and resume all go through onRefresh or onLoadMore to loadData, whose response is
 * received by the job-list observer. Actions that need a company check store the job id, title and
 * action key in fields and call companyAuthenticationCenter. That observer's post() then finishes
 * the stored action. Each successful change shows a toast where needed and reloads page 1.
 */
package com.zendetor.job.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.PositionsPageBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.JobReleaseBean;
import com.zendetor.job.bean.ReleaseEvent;
import com.zendetor.job.bean.event.ResumeMatchEvent;
import com.zendetor.job.common.Common;
import com.zendetor.job.databinding.FragmentReleaseBinding;
import com.zendetor.job.ui.JobDetailActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.widget.popup.RefreshModePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the swipe-refresh and load-more listener. Both callbacks only set mPageIndex and
 * call loadData, so the page counter is the only state that separates them.
 */
public class PositionsPageFragment extends BaseFragment<MainViewModel, FragmentReleaseBinding>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * 发布中
     */
    public static final int TYPE_STATUS_RELEASE = 1;
    /**
     * Like TYPE_STATUS_RELEASE, these values are read from the TYPE argument and passed to both
     * the row binder and getJobRelease.
     */
    public static final int TYPE_STATUS_STOP = 2;
    public static final int TYPE_STATUS_TOP = 3;

    /**
     * 职位类型参数名
     */
    public static final String TYPE = "TYPE";
    /**
     * The three action keys are sent to companyAuthenticationCenter and matched again in post() to
     * choose the follow-up step.
     */
    public static final String TYPE_AUTHENTICATION_TOP_JOB = "topInfoInAll";
    public static final String TYPE_AUTHENTICATION_REFRESH_JOB = "refreshInfo";
    public static final String TYPE_AUTHENTICATION_RESEND_JOB = "againPostInfo";

    /**
     * Request code for opening CompanyPositionReleaseActivity from edit, or from a resend when
     * is_service is 1. A RESULT_OK return with this code reloads the list.
     */
    public static final int REQUEST_RELEASE = 1;

    /**
     * 职位类型
     */
    private int mStatusType = TYPE_STATUS_RELEASE;

    /**
     * Holds the displayed rows, and its load-more module drives paging.
     */
    BinderAdapter mReleaseAdapter;

    /**
     * Title filter applied on the client. Null or empty shows every item.
     */
    String mKeyWord;

    /**
     * One-based page. onRefresh resets it to 1, onLoadMore increments it, and each successful
     * response replaces it with the page index the server returns.
     */
    int mPageIndex = 1;

    /**
     * Also the full-page threshold: a response with fewer raw items ends load-more.
     */
    int mPageSize = 20;

    /**
     * Job waiting for the authentication step. 0 means none, and each branch that uses it resets
     * it to 0.
     */
    int mAuthenticationJobId = 0;
    /**
     * 等待认证后需要进行的操作
     */
    String mAuthenticationJobType = "";
    /**
     * 等待认证的职位标题
     */
    String mAuthenticationJobTitle = "";

    @Override
    protected FragmentReleaseBinding getViewBinding() {
        return FragmentReleaseBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments the default release status stays. A Bundle without TYPE yields 0 from
        // getInt.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mStatusType = arguments.getInt(TYPE);
        }
        // setListener registers the refresh listener on this field, so it must be assigned here
        // first.
        mSwipeRefreshLayout = binding.srl;

        mReleaseAdapter = new BinderAdapter();
        // The binder gets the status type so rows of each status can render differently.
        mReleaseAdapter.addItemBinder(JobReleaseBean.Items.class, new PositionsPageBinder(mStatusType));
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mReleaseAdapter);

        // Any ReleaseEvent posted while this fragment's lifecycle is active reloads from page 1.
        LiveEventBus
                .get(ReleaseEvent.class)
                .observe(this, event -> onRefresh());


        mViewModel.getJobReleaseLiveData()
                .observe(this, jobReleaseBeanResource -> jobReleaseBeanResource.handler(new OnCallback<JobReleaseBean>() {
                    @Override
                    public void onSuccess(JobReleaseBean data) {
                        // The first-page/append decision follows the page index the server
                        // returns, not the one that was requested.
                        mPageIndex = data.getPageIndex();
                        // The first page replaces all existing rows instead of appending.
                        if (mPageIndex == 1) {
                            mReleaseAdapter.getData().clear();

                            List<JobReleaseBean.Items> dataList = new ArrayList<>();
                            for (JobReleaseBean.Items items : data.getItems()) {

                                // The keyword filter applies to every page, including items that
                                // arrive through load-more.
                                if (TextUtils.isEmpty(mKeyWord) || items.getTitle().contains(mKeyWord)) {
                                    dataList.add(items);
                                }
                            }
                            if (dataList.size() > 0) {

                                // Marks the first kept row as selected. Under a keyword filter
                                // this is the first matching job, not the first job from the
                                // server.
                                dataList.get(0).setSelect(true);
                            }
                            mReleaseAdapter.setList(dataList);
                            // The empty layout appears only when the filtered first page has no
                            // rows. Later pages that match nothing just add zero items.
                            if (dataList.size() == 0) {
                                mReleaseAdapter.setEmptyView(R.layout.empty);
                            }
                        } else {
                            // Later pages are filtered the same way and appended, and the
                            // selection is left unchanged.
                            List<JobReleaseBean.Items> moreList = new ArrayList<>();
                            for (JobReleaseBean.Items items : data.getItems()) {
                                if (TextUtils.isEmpty(mKeyWord) || items.getTitle().contains(mKeyWord)) {
                                    moreList.add(items);
                                }
                            }
                            mReleaseAdapter.addData(moreList);
                        }
                        // The raw server count is compared, not the filtered count. For example,
                        // 20 items with 3 matches still counts as a full page, so load-more
                        // continues. A page of 12 items ends it.
                        if (data.getItems().size() < mPageSize) {
                            mReleaseAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mReleaseAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                }));

        // Top, untop, refresh, stop, resend and delete observers follow one pattern: toast on
        // success, then reload page 1 to show the new state.
        mViewModel.getTopJobLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("置顶成功!");
                        onRefresh();
                    }
                }));

        mViewModel.getTopJobDeleteLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("删除置顶!");
                        onRefresh();
                    }
                }));

        // A successful auto-refresh setting reloads the list without a toast.
        mViewModel.getAutoRefreshJobLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {

                        onRefresh();
                    }
                }));

        // Result of the company authentication check started by the top, refresh and resend
        // actions.
        mViewModel.getCompanyAuthenticationCenterLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        post();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Code "400" offers to call the customer-service number from the config.
                        // Code "800302" shows the message and then runs the pending action when
                        // confirmed. Any other failure goes to the default handling.
                        if (code.equals("400")) {
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "联系客服", "取消", () -> {
                                CallPhoneUtils.callDict(getActivity(), SystemConst.getConfig().getKefu_mobile());
                            });
                        } else if (code.equals("800302")) {
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, () -> {
                                post();
                            });
                        } else {
                            super.onFailure(code, msg);
                        }
                    }

                    // Runs the stored action. Type and title are cleared whichever branch runs. An
                    // empty or unknown type matches no case, so nothing happens.
                    private void post() {
                        switch (mAuthenticationJobType) {
                            case TYPE_AUTHENTICATION_TOP_JOB:
                                // The callback reads mAuthenticationJobId when the user confirms
                                // the top popup, not when the popup opens. The id is reset only
                                // inside the callback.
                                DialogUtils.INSTANCE.showTopCompanyPopup(getActivity(), String.valueOf(mAuthenticationJobId), mAuthenticationJobTitle,  SystemConst.getCompanyBean().isIs_vip(), (topType, days) -> {
                                    mViewModel.topJob(String.valueOf(mAuthenticationJobId), days, topType);
                                    mAuthenticationJobId = 0;
                                });
                                break;
                            case TYPE_AUTHENTICATION_REFRESH_JOB:
                                // The refresh request is skipped when no job id is stored, but the
                                // id is reset to 0 either way.
                                if (mAuthenticationJobId != 0) {
                                    mViewModel.refreshJob(mAuthenticationJobId);
                                }
                                mAuthenticationJobId = 0;
                                break;
                            case TYPE_AUTHENTICATION_RESEND_JOB:
                                // A resend first fetches the company. The job id is kept, so the
                                // getMyCompanyLiveData observer can finish the resend.
                                mViewModel.getMyCompany();
                                break;
                        }

                        mAuthenticationJobType = "";
                        mAuthenticationJobTitle = "";
                    }
                }));
        mViewModel.getRefreshJobLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("职位已刷新!");
                        onRefresh();
                    }
                }));

        mViewModel.getStopJobLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("职位已停止招聘!");
                        onRefresh();
                    }
                }));

        mViewModel.getReRefreshJobLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("职位已重新发布!");
                        onRefresh();
                    }
                }));

        mViewModel.getDeleteJobLiveData()
                .observe(this, resource -> resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("职位已删除!");
                        onRefresh();
                    }
                }));

        mViewModel.getMyCompanyLiveData()
                .observe(this, resource -> resource.handler(new OnCallback<CompanyBean>() {
                    @Override
                    public void onSuccess(CompanyBean data) {
                        // Acts only while a resend is pending. If is_service is 1 it opens the
                        // release editor for that job, otherwise it reposts the job directly. The
                        // id is then cleared.
                        if (mAuthenticationJobId != 0) {
                            if (data.getIs_service() == 1) {
                                CompanyPositionReleaseActivity.skipTo(PositionsPageFragment.this, String.valueOf(mAuthenticationJobId), REQUEST_RELEASE);
                            } else {
                                mViewModel.reRefreshJob(mAuthenticationJobId);
                            }
                            mAuthenticationJobId = 0;
                        }
                    }
                }));

        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the release editor reloads. Cancelled returns leave the
        // list as it is.
        if (requestCode == REQUEST_RELEASE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Scrolling near the end of the list calls onLoadMore.
        mReleaseAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mReleaseAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // Only clicks on these child ids reach the listener below. The resume, invite, match,
        // preview and share rows are handled without the authentication step.
        mReleaseAdapter.addChildClickViewIds(
                R.id.resume,
                R.id.invite,
                R.id.match,
                R.id.top,
                R.id.top_delete,
                R.id.refresh,
                R.id.close,
                R.id.stop_reset,
                R.id.preview,
                R.id.top_renew,
                R.id.stop_delete,
                R.id.edit,
                R.id.share
        );
        mReleaseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current, already filtered data list.
            JobReleaseBean.Items data = (JobReleaseBean.Items) mReleaseAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.resume:
                    CompanyReceiveResumeActivity.skipTo(PositionsPageFragment.this, String.valueOf(data.getId()), -1);
                    break;
                case R.id.invite:
                    CompanyReceiveInterviewActivity.skipTo(PositionsPageFragment.this, data.getId(), -1);
                    break;
                case R.id.match:
                    // Posts a jump to the company resume screen, then a ResumeMatchEvent. Only
                    // fields named in the config's resume_match_rules are filled. For example,
                    // rules of ["edu"] set only edu and edu_value, and the other fields keep their
                    // defaults.
                    ConfigBean config = SystemConst.getConfig();

                    LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyResume"));
                    List<String> resume_match_rules = config.getResume_match_rules();
                    ResumeMatchEvent resumeMatchEvent = new ResumeMatchEvent();
                    if (resume_match_rules.contains("info_subarea")){
                        resumeMatchEvent.info_subarea = data.getInfo_subarea().getId();
                        resumeMatchEvent.info_subarea_value = data.getInfo_subarea().getName();
                    }
                    if (resume_match_rules.contains("work_exp")){
                        resumeMatchEvent.work_exp = data.getWork_years();
                        resumeMatchEvent.work_exp_value = data.getWork_years_value();
                    }
                    if (resume_match_rules.contains("edu")){
                        resumeMatchEvent.edu = data.getEdu();
                        resumeMatchEvent.edu_value = data.getEdu_value();
                    }
                    if (resume_match_rules.contains("regions")){
                        resumeMatchEvent.site_id = data.getRegionInfo().getSite_id();
                        resumeMatchEvent.regions = data.getRegion();
                        resumeMatchEvent.regions_value = data.getRegionInfo().getName();
                    }
                    LiveEventBus.get(ResumeMatchEvent.class).post(resumeMatchEvent);
                    break;
                case R.id.refresh:
                    // Refresh is allowed only for jobs that passed review.
                    if (!isValidated(data)) {
                        return;
                    }
                    // Type 1 sets an auto-refresh period. Options pair AUTO_REFRESH_TIME[i] with
                    // AUTO_REFRESH_TIME_CONTENT[i], so AUTO_REFRESH_TIME must be at least as long.
                    // The chosen index maps back to AUTO_REFRESH_TIME. Type 2 is an immediate
                    // refresh that goes through the authentication check.
                    RefreshModePopup refreshModePopup = new RefreshModePopup(getContext(), type -> {
                        if (type == 1) {
                            List<CodeValueBean> beans = new ArrayList<>();
                            for (int i = 0; i < Common.AUTO_REFRESH_TIME_CONTENT.length; i++) {
                                String content = Common.AUTO_REFRESH_TIME_CONTENT[i];
                                beans.add(new CodeValueBean(String.valueOf(Common.AUTO_REFRESH_TIME[i]), content));
                            }
                            DialogUtils.INSTANCE.showCustomSingleSelectPopup(getActivity(), "设置自动刷新周期", beans, 0, index -> {
                                mViewModel.autoRefreshJob(data.getId(), Common.AUTO_REFRESH_TIME[index]);
                            });
                        } else if (type == 2) {
                            mAuthenticationJobId = data.getId();
                            mAuthenticationJobType = TYPE_AUTHENTICATION_REFRESH_JOB;
                            mViewModel.companyAuthenticationCenter(mAuthenticationJobType);
                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(refreshModePopup).show();
                    break;
                case R.id.close:
                    // A job that is currently topped gets a warning that the cost of removing the
                    // top is not refunded.
                    String message = data.isHas_tops() ?
                            String.format("该职位正在置顶中，您确认停止招聘并删除置顶吗？\n注：删除置顶消耗的%s不会退还", SystemConst.getEbTextName())
                            : "确认停止招聘吗？";
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", message, () -> {
                        mViewModel.stopJob(data.getId());
                    });
                    break;
                case R.id.edit:
                    CompanyPositionReleaseActivity.skipTo(PositionsPageFragment.this, String.valueOf(data.getId()), REQUEST_RELEASE);
                    break;
                // A resend goes through the authentication check, then through getMyCompany before
                // it is carried out.
                case R.id.stop_reset:
                    mAuthenticationJobId = data.getId();
                    mAuthenticationJobType = TYPE_AUTHENTICATION_RESEND_JOB;
                    mViewModel.companyAuthenticationCenter(mAuthenticationJobType);

                    break;
                case R.id.preview:
                    JobDetailActivity.Companion.skipTo(getContext(), data.getId());
                    break;
                case R.id.top_delete:
                    String messages = String.format("确认删除该职位置顶？\n注意：删除置顶消耗的%s不会退还", SystemConst.getEbTextName());
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", messages,
                            () -> mViewModel.topJobDelete(String.valueOf(data.getId())));
                    break;
                case R.id.top_renew:
                // Top and top renewal share one path. The title is stored so post() can show it in
                // the top popup.
                case R.id.top:
                    if (!isValidated(data)) {
                        return;
                    }
                    mAuthenticationJobId = data.getId();
                    mAuthenticationJobTitle = data.getTitle();
                    mAuthenticationJobType = TYPE_AUTHENTICATION_TOP_JOB;
                    mViewModel.companyAuthenticationCenter(mAuthenticationJobType);
                    break;
                case R.id.stop_delete:
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认删除职位吗？",
                            () -> mViewModel.deleteJob(data.getId()));
                    break;
                case R.id.share:
                    // Sharing works only for validated jobs. Other jobs ignore the click. The
                    // title is built from the company name, the configured site name and the job
                    // title. The logo is empty when the job has no company object.
                    if (data.getIs_validated() == 1) {
                        String title = data.getCompany_name() + "正在" + SystemConst.getConfig().getName() + "招聘【" + data.getTitle() + "】";
                        String content = "岗位职责：\n" + data.getContent();
                        String companyLogo = data.getCompany() == null ? "" : data.getCompany().getLogo();
                        DialogUtils.INSTANCE.showShareDetailPopup(((BaseActivity) getActivity()), String.valueOf(data.getCompany_id()), String.valueOf(data.getId()), title, content, companyLogo, false);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 检测职位是否审核
     */
    private boolean isValidated(JobReleaseBean.Items data) {
        // Only is_validated == 1 passes. Any other value shows a toast and returns false.
        if (data.getIs_validated() != 1) {
            ToastUtils.showShort("职位未审核或已拒绝，请审核后再进行操作");
            return false;
        }
        return true;
    }

    /**
     * Filtering happens on the response data, so a new keyword needs a reload from page 1.
     */
    public void setFilterList(String keyWord) {
        mKeyWord = keyWord;

        onRefresh();
    }

    @Override
    public void onResume() {
        // isFirst is cleared before super.onResume() so the base class sees it as false during
        // that call.
        isFirst = false;

        super.onResume();

        // The list reloads from page 1 each time the fragment resumes.
        onRefresh();
    }

    @Override
    protected void loadData() {
        // When not logged in as a company account, or before the view model exists, no request is
        // made and the list keeps its current contents.
        if (isLogin() && isCompanyAccount() && mViewModel != null) {
            mViewModel.getJobRelease(mStatusType, mPageIndex, mPageSize);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so the response replaces the list instead of appending to it.
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, and a successful response then replaces it
        // with the server's page index.
        mPageIndex++;
        loadData();
    }
}
