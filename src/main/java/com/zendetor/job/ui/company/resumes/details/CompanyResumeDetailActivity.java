/*
 * Shows a candidate's resume to a viewer and drives the follow-up actions: calling, chatting,
 * downloading, collecting, labelling, inviting to complete and inviting to interview. The skipTo
 * overloads pack a type and an id (plus extras for received applications) into the intent.
 * initData reads them, builds the adapters, registers every LiveData observer in initCallback and
 * then calls loadData, which picks a view-model request by type. Each load response ends in
 * onLoadResume, which fills the header, the section list and the footer, and after layout
 * positions a lock overlay according to the resume's mask layer. Button handlers from setListener
 * fire view-model calls whose answers come back through the same observers, and onActivityResult
 * reloads or forwards results from child screens.
 */
package com.zendetor.job.ui.company.resumes.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CheckShowBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.CustomerFieldBean;
import com.zendetor.job.bean.DownloadResumeBean;
import com.zendetor.job.bean.IMChatConvBean;
import com.zendetor.job.bean.IMUserIdBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.InterviewBean;
import com.zendetor.job.bean.InviteCompleteResumeBean;
import com.zendetor.job.bean.ResumeApplyBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ResumeContactBean;
import com.zendetor.job.bean.ResumeTitleBean;
import com.zendetor.job.databinding.ActivityCompanyResumeDetailBinding;
import com.zendetor.job.databinding.DialogJobDetailPrivacyCallBinding;
import com.zendetor.job.databinding.FooterResumeDetailBinding;
import com.zendetor.job.databinding.HeaderResumeDetailBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.chatdetails.ChatActivity;
import com.zendetor.job.ui.company.resumes.details.adapter.CustomFieldBinder;
import com.zendetor.job.ui.company.resumes.details.adapter.ResumeDetailEduBinder;
import com.zendetor.job.ui.company.resumes.details.adapter.ResumeDetailLabelBinder;
import com.zendetor.job.ui.company.resumes.details.adapter.ResumeDetailProjectBinder;
import com.zendetor.job.ui.company.resumes.details.adapter.ResumeDetailTitleBinder;
import com.zendetor.job.ui.company.resumes.details.adapter.ResumeDetailTrainBinder;
import com.zendetor.job.ui.company.resumes.details.adapter.ResumeDetailWorkBinder;
import com.zendetor.job.ui.company.resumes.details.remark.ResumeLabelRemarkActivity;
import com.zendetor.job.ui.company.resumes.invitecomplete.InviteCompleteResumeActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.company.resumelabel.ResumeLabelSettingActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.widget.popup.InterviewType;
import com.zendetor.job.widget.popup.OnResumeLabelsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the swipe-refresh listener so a refresh gesture re-runs loadData. The swipe layout
 * itself is disabled in initData.
 */
