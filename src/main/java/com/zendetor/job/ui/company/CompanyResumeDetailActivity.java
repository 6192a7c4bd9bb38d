/*
 * Shows one resume to a viewer and offers the follow-up actions a hiring company takes on it:
 * calling, chatting, labelling, interview invites, completion requests, collecting and
 * downloading. loadData starts a request chain that depends on the screen type. Each LiveData
 * observer registered in initData then fires the next request, so the resume detail is requested
 * only from the custom-field callback, and that callback is reached through the company or apply
 * step where one applies. The detail callback fills a recycler header, section rows and a footer.
 * Once the header is laid out, it decides from login state, account kind and the resume's privacy
 * value whether a lock overlay covers the rest. Most button handlers read mResumeBean, which only
 * the detail callback sets.
 */
package com.zendetor.job.ui.company;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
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
import com.zendetor.job.adapter.CustomFieldBinder;
import com.zendetor.job.adapter.ResumeDetailEduBinder;
import com.zendetor.job.adapter.ResumeDetailLabelBinder;
import com.zendetor.job.adapter.ResumeDetailProjectBinder;
import com.zendetor.job.adapter.ResumeDetailTitleBinder;
import com.zendetor.job.adapter.ResumeDetailTrainBinder;
import com.zendetor.job.adapter.ResumeDetailWorkBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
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
import com.zendetor.job.databinding.DialogJobDetailCallBinding;
import com.zendetor.job.databinding.DialogJobDetailPrivacyCallBinding;
import com.zendetor.job.databinding.FooterResumeDetailBinding;
import com.zendetor.job.databinding.HeaderResumeDetailBinding;
import com.zendetor.job.ui.LoginActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.MyResumeActivity;
import com.zendetor.job.ui.chat.ChatActivity;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.widget.popup.InterviewType;
import com.zendetor.job.widget.popup.OnResumeLabelsListener;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 企业查看简历详情
 */
