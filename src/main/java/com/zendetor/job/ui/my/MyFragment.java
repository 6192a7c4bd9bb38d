/*
 * Drives the "mine" tab for both job seekers and company accounts, choosing a side on each resume
 * from login state and account type. initData builds one RecyclerView adapter plus separate person
 * and company header and footer bindings, then registers MainViewModel observers whose replies
 * chain further requests: the resume reply asks for user info and the guide list, user info may
 * trigger the password or resume-completion check, and company info asks for rights. setListener
 * wires taps to activities, LiveEventBus routes or view-model requests whose replies land in those
 * same observers. Fields such as mResumeBean, mCompanyInfoBean and mUserInfoBean are filled by
 * observers and read by tap handlers, so several handlers fall back or do nothing until the
 * matching reply has arrived.
 */
package com.zendetor.job.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AdvertisingBean;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.CheckShowBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.CompanyPermission;
import com.zendetor.job.bean.CompanyRightsBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.GuideBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.MySettingBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.FooterPersonMyBinding;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.databinding.HeaderCompanyMyBinding;
import com.zendetor.job.databinding.HeaderPersonMyBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.browsingrecords.BrowsingRecordsActivity;
import com.zendetor.job.ui.chat.receiveinterview.ReceiveInterviewActivity;
import com.zendetor.job.ui.chat.resumedelivery.ResumeDeliveryListActivity;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.company.CompanyMoneyManageActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.my.company.info.CompanyInfoActivity;
import com.zendetor.job.ui.my.company.interview.CompanyReceiveInterviewActivity;
import com.zendetor.job.ui.my.company.resume.CompanyReceiveResumeActivity;
import com.zendetor.job.ui.my.company.viewstar.CompanyViewStarResumeActivity;
import com.zendetor.job.ui.my.company.vip.VipRightsActivity;
import com.zendetor.job.ui.my.kefu.KefuActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;
import com.zendetor.job.ui.my.person.shield.ShieldCompanyActivity;
import com.zendetor.job.ui.my.person.staringjobs.StaringJobsActivity;
import com.zendetor.job.ui.my.settings.AccountSettingActivity;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;
import com.zendetor.job.ui.my.settings.realname.RealNameAuthActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.CacheUtils;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs MainViewModel with the FragmentMyBinding layout; mViewModel and binding come from the base
 * class and are used from initData onward.
 */
public class MyFragment extends BaseFragment<MainViewModel, FragmentMyBinding> {

    /**
     * Tag sent with companyAuthenticationCenter by the publish-job tap and compared with
     * resource.tag in the reply, so that reply opens the company-info screen rather than the
     * verification web page.
     */
    public static final String TYPE_CREATE_INFO = "createInfo";
    /**
     * Read once in initData; initView null-checks it, but the VIP-detail dialog reads the service
     * phone from it directly.
     */
    ConfigBean mConfigBean;
    /**
     * Cleared and refilled by initView on each call; the resume callback hands this list to
     * mBinderAdapter.
     */
    List<MySettingBean> mPersonSettingBeans;
    /**
     * Cleared and refilled by initView alongside the person list; item taps on either list go
     * through the single switch in setListener.
     */
    List<MySettingBean> mCompanySettingBeans;
    /**
     * Inflated once in initData and reused as the adapter header for person accounts, so the texts
     * set by initView and the guide list survive every reload.
     */
    HeaderPersonMyBinding mHeaderPersonMyBinding;
    FooterPersonMyBinding mFooterPersonMyBinding;

    /**
     * Company counterpart of the person header; it holds the rights counters, the position
     * shortcuts and the role-switch entry.
     */
    HeaderCompanyMyBinding mHeaderCompanyMyBinding;
    /**
     * The one adapter behind binding.rl; both roles show through it by swapping header, footer and
     * list.
     */
    BinderAdapter mBinderAdapter;
    /**
     * Seeded from SystemConst in initData and replaced by each user-info reply; the role-switch
     * taps read its type and reload it from SystemConst if it is null.
     */
    UserInfoBean mUserInfoBean;
    /**
     * Request codes handed to the skipTo helpers; onActivityResult only defers to the base class,
     * and the screen refreshes through loadData in onResume once the started activity closes.
     */
    public static final int REQUEST_ACCOUNT_SETTING = 2;
    public static final int REQUEST_BASIC = 3;
    public static final int REQUEST_RESUME = 4;
    public static final int REQUEST_DELIVERY = 5;
    public static final int REQUEST_ACCOUNT = 6;
    public static final int REQUEST_STARING = 7;
    public static final int REQUEST_CHANGE = 8;
    public static final int REQUEST_COMPANY_INFO = 9;
    public static final int REQUEST_COMPANY_VIP = 10;
    public static final int REQUEST_REAL_NAME = 11;
    /**
     * Feeds rlGuide inside the person header with GuideBean rows; rows appear only once the
     * guide-list reply is non-empty.
     */
    private BinderAdapter mGuideBinder;
    /**
     * Set by the company-info reply; the customer-service entries and the share-homepage item
     * depend on it and fall back or do nothing while it is null.
     */
    CompanyInfoBean mCompanyInfoBean;
    CompanyBean mCompanyBean;
    /**
     * Set by the resume reply; its score picks the refresh-button dialog and whether the
     * completion check runs, and its photo URL overrides the cached avatar.
     */
    ResumeBean mResumeBean;