public class CompanyResumeDetailActivity extends BaseActivity<MainViewModel, ActivityCompanyResumeDetailBinding> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag, used only when the header's measured height is logged in onGlobalLayout.
     */
    private static final String TAG = "ResumeDetailActivity";
    /**
     * Request codes handed to child screens. onActivityResult reloads on RESULT_OK for login,
     * interview and remark, reopens the label popup for the label screen whatever the result, and
     * forwards the result of the own-resume screen.
     */
    private static final int REQUEST_LOGIN = 0X01;
    private static final int REQUEST_INVITE_COMPLETE = 0X02;
    private static final int REQUEST_INVITE_INTERVIEW = 0X03;
    private static final int REQUEST_REMARK = 0X04;
    private static final int REQUEST_RESUME_LABEL = 0X05;
    private static final int REQUEST_MY_RESUME = 0X06;


    /**
     * The type extra chooses the branch in loadData and which bottom bar onLoadResume shows; only
     * TYPE_RESUME_RECEIVE reads the application extras.
     */
    public static final int TYPE_RESUME_CENTER = 0x01;
    public static final int TYPE_RESUME_RECEIVE = 0x02;
    public static final int TYPE_RESUME_VIEW_STAR = 0x03;

    /**
     * Set by the resume-detail or apply observer. Most click handlers dereference it, so they rely
     * on a successful load having happened first.
     */
    ResumeBean mResumeBean;
    /**
     * Id of the resume taken from the extras; the apply observer overwrites it with the
     * applicant's user id, which later contact, remark and conversation calls then use.
     */
    String mId;
    /**
     * Read from the extras only in receive mode and passed to getResumeApply and the remark
     * screen.
     */
    private String mApplyId;
    int mType; //0x01人才库 0x02收到的简历 0x03已查看、已收藏
    /**
     * When non-empty, chat buttons open the conversation directly instead of first looking up the
     * IM user id, and the chat button reads "继续沟通".
     */
    String mToIMUserId;
    HeaderResumeDetailBinding mHeaderResumeDetailBinding;
    FooterResumeDetailBinding mFooterResumeDetailBinding;
    private DialogJobDetailPrivacyCallBinding mPrivacyCallBinding;
    /**
     * Main list adapter; its items are mList, with the resume header and footer views attached
     * around them.
     */
    BinderAdapter mAdapter;
    /**
     * Lists the non-empty custom fields inside the header.
     */
    BinderAdapter mCustomFieldAdapter;
    /**
     * Mixed list of ResumeTitleBean section titles and the section items that follow each title,
     * rebuilt on every load.
     */
    List<Object> mList;
    /**
     * Mutable copy of the skills split from the resume's skill string.
     */
    ArrayList<String> mSkills;
    /**
     * True only in receive mode; sent with getResumeDetail requests.
     */
    boolean isDeliverResume;
    /**
     * Set by loadData per type; the company observer resets it to false before it requests the
     * detail.
     */
    boolean resumeCenter;
    /**
     * Read once in initData; supplies the customer-service phone number and the video-interview
     * flag.
     */
    ConfigBean mConfigBean;
    /**
     * Replaced by a new dialog on each privacy-number contact response; its button listeners
     * dismiss whichever dialog is current.
     */
    private AlertDialog mCallDialog;
    /**
     * Filled only in receive mode; otherwise it stays at the int default 0, which is what download
     * and interview calls then send.
     */
    private int mPositionId;
    private String mPositionName;
    private String mTime;

    /**
     * Opens the talent-pool view from any Context; FLAG_ACTIVITY_NEW_TASK lets the start succeed
     * when the context is not an Activity. No result is returned to the caller.
     */
    public static void skipTo(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_RESUME_CENTER);
        bundle.putString("id", id);
        Intent intent = new Intent(context, CompanyResumeDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts from a fragment with a caller-chosen type, so the result comes back to that
     * fragment's request code.
     */
    public static void skipTo(BaseFragment activity, String id, int type, int request) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, request);
    }

    public static void skipTo(BaseActivity activity, String id, int type, int request) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, request);
    }

    /**
     * Same as the activity variant but also carries a known IM user id, letting chat skip the id
     * lookup.
     */
    public static void skipTo(BaseActivity activity, String id, String imUserId, int type, int request) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("imUserId", imUserId);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, request);
    }

    /**
     * Received-application entry: the type is fixed to TYPE_RESUME_RECEIVE, and the application
     * id, position and time are carried so the header can show them.
     */
    public static void skipTo(BaseActivity activity, String id, String applyId, int positionId, String positionName, String time, int request) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_RESUME_RECEIVE);
        bundle.putString("id", id);
        bundle.putString("applyId", applyId);
        bundle.putInt("positionId", positionId);
        bundle.putString("positionName", positionName);
        bundle.putString("time", time);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, request);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras nothing is built and no load starts; mAdapter then stays null, which
        // setListener checks for.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mId = bundle.getString("id");
            mToIMUserId = bundle.getString("imUserId");
            mConfigBean = SystemConst.getConfig();
            // Pull-to-refresh is switched off for this screen; reloads happen through actions and
            // results instead.
            binding.srl.setEnabled(false);

            // The adapter picks a binder by the item's class, which is why mList can mix title
            // beans and the four kinds of resume entries.
            mAdapter = new BinderAdapter();
            mAdapter.addItemBinder(ResumeTitleBean.class, new ResumeDetailTitleBinder());
            mAdapter.addItemBinder(ResumeBean.Works.class, new ResumeDetailWorkBinder());
            mAdapter.addItemBinder(ResumeBean.Educations.class, new ResumeDetailEduBinder());
            mAdapter.addItemBinder(ResumeBean.Projects.class, new ResumeDetailProjectBinder());
            mAdapter.addItemBinder(ResumeBean.Trains.class, new ResumeDetailTrainBinder());

            // Header and footer are inflated once here and re-attached to the adapter on every
            // onLoadResume.
            mHeaderResumeDetailBinding = HeaderResumeDetailBinding.inflate(getLayoutInflater());
            mFooterResumeDetailBinding = FooterResumeDetailBinding.inflate(getLayoutInflater());

            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mAdapter);

            mCustomFieldAdapter = new BinderAdapter();
            mCustomFieldAdapter.addItemBinder(CustomerFieldBean.class, new CustomFieldBinder());
            mHeaderResumeDetailBinding.customField.rlCustom.setLayoutManager(new LinearLayoutManager(getContext()));
            mHeaderResumeDetailBinding.customField.rlCustom.setAdapter(mCustomFieldAdapter);

            mHeaderResumeDetailBinding.customField.ivLineRl.setVisibility(View.GONE);
            mList = new ArrayList<>();
            mSkills = new ArrayList<>();

            isDeliverResume = false;
            // Received-application mode: shows the applied position and time in the header and
            // sets the icon and label of each of the five menu entries in the receive bottom bar.
            if (mType == TYPE_RESUME_RECEIVE) {
                isDeliverResume = true;
                mApplyId = bundle.getString("applyId");
                mPositionId = bundle.getInt("positionId");
                mPositionName = bundle.getString("positionName");
                mTime = bundle.getString("time");
                mHeaderResumeDetailBinding.tvApplyPosition.setText(mPositionName);
                mHeaderResumeDetailBinding.tvApplyTime.setText(mTime);
                mHeaderResumeDetailBinding.apply.setVisibility(View.VISIBLE);

                Glide.with(getContext()).load(R.drawable.job_call).into(binding.bottomBtReceive.call.ivMenu);
                binding.bottomBtReceive.call.tvMenu.setText("打电话");

                Glide.with(getContext()).load(R.drawable.edit).into(binding.bottomBtReceive.marker.ivMenu);
                binding.bottomBtReceive.marker.tvMenu.setText("标签/备注");

                Glide.with(getContext()).load(R.drawable.job_chat).into(binding.bottomBtReceive.chat.ivMenu);
                binding.bottomBtReceive.chat.tvMenu.setText("在线聊");

                Glide.with(getContext()).load(R.drawable.resume_invite_interview).into(binding.bottomBtReceive.interview.ivMenu);
                binding.bottomBtReceive.interview.tvMenu.setText("约面试");

                Glide.with(getContext()).load(R.drawable.resume_invite_complete).into(binding.bottomBtReceive.complete.ivMenu);
                binding.bottomBtReceive.complete.tvMenu.setText("邀请完善");
            }

            // Observers are registered before the first request is made in loadData.
            initCallback();
            loadData();
        }
    }

    private void initCallback() {
        // Receive mode result: takes the applicant's user id into mId and renders the embedded
        // resume.
        mViewModel.getResumeApplyLiveData().observe(this, resumeApplyBeanResource -> resumeApplyBeanResource.handler(new OnCallback<ResumeApplyBean>() {
            @Override
            public void onSuccess(ResumeApplyBean data) {
                cancelLoading();
                mId = data.getUser_id();
                mResumeBean = data.getResume();
                onLoadResume(mResumeBean);
            }
        }));

        // After the company lookup succeeds, the detail is fetched with resumeCenter forced to
        // false, so the talent-pool path for a company account also sends false.
        mViewModel.getMyCompanyLiveData().observe(this, companyBeanResource -> companyBeanResource.handler(new OnCallback<CompanyBean>() {
            @Override
            public void onSuccess(CompanyBean data) {
                resumeCenter = false;
                mViewModel.getResumeDetail(mId, resumeCenter, isDeliverResume);
            }
        }));

        // On failure, the base handling runs first and then the screen closes, since there is
        // nothing to show.
        mViewModel.getResumeDetailLiveData().observe(this, resumeBeanResource -> resumeBeanResource.handler(new OnCallback<ResumeBean>() {
            @Override
            public void onSuccess(ResumeBean data) {
                cancelLoading();
                mResumeBean = data;
                onLoadResume(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                finish();
            }
        }));

        // Contact result: a privacy number gets the custom dialog, otherwise the shared call
        // dialog is shown with an empty title and the phone number.
        mViewModel.getResumeContactLiveData().observe(this, resumeContactBeanResource -> resumeContactBeanResource.handler(new OnCallback<ResumeContactBean>() {
            @Override
            public void onSuccess(ResumeContactBean data) {
                if (data.isPrivacyNumber()) {
                    mPrivacyCallBinding = DialogJobDetailPrivacyCallBinding.inflate(getLayoutInflater());
                    // Without an extension only the plain phone row is shown; with one, the phone,
                    // extension title, extension text and its icon rows are all made visible.
                    if (TextUtils.isEmpty(data.getExtension())) {
                        mPrivacyCallBinding.tvPrivacyPhone.setVisibility(View.VISIBLE);
                        mPrivacyCallBinding.tvPrivacyPhone.setText(data.getPhone());
                    } else {
                        mPrivacyCallBinding.tvPrivacyPhoneExtension.setVisibility(View.VISIBLE);
                        mPrivacyCallBinding.tvPrivacyTitleExtension.setVisibility(View.VISIBLE);
                        mPrivacyCallBinding.tvPrivacyExtension.setVisibility(View.VISIBLE);
                        mPrivacyCallBinding.ivPrivacyExtension.setVisibility(View.VISIBLE);
                        mPrivacyCallBinding.tvPrivacyPhoneExtension.setText(data.getPhone());
                        mPrivacyCallBinding.tvPrivacyExtension.setText(data.getExtension());
                    }

                    mPrivacyCallBinding.tvPrivacyExpire.setText("有效期至 " + FormatDateUtils.formatExpireTime(data.getExpire_time()));
                    mPrivacyCallBinding.btDialogCall.setOnClickListener(v -> {
                        CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, data.getPhone());
                        mCallDialog.dismiss();
                    });
                    mPrivacyCallBinding.ivDialogClose.setOnClickListener(v -> mCallDialog.dismiss());
                    // A fresh dialog is built on every response; the click listeners set above
                    // read the field when clicked, so they dismiss this newest dialog.
                    mCallDialog = new AlertDialog.Builder(getContext())
                            .setView(mPrivacyCallBinding.getRoot())
                            .create();
                    // Transparent window background so only the inflated layout's own background
                    // is drawn; the window exists once create has returned.
                    mCallDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mCallDialog.show();
                } else {
                    DialogUtils.INSTANCE.showJobDetailCallDialog(CompanyResumeDetailActivity.this, "", data.getPhone());
                }
            }
        }));

        // Conversation lookup: failures are silenced, and an existing conversation only changes
        // the standard chat button text.
        mViewModel.getImConvInfoLiveData().observe(this, imChatConvBeanResource -> imChatConvBeanResource.handler(new OnCallback<IMChatConvBean>() {
            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onSuccess(IMChatConvBean data) {
                if (data.getImConv() != null) {
                    binding.bottomBt.btChat.setText("继续沟通");
                }
            }
        }));

        // IM user id lookup: success opens the chat. Code 501 offers payment, and the buy-record
        // observer retries this lookup after a successful purchase.
        mViewModel.getIMUserIdLiveData().observe(this, imUserIdResource -> imUserIdResource.handler(new OnCallback<IMUserIdBean>() {
            @Override
            public void onSuccess(IMUserIdBean data) {
                onSkipChat(data.getImUserId());
            }

            @Override
            public void onFailure(String code, String msg) {
                if ("501".equals(code)) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "立即支付", "取消", () -> mViewModel.buyRecordByUserId(String.valueOf(mResumeBean.getId())));
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // Purchase result: success repeats the IM id lookup for the same resume. Code 800200 leads
        // through two chained dialogs that end in calling customer service.
        mViewModel.getBuyRecordLiveData().observe(this, voidResource -> voidResource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                mViewModel.getIMUserId(String.valueOf(mResumeBean.getId()), "");
            }

            @Override
            public void onFailure(String code, String msg) {
                if ("800200".equals(code)) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "去充值", "取消", () -> DialogUtils.INSTANCE.showMessage(getContext(), "提示", String.format("平台暂不支持自助购买E币，请联系您的客户经理或者客服 -- %s", mConfigBean.getKefu_mobile()), "拨打电话", "取消", () -> MyUtils.callPhone(getContext(), mConfigBean.getKefu_mobile())));
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // Authentication check that gates the phone number: only success, or confirming the 800100
        // dialog, goes on to fetch the contact. Code 800400 offers a call to customer service
        // instead.
        mViewModel.getCompanyAuthenticationCenterLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                mViewModel.getResumeContact(mId);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (code.equals("800100")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, () -> mViewModel.getResumeContact(mId));
                } else if ("800400".equals(code)) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "拨打电话", "取消", () -> MyUtils.callPhone(getContext(), mConfigBean.getKefu_mobile()));
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // Collect and uncollect both reload, so hideLock redraws the collect icon from the new
        // is_collected value.
        mViewModel.getCollectResumeLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("已收藏");
                loadData();
            }
        }));
        mViewModel.getDeleteCollectResumeLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("取消收藏");
                loadData();
            }
        }));

        // The download check delivers its answer through onSuccessFull, which also carries a note,
        // so the plain onSuccess is left empty.
        mViewModel.getCheckDownloadResumeNumLiveData().observe(this, checkShowBeanResource -> checkShowBeanResource.handler(new OnCallback<CheckShowBean>() {
            @Override
            public void onSuccess(CheckShowBean data) {

            }

            @Override
            public void onSuccessFull(CheckShowBean data, String note) {
                cancelLoading();
                // When the check asks for confirmation, the note is shown and the download starts
                // only on "继续"; otherwise the download starts at once. Outside receive mode the
                // position argument is "0".
                if (data.isShow()) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", note, "继续", "取消", () -> mViewModel.downloadResume(String.valueOf(mResumeBean.getId()), String.valueOf(mPositionId)));
                } else {
                    mViewModel.downloadResume(String.valueOf(mResumeBean.getId()), String.valueOf(mPositionId));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                // Codes 10005 and 10007 offer a direct call to the customer-service number; every
                // other code goes to the base handler.
                if (code.equals("10005") || code.equals("10007")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "拨打", "取消", () -> {
                        CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, mConfigBean.getKefu_mobile());
                    });
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // A successful download request hands the returned URL and file name to the shared
        // downloader. Code 400 shows the message with an acknowledge-only dialog.
        mViewModel.getDownloadResumeLiveData().observe(this, downloadResumeBeanResource -> downloadResumeBeanResource.handler(new OnCallback<DownloadResumeBean>() {
            @Override
            public void onSuccess(DownloadResumeBean data) {
                MyUtils.downloadFile(CompanyResumeDetailActivity.this, data.getUrl(), "简历下载中", data.getName());
            }

            @Override
            public void onFailure(String code, String msg) {
                if (code.equals("400")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "知道了", () -> {
                    });
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // Company info is needed for its address and SMS count. When the config enables video
        // interviews, the user picks a type first; otherwise the type is offline.
        mViewModel.getCompanyInfoLiveData().observe(this, companyInfoBeanResource -> companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
            @Override
            public void onSuccess(CompanyInfoBean data) {
                if (mConfigBean.isVip_company_video_interview_enable_flag()) {
                    DialogUtils.INSTANCE.showSelectInterviewTypePopup(CompanyResumeDetailActivity.this, type -> showInterviewInvitePopup(data, type));
                } else {
                    showInterviewInvitePopup(data, InterviewType.offline);
                }
            }
        }));

        mViewModel.getCreateInterviewLiveData().observe(this, interviewBeanResource -> interviewBeanResource.handler(new OnCallback<InterviewBean>() {
            @Override
            public void onSuccess(InterviewBean data) {
                ToastUtils.showShort("面试邀请已发送");
            }
        }));


    }

    // 展示简历内容，并根据遮罩类型设置锁定层
    private void onLoadResume(ResumeBean data) {
        // Fills the header from the resume; runs on every successful load, so each view is set for
        // both branches of its condition.
        mHeaderResumeDetailBinding.tvResumeName.setText(data.getName());
        // The real-name badge appears only when realNameAuth is exactly 1.
        mHeaderResumeDetailBinding.realNameAuth.getRoot().setVisibility(data.getRealNameAuth() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(getContext()).load(data.getUser_photo().getUrl()).apply(new RequestOptions().circleCrop()).into(mHeaderResumeDetailBinding.ivResumeAvatar);
        mHeaderResumeDetailBinding.ivResumeAvatar.setOnClickListener(v -> DialogUtils.INSTANCE.showImageViewer(this, mHeaderResumeDetailBinding.ivResumeAvatar, data.getUser_photo().getUrl()));
        // Gender 0 hides the icon, 1 shows the male icon, and any other value shows the female
        // icon.
        if (data.getGender() == 0) {
            mHeaderResumeDetailBinding.ivResumeGender.setVisibility(View.GONE);
        } else if (data.getGender() == 1) {
            mHeaderResumeDetailBinding.ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_man).into(mHeaderResumeDetailBinding.ivResumeGender);
        } else {
            mHeaderResumeDetailBinding.ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_woman).into(mHeaderResumeDetailBinding.ivResumeGender);
        }
        String genderName = SystemConst.getGenderName(data.getGender());
        // Joins gender name, age, education and experience with "·"; for example, age 25 gives
        // "<gender>·25岁·<edu>·<exp>".
        mHeaderResumeDetailBinding.tvBasic.setText(genderName + "·" + data.getAge() + "岁·" + data.getEdu_value() + "·" + data.getWork_exp_value());

        // Labels use a new adapter per load, laid out in rows that wrap when full; a null label
        // list hides the row.
        if (data.getLabelValue() != null) {
            mHeaderResumeDetailBinding.rlLabel.setVisibility(View.VISIBLE);
            BinderAdapter labelAdapter = new BinderAdapter();
            labelAdapter.addItemBinder(ResumeBean.LabelValue.class, new ResumeDetailLabelBinder());
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            mHeaderResumeDetailBinding.rlLabel.setLayoutManager(manager);
            mHeaderResumeDetailBinding.rlLabel.setAdapter(labelAdapter);
            labelAdapter.setList(data.getLabelValue());
        } else {
            mHeaderResumeDetailBinding.rlLabel.setVisibility(View.GONE);
        }

        // Copies only custom fields whose value is non-empty; if none are left, the whole
        // custom-field block is hidden.
        List<Object> customFields = new ArrayList<>();
        List<ResumeBean.CustomFieldsBean> resumeCustomFields = data.getCustom_fields();
        if (resumeCustomFields != null && resumeCustomFields.size() > 0) {
            for (ResumeBean.CustomFieldsBean field : resumeCustomFields) {
                if (TextUtils.isEmpty(field.getValue())) {
                    continue;
                }
                CustomerFieldBean customerField = new CustomerFieldBean();
                customerField.setLabel(field.getLabel());
                customerField.setValue(field.getValue());
                customFields.add(customerField);
            }
        }
        if (customFields.size() > 0) {
            mCustomFieldAdapter.setList(customFields);
            mHeaderResumeDetailBinding.customField.getRoot().setVisibility(View.VISIBLE);
        } else {
            mHeaderResumeDetailBinding.customField.getRoot().setVisibility(View.GONE);
        }

        mHeaderResumeDetailBinding.tvState.setText(data.getJob_instant_value());
        String regions = "";
        String categories = "";
        // Joins category names with commas, with no comma before the first: names A, B, C give
        // "A,B,C". An empty list leaves the text empty.
        for (ResumeBean.InfoCateforyArrObj obj : data.getInfoCateforyArrObj()) {
            if (TextUtils.isEmpty(categories)) {
                categories = categories + obj.getName();
                continue;
            }
            categories = categories + "," + obj.getName();
        }
        mHeaderResumeDetailBinding.tvPositionContent.setText(categories);

        // Builds a "from-to" key for the salary lookup with -1 mapped to "0": from -1 and to 8000
        // give "0-8000".
        String salaryName = SystemConst.getSalaryName((data.getJob_salary_from() == -1 ? "0" : String.valueOf(data.getJob_salary_from()))
                + "-"
                + (data.getJob_salary_to() != -1 ? String.valueOf(data.getJob_salary_to()) : "0"));
        // An empty name shows "不限", a name containing "面议" is prefixed with "薪资", and any other
        // name gets "/月" appended.
        String salary = TextUtils.isEmpty(salaryName) ? "不限"
                : salaryName.contains("面议") ? "薪资" + salaryName : salaryName + "/月";
        // Region names are looked up per id and comma-joined the same way as the categories.
        for (Integer regionId : data.getJob_regions()) {
            if (TextUtils.isEmpty(regions)) {
                regions = regions + SystemConst.getResumeRegionName(regionId);
                continue;
            }
            regions = regions + "," + SystemConst.getResumeRegionName(regionId);
        }
        String workTypeValue = data.getWork_type_value();
        // An empty work type, or one containing "不限", is shown as "全职/兼职".
        String workType = TextUtils.isEmpty(workTypeValue) || workTypeValue.contains("不限") ? "全职/兼职" : workTypeValue;
        mHeaderResumeDetailBinding.tvPositionOther.setText(salary + "·" + regions + "·" + workType);
        mHeaderResumeDetailBinding.ivState.setVisibility(View.VISIBLE);
        mHeaderResumeDetailBinding.tvState.setVisibility(View.VISIBLE);
        mHeaderResumeDetailBinding.tvPositionContent.setVisibility(View.VISIBLE);
        mHeaderResumeDetailBinding.tvPositionOther.setVisibility(View.VISIBLE);

        // Each of the four sections (1 work, 2 education, 3 project, 4 training) always gets a
        // title; the flag is true when the section is null or empty. Two works and no education
        // give [Title(1,false), W, W, Title(2,true), ...].
        mList.clear();
        if (data.getWorks() != null && data.getWorks().size() > 0) {
            mList.add(new ResumeTitleBean(1, false));
            mList.addAll(data.getWorks());
        } else {
            mList.add(new ResumeTitleBean(1, true));
        }
        if (data.getEducations() != null && data.getEducations().size() > 0) {
            mList.add(new ResumeTitleBean(2, false));
            mList.addAll(data.getEducations());
        } else {
            mList.add(new ResumeTitleBean(2, true));
        }
        if (data.getProjects() != null && data.getProjects().size() > 0) {
            mList.add(new ResumeTitleBean(3, false));
            mList.addAll(data.getProjects());
        } else {
            mList.add(new ResumeTitleBean(3, true));
        }
        if (data.getTrains() != null && data.getTrains().size() > 0) {
            mList.add(new ResumeTitleBean(4, false));
            mList.addAll(data.getTrains());
        } else {
            mList.add(new ResumeTitleBean(4, true));
        }

        if (TextUtils.isEmpty(data.getSkill())) {
            mFooterResumeDetailBinding.tvSkillEmpty.setVisibility(View.VISIBLE);
            mFooterResumeDetailBinding.lvSkill.setVisibility(View.GONE);
        } else {
            // The skill string is split on a literal '|' (escaped because split takes a regex), so
            // "Java|SQL" becomes two labels. mSkills holds a mutable copy, since Arrays.asList is
            // fixed-size.
            List<String> skills = Arrays.asList(data.getSkill().split("\\|"));
            mSkills.clear();
            mSkills.addAll(skills);
            mFooterResumeDetailBinding.lvSkill.setLabels(skills);
            mFooterResumeDetailBinding.tvSkillEmpty.setVisibility(View.GONE);
            mFooterResumeDetailBinding.lvSkill.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getDescription())) {
            mFooterResumeDetailBinding.tvDescEmpty.setVisibility(View.VISIBLE);
            mFooterResumeDetailBinding.tvDescContent.setVisibility(View.GONE);
        } else {
            mFooterResumeDetailBinding.tvDescContent.setText(data.getDescription());
            mFooterResumeDetailBinding.tvDescEmpty.setVisibility(View.GONE);
            mFooterResumeDetailBinding.tvDescContent.setVisibility(View.VISIBLE);
        }

        // Removing first keeps repeated loads from stacking several copies of the same header and
        // footer.
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllFooterView();
        mAdapter.addHeaderView(mHeaderResumeDetailBinding.getRoot());
        mAdapter.addFooterView(mFooterResumeDetailBinding.getRoot());
        mAdapter.setList(mList);

        // The lock's top margin needs the header's measured height, which is only known after
        // layout; the listener removes itself, so it runs once per load.
        mHeaderResumeDetailBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobalLayout: " + mHeaderResumeDetailBinding.getRoot().getMeasuredHeight());
                mHeaderResumeDetailBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 锁定层放在头部下方
                int topMargin = mHeaderResumeDetailBinding.getRoot().getMeasuredHeight() + DensityUtil.dp2px(getContext(), 0.5F);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.lock.getRoot().getLayoutParams();
                layoutParams.topMargin = topMargin;
                binding.lock.getRoot().setLayoutParams(layoutParams);
                // Both title icons start hidden; only hideLock shows them again, so a masked
                // resume offers no download or collect.
                binding.titleResumeDetail.ivRight1.setVisibility(View.GONE);
                binding.titleResumeDetail.ivRight2.setVisibility(View.GONE);
                MyThemeUtils.setButtonBackground(binding.lock.btLock);
                MyThemeUtils.setTextViewColor(binding.lock.tvLockKefuPhone);
                if (TextUtils.isEmpty(data.getMaskLayer())) {
                    hideLock();
                } else {
                    // A touch listener that returns true consumes every touch, so the list
                    // underneath cannot scroll or be tapped while locked.
                    binding.rl.setOnTouchListener((v, event) -> true);
                    binding.lock.getRoot().setVisibility(View.VISIBLE);
                    binding.lock.tvLockMsg.setVisibility(View.GONE);
                    binding.lock.tvLockTips.setText(data.getPrivacy_description());
                    binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                    binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                    // Any mask value shows the lock with the privacy text. Values not listed keep
                    // the button's previous text and listener.
                    switch (data.getMaskLayer()) {
                        // These five masks only offer going back, and they hide the
                        // customer-service tip and number.
                        case "resume_audit_not_pass":
                        case "user_be_disabled":
                        case "blocked_by_resume":
                        case "resume_secret":
                        case "resume_close":
                            binding.lock.btLock.setText("返回");
                            binding.lock.btLock.setOnClickListener(v -> finish());
                            binding.lock.tvLockKefuTips.setVisibility(View.GONE);
                            binding.lock.tvLockKefuPhone.setVisibility(View.GONE);
                            break;
                        case "person_to_open_vip":
                            // The switch button is set only when the resume id differs from the
                            // current user's id; otherwise the button keeps its earlier state.
                            if (data.getId() != SystemConst.getUserInfoBean().getId()) {
                                binding.lock.btLock.setText("立即切换");
                                binding.lock.btLock.setOnClickListener(v -> {
                                    // Posts an in-app jump event before closing, so the screen
                                    // that handles InnerJumpBean can open that route.
                                    LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyMine"));
                                    finish();
                                });
                            }
                            break;
                        case "not_login_to_open_vip":
                            binding.lock.btLock.setText("立即登录");
                            binding.lock.btLock.setOnClickListener(v -> LoginActivity.skipTo(CompanyResumeDetailActivity.this, "", REQUEST_LOGIN));
                            break;
                        case "to_open_vip":
                            binding.lock.btLock.setText("立即成为会员");
                            binding.lock.btLock.setOnClickListener(v -> {
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyMine"));
                                finish();
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Receive mode uses the five-entry bar; every other type uses the standard call and chat
        // bar.
        if (mType == TYPE_RESUME_RECEIVE) {
            binding.bottomBtReceive.getRoot().setVisibility(View.VISIBLE);
            binding.bottomBt.csl.setVisibility(View.GONE);
        } else {
            binding.bottomBt.csl.setVisibility(View.VISIBLE);
            MyThemeUtils.setShapeColorAndAlpha(binding.bottomBt.btCall.getBackground(), 0.1F);
            MyThemeUtils.setTextViewColor(binding.bottomBt.tvPhoneHide);
            MyThemeUtils.setTextViewColor(binding.bottomBt.tvPhoneView);
            MyThemeUtils.setTextViewColor(binding.bottomBt.tvCall);
            // A phone containing '*' shows the masked number and the view hint; an unmasked number
            // shows only the call text.
            if (data.getPhone().contains("*")) {
                binding.bottomBt.tvPhoneHide.setText(data.getPhone());
                binding.bottomBt.tvPhoneHide.setVisibility(View.VISIBLE);
                binding.bottomBt.tvPhoneView.setVisibility(View.VISIBLE);
                binding.bottomBt.tvCall.setVisibility(View.GONE);
            } else {
                binding.bottomBt.tvPhoneHide.setVisibility(View.GONE);
                binding.bottomBt.tvPhoneView.setVisibility(View.GONE);
                binding.bottomBt.tvCall.setVisibility(View.VISIBLE);
            }
            MyThemeUtils.setButtonBackground(binding.bottomBt.btChat);
            binding.bottomBt.btChat.setText(TextUtils.isEmpty(mToIMUserId) ? "在线聊" : "继续沟通");
            binding.bottomBtReceive.getRoot().setVisibility(View.GONE);
        }
        // Queried on every load; a reply with an existing conversation changes the chat button
        // text.
        mViewModel.getImConvInfo(mId);
    }

    /**
     * The chosen time, address and note are sent with mPositionId, the interview type and the
     * resume id, which is passed for two parameters.
     */
    final void showInterviewInvitePopup(CompanyInfoBean companyInfoBean, InterviewType type) {
        DialogUtils.INSTANCE.showInterviewInvitePopup(this, mResumeBean.getName(), mPositionName, companyInfoBean.getAddress(), companyInfoBean.getSms_count(), type, (time, address, node) -> mViewModel.createInterview(address, time, node, mPositionId, mResumeBean.getId(), mResumeBean.getId(), type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each check below is independent, so only the branch matching the request code acts.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loadData();
        }

        if (requestCode == REQUEST_INVITE_INTERVIEW && resultCode == Activity.RESULT_OK) {
            loadData();
        }

        if (requestCode == REQUEST_REMARK && resultCode == Activity.RESULT_OK) {
            loadData();
        }

        // Coming back from label settings reopens the label popup whatever the result code, so the
        // edited labels can be picked.
        if (requestCode == REQUEST_RESUME_LABEL) {
            showResumeLabelsPopup();
        }

        // The own-resume screen's result is passed up unchanged and this screen closes, since it
        // only redirected there.
        if(requestCode == REQUEST_MY_RESUME){
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void setListener() {
        binding.titleResumeDetail.ivLeft.setOnClickListener(v -> finish());

        // Download requires login and VIP status; VIP users get a quota check whose observer
        // decides whether to confirm or download. Others get a two-step dialog ending in a call to
        // customer service.
        binding.titleResumeDetail.ivRight1.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
            } else {
                if (SystemConst.getUserInfoBean().isIs_vip()) {
                    showLoading();
                    mViewModel.checkDownloadResumeNum(String.valueOf(mResumeBean.getId()));
                } else {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "仅会员企业可下载简历，是否开通", "开通会员", "取消", () -> DialogUtils.INSTANCE.showMessage(getContext(), "提示", "如需购买，请联系客服" + mConfigBean.getKefu_mobile(), "拨打电话", "取消", () -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, SystemConst.getConfig().getKefu_mobile())));
                }
            }
        });
        // Toggles collection based on the is_collected value of the last load; the observers
        // reload so the icon and flag stay in step.
        binding.titleResumeDetail.ivRight2.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
            } else {
                if (mResumeBean.isIs_collected()) {
                    mViewModel.deleteCollectResume(String.valueOf(mResumeBean.getId()));
                } else {
                    mViewModel.collectResume(String.valueOf(mResumeBean.getId()));
                }
            }
        });

        // The icon and the text both open the same label popup.
        binding.bottomBt.ivMenuLabel.setOnClickListener(v -> showResumeLabelsPopup());
        binding.bottomBt.tvMenuLabel.setOnClickListener(v -> showResumeLabelsPopup());
        // Calling first runs the authentication check; the contact is only fetched from the
        // authentication observer.
        binding.bottomBt.btCall.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
            } else {
                mViewModel.companyAuthenticationCenterResume(mId);
            }
        });

        // A known IM user id opens the chat directly; otherwise the id is looked up, which may
        // lead through the payment flow.
        binding.bottomBt.btChat.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
            } else if (!TextUtils.isEmpty(mToIMUserId)) {
                onSkipChat(mToIMUserId);
            } else {
                mViewModel.getIMUserId(String.valueOf(mResumeBean.getId()), "");
            }
        });

        // The receive-bar entries skip the login checks used by the standard bar.
        binding.bottomBtReceive.call.csl.setOnClickListener(v -> mViewModel.companyAuthenticationCenterResume(mId));
        binding.bottomBtReceive.marker.csl.setOnClickListener(v -> ResumeLabelRemarkActivity.skipTo(this, mApplyId, mId, REQUEST_REMARK));
        binding.bottomBtReceive.chat.csl.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mToIMUserId)) {
                onSkipChat(mToIMUserId);
            } else {
                mViewModel.getIMUserId(String.valueOf(mResumeBean.getId()), "");
            }
        });
        binding.bottomBtReceive.complete.csl.setOnClickListener(v -> {
            inviteComplete();
        });
        binding.bottomBtReceive.interview.csl.setOnClickListener(v -> {
            mViewModel.getCompanyInfo();
        });

        // mAdapter is only created when initData had extras, so the item-child listener is skipped
        // while it is null.
        if (mAdapter == null) {
            return;
        }
        // The invite views sit in section title rows and both lead to inviteComplete for logged-in
        // users.
        mAdapter.addChildClickViewIds(R.id.tv_title_invite, R.id.iv_title_invite);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_title_invite || view.getId() == R.id.iv_title_invite) {
                if (!isLogin()) {
                    showLoginDialog();
                } else {
                    inviteComplete();
                }
            }
        });
    }

    /**
     * Shared by both label entries and the return from label settings; anyone not logged in gets
     * the login prompt instead.
     */
    private void showResumeLabelsPopup() {
        if (!isLogin()) {
            showLoginDialog();
            return;
        }
        DialogUtils.INSTANCE.showResumeLabelsPopup(this, mResumeBean, onResumeLabelsListener);
    }

    /**
     * Label-popup callbacks: going to settings comes back through REQUEST_RESUME_LABEL, which
     * reopens the popup. Saving reloads and sets RESULT_OK so the caller can refresh.
     */
    private final OnResumeLabelsListener onResumeLabelsListener = new OnResumeLabelsListener() {
        @Override
        public void onSkipLabelPage() {
            ResumeLabelSettingActivity.skipTo(CompanyResumeDetailActivity.this, REQUEST_RESUME_LABEL);
        }

        @Override
        public void onSaveResumeLabels() {
            loadData();
            ToastUtils.showShort("保存成功");
            setResult(Activity.RESULT_OK);
        }
    };

    /**
     * Confirming starts login for a result; a RESULT_OK there triggers loadData in
     * onActivityResult.
     */
    public void showLoginDialog() {
        DialogUtils.INSTANCE.showMessage(getContext(), "提示", "请先登录后再进行此操作", "去登录", "取消", () -> LoginActivity.skipTo(this, "", REQUEST_LOGIN));
    }

    /**
     * Undoes the lock: touches pass through again, the overlay hides, and the download and collect
     * icons are loaded (collect reflecting is_collected) and shown.
     */
    public void hideLock() {
        binding.rl.setOnTouchListener((v, event) -> false);
        binding.lock.getRoot().setVisibility(View.GONE);
        Glide.with(getContext()).load(R.drawable.resume_download).into(binding.titleResumeDetail.ivRight1);
        Glide.with(getContext()).load(mResumeBean.isIs_collected() ? R.drawable.collect_select : R.drawable.collect).into(binding.titleResumeDetail.ivRight2);
        binding.titleResumeDetail.ivRight1.setVisibility(View.VISIBLE);
        binding.titleResumeDetail.ivRight2.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the chat with the resume's name and photo URL.
     */
    final void onSkipChat(String imUserId) {
        String avatar = mResumeBean.getUser_photo().getUrl();
        ChatActivity.skipTo(this, imUserId, "", mResumeBean.getName(), "", avatar);
    }

    /**
     * Builds the sections offered in the invite-to-complete screen. Basic info and intent are
     * always added as (false, true); each other section gets (true, false) when its data is
     * missing.
     */
    public void inviteComplete() {
        ArrayList<InviteCompleteResumeBean> inviteResumeArrayList = new ArrayList<>();

        inviteResumeArrayList.add(new InviteCompleteResumeBean("基本信息", "basic", false, true));
        inviteResumeArrayList.add(new InviteCompleteResumeBean("求职意向", "intent", false, true));

        // A section counts as present only when its list is non-null and non-empty; no projects
        // gives ("项目经历", "project", true, false).
        boolean isWork = mResumeBean.getWorks() != null && mResumeBean.getWorks().size() > 0;
        inviteResumeArrayList.add(new InviteCompleteResumeBean("工作经历", "work", !isWork, isWork));

        boolean isEdu = mResumeBean.getEducations() != null && mResumeBean.getEducations().size() > 0;
        inviteResumeArrayList.add(new InviteCompleteResumeBean("教育经历", "edu", !isEdu, isEdu));

        boolean isProject = mResumeBean.getProjects() != null && mResumeBean.getProjects().size() > 0;
        inviteResumeArrayList.add(new InviteCompleteResumeBean("项目经历", "project", !isProject, isProject));

        boolean isTrain = mResumeBean.getTrains() != null && mResumeBean.getTrains().size() > 0;
        inviteResumeArrayList.add(new InviteCompleteResumeBean("培训经历", "cert", !isTrain, isTrain));

        // Skills count as present only when both the skill string and the description are
        // non-empty.
        boolean isSkill = !TextUtils.isEmpty(mResumeBean.getSkill()) && !TextUtils.isEmpty(mResumeBean.getDescription());
        inviteResumeArrayList.add(new InviteCompleteResumeBean("技能与自我描述", "skill", !isSkill, isSkill));

        InviteCompleteResumeActivity.skipTo(this, mResumeBean.getId(), mResumeBean.getName(), inviteResumeArrayList, REQUEST_INVITE_COMPLETE);
    }

    @Override
    protected ActivityCompanyResumeDetailBinding getViewBinding() {
        return ActivityCompanyResumeDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Shows the loading indicator, then starts the request chain for the current type; an unknown
     * type starts no request.
     */
    @Override
    protected void loadData() {
        showLoading();

        switch (mType) {
            case TYPE_RESUME_CENTER: //人才库
                resumeCenter = true;
                // Logged-in person accounts opening their own resume are sent to the own-resume
                // screen; other people's resumes load directly. Company accounts go through the
                // company lookup, and anonymous viewers load directly.
                if (isLogin()) {
                    if (isPersonAccount()) {
                        // String.valueOf on a null mId yields "null", so the comparison never
                        // throws.
                        if (String.valueOf(mId).equals(SystemConst.getUserId())) {
                            MyResumeActivity.skipTo(this, REQUEST_MY_RESUME);
                        } else {
                            mViewModel.getResumeDetail(mId, resumeCenter, isDeliverResume);
                        }
                    } else {
                        mViewModel.getMyCompany();
                    }
                } else {
                    mViewModel.getResumeDetail(mId, resumeCenter, isDeliverResume);
                }
                break;
            // Viewed and collected resumes always go through the company lookup, whose observer
            // requests the detail.
            case TYPE_RESUME_VIEW_STAR: //已查看、已收藏
                resumeCenter = false;
                mViewModel.getMyCompany();
                break;
            // Received applications load through the application id; the observer then takes the
            // resume from the reply.
            case TYPE_RESUME_RECEIVE: //收到的简历
                resumeCenter = false;
                mViewModel.getResumeApply(mApplyId);
                break;
        }
    }

    /**
     * Pull-to-refresh simply repeats the type-based load.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

}