public class CompanyResumeDetailActivity extends BaseActivity<MainViewModel, ActivityCompanyResumeDetailBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ResumeDetailActivity";

    /**
     * Request codes for screens started for a result. Each value is distinct so onActivityResult
     * can tell them apart. REQUEST_INVITE_COMPLETE has no branch there, so returning from the
     * invite screen does nothing here.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_INVITE_COMPLETE = 2;
    private static final int REQUEST_INVITE_INTERVIEW = 3;
    private static final int REQUEST_REMARK = 4;
    private static final int REQUEST_RESUME_LABEL = 5;
    private static final int REQUEST_MY_RESUME = 6;
    /**
     * Screen type read from the extras, one of the TYPE_ constants. It picks which request
     * loadData starts and, in receive mode, which bottom bar is shown.
     */
    private int mType;
    /**
     * mApplyId through mAddress are read from the extras only when the type is
     * TYPE_RESUME_RECEIVE. In other modes they stay null or 0, so downloads and interviews started
     * from those modes send mPositionId as 0.
     */
    private String mApplyId;
    private int mPositionId;
    private String mPositionName;
    private String mTime;
    private String mAddress;
    /**
     * Callbacks from the resume label popup. Jumping to the label page uses REQUEST_RESUME_LABEL,
     * and onActivityResult reopens the popup for that code whatever the result. Saving reloads the
     * whole chain so the header labels refresh, and sets RESULT_OK on this screen.
     */
    private final OnResumeLabelsListener onResumeLabelsListener = new OnResumeLabelsListener() {
        @Override
        public void onSkipLabelPage() {
            ResumeLabelActivity.skipTo(CompanyResumeDetailActivity.this, REQUEST_RESUME_LABEL);
        }

        @Override
        public void onSaveResumeLabels() {
            loadData();
            ToastUtils.showShort("保存成功");
            setResult(Activity.RESULT_OK);
        }
    };
    //简历详情id
    String mId;

    //聊天参数
    String mToIMUserId;

    /**
     * Cached on first use in the download path of openBrowser; it is fetched from the system
     * service only while still null.
     */
    DownloadManager downloadManager;

    /**
     * Binding of the privacy-number dialog. A new one is inflated for every contact response that
     * reports a privacy number, replacing the previous one.
     */
    DialogJobDetailPrivacyCallBinding mPrivacyCallBinding;

    /**
     * Starts the screen in TYPE_RESUME_CENTER mode without waiting for a result.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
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
     * Fragment entry point: the caller picks the type and gets the result under requestCode. Only
     * type and resume id go into the bundle, with no apply data or IM user id.
     */
    public static void skipTo(BaseFragment fragment, String id, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        fragment.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, requestCode);
    }

    /**
     * Activity form of the entry above, with the same bundle contents and a caller-chosen request
     * code.
     */
    public static void skipTo(BaseActivity activity, String id, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, requestCode);
    }

    /**
     * Also passes a known IM user id. When one is present, the chat buttons open the chat directly
     * instead of asking the server for the id first, and the default chat button starts out
     * reading 继续沟通.
     */
    public static void skipTo(BaseActivity activity, String id, String imUserId, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("imUserId", imUserId);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, requestCode);
    }

    /**
     * @param id 简历id
     * @param positionId 简历投递进来的岗位id
     * @param positionName 简历投递进来的岗位名称
     */
    public static void skipTo(BaseActivity activity, String id, String applyId, int positionId, String positionName,
                              String time, String address, int requestCode) {
        // Entry for a received application, always in TYPE_RESUME_RECEIVE mode. It passes the
        // apply id that loadData fetches first, the position id and name used by interviews and
        // downloads, and the time shown in the header.
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_RESUME_RECEIVE);
        bundle.putString("id", id);
        bundle.putString("applyId", applyId);
        bundle.putInt("positionId", positionId);
        bundle.putString("positionName", positionName);
        bundle.putString("time", time);
        bundle.putString("address", address);
        activity.skipIntentForResult(CompanyResumeDetailActivity.class, bundle, requestCode);
    }

    //企业中心-简历中心-简历详情->查看标签备注+下载简历+在线聊
    public static final int TYPE_RESUME_CENTER = 1;
    //企业中心-收到的简历-详情 -> 标签备注 + 打电话 + 约面试+邀请完善+在线聊
    public static final int TYPE_RESUME_RECEIVE = 2;
    //企业中心-查看过的简历 -> 查看完整版
    public static final int TYPE_RESUME_VIEW_STAR = 3;
    /**
     * True only in TYPE_RESUME_CENTER. loadData sets it before the chain starts, and the
     * custom-field callback passes it to getResumeDetail.
     */
    boolean resumeCenter;
    /**
     * Main list adapter. The header holds personal info and intent, the rows are section titles
     * and entries whose binder is chosen by class, and the footer holds skills and
     * self-description.
     */
    BinderAdapter mAdapter;
    //头部
    HeaderResumeDetailBinding mHeaderResumeDetailBinding;
    //底部
    FooterResumeDetailBinding mFooterResumeDetailBinding;
    /**
     * Rows rebuilt on each detail response: for each of the four sections, a ResumeTitleBean
     * followed by that section's entries.
     */
    List<Object> mList;
    /**
     * Skill labels copied from the pipe-separated skill string. The list is cleared before each
     * refill so reloads don't duplicate labels.
     */
    ArrayList<String> mSkills;
    /**
     * Null until the first detail response. The download, collect, chat, label, interview and
     * invite handlers all dereference it, so they depend on the detail having loaded.
     */
    ResumeBean mResumeBean;
    /**
     * Apply record used in receive mode; its remark fills the remark bar.
     */
    ResumeApplyBean mResumeApplyBean;
    /**
     * Most recent contact dialog. The dialog's own buttons dismiss it through this field, which
     * already points to that dialog by the time the buttons can be clicked.
     */
    AlertDialog mCallDialog;
    /**
     * Config read once in initData. It supplies the support phone number and the video interview
     * switch.
     */
    ConfigBean mConfigBean;

    //自定义字段
    List<CustomerFieldBean> mCustomerFieldBeans;
    /**
     * Adapter of the custom field block inside the header. It only ever receives fields whose
     * value for this resume is non-empty.
     */
    BinderAdapter mCustomFieldAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Everything below, including every observer and the first loadData call, runs only when
        // the intent has extras. Without extras the screen stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mId = bundle.getString("id");
            mToIMUserId = bundle.getString("imUserId");
            mConfigBean = SystemConst.getConfig();

            // Pull-to-refresh is switched off here, so the swipe gesture does not reach onRefresh
            // while this stays false.
            binding.srl.setEnabled(false);

            // The adapter picks a binder by the row object's class, so every class placed in mList
            // needs one of these registrations.
            mAdapter = new BinderAdapter();
            mAdapter.addItemBinder(ResumeTitleBean.class, new ResumeDetailTitleBinder());
            mAdapter.addItemBinder(ResumeBean.Works.class, new ResumeDetailWorkBinder());
            mAdapter.addItemBinder(ResumeBean.Educations.class, new ResumeDetailEduBinder());
            mAdapter.addItemBinder(ResumeBean.Projects.class, new ResumeDetailProjectBinder());
            mAdapter.addItemBinder(ResumeBean.Trains.class, new ResumeDetailTrainBinder());

            // Header and footer are inflated once and reused; the detail callback detaches and
            // re-adds them on each load.
            mHeaderResumeDetailBinding = HeaderResumeDetailBinding.inflate(getLayoutInflater());
            mFooterResumeDetailBinding = FooterResumeDetailBinding.inflate(getLayoutInflater());

            //recycleview
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mAdapter);

            mCustomFieldAdapter = new BinderAdapter();
            mCustomFieldAdapter.addItemBinder(CustomerFieldBean.class, new CustomFieldBinder());
            mHeaderResumeDetailBinding.customField.rlCustom.setLayoutManager(new LinearLayoutManager(getContext()));
            mHeaderResumeDetailBinding.customField.rlCustom.setAdapter(mCustomFieldAdapter);
            // The divider line of the custom field block is hidden on this screen.
            mHeaderResumeDetailBinding.customField.ivLineRl.setVisibility(View.GONE);

            mList = new ArrayList<>();
            mSkills = new ArrayList<>();

            // Only receive mode reads the application extras, shows the applied position and time
            // in the header and sets up the five-button bottom bar. Those icons and labels are
            // fixed, so they are set once here rather than on every load.
            if (mType == TYPE_RESUME_RECEIVE) {
                mApplyId = bundle.getString("applyId");
                mPositionId = bundle.getInt("positionId");
                mPositionName = bundle.getString("positionName");
                mTime = bundle.getString("time");
                mAddress = bundle.getString("address");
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

            //获取自定义字段
            mViewModel.getCustomFieldListLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<CustomerFieldBean>>() {
                // Chain step before the detail: store the field definitions, then request the
                // detail, which reads them to build the custom field block. loadData has already
                // set resumeCenter by this point.
                @Override
                public void onSuccess(List<CustomerFieldBean> data) {
                    //load去简历详情
                    mCustomerFieldBeans = data;
                    mViewModel.getResumeDetail(mId, resumeCenter);
                }
            }));

            // A failed detail request closes the screen after the base failure handling, since
            // there is no resume to show.
            mViewModel.getResumeDetailLiveData().observe(this, resumeBeanResource -> resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                @Override
                public void onFailure(String code, String msg) {
                    super.onFailure(code, msg);
                    finish();
                }

                @Override
                public void onSuccess(ResumeBean data) {
                    // The resume is stored first because hideLock, the layout callback and every
                    // button handler read this field.
                    mResumeBean = data;
                    mHeaderResumeDetailBinding.tvResumeName.setText(data.getName());
                    // The real-name badge shows only when realNameAuth is 1.
                    mHeaderResumeDetailBinding.realNameAuth.getRoot().setVisibility(data.getRealNameAuth() == 1 ? View.VISIBLE : View.GONE);
                    Glide.with(getContext()).load(data.getUser_photo().getUrl()).apply(new RequestOptions().circleCrop()).into(mHeaderResumeDetailBinding.ivResumeAvatar);
                    // Tapping the avatar opens an image viewer anchored on the avatar view with
                    // the same photo URL.
                    mHeaderResumeDetailBinding.ivResumeAvatar.setOnClickListener(v ->
                            DialogUtils.INSTANCE.showImageViewer(CompanyResumeDetailActivity.this, mHeaderResumeDetailBinding.ivResumeAvatar, data.getUser_photo().getUrl()));
                    // Gender 0 hides the icon, 1 loads the male icon and every other value loads
                    // the female icon.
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
                    // The basic line joins the gender name, age with 岁, education and work
                    // experience using middle dots. For example, age 28 gives
                    // "<gender>·28岁·<edu>·<exp>".
                    mHeaderResumeDetailBinding.tvBasic.setText(genderName + "·" + data.getAge() + "岁·" + data.getEdu_value() + "·" + data.getWork_exp_value());

                    //标签
                    if (data.getLabelValue() != null) {
                        // Labels appear in a wrapping flexbox row. A new adapter and layout
                        // manager are built on each load, replacing the previous ones. A null
                        // label list hides the row.
                        mHeaderResumeDetailBinding.rlLabel.setVisibility(View.VISIBLE);
                        BinderAdapter labelAdapter = new BinderAdapter();
                        labelAdapter.addItemBinder(ResumeBean.LabelValue.class, new ResumeDetailLabelBinder());
                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
                        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                        mHeaderResumeDetailBinding.rlLabel.setLayoutManager(flexboxLayoutManager);
                        mHeaderResumeDetailBinding.rlLabel.setAdapter(labelAdapter);
                        labelAdapter.setList(data.getLabelValue());
                    } else {
                        mHeaderResumeDetailBinding.rlLabel.setVisibility(View.GONE);
                    }

                    //自定义字段
                    List<CustomerFieldBean> customerFieldBeans = new ArrayList<>();
                    // Only fields whose value for this resume is non-empty are kept. setValue
                    // writes into the definition objects held in mCustomerFieldBeans, so each load
                    // overwrites them. For example, with definitions A, B and C where only B has a
                    // value, the block shows [B]; with none, the block is hidden.
                    if (mCustomerFieldBeans.size() > 0) {
                        for (CustomerFieldBean bean : mCustomerFieldBeans) {
                            String value = SystemConst.getCustomFieldValue(bean.getKey(), mResumeBean);
                            if (!TextUtils.isEmpty(value)) {
                                bean.setValue(value);
                                customerFieldBeans.add(bean);
                            }
                        }
                    }
                    if (customerFieldBeans.size() > 0) {
                        mCustomFieldAdapter.setList(customerFieldBeans);
                        mHeaderResumeDetailBinding.customField.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        mHeaderResumeDetailBinding.customField.getRoot().setVisibility(View.GONE);
                    }

                    //到岗时间
                    mHeaderResumeDetailBinding.tvState.setText(data.getJob_instant_value());
                    //期望职位、地点、薪资、全职/兼职
                    String positionContent = "";
                    // Category names are comma-joined; "Sales" then "Design" gives "Sales,Design".
                    // The emptiness test is on the text built so far, so an empty first name means
                    // the next name gets no leading comma.
                    for (ResumeBean.InfoCateforyArrObj obj : data.getInfoCateforyArrObj()) {
                        if (TextUtils.isEmpty(positionContent)) {
                            positionContent += obj.getName();
                        } else {
                            positionContent += ("," + obj.getName());
                        }
                    }
                    mHeaderResumeDetailBinding.tvPositionContent.setText(positionContent);
                    String position = "";
                    // An end of -1 becomes "0" in the lookup key: -1 to 8000 gives "0-8000", and
                    // -1 to -1 gives "0-0". getSalaryName resolves the key. An empty result shows
                    // 不限, a result containing 面议 gets 薪资 in front, and any other result gets /月
                    // appended.
                    int salaryFrom = data.getJob_salary_from();
                    int salaryTo = data.getJob_salary_to();
                    String regionFrom = salaryFrom == -1 ? "0" : salaryFrom + "";
                    String regionTo = salaryTo == -1 ? "0" : salaryTo + "";
                    String salaryDefault = SystemConst.getSalaryName(regionFrom + "-" + regionTo);
                    String salary = TextUtils.isEmpty(salaryDefault) ? "不限" : salaryDefault.contains("面议") ? "薪资" + salaryDefault : salaryDefault + "/月";
                    // Region ids are mapped to names and comma-joined with the same rule as the
                    // category names.
                    for (int i : data.getJob_regions()) {
                        if (TextUtils.isEmpty(position)) {
                            position += SystemConst.getResumeRegionName(i);
                        } else {
                            position += "," + SystemConst.getResumeRegionName(i);
                        }
                    }
                    String workType = data.getWork_type_value();
                    // A work type that is empty or contains 不限 is shown as 全职/兼职.
                    if (TextUtils.isEmpty(workType) || workType.contains("不限")) {
                        workType = "全职/兼职";
                    }
                    // The second intent line reads salary·regions·work type. The four intent views
                    // are made visible only once their text is set.
                    mHeaderResumeDetailBinding.tvPositionOther.setText(salary + "·" + position + "·" + workType);
                    mHeaderResumeDetailBinding.ivState.setVisibility(View.VISIBLE);
                    mHeaderResumeDetailBinding.tvState.setVisibility(View.VISIBLE);
                    mHeaderResumeDetailBinding.tvPositionContent.setVisibility(View.VISIBLE);
                    mHeaderResumeDetailBinding.tvPositionOther.setVisibility(View.VISIBLE);

                    // Rows are rebuilt from scratch so reloads after logins, label saves or
                    // collect changes don't stack old rows. A null or empty section still gets its
                    // title row, with the empty flag true. For example, two works and no education
                    // give [Title(1,false), work, work, Title(2,true), …].
                    mList.clear();
                    //工作经历
                    if (data.getWorks() != null && data.getWorks().size() > 0) {
                        mList.add(new ResumeTitleBean(1, false));
                        mList.addAll(data.getWorks());
                    } else {
                        mList.add(new ResumeTitleBean(1, true));
                    }

                    //教育背景
                    if (data.getEducations() != null && data.getEducations().size() > 0) {
                        mList.add(new ResumeTitleBean(2, false));
                        mList.addAll(data.getEducations());
                    } else {
                        mList.add(new ResumeTitleBean(2, true));
                    }
                    //项目经历
                    if (data.getProjects() != null && data.getProjects().size() > 0) {
                        mList.add(new ResumeTitleBean(3, false));
                        mList.addAll(data.getProjects());
                    } else {
                        mList.add(new ResumeTitleBean(3, true));
                    }
                    //培训经历
                    if (data.getTrains() != null && data.getTrains().size() > 0) {
                        mList.add(new ResumeTitleBean(4, false));
                        mList.addAll(data.getTrains());
                    } else {
                        mList.add(new ResumeTitleBean(4, true));
                    }
                    //技能
                    if (TextUtils.isEmpty(data.getSkill())) {
                        mFooterResumeDetailBinding.tvSkillEmpty.setVisibility(View.VISIBLE);
                        mFooterResumeDetailBinding.lvSkill.setVisibility(View.GONE);
                    } else {
                        // split takes a regex, so the pipe is escaped; "Java|SQL|Git" becomes
                        // three labels. Arrays.asList returns a fixed-size list, so its items are
                        // copied into mSkills.
                        String[] skills = data.getSkill().split("\\|");
                        List<String> skill = Arrays.asList(skills);
                        mSkills.clear();
                        mSkills.addAll(skill);
                        mFooterResumeDetailBinding.lvSkill.setLabels(skill);
                        mFooterResumeDetailBinding.tvSkillEmpty.setVisibility(View.GONE);
                        mFooterResumeDetailBinding.lvSkill.setVisibility(View.VISIBLE);
                    }
                    //自我评价
                    if (TextUtils.isEmpty(data.getDescription())) {
                        mFooterResumeDetailBinding.tvDescEmpty.setVisibility(View.VISIBLE);
                        mFooterResumeDetailBinding.tvDescContent.setVisibility(View.GONE);
                    } else {
                        mFooterResumeDetailBinding.tvDescContent.setText(data.getDescription());
                        mFooterResumeDetailBinding.tvDescEmpty.setVisibility(View.GONE);
                        mFooterResumeDetailBinding.tvDescContent.setVisibility(View.VISIBLE);
                    }

                    //刷新数据
                    mAdapter.removeAllHeaderView();
                    // Header and footer are removed before being added again, so the adapter keeps
                    // exactly one of each however often this callback runs.
                    mAdapter.removeAllFooterView();
                    mAdapter.addHeaderView(mHeaderResumeDetailBinding.getRoot());
                    mAdapter.addFooterView(mFooterResumeDetailBinding.getRoot());
                    mAdapter.setList(mList);

                    //需要在View绘制完后再获取View的高度，不然高度为0
                    mHeaderResumeDetailBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // The header's height is only known after layout, so the lock overlay is
                        // positioned in a global layout callback. The listener removes itself on
                        // its first call, so each detail response positions the overlay once.
                        @Override
                        public void onGlobalLayout() {
                            Log.d(TAG, "onGlobalLayout: " + mHeaderResumeDetailBinding.getRoot().getMeasuredHeight());
                            mHeaderResumeDetailBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The overlay's top margin is the header's measured height plus 0.5dp
                            // converted to pixels. This places the overlay just below the header
                            // so it covers the section rows and footer.
                            int mHeaderHeight = mHeaderResumeDetailBinding.getRoot().getMeasuredHeight() + DensityUtil.dp2px(getContext(),0.5f);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.lock.getRoot().getLayoutParams();
                            layoutParams.topMargin = mHeaderHeight;
                            binding.lock.getRoot().setLayoutParams(layoutParams);

                            //默认隐藏
                            binding.titleResumeDetail.ivRight1.setVisibility(View.GONE);
                            // The download and collect icons start hidden. Only hideLock shows
                            // them, so a locked resume offers neither.
                            binding.titleResumeDetail.ivRight2.setVisibility(View.GONE);
                            MyThemeUtils.setButtonBackground(binding.lock.btLock);
                            MyThemeUtils.setTextViewColor(binding.lock.tvLockKefuPhone);

                            // Each lock sets a touch listener that returns true, so the list
                            // consumes every touch and cannot scroll, then shows the overlay and
                            // wires its button; hideLock undoes this. When not logged in, privacy
                            // 1 unlocks. Any other value asks the user to log in under
                            // REQUEST_LOGIN, and a successful login reloads the chain.
                            if (!isLogin()) {
                                //未登录
                                if (data.getPrivacy() == 1) {
                                    //不隐藏
                                    hideLock();
                                } else {
                                    binding.rl.setOnTouchListener((v, event) -> true);
                                    binding.lock.getRoot().setVisibility(View.VISIBLE);
                                    binding.lock.tvLockMsg.setVisibility(View.GONE);
                                    binding.lock.tvLockTips.setText(data.getPrivacy_description());
                                    binding.lock.btLock.setText("立即登录");
                                    binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                                    binding.lock.btLock.setOnClickListener(v -> LoginActivity.skipTo(CompanyResumeDetailActivity.this, "", REQUEST_LOGIN));
                                    binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                                }
                            } else {
                                // Person account: when data.getId() equals the logged-in user's
                                // id, the resume unlocks. Any other resume shows a switch prompt
                                // whose button posts an inner jump to /companyMine and closes this
                                // screen.
                                if (isPersonAccount()) {
                                    //个人账号
                                    if (data.getId() == SystemConst.getUserInfoBean().getId()) {
                                        //如果是个人自己用个人账号查看，不需要隐藏
                                        hideLock();
                                    } else {
                                        //个人账号
                                        binding.rl.setOnTouchListener((v, event) -> true);
                                        binding.lock.getRoot().setVisibility(View.VISIBLE);
                                        binding.lock.tvLockMsg.setVisibility(View.GONE);
                                        binding.lock.tvLockTips.setText("切换企业账号查看更多内容");
                                        binding.lock.btLock.setText("立即切换");
                                        binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                                        binding.lock.btLock.setOnClickListener(v -> {
                                            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyMine"));
                                            finish();
                                        });
                                        binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                                    }
                                } else {
                                    //企业账号
                                    if (TextUtils.isEmpty(data.getPrivacy_description())) {
                                        hideLock();
                                    } else {
                                        // Company account, reached only with a non-empty privacy
                                        // description. Privacy 0 or 100 locks with the description
                                        // as the message and a back button that only finishes,
                                        // with the support phone hidden. Privacy 1 unlocks.
                                        // Privacy 2 unlocks for VIP companies and otherwise locks
                                        // according to the auth value. Any other value leaves the
                                        // overlay as it was and the title icons hidden.
                                        switch (data.getPrivacy()) {
                                            case 100:
                                            case 0:
                                                binding.rl.setOnTouchListener((v, event) -> true);
                                                binding.lock.getRoot().setVisibility(View.VISIBLE);
                                                binding.lock.tvLockMsg.setText(data.getPrivacy_description());
                                                binding.lock.tvLockTips.setVisibility(View.GONE);
                                                binding.lock.btLock.setText("返回");
                                                binding.lock.tvLockKefuTips.setVisibility(View.GONE);
                                                binding.lock.tvLockKefuPhone.setVisibility(View.GONE);
                                                binding.lock.btLock.setOnClickListener(v -> finish());
                                                break;
                                            case 2:
                                                //vip状态
                                                if (SystemConst.getUserInfoBean().isIs_vip()) {
                                                    hideLock();
                                                } else {
                                                    //按照企业状态来显示
                                                    switch (SystemConst.getUserInfoBean().getAuth()) {
                                                        // Auth 0, 1 and 2 differ only in the button text,
                                                        // and each button posts an inner jump to
                                                        // /companyMine and finishes. Auth 3 hides the
                                                        // button, leaving only the support phone. Any other
                                                        // auth value changes nothing.
                                                        case 0:
                                                            binding.rl.setOnTouchListener((v, event) -> true);
                                                            binding.lock.getRoot().setVisibility(View.VISIBLE);
                                                            binding.lock.tvLockMsg.setVisibility(View.GONE);
                                                            binding.lock.tvLockTips.setText(data.getPrivacy_description());
                                                            binding.lock.btLock.setText("立即填写");
                                                            binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                                                            binding.lock.btLock.setOnClickListener(v -> {
                                                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyMine"));
                                                                finish();
                                                            });
                                                            binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                                                            break;
                                                        case 1:
                                                            binding.rl.setOnTouchListener((v, event) -> true);
                                                            binding.lock.getRoot().setVisibility(View.VISIBLE);
                                                            binding.lock.tvLockMsg.setVisibility(View.GONE);
                                                            binding.lock.tvLockTips.setText(data.getPrivacy_description());
                                                            binding.lock.btLock.setText("立即成为会员");
                                                            binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                                                            binding.lock.btLock.setOnClickListener(v -> {
                                                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyMine"));
                                                                finish();
                                                            });
                                                            binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                                                            break;
                                                        case 2:
                                                            binding.rl.setOnTouchListener((v, event) -> true);
                                                            binding.lock.getRoot().setVisibility(View.VISIBLE);
                                                            binding.lock.tvLockMsg.setVisibility(View.GONE);
                                                            binding.lock.tvLockTips.setText(data.getPrivacy_description());
                                                            binding.lock.btLock.setText("立即提交审核");
                                                            binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                                                            binding.lock.btLock.setOnClickListener(v -> {
                                                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyMine"));
                                                                finish();
                                                            });
                                                            binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                                                            break;
                                                        case 3:
                                                            binding.rl.setOnTouchListener((v, event) -> true);
                                                            binding.lock.getRoot().setVisibility(View.VISIBLE);
                                                            binding.lock.tvLockMsg.setVisibility(View.GONE);
                                                            binding.lock.tvLockTips.setText(data.getPrivacy_description());
                                                            binding.lock.tvLockKefuPhone.setText(mConfigBean.getKefu_mobile());
                                                            binding.lock.btLock.setVisibility(View.GONE);
                                                            binding.lock.tvLockKefuPhone.setOnClickListener(v -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, getStringByUI(binding.lock.tvLockKefuPhone)));
                                                            break;
                                                    }
                                                }
                                                break;
                                            case 1:
                                                hideLock();
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Receive mode shows its own five-button bar and hides the default bar. The
                    // other modes show the default bar, with the phone and chat views tinted by
                    // the theme.
                    if (mType == TYPE_RESUME_RECEIVE) {
                        //收到的简历
                        binding.bottomBtReceive.getRoot().setVisibility(View.VISIBLE);
                        binding.bottomBt.csl.setVisibility(View.GONE);
                    } else {
                        //其他类型
                        binding.bottomBt.csl.setVisibility(View.VISIBLE);
                        MyThemeUtils.setShapeColorAndAlpha(binding.bottomBt.btCall.getBackground(), 0.1f);
                        MyThemeUtils.setTextViewColor(binding.bottomBt.tvPhoneHide);
                        MyThemeUtils.setTextViewColor(binding.bottomBt.tvPhoneView);
                        MyThemeUtils.setTextViewColor(binding.bottomBt.tvCall);
                        // A phone containing * is treated as masked: the masked number and the
                        // view link replace the call label. Either way, tapping btCall requests
                        // the contact through the authentication check.
                        if (data.getPhone().contains("*")) {
                            //号码已隐藏
                            binding.bottomBt.tvPhoneHide.setText(data.getPhone());
                            binding.bottomBt.tvPhoneHide.setVisibility(View.VISIBLE);
                            binding.bottomBt.tvPhoneView.setVisibility(View.VISIBLE);
                            binding.bottomBt.tvCall.setVisibility(View.GONE);
                        } else {
                            //号码未隐藏
                            binding.bottomBt.tvPhoneHide.setVisibility(View.GONE);
                            binding.bottomBt.tvPhoneView.setVisibility(View.GONE);
                            binding.bottomBt.tvCall.setVisibility(View.VISIBLE);
                        }
                        MyThemeUtils.setButtonBackground(binding.bottomBt.btChat);
                        // With an IM user id passed in, the button reads 继续沟通 from the start.
                        // Otherwise the conversation lookup started next may still switch it.
                        binding.bottomBt.btChat.setText(TextUtils.isEmpty(mToIMUserId) ? "在线聊" : "继续沟通");
                        binding.bottomBtReceive.getRoot().setVisibility(View.GONE);
                    }
                    //请求会话
                    mViewModel.getImConvInfo(mId);
                }
            }));

            //查看联系方式
            mViewModel.getResumeContactLiveData().observe(this, resumeContactBeanResource -> resumeContactBeanResource.handler(new OnCallback<ResumeContactBean>() {
                // Reached from the authentication check's success, or from its 800100
                // confirmation. With a privacy number, a dialog shows the number alone, or the
                // number plus extension when an extension exists, together with its expiry.
                // Otherwise a plain dialog shows the phone row only when a phone is present.
                @Override
                public void onSuccess(ResumeContactBean data) {
                    if (data.isPrivacyNumber()) {
                        mPrivacyCallBinding = DialogJobDetailPrivacyCallBinding.inflate(getLayoutInflater());
                        //只需要主号
                        if (TextUtils.isEmpty(data.getExtension())) {
                            mPrivacyCallBinding.tvPrivacyPhone.setVisibility(View.VISIBLE);
                            mPrivacyCallBinding.tvPrivacyPhone.setText(data.getPhone());
                        } else {
                            //主号和分机号
                            mPrivacyCallBinding.tvPrivacyPhoneExtension.setVisibility(View.VISIBLE);
                            mPrivacyCallBinding.tvPrivacyTitleExtension.setVisibility(View.VISIBLE);
                            mPrivacyCallBinding.tvPrivacyExtension.setVisibility(View.VISIBLE);
                            mPrivacyCallBinding.ivPrivacyExtension.setVisibility(View.VISIBLE);
                            mPrivacyCallBinding.tvPrivacyPhoneExtension.setText(data.getPhone());
                            mPrivacyCallBinding.tvPrivacyExtension.setText(data.getExtension());
                        }
                        mPrivacyCallBinding.tvPrivacyExpire.setText("有效期至 " + FormatDateUtils.formatExpireTime(data.getExpire_time()));
                        mPrivacyCallBinding.btDialogCall.setOnClickListener(v -> {
                            // The call button dials only the main number; the extension is shown
                            // but not dialled.
                            CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, data.getPhone());
                            mCallDialog.dismiss();
                        });
                        mPrivacyCallBinding.ivDialogClose.setOnClickListener(v -> mCallDialog.dismiss());

                        // The default dialog window background is replaced with a transparent one,
                        // so only the inflated layout is drawn.
                        mCallDialog = new AlertDialog.Builder(getContext()).setView(mPrivacyCallBinding.getRoot()).create();
                        mCallDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        mCallDialog.show();
                    } else {
                        DialogJobDetailCallBinding callBinding = DialogJobDetailCallBinding.inflate(getLayoutInflater());
                        if (!TextUtils.isEmpty(data.getPhone())) {
                            callBinding.cslPhone.setVisibility(View.VISIBLE);
                            callBinding.tvPhoneNum.setText(data.getPhone());
                            callBinding.ivPhoneCall.setOnClickListener(v -> {
                                CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, data.getPhone());
                                mCallDialog.dismiss();
                            });
                        }
                        callBinding.tvCallTips.setVisibility(View.GONE);
                        callBinding.ivDialogClose.setOnClickListener(v -> mCallDialog.dismiss());
                        mCallDialog = new AlertDialog.Builder(getContext()).setView(callBinding.getRoot()).create();
                        mCallDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        mCallDialog.show();
                    }
                }
            }));

            //ResumeApplyBean
            mViewModel.getResumeApplyLiveData().observe(this, resumeApplyBeanResource -> resumeApplyBeanResource.handler(new OnCallback<ResumeApplyBean>() {
                @Override
                public void onSuccess(ResumeApplyBean data) {
                    // Receive mode: the apply record is kept and the chain continues with the
                    // company request. The remark bar shows 备注： plus the remark, or is hidden when
                    // the remark is empty.
                    mResumeApplyBean = data;
                    mViewModel.getMyCompany();
                    if (TextUtils.isEmpty(data.getRemark())) {
                        binding.remark.setVisibility(View.GONE);
                    } else {
                        binding.remark.setVisibility(View.VISIBLE);
                        binding.tvRemark.setText("备注：" + data.getRemark());
                    }
                }
            }));

            // Last chain step. Only a non-null conversation changes the default chat button to
            // 继续沟通, and nothing switches it back. The empty onFailure skips the base failure
            // handling, so a failed lookup leaves the button text unchanged.
            mViewModel.getImConvInfoLiveData().observe(this, imChatConvBeanResource -> imChatConvBeanResource.handler(new OnCallback<IMChatConvBean>() {
                @Override
                public void onSuccess(IMChatConvBean data) {
                    //更新聊天按钮
                    if (data.getImConv() != null) {
                        binding.bottomBt.btChat.setText("继续沟通");
                    }
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            }));

            //imUserId
            mViewModel.getIMUserIdLiveData().observe(this, imUserIdResource -> imUserIdResource.handler(new OnCallback<IMUserIdBean>() {
                // Result of asking the server for the IM user id: success opens the chat. Code 501
                // shows the message with a pay button that calls buyRecordByUserId with the resume
                // id. Other codes go to the base handler.
                @Override
                public void onSuccess(IMUserIdBean data) {
                    onSkipChat(data.getImUserId());
                }

                @Override
                public void onFailure(String code, String msg) {
                    if ("501".equals(code)) {
                        DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "立即支付", "取消",
                                () -> mViewModel.buyRecordByUserId(String.valueOf(mResumeBean.getId())));
                    } else {
                        super.onFailure(code, msg);
                    }
                }
            }));

            //buyRecordByUserId
            mViewModel.getBuyRecordLiveData().observe(this, resource -> resource.handler(new OnCallback() {
                // After a successful purchase, the IM user id is requested again, which re-enters
                // the observer above. Code 800200 shows a top-up prompt whose confirm opens a
                // second dialog with the support number and a call option.
                @Override
                public void onSuccess(Object data) {
                    mViewModel.getIMUserId(String.valueOf(mResumeBean.getId()), "");
                }

                @Override
                public void onFailure(String code, String msg) {
                    if ("800200".equals(code)) {
                        DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "去充值", "取消",
                                () -> DialogUtils.INSTANCE.showMessage(getContext(), "提示",
                                        String.format("平台暂不支持自助购买E币，请联系您的客户经理或者客服 -- %s", mConfigBean.getKefu_mobile()),
                                        "拨打电话", "取消", () -> MyUtils.callPhone(getContext(), mConfigBean.getKefu_mobile())));
                    } else {
                        super.onFailure(code, msg);
                    }
                }
            }));

            // Gate before contact details. Success fetches the contact. Code 800100 shows the
            // message and fetches the contact once confirmed. Code 800400 offers to call support.
            // Other codes go to the base handler.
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
                        DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "拨打电话", "取消",
                                () -> MyUtils.callPhone(getContext(), mConfigBean.getKefu_mobile()));
                    } else {
                        super.onFailure(code, msg);
                    }
                }
            }));

            //收藏
            mViewModel.getCollectResumeLiveData().observe(this, resource -> resource.handler(new OnCallback() {
                // Both collect results reload the whole chain, so isIs_collected and the collect
                // icon that hideLock sets reflect the new state.
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("已收藏");
                    loadData();
                }
            }));
            //取消收藏
            mViewModel.getDeleteCollectResumeLiveData().observe(this, resource -> resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("取消收藏");
                    loadData();
                }
            }));

            // Download gate. The handling lives in onSuccessFull, which also receives the server
            // message; the plain onSuccess is empty. When isShow is set, the message is shown as a
            // confirmation before downloading; otherwise the download starts at once. Codes 10005
            // and 10007 offer to call support.
            mViewModel.getCheckDownloadResumeNumLiveData().observe(this, new Observer<Resource<CheckShowBean>>() {
                @Override
                public void onChanged(Resource<CheckShowBean> checkShowBeanResource) {
                    checkShowBeanResource.handler(new OnCallback<CheckShowBean>() {
                        @Override
                        public void onSuccess(CheckShowBean data) {

                        }

                        @Override
                        public void onSuccessFull(CheckShowBean data, String msg) {
                            if (data.isShow()) {
                                DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "继续", "取消",
                                        () -> mViewModel.downloadResume(String.valueOf(mResumeBean.getId()), String.valueOf(mPositionId)));
                            } else {
                                mViewModel.downloadResume(String.valueOf(mResumeBean.getId()), String.valueOf(mPositionId));
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            if (code.equals("10005") || code.equals("10007")) {
                                DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "拨打", "取消", () -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, mConfigBean.getKefu_mobile()));
                            } else {
                                super.onFailure(code, msg);
                            }
                        }
                    });
                }
            });

            // Success passes the returned URL and file name to openBrowser. Code 400 shows the
            // message with an acknowledge button that does nothing else.
            mViewModel.getDownloadResumeLiveData().observe(this, new Observer<Resource<DownloadResumeBean>>() {
                @Override
                public void onChanged(Resource<DownloadResumeBean> downloadResumeBeanResource) {
                    downloadResumeBeanResource.handler(new OnCallback<DownloadResumeBean>() {
                        @Override
                        public void onSuccess(DownloadResumeBean data) {
                            //跳到浏览器中去打开
                            openBrowser(getContext(), data.getUrl(), "简历下载中", data.getName());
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
                    });
                }
            });

            //更新isVip
            mViewModel.getMyCompanyLiveData().observe(this, new Observer<Resource<CompanyBean>>() {
                // Company step of the chain. It refreshes the VIP flag on the shared user info,
                // which the lock logic and the download button read, then requests the custom
                // field list.
                @Override
                public void onChanged(Resource<CompanyBean> companyBeanResource) {
                    companyBeanResource.handler(new OnCallback<CompanyBean>() {
                        @Override
                        public void onSuccess(CompanyBean data) {
                            SystemConst.getUserInfoBean().setIs_vip(data.isIs_vip());
                            mViewModel.getCustomerFieldList();
                        }
                    });
                }
            });

            //约面试前，需要依据地址生成短信
            mViewModel.getCompanyInfoLiveData().observe(this, companyInfoBeanResource -> companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
                // The interview form needs the company's address and SMS count, so the invite
                // button fetches company info first. With the config's video interview switch on,
                // the user picks a type first; otherwise the invite is offline.
                @Override
                public void onSuccess(CompanyInfoBean data) {
                    if (mConfigBean.isVip_company_video_interview_enable_flag()) {
                        DialogUtils.INSTANCE.showSelectInterviewTypePopup(CompanyResumeDetailActivity.this, interviewType ->
                                showInterviewInvitePopup(data, interviewType));
                    } else {
                        showInterviewInvitePopup(data, InterviewType.offline);
                    }

                }
            }));

            //约面试接口
            mViewModel.getCreateInterviewLiveData().observe(this, interviewBeanResource -> interviewBeanResource.handler(new OnCallback<InterviewBean>() {
                // Success only shows a toast; the resume is not reloaded.
                @Override
                public void onSuccess(InterviewBean data) {
                    ToastUtils.showShort("面试邀请已发送");
                }
            }));

            //load
            loadData();
        }
    }

    /**
     * Opens the invite form prefilled with the candidate's name, the position name, the company
     * address and the SMS count. Its callback creates the interview with the entered time, address
     * and SMS choice, mPositionId, the resume id in both id slots, and the chosen type.
     */
    final void showInterviewInvitePopup(CompanyInfoBean data, InterviewType interviewType) {
        DialogUtils.INSTANCE.showInterviewInvitePopup(CompanyResumeDetailActivity.this, mResumeBean.getName(), mPositionName, data.getAddress(), data.getSms_count(), interviewType,
                (time, address, sms) -> mViewModel.createInterview(address, time, sms, mPositionId, mResumeBean.getId(), mResumeBean.getId(), interviewType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login, interview and remark results reload only on RESULT_OK. The label page always
        // reopens the label popup. The own-resume page forwards its result code and closes this
        // screen, so returning from it also leaves this screen.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_INVITE_INTERVIEW && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_REMARK && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_RESUME_LABEL) {
            showResumeLabelsPopup();
        }
        if (requestCode == REQUEST_MY_RESUME) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void setListener() {
        binding.titleResumeDetail.ivLeft.setOnClickListener(v -> finish());
        // Download needs login, and only VIP companies reach the count check. Others get two
        // chained dialogs that end in a call to support. The icon becomes visible only in
        // hideLock, after mResumeBean is set.
        binding.titleResumeDetail.ivRight1.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
                return;
            }
            if (SystemConst.getUserInfoBean().isIs_vip()) {
                mViewModel.checkDownloadResumeNum(String.valueOf(mResumeBean.getId()));
            } else {
                DialogUtils.INSTANCE.showMessage(getContext(), "提示", "仅会员企业可下载简历，是否开通", "开通会员", "取消", () -> {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "如需购买，请联系客服" + mConfigBean.getKefu_mobile(), "拨打电话", "取消",
                            () -> CallPhoneUtils.callDict(CompanyResumeDetailActivity.this, SystemConst.getConfig().getKefu_mobile()));
                });
            }
        });
        // Toggles collection based on the flag of the last loaded resume; the result observers
        // reload to refresh it.
        binding.titleResumeDetail.ivRight2.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
                return;
            }
            if (mResumeBean.isIs_collected()) {
                //已收藏——取消收藏
                mViewModel.deleteCollectResume(String.valueOf(mResumeBean.getId()));
            } else {
                //未收藏
                mViewModel.collectResume(String.valueOf(mResumeBean.getId()));
            }
        });
        // The label icon and its text both open the same popup, which itself requires login.
        binding.bottomBt.ivMenuLabel.setOnClickListener(v -> {
            showResumeLabelsPopup();
        });
        binding.bottomBt.tvMenuLabel.setOnClickListener(v -> {
            showResumeLabelsPopup();
        });
        // The contact request goes through the authentication check first, and that check's
        // observer decides whether the contact is fetched.
        binding.bottomBt.btCall.setOnClickListener(v -> {
            //登录状态下查看电话号码接口
            if (!isLogin()) {
                showLoginDialog();
                return;
            }
            //已登录
            mViewModel.companyAuthenticationCenterResume(mId);
        });
        // Chat opens directly when the IM user id is known. Otherwise the id is requested from the
        // server, whose observer may route through the payment step.
        binding.bottomBt.btChat.setOnClickListener(v -> {
            if (!isLogin()) {
                showLoginDialog();
                return;
            }
            if (!TextUtils.isEmpty(mToIMUserId)) {
                //跳转到im聊天
                onSkipChat(mToIMUserId);
            } else {
                //先请求接口
                mViewModel.getIMUserId(String.valueOf(mResumeBean.getId()), "");
            }
        });


        // Receive bar: call goes straight to the authentication check. Labels/remarks open the
        // remark screen with the apply and resume ids under REQUEST_REMARK. Chat follows the same
        // rule as the default bar. The interview button starts with the company info request.
        binding.bottomBtReceive.call.csl.setOnClickListener(v -> {
            mViewModel.companyAuthenticationCenterResume(mId);
        });
        binding.bottomBtReceive.marker.csl.setOnClickListener(v ->
                ResumeLabelRemarkActivity.skipTo(CompanyResumeDetailActivity.this, mApplyId, mId, REQUEST_REMARK));
        binding.bottomBtReceive.chat.csl.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mToIMUserId)) {
                //跳转到im聊天
                onSkipChat(mToIMUserId);
            } else {
                //先请求接口
                mViewModel.getIMUserId(String.valueOf(mResumeBean.getId()), "");
            }
        });
        binding.bottomBtReceive.complete.csl.setOnClickListener(v -> inviteComplete());
        binding.bottomBtReceive.interview.csl.setOnClickListener(v -> mViewModel.getCompanyInfo());

        // Section title rows carry invite views. These ids must be registered for the child click
        // listener below to fire.
        mAdapter.addChildClickViewIds(R.id.tv_title_invite, R.id.iv_title_invite);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_title_invite
                    || view.getId() == R.id.iv_title_invite) {
                //邀请完善
                if (!isLogin()) {
                    showLoginDialog();
                    return;
                }
                inviteComplete();
            }
        });
    }

    /**
     * The label popup needs login and a loaded resume. It shows the current labels and reports
     * back through onResumeLabelsListener.
     */
    private void showResumeLabelsPopup() {
        if (!isLogin()) {
            showLoginDialog();
            return;
        }
        DialogUtils.INSTANCE.showResumeLabelsPopup(CompanyResumeDetailActivity.this, mId, mResumeBean.getName(), mResumeBean.getLabelValue(), false, onResumeLabelsListener);
    }

    /**
     * Login from this dialog uses REQUEST_LOGIN, so a successful login reloads the chain.
     */
    public void showLoginDialog() {
        DialogUtils.INSTANCE.showMessage(getContext(), "提示", "请先登录后再进行此操作", "去登录", "取消", () -> LoginActivity.skipTo(this, "", REQUEST_LOGIN));
    }

    /**
     * Reverses a lock: the touch listener returns false so the list scrolls again, and the overlay
     * is removed. The download and collect icons appear, with the collect icon filled when the
     * resume is already collected.
     */
    public void hideLock() {
        //不隐藏
        binding.rl.setOnTouchListener((v, event) -> false);
        binding.lock.getRoot().setVisibility(View.GONE);
        //开启收藏和下载按钮
        Glide.with(getContext()).load(R.drawable.resume_download).into(binding.titleResumeDetail.ivRight1);
        Glide.with(getContext()).load(mResumeBean.isIs_collected() ? R.drawable.collect_select : R.drawable.collect).into(binding.titleResumeDetail.ivRight2);
        binding.titleResumeDetail.ivRight1.setVisibility(View.VISIBLE);
        binding.titleResumeDetail.ivRight2.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the resume URL to any app that can view it, through a chooser. When no app resolves
     * the URL, it asks for storage permission. Only if that is granted does it queue a system
     * download into the public Downloads folder under fileName, with a visible notification, the
     * app name as title, the given title as description, and roaming disallowed. A denial ends
     * with no download.
     */
    public void openBrowser(Context context, String resume_url, String title, String fileName) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(resume_url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //说明至少有一个可用内置或第三方下载器
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器来下载"));
        } else {
            PermissionX.init(this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "需要存储权限", "确定", "取消"))
                    .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "需要存储权限，请前往设置中打开", "确定", "取消"))
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            //可以下载
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(resume_url));
                            request.setAllowedOverRoaming(false);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                            request.setTitle(getString(R.string.name));
                            request.setDescription(title);
                            request.setVisibleInDownloadsUi(true);

                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                            if (downloadManager == null) {
                                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            }
                            if (downloadManager != null) {
                                downloadManager.enqueue(request);
                            }
                        }
                    });

        }
    }

    /**
     * Opens the chat with the given IM user id, passing the candidate's name and photo URL and an
     * empty first message. It reads mResumeBean, so the detail must have loaded.
     */
    final void onSkipChat(String imUserId) {
        String ivAvatar = mResumeBean.getUser_photo().getUrl();
        String msg;
        msg = "";
        ChatActivity.skipTo(this, imUserId, "", mResumeBean.getName(), msg, ivAvatar);
    }

    /**
     * Builds the sections offered for completion. Basic info and intent always get the flags
     * (false, true); every other section gets (true, false) when missing and (false, true) when
     * present. Skills and self-description count as present only when both are non-empty, so a
     * skill string with an empty description gives (true, false). The list goes to the invite
     * screen under REQUEST_INVITE_COMPLETE.
     */
    public void inviteComplete() {
        ArrayList<InviteCompleteResumeBean> items = new ArrayList<>();
        items.add(new InviteCompleteResumeBean("基本信息", "basic", false, true));
        items.add(new InviteCompleteResumeBean("求职意向", "intent", false, true));
        boolean existWorks = mResumeBean.getWorks() != null && mResumeBean.getWorks().size() > 0;
        items.add(new InviteCompleteResumeBean("工作经历", "work", !existWorks, existWorks));
        boolean existEducations = mResumeBean.getEducations() != null && mResumeBean.getEducations().size() > 0;
        items.add(new InviteCompleteResumeBean("教育经历", "edu", !existEducations, existEducations));
        boolean existProjects = mResumeBean.getProjects() != null && mResumeBean.getProjects().size() > 0;
        items.add(new InviteCompleteResumeBean("项目经历", "project", !existProjects, existProjects));
        boolean existTrains = mResumeBean.getTrains() != null && mResumeBean.getTrains().size() > 0;
        items.add(new InviteCompleteResumeBean("培训经历", "cert", !existTrains, existTrains));
        boolean existSkillAndDescription = !TextUtils.isEmpty(mResumeBean.getSkill()) && !TextUtils.isEmpty(mResumeBean.getDescription());
        items.add(new InviteCompleteResumeBean("技能与自我描述", "skill", !existSkillAndDescription, existSkillAndDescription));
        InviteCompleteResumeActivity.skipTo(this, mResumeBean.getId(), mResumeBean.getName(), items, REQUEST_INVITE_COMPLETE);
    }

    @Override
    protected ActivityCompanyResumeDetailBinding getViewBinding() {
        return ActivityCompanyResumeDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Starts the chain for the current mode, setting resumeCenter before any request. Center
        // mode: a logged-in person viewing their own id opens the own-resume page instead; another
        // resume goes straight to custom fields. Company accounts refresh company data first, and
        // visitors who are not logged in go to custom fields. Receive mode starts from the apply
        // record; the viewed mode starts from company data.
        switch (mType) {
            case TYPE_RESUME_CENTER:
                resumeCenter = true;
                if (isLogin()) {
                    if (isPersonAccount()) {
                        if (String.valueOf(mId).equals(SystemConst.getUserId())) {
                            MyResumeActivity.skipTo(this, REQUEST_MY_RESUME);
                        } else {
                            mViewModel.getCustomerFieldList();
                        }
                    } else {
                        mViewModel.getMyCompany();
                    }
                } else {
                    mViewModel.getCustomerFieldList();
                }
                break;
            case TYPE_RESUME_RECEIVE:
                resumeCenter = false;
                //收到的简历
                mViewModel.getResumeApply(mApplyId);
                break;
            case TYPE_RESUME_VIEW_STAR:
                //查看过的简历需要更新这个字段
                resumeCenter = false;
                mViewModel.getMyCompany();
                break;
        }
    }


    /**
     * Repeats the current mode's request chain; swipe is disabled in initData, so only direct
     * calls reach this.
     */
    @Override
    public void onRefresh() {
        loadData();
    }
}