    @Override
    protected FragmentMyBinding getViewBinding() {
        // Inflated without a parent, so the base class decides where the root view is attached.
        return FragmentMyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter, header bindings and lists are built here before any observer is registered,
        // because initView and the callbacks below write into them straight away.
        mConfigBean = SystemConst.getConfig();
        mBinderAdapter = new BinderAdapter();
        // MySettingBean rows are the only item type this adapter binds; header and footer views
        // are set later by the role callbacks.
        mBinderAdapter.addItemBinder(MySettingBean.class, new MySettingBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        mHeaderPersonMyBinding = HeaderPersonMyBinding.inflate(getLayoutInflater());
        mFooterPersonMyBinding = FooterPersonMyBinding.inflate(getLayoutInflater());

        mHeaderCompanyMyBinding = HeaderCompanyMyBinding.inflate(getLayoutInflater());

        // Guide rows use their own adapter nested in the person header, kept apart from the
        // settings list.
        mGuideBinder = new BinderAdapter();
        mGuideBinder.addItemBinder(GuideBean.class, new MyGuideBinder());
        mHeaderPersonMyBinding.rlGuide.setLayoutManager(new LinearLayoutManager(getContext()));
        mHeaderPersonMyBinding.rlGuide.setAdapter(mGuideBinder);

        mUserInfoBean = SystemConst.getUserInfoBean();
        mPersonSettingBeans = new ArrayList<>();
        mCompanySettingBeans = new ArrayList<>();
        // Runs with empty lists already created, so the clear calls in initView have something to
        // work on; it runs again on each resume reply.
        initView();
        // Shows a confirmation after a refresh requested by the refresh-resume tap; the empty
        // cancel text leaves a single button, and its confirm action does nothing.
        mViewModel.getRefreshResumeLiveData().observe(this, resource -> resource.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .borderRadius(DensityUtil.dp2px(getContext(), 8))
                        .asConfirm("刷新成功", "刷新简历成功，预计1~2分钟被刷出最上层", "", "确定",
                                () -> {

                                }, null, false)
                        .show();
            }
        }));
        // Reply to checkPswShow, which the user-info callback calls only for default or expired
        // passwords; a true isShow offers the password-setting screen under REQUEST_ACCOUNT.
        mViewModel.getCheckPswShowLiveData().observe(this, checkShowBeanResource  -> checkShowBeanResource .handler(new OnCallback<CheckShowBean>() {
            @Override
            public void onSuccess(CheckShowBean checkShowBean) {
                if (checkShowBean.isShow()) {
                    DialogUtils.INSTANCE.showPicDialog(getContext(), R.drawable.set_psw, "您的账号尚未设置密码", "请前往设置登录密码", "立即设置", v -> {
                            ChangeAccountInfoActivity.skipTo(MyFragment.this, 5, REQUEST_ACCOUNT);
                    });
                }
            }
        }));
        // Reply to checkCompleteShow, requested only for person accounts whose resume score is at
        // most 0.6; a true isShow opens the basic-info screen under REQUEST_BASIC.
        mViewModel.getCheckCompleteShowLiveData().observe(this, checkShowBeanResource -> checkShowBeanResource.handler(new OnCallback<CheckShowBean>() {
            @Override
            public void onSuccess(CheckShowBean checkShowBean) {
                if (checkShowBean.isShow()) {
                    DialogUtils.INSTANCE.showPicDialog(getContext(), R.drawable.resume_complete, "您的简历尚未完善", "请前往完善简历完善！", "立即完善", v -> {
                        BasicPersonInfoActivity.skipTo(MyFragment.this, 5, REQUEST_BASIC);
                    });
                }
            }
        }));
        // An empty guide list hides rlGuide instead of showing an empty area; a list of any size
        // is handed to mGuideBinder as it stands.
        mViewModel.getGuideListLiveData().observe(this, guideBeansResource -> guideBeansResource.handler(new OnCallback<List<GuideBean>>() {
            @Override
            public void onSuccess(List<GuideBean> guidBeans) {
                if (guidBeans.size() > 0) {
                    mHeaderPersonMyBinding.rlGuide.setVisibility(View.VISIBLE);
                    mGuideBinder.setList(guidBeans);
                } else {
                    mHeaderPersonMyBinding.rlGuide.setVisibility(View.GONE);
                }

            }
        }));

        // Entry point of the person side; toPersonMy requests the resume and every later person
        // request starts from this reply.
        mViewModel.getResumeLiveData().observe(this, resumeBeanResource -> resumeBeanResource.handler(new OnCallback<ResumeBean>() {
            @Override
            public void onSuccess(ResumeBean resumeBean) {
                // Rebuilds both menu lists before mPersonSettingBeans is attached, so a config
                // change is reflected and items are not added twice.
                initView();
                // Stored before getUserInfo is called, so the user-info reply can read this
                // resume's photo and score.
                mResumeBean=resumeBean;
                // A score of exactly 0 hides the state panel; any other score, such as 0.4, shows
                // it.
                if (resumeBean.getScore() == 0) {
                    mHeaderPersonMyBinding.llState.setVisibility(View.GONE);
                } else {
                    mHeaderPersonMyBinding.llState.setVisibility(View.VISIBLE);
                }
                // The person side's header, footer and menu are attached here, as the company
                // callback attaches the company's; the resume then asks for the user info (and
                // its prompts) and the guide list.
                mBinderAdapter.setHeaderView(mHeaderPersonMyBinding.getRoot());
                mBinderAdapter.setFooterView(mFooterPersonMyBinding.getRoot());
                mBinderAdapter.setList(mPersonSettingBeans);
                // These two requests start only after a resume reply, so a failed resume call also
                // leaves the user info and guide list unloaded.
                mViewModel.getUserInfo();
                mViewModel.getGuideList();
            }
        }));
        // Merges the fresh user info with cached state, stores it, then raises at most one prompt
        // in the order: bind phone, password, resume completion.
        mViewModel.getUserInfoLiveData().observe(this, userInfoBeanResource -> userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                UserInfoBean cacheInfo = SystemConst.getUserInfoBean();
                // A non-empty cached token replaces the token in the reply, so the login session
                // survives the refresh.
                if (!TextUtils.isEmpty(cacheInfo.getToken())) {
                    userInfoBean.setToken(cacheInfo.getToken());
                }
                // For person accounts the resume photo wins over the server avatar, and only when
                // the resume has loaded and its photo URL is non-empty.
                if (isPersonAccount() && mResumeBean != null && mResumeBean.getUser_photo() != null && !TextUtils.isEmpty(mResumeBean.getUser_photo().getUrl())) {
                    userInfoBean.setAvatar(mResumeBean.getUser_photo().getUrl());
                }
                // Saved globally before any prompt, so other screens read the merged bean even if
                // the user dismisses the dialog.
                SystemConst.setUserInfoBean(userInfoBean);
                mUserInfoBean = userInfoBean;
                // A missing phone takes priority: the password and completion checks are skipped
                // until a phone is bound through the account screen under REQUEST_ACCOUNT.
                if (TextUtils.isEmpty(userInfoBean.getPhone())) {
                    DialogUtils.INSTANCE.showPicDialog(getContext(), R.drawable.bindphone, "您的账号尚未绑定手机号", "请绑定手机号", "立即绑定", v -> {
                        ChangeAccountInfoActivity.skipTo(MyFragment.this, 4, REQUEST_ACCOUNT);
                    });

                } else if (userInfoBean.isDefault_pwd() || userInfoBean.isInvalid_pwd()) {//初始账号密码或过期密码
                    // Only requests the check; the dialog is shown by the password observer above
                    // when the server returns isShow.
                    mViewModel.checkPswShow();
                } else {
                    // Example: score 0.5 requests the completion check and 0.8 does not; a score
                    // of 0 also passes this test.
                    if (isPersonAccount() && mResumeBean != null && mResumeBean.getScore() <= 0.6) {
                        mViewModel.checkCompleteShow();
                    }
                }
            }
        }));

        // Company replies go to MyCompanyCallback, which receives this fragment.
        mViewModel.getMyCompanyLiveData().observe(this, companyBeanResource -> companyBeanResource.handler(new MyCompanyCallback(this)));

        // Stores the company info before asking for rights, so the rights reply and later taps can
        // rely on mCompanyInfoBean.
        mViewModel.getCompanyInfoLiveData().observe(this, companyInfoBeanResource -> companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
            @Override
            public void onSuccess(CompanyInfoBean companyInfoBean) {
                mCompanyInfoBean = companyInfoBean;
                mViewModel.getCompanyRights();
                // When the company info is not real-name, the edit panel is made visible with a
                // plain listener; otherwise its visibility is left unchanged and a ClickUtils
                // listener opens the same screen.
                if (!mCompanyInfoBean.isReal_info()) {
                    mHeaderCompanyMyBinding.cslHearderCompanyMyEdit.setVisibility(View.VISIBLE);
                    mHeaderCompanyMyBinding.cslHearderCompanyMyEdit.setOnClickListener(v -> CompanyInfoActivity.skipTo(getActivity(), REQUEST_COMPANY_INFO));
                } else {
                    ClickUtils.viewClick(mHeaderCompanyMyBinding.cslHearderCompanyMyEdit, view -> {
                        CompanyInfoActivity.skipTo(getActivity(), REQUEST_COMPANY_INFO);
                    });
                }
            }
        }));

        // Copies each rights counter into its header cell with String.valueOf, so numbers appear
        // as the server sends them.
        mViewModel.getCompanyRightsLiveData().observe(this, companyRightsBeanResource -> companyRightsBeanResource.handler(new OnCallback<CompanyRightsBean>() {
            @Override
            public void onSuccess(CompanyRightsBean companyRightsBean) {
                mHeaderCompanyMyBinding.eBalanceHeaderCompanyMy.tvNum.setText(String.valueOf(companyRightsBean.getE_money()));
                mHeaderCompanyMyBinding.resumePackageHeaderCompanyMy.tvNum.setText(String.valueOf(companyRightsBean.getView_resumes()));
                mHeaderCompanyMyBinding.smsHeaderCompanyMy.tvNum.setText(String.valueOf(companyRightsBean.getSms_count()));
                mHeaderCompanyMyBinding.fireHeaderCompanyMy.tvNum.setText(String.valueOf(companyRightsBean.getFair_ticket()));
                mHeaderCompanyMyBinding.tvHearderCompanyMyNum.setText("职位余额：" + companyRightsBean.getPublish_position_quota());
                // Shown as used over total, for example quota 3 and frequency 5 display as "3/5".
                mHeaderCompanyMyBinding.tvHearderCompanyMyLimit.setText("刷新次数：" + companyRightsBean.getRefresh_position_quota() + "/" + companyRightsBean.getRefresh_position_frequency());
            }
        }));

        /**
         * 企业工作台
         */
        mViewModel.getCompanyAuthenticationCenterLiveData().observe(this, resource -> resource.handler(new OnCallback<CompanyPermission>() {
            @Override
            public void onSuccess(CompanyPermission companyPermission) {
                // Permission is checked per request; the reply's tag tells whether the publish-job
                // tap sent it.
                if (companyPermission.isAllow_view_company()) {
                    //公司
                    Intent intent;
                    // The tag comes from the request's Resource, so the same observer serves
                    // callers that pass different tags; any other tag opens the verification web
                    // page titled with the company name.
                    if (TYPE_CREATE_INFO.equals(resource.tag)) {
                        intent = CompanyInfoActivity.newIntent(getActivity());
                    } else {
                        intent = WebViewActivity.newIntentPart(getContext(),
                                "/company-info-verify",
                                mCompanyBean.getName()
                        );
                    }
                    startActivity(intent);
                } else {
                    //暂无权限
                    if (TYPE_CREATE_INFO.equals(resource.tag)) {
                        DialogUtils.INSTANCE.showMessage(getContext(), "提示", "暂无控制权限，请联系主账号或管理员添加", "知道了");
                    } else {
                        DialogUtils.INSTANCE.showMessage(getContext(), "提示", "暂无控制权限，请联系主账号或管理员添加", "知道了");
                    }
                }
            }
        }));

        mViewModel.getBannerLiveData().observe(this, bannerBeanResource -> {
            bannerBeanResource.handler(new OnCallback<BannerBean>() {
                @Override
                public void onSuccess(BannerBean banner) {
                    // The banner answer is the BannerBean every screen reads; this header shows
                    // the person's slot 27.
                    List<AdvertisingBean> data = AdvertisingBean.listOf(banner.getAds() == null ? null : banner.getAds().getAd27());
                    int id = mHeaderPersonMyBinding.cslMyZhaoren.getId();
                    if (id == R.layout.menu_my) {
                        if (data.isEmpty()) {
                            mHeaderPersonMyBinding.cslMyZhaoren.setVisibility(View.GONE);
                        } else {
                            if (data.size() >= 1) {
                                AdvertisingBean advertBean = data.get(0);
                                Glide.with(mContext).load(advertBean.getImage_url()).into(mHeaderPersonMyBinding.ivMyZhaoren);
                                ClickUtils.viewClick(mHeaderPersonMyBinding.cslMyZhaoren, view -> {
                                    WebViewActivity.skipTo(MyFragment.this, advertBean.getRedirect_url(), advertBean.getTitle());
                                });
                            }
                        }
                    }
                }

            });
        });

        // Reply to switchUserTypeCheck from either role-switch entry, handled by
        // SwitchUserTypeCheckCallback with this fragment.
        mViewModel.getSwitchUserTypeCheckLiveData().observe(this, resource -> resource.handler(new SwitchUserTypeCheckCallback(this)));

        // On a successful role switch the new account replaces every stored session value before
        // MainActivity is reopened.
        mViewModel.getSwitchUserTypeLiveData().observe(this, userInfoBeanResource -> {
            userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    //保存信息
                    SystemConst.setLocalSubareaIds(null);
                    SystemConst.setUserId(String.valueOf(data.getId()));
                    SystemConst.setToken(data.getToken());
                    SystemConst.setIsCompany(data.getType());
                    SystemConst.setPid(data.getPid());
                    SystemConst.setUserInfoBean(data);

                    // Reads mUserInfoBean, which still holds the old account: an old type of 1
                    // gives 2 and opens "/companyMine" with 1002, any other old type opens "/mine"
                    // with 1001.
                    int type = mUserInfoBean.getType() == 1 ? 2 : 1;
                    if (type == 1) {
                        //个人用户的跳转
                        MainActivity.skipTo(MyFragment.this
                                , "/mine"
                                , 1001);
                    } else {
                        //企业用户的跳转
                        MainActivity.skipTo(MyFragment.this
                                , "/companyMine"
                                , 1002);
                    }

                }
            });
        });
    }

    /**
     * Request code for the login screen opened by the unlogged-in button.
     */
    public static final int REQUEST_LOGIN = 1;

    @Override
    public void onResume() {
        // isFirst is cleared before the base onResume runs.
        isFirst = false;
        super.onResume();
        // Reloads on every resume, so returning from login, settings or a role switch redraws the
        // matching side.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the header, footer and guide bindings inflated in initData, so this relies on initData
     * having run first.
     */
    @Override
    protected void setListener() {
        binding.unlogin.btLogin.setOnClickListener(v ->
                LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN));

        ClickUtils.viewClick(mHeaderPersonMyBinding.cslMyZhaoren, view -> {
            // The cached bean from SystemConst is used when no user-info reply has set the field
            // yet.
            if(mUserInfoBean==null){
                mUserInfoBean = SystemConst.getUserInfoBean();
            }
            // Asks the server whether the opposite-role account exists (1 becomes 2, otherwise 1).
            // SwitchUserTypeCheckCallback handles the reply.
            int type = mUserInfoBean.getType() == 1 ? 2 : 1;
            mViewModel.switchUserTypeCheck(type);
        });

        // The resume entry opens the resume screen under REQUEST_RESUME.
        ClickUtils.viewClick(mHeaderPersonMyBinding.cslResume, view ->
                MyResumeActivity.skipTo(MyFragment.this, REQUEST_RESUME)
        );

        ClickUtils.viewClick(mHeaderPersonMyBinding.deliver.cslMenu, view ->
                ResumeDeliveryListActivity.skipTo(MyFragment.this, REQUEST_DELIVERY)
        );

        // Posts the "/personMsg" route on the event bus instead of starting an activity.
        ClickUtils.viewClick(mHeaderPersonMyBinding.communicate.cslMenu, view ->
                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/personMsg"))
        );

        ClickUtils.viewClick(mHeaderPersonMyBinding.invite.cslMenu, view -> ReceiveInterviewActivity.skipTo(MyFragment.this));
        ClickUtils.viewClick(mHeaderPersonMyBinding.collect.cslMenu, view ->
                StaringJobsActivity.skipTo(MyFragment.this, REQUEST_STARING)
        );

        // Child clicks fire only for views registered here, so only tv_guide inside a guide row
        // reacts.
        mGuideBinder.addChildClickViewIds(R.id.tv_guide);
        ClickUtils.adapterItemChildClick(mGuideBinder, adapterItemClickBean -> {
            GuideBean guideBean = (GuideBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            // Only the "account-real-name-auth" router is handled; any other router value falls
            // through and nothing happens.
            switch (guideBean.getRouter()) {
                case "account-real-name-auth":
                    // Real-name auth opens only after the user agrees to the consent dialog;
                    // cancelling does nothing.
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "实名认证需要输入您的姓名与身份证信息。但是本平台不会存储您的身份信息，仅用于校验账号实名认证。\n\n您是否同意进行实名认证？", "同意", "取消",
                            () -> {
                                RealNameAuthActivity.skipTo(MyFragment.this, REQUEST_REAL_NAME);
                            }, null);
                    break;
            }
        });

        // Does nothing until the resume reply has set mResumeBean.
        ClickUtils.viewClick(mHeaderPersonMyBinding.resumeRefresh.cslMenu, v -> {
            if (mResumeBean != null) {
                // The zero check must come first because 0 also satisfies the <= 0.6 test; score 0
                // offers creation, 0.5 offers completion and 0.7 sends the refresh.
                if (mResumeBean.getScore() == 0) {
                    ConfirmPopupView popupView = new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .borderRadius(DensityUtil.dp2px(getContext(), 8))
                            .asConfirm("温馨提示", "简历尚未创建，请去创建", "取消", "去创建",
                                    () -> BasicPersonInfoActivity.skipTo(MyFragment.this, 1, REQUEST_RESUME), null, false);
                    // The popup is also handed to setConfirmPopupView before it is shown.
                    setConfirmPopupView(popupView);
                    popupView.show();
                } else if (mResumeBean.getScore() <= 0.6) {
                    ConfirmPopupView popupView = new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .borderRadius(DensityUtil.dp2px(getContext(), 8))
                            .asConfirm("温馨提示", "简历尚未完善，请继续填写", "取消", "去填写",
                                    () -> {
                                        MyResumeActivity.skipTo(MyFragment.this, REQUEST_RESUME);
                                    }, null, false);
                    setConfirmPopupView(popupView);
                    popupView.show();
                } else {
                    // The loading state is shown before refreshResume; the reply arrives in the
                    // refresh-resume observer.
                    showLoading();
                    mViewModel.refreshResume(mResumeBean.getId());
                }
            }


        });

        ClickUtils.viewClick(mHeaderPersonMyBinding.resumeComplete.cslMenu, view -> {
            MyResumeActivity.skipTo(MyFragment.this, REQUEST_RESUME);

        });

        // Shared by the person and company lists; each case matches a name set in initView, so
        // renaming an item there without changing it here silently disables its tap.
        ClickUtils.adapterItemClick(mBinderAdapter, adapterItemClickBean -> {

            MySettingBean mySettingBean = (MySettingBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            switch (mySettingBean.getName()) {
                case "求职状态":
                    // Opens the basic-info screen with 3 under REQUEST_BASIC.
                    BasicPersonInfoActivity.skipTo(MyFragment.this, 3, REQUEST_BASIC);
                    break;
                case "浏览记录":
                    BrowsingRecordsActivity.skipTo(MyFragment.this);
                    break;
                case "我的订阅":
                    SubscribeActivity.skipTo(MyFragment.this);
                    break;
                case "屏蔽企业":
                    ShieldCompanyActivity.skipTo(this);
                    break;
                case "招聘达人":
                    // Builds the page URL from the configured site URL plus "/seekwap/reward";
                    // this item exists only when the reward add-on is enabled in config.
                    WebViewActivity.skipTo(MyFragment.this, SystemConst.getSiteUrl() + "/seekwap/reward", "招聘达人", true);
                    break;
                case "联系客服":
                    // Customer-service info comes from mCompanyInfoBean, which is loaded only for
                    // company accounts via getCompanyInfo; until it arrives the plain service page
                    // opens. Each image URL falls back to an empty string when its image is missing.
                    if (mCompanyInfoBean != null && mCompanyInfoBean.getAdminCard() != null) {
                        KefuActivity.skipTo(this
                                , "专属顾问"
                                , mCompanyInfoBean.getAdminCard().getHeadimg_image() == null
                                        ? ""
                                        : mCompanyInfoBean.getAdminCard().getHeadimg_image().getUrl()
                                , mCompanyInfoBean.getAdminCard().getName()
                                , mCompanyInfoBean.getAdminCard().getPhone()
                                , mCompanyInfoBean.getAdminCard().getWx_qrcode_image() == null
                                        ? ""
                                        : mCompanyInfoBean.getAdminCard().getWx_qrcode_image().getUrl()
                                , "");
                    } else {
                        // Opens the plain service screen with no advisor details.
                        skipIntent(KefuActivity.class);
                    }
                    break;
                case "面试邀请":
                    CompanyReceiveInterviewActivity.skipTo(this);
                    break;
                case "分享主页":
                    // Does nothing until the company info has loaded.
                    if (mCompanyInfoBean != null) {
                        // Uses the loaded company id to open the company's detail page.
                        CompanyDetailActivity.Companion.skipTo(getContext(), mCompanyInfoBean.getCompany_id());
                    }
                    break;
                case "公司信息":
                    CompanyInfoActivity.skipTo(getActivity(), REQUEST_COMPANY_INFO);
                    break;
                case "财务管理":
                    // The finance screen is started with REQUEST_COMPANY_INFO.
                    CompanyMoneyManageActivity.skipTo(this, REQUEST_COMPANY_INFO);
                    break;
            }

        });

        ClickUtils.viewClick(mFooterPersonMyBinding.accountSetting.cslMenu, view ->
                AccountSettingActivity.skipTo(MyFragment.this, REQUEST_ACCOUNT_SETTING));

        // Cache clearing runs only after confirmation, then loadData redraws the current side.
        ClickUtils.viewClick(mFooterPersonMyBinding.clearCache.cslMenu, view ->
                DialogUtils.INSTANCE.showMessage(getContext(),
                        "温馨提示",
                        "是否清除缓存",
                        "确定",
                        "取消",
                        () -> {
                            CacheUtils.clearAllCache(getContext());
                            loadData();
                        })
        );
        // Uses a plain listener, unlike the other entries that go through ClickUtils.viewClick.
        mFooterPersonMyBinding.aboutUs.cslMenu.setOnClickListener(view -> {
            skipIntent(AboutUsActivity.class);
        });

        // Returns from the company tab to the person layout through MainActivity with TYPE_PERSON.
        ClickUtils.viewClick(mHeaderCompanyMyBinding.ivHearderCompanyMyHome, view ->
                MainActivity.skipTo(MyFragment.this, "/", MainActivity.TYPE_PERSON));
        //联系客服
        ClickUtils.viewClick(mHeaderCompanyMyBinding.cslHearderCompanyMyKefu, view -> {
                    // Same advisor lookup as the menu's customer-service item: the advisor card
                    // from the company info, with an empty string for each missing image.
                    if (mCompanyInfoBean != null && mCompanyInfoBean.getAdminCard() != null) {
                        KefuActivity.skipTo(this
                                , "专属顾问"
                                , mCompanyInfoBean.getAdminCard().getHeadimg_image() == null
                                        ? ""
                                        : mCompanyInfoBean.getAdminCard().getHeadimg_image().getUrl()
                                , mCompanyInfoBean.getAdminCard().getName()
                                , mCompanyInfoBean.getAdminCard().getPhone()
                                , mCompanyInfoBean.getAdminCard().getWx_qrcode_image() == null
                                        ? ""
                                        : mCompanyInfoBean.getAdminCard().getWx_qrcode_image().getUrl()
                                , "");
                    } else {
                        skipIntent(KefuActivity.class);
                    }
                }
        );

        // The company-side role switch computes the target type the same way as the person-side
        // entry and shares the same reply handling.
        ClickUtils.viewClick(mHeaderCompanyMyBinding.cslHearderCompanyMyJob, view -> {
                    if(mUserInfoBean==null){
                        mUserInfoBean = SystemConst.getUserInfoBean();
                    }
                    int type = mUserInfoBean.getType() == 1 ? 2 : 1;
                    mViewModel.switchUserTypeCheck(type);
                }
        );

        ClickUtils.viewClick(mHeaderCompanyMyBinding.tvHearderCompanyMyVipDetail, view -> {
            // Reads mCompanyBean, which this class never assigns itself; VIP companies see their
            // rights and others get a dialog offering to call the configured service number.
            if (mCompanyBean.isIs_vip()) {
                VipRightsActivity.skipTo(MyFragment.this, REQUEST_COMPANY_VIP);
            } else {
                DialogUtils.INSTANCE.showMessage(getContext(),
                        "提示",
                        "如需购买，请联系客服" + mConfigBean.getKefu_mobile(),
                        "拨打电话",
                        "取消",
                        () -> CallPhoneUtils.callDict(getActivity(), mConfigBean.getKefu_mobile()));

            }
        });

        ClickUtils.viewClick(mHeaderCompanyMyBinding.releseHearderCompanyMy.csl, view -> {
            // Loading is shown first; the permission reply in the authentication-center observer
            // then opens the company-info screen or explains the missing permission.
            showLoading("请稍后...");
            mViewModel.companyAuthenticationCenter(TYPE_CREATE_INFO);//"createInfo"
        });
        // Each position shortcut posts two routes in sequence: "/companyPosition" first, then the
        // specific sub-route.
        ClickUtils.viewClick(mHeaderCompanyMyBinding.hireingHearderCompanyMy.csl, view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyPosition"));
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyJobRelease"));
        });
        ClickUtils.viewClick(mHeaderCompanyMyBinding.topHearderCompanyMy.csl, view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyPosition"));
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyJobTop"));
        });
        ClickUtils.viewClick(mHeaderCompanyMyBinding.stopHearderCompanyMy.csl, view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyPosition"));
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyJobStop"));
        });
        // The resume-library entry posts a single route instead of two.
        ClickUtils.viewClick(mHeaderCompanyMyBinding.resumeHearderCompanyMy.csl, view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyResume"));
        });
        ClickUtils.viewClick(mHeaderCompanyMyBinding.receiveHearderCompanyMy.csl, view -> skipIntent(CompanyReceiveResumeActivity.class));
        // The viewed and starred entries open the same activity, passing 1 for viewed and 2 for
        // starred.
        ClickUtils.viewClick(mHeaderCompanyMyBinding.viewHearderCompanyMy.csl, view -> CompanyViewStarResumeActivity.skipTo(MyFragment.this, 1));
        ClickUtils.viewClick(mHeaderCompanyMyBinding.starHearderCompanyMy.csl, view -> CompanyViewStarResumeActivity.skipTo(MyFragment.this, 2));

    }

    @Override
    protected void loadData() {
        // Logged out hides the list and shows the login panel; logged in picks the side from
        // isCompanyAccount.
        if (isLogin()) {
            binding.unlogin.cslUnlogin.setVisibility(View.GONE);
            if (isCompanyAccount()) {
                toCompanyMy();
            } else {
                toPersonMy();
            }
        } else {
            binding.unlogin.cslUnlogin.setVisibility(View.VISIBLE);
            binding.rl.setVisibility(View.GONE);
            // The login button is restyled each time the logged-out panel is shown.
            MyThemeUtils.setButtonBackground(binding.unlogin.btLogin);
        }
    }

    //切换至企业端tab
    public void toCompanyMy() {
        // Returns quietly when detached; if MainActivity is not in company layout it restarts on
        // "/companyMine", and this method runs again on the next resume.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        if (activity.isCompanyMainLayout()) {
            binding.rl.setVisibility(View.VISIBLE);
            mViewModel.getMyCompany();
            //企业的广告位
            mViewModel.getBanner("26");
        } else {
            MainActivity.skipTo(MyFragment.this, "/companyMine", MainActivity.TYPE_COMPANY);
        }

    }

    //切换至个人端tab
    public void toPersonMy() {
        // Mirror of toCompanyMy: a company layout is swapped for the person one, otherwise the
        // resume request starts the person chain.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        if (activity.isCompanyMainLayout()) {
            MainActivity.skipTo(MyFragment.this, "/mine", MainActivity.TYPE_PERSON);
        } else {
            binding.rl.setVisibility(View.VISIBLE);
            // The resume reply then attaches the person header and list and triggers the user-info
            // and guide requests.
            mViewModel.getResume();
            //个人的广告位
            mViewModel.getBanner("27,35");

        }
    }

    /**
     * Clears and refills both menu lists and rewrites the fixed texts and icons of both headers,
     * so it is safe to call on every resume reply.
     */
    public void initView() {
        mPersonSettingBeans.clear();

        mHeaderPersonMyBinding.deliver.tvName.setText("已投递");
        mHeaderPersonMyBinding.communicate.tvName.setText("沟通过");
        mHeaderPersonMyBinding.invite.tvName.setText("面试邀请");
        mHeaderPersonMyBinding.collect.tvName.setText("收藏");

        mHeaderPersonMyBinding.resumeRefresh.tvServiceTitle.setText("刷新简历");
        mHeaderPersonMyBinding.resumeRefresh.tvServiceTips.setText("提升简历活跃");
        Glide.with(this).load(R.drawable.my_resume_refresh).into(mHeaderPersonMyBinding.resumeRefresh.ivService);
        mHeaderPersonMyBinding.resumeComplete.tvServiceTitle.setText("完善简历");
        mHeaderPersonMyBinding.resumeComplete.tvServiceTips.setText("提高竞争力");
        Glide.with(this).load(R.drawable.my_resume).into(mHeaderPersonMyBinding.resumeComplete.ivService);
        mPersonSettingBeans.add(new MySettingBean(R.drawable.my_subscrbe, "我的订阅"));
        mPersonSettingBeans.add(new MySettingBean(R.drawable.my_browse, "浏览记录"));
        mPersonSettingBeans.add(new MySettingBean(R.drawable.my_pingbi, "屏蔽企业"));
        mPersonSettingBeans.add(new MySettingBean(R.drawable.my_resume_state, "求职状态"));
        // A null config counts as disabled, so the reward item is added only when the add-on flag
        // is set.
        boolean addon_reward_enable = mConfigBean != null && mConfigBean.isAddon_reward_enable();
        if (addon_reward_enable) {
            mPersonSettingBeans.add(new MySettingBean(R.drawable.my_daren, "招聘达人", "分享职位领红包"));
        }
        Glide.with(this).load(R.drawable.my_setting).into(mFooterPersonMyBinding.accountSetting.ivSetting);
        mFooterPersonMyBinding.accountSetting.tvSettingName.setText("帐号设置");
        Glide.with(this).load(R.drawable.my_clear).into(mFooterPersonMyBinding.clearCache.ivSetting);
        mFooterPersonMyBinding.clearCache.tvSettingName.setText("清除缓存");
        Glide.with(this).load(R.drawable.my_resume_state).into(mFooterPersonMyBinding.aboutUs.ivSetting);
        mFooterPersonMyBinding.aboutUs.tvSettingName.setText("关于");


        mCompanySettingBeans.clear();
        // The e-money label uses the configured name from SystemConst instead of a fixed word.
        mHeaderCompanyMyBinding.eBalanceHeaderCompanyMy.tvName.setText("剩余" + SystemConst.getEbTextName());
        mHeaderCompanyMyBinding.resumePackageHeaderCompanyMy.tvName.setText("简历夹");
        mHeaderCompanyMyBinding.smsHeaderCompanyMy.tvName.setText("面试短信");
        mHeaderCompanyMyBinding.fireHeaderCompanyMy.tvName.setText("招聘会券");
        Glide.with(this).load(R.drawable.company_my_relese).into(mHeaderCompanyMyBinding.releseHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.releseHearderCompanyMy.tvCompanyMyMenu.setText("发布职位");
        Glide.with(this).load(R.drawable.company_my_position_hiring).into(mHeaderCompanyMyBinding.hireingHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.hireingHearderCompanyMy.tvCompanyMyMenu.setText("招聘中职位");
        Glide.with(this).load(R.drawable.company_my_position_top).into(mHeaderCompanyMyBinding.topHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.topHearderCompanyMy.tvCompanyMyMenu.setText("置顶的职位");
        Glide.with(this).load(R.drawable.company_my_position_stop).into(mHeaderCompanyMyBinding.stopHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.stopHearderCompanyMy.tvCompanyMyMenu.setText("停止的职位");
        Glide.with(this).load(R.drawable.company_my_resume).into(mHeaderCompanyMyBinding.resumeHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.resumeHearderCompanyMy.tvCompanyMyMenu.setText("简历库");
        Glide.with(this).load(R.drawable.company_my_resume_receive).into(mHeaderCompanyMyBinding.receiveHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.receiveHearderCompanyMy.tvCompanyMyMenu.setText("收到的简历");
        Glide.with(this).load(R.drawable.company_my_resume_view).into(mHeaderCompanyMyBinding.viewHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.viewHearderCompanyMy.tvCompanyMyMenu.setText("查看的简历");
        Glide.with(this).load(R.drawable.company_my_resume_star).into(mHeaderCompanyMyBinding.starHearderCompanyMy.ivCompanyMyMenu);
        mHeaderCompanyMyBinding.starHearderCompanyMy.tvCompanyMyMenu.setText("收藏的简历");

        // The company list gets five fixed items; their names must match the cases in the shared
        // item-click switch.
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_share, "分享主页", "提高曝光"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_invite, "面试邀请"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_company_info, "公司信息"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_wallet, "财务管理"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_kefu2, "联系客服"));


        // Both role-switch entries are shown or hidden together from one config flag; a null
        // config hides them.
        if (mConfigBean != null && mConfigBean.isOne_phone_number_with_diffent_role()) {//是否支持个企切换
            mHeaderPersonMyBinding.cslMyZhaoren.setVisibility(View.VISIBLE);
            mHeaderCompanyMyBinding.cslHearderCompanyMyJob.setVisibility(View.VISIBLE);
        } else {
            mHeaderPersonMyBinding.cslMyZhaoren.setVisibility(View.GONE);
            mHeaderCompanyMyBinding.cslHearderCompanyMyJob.setVisibility(View.GONE);
        }

    }

}
