/*
 * Builds the account ("mine") screen for either a job-seeker or a company account inside one
 * RecyclerView. The list's header, footer and setting rows are swapped depending on the logged-in
 * role. initData creates the adapters, inflates both header bindings and the shared footer once,
 * fills the row lists through initView, then registers observers on the view-model's LiveData.
 * loadData runs from onResume and after any successful child-activity result. It picks a role
 * branch whose request starts a chain of observers: resume leads to user info and the guide list,
 * and company leads to company info and then rights. Fields such as mResumeBean, mCompanyBean,
 * mCompanyInfoBean and mUserInfoBean carry the loaded results from the observers to the click
 * handlers set in setListener.
 */
package com.zendetor.job.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.MyGuideBinder;
import com.zendetor.job.adapter.MySettingBinder;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.CheckShowBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.CompanyRightsBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.GuideBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.MySettingBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.DialogPicBinding;
import com.zendetor.job.databinding.FooterPersonMyBinding;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.databinding.HeaderCompanyMyBinding;
import com.zendetor.job.databinding.HeaderPersonMyBinding;
import com.zendetor.job.ui.company.CompanyInfoActivity;
import com.zendetor.job.ui.company.CompanyMoneyManageActivity;
import com.zendetor.job.ui.company.CompanyPositionReleaseActivity;
import com.zendetor.job.ui.company.CompanyReceiveInterviewActivity;
import com.zendetor.job.ui.company.CompanyReceiveResumeActivity;
import com.zendetor.job.ui.company.CompanyViewStarResumeActivity;
import com.zendetor.job.ui.company.VipRightsActivity;
import com.zendetor.job.utils.CacheUtils;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class MyFragment extends BaseFragment<MainViewModel, FragmentMyBinding> {

    private static final String TAG = "MyFragment";
    /**
     * The single adapter behind binding.rl, used by both roles. Whichever of the resume or company
     * observers succeeds last decides its header, footer and row list, so the same adapter shows
     * person or company content.
     */
    BinderAdapter mBinderAdapter;
    /**
     * Last resume delivered by the resume observer, null until the first one arrives. The
     * user-info observer reads it for the completeness prompt, and the refresh-resume click reads
     * it to choose between the create, complete and refresh actions.
     */
    ResumeBean mResumeBean;

    //个人头部信息
    HeaderPersonMyBinding mHeaderPersonMyBinding;
    /**
     * Footer shared by both roles: the resume and company observers both attach this binding's
     * root as the list footer. They also write the current cache size into its clear-cache row.
     */
    FooterPersonMyBinding mFooterPersonMyBinding;
    /**
     * Rows for the person list, rebuilt by initView. The "求职状态" row's value is overwritten from
     * each loaded resume, and the list is handed to the adapter in the resume observer.
     */
    List<MySettingBean> mPersonSettingBeans;

    //企业头部信息
    HeaderCompanyMyBinding mHeaderCompanyMyBinding;
    /**
     * Rows for the company list, rebuilt by initView and handed to the adapter in the company
     * observer.
     */
    List<MySettingBean> mCompanySettingBeans;
    /**
     * Company loaded by the company observer and also stored in SystemConst. The rights observer
     * and the VIP detail click read its VIP flag, so both depend on the company having loaded
     * first.
     */
    CompanyBean mCompanyBean;
    /**
     * Company details from the company-info observer, null until that load succeeds. The
     * share-page row and the two customer-service entries check it for null before using it, and
     * the service entries fall back to a plain KefuActivity launch when it or its admin card is
     * missing.
     */
    private CompanyInfoBean mCompanyInfoBean;

    /**
     * 引导list
     */
    private BinderAdapter mGuideBinder;

    /**
     * Configuration read once in initData and not refreshed afterwards. initView uses it to decide
     * which optional rows and role-switch entries exist, and the customer-service dialogs read its
     * service phone number.
     */
    ConfigBean mConfigBean;
    /**
     * Starts as the saved user from SystemConst and is replaced by each user-info response. Its
     * type decides which role the switch buttons request and where the switch result navigates.
     */
    UserInfoBean mUserInfoBean;

    /**
     * The password-prompt and resume-completion observers both store the dialog they create here,
     * and their buttons dismiss it through this field.
     */
    AlertDialog mSetPswDialog;
    /**
     * Holds the bind-phone prompt so its own button and close icon can dismiss it.
     */
    AlertDialog mBindPhoneDialog;
    /**
     * Request codes passed with the child-activity launches below. onActivityResult reloads the
     * screen when any of them comes back with RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 1;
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
     * Value sent to companyAuthenticationCenter when the release-position entry is clicked. The
     * observer of that check opens the release page.
     */
    public static final String TYPE_CREATE_INFO = "createInfo";


    /**
     * Inflates the root layout with the fragment's own inflater and no parent; binding.rl and
     * binding.unlogin come from this layout.
     */
    @Override
    protected FragmentMyBinding getViewBinding() {
        return FragmentMyBinding.inflate(getLayoutInflater());
    }

    /**
     * Order matters here: the adapters and the three header/footer bindings must exist before
     * initView fills them and before any observer writes into them. setListener also attaches its
     * click handlers to these same objects.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Snapshot of the config; later changes in SystemConst are not picked up by this fragment.
        mConfigBean = SystemConst.getConfig();
        //数据
        mBinderAdapter = new BinderAdapter();
        // Only MySettingBean has a binder, so the adapter's item list holds setting rows only.
        // Headers and footers are attached separately as views.
        mBinderAdapter.addItemBinder(MySettingBean.class, new MySettingBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        // Both headers and the footer are inflated once and reused on every load. A role change
        // only changes which header root is attached to the adapter.
        mHeaderPersonMyBinding = HeaderPersonMyBinding.inflate(getLayoutInflater());
        mFooterPersonMyBinding = FooterPersonMyBinding.inflate(getLayoutInflater());
        mHeaderCompanyMyBinding = HeaderCompanyMyBinding.inflate(getLayoutInflater());

        // Separate adapter for the guide messages shown inside the person header. Its child clicks
        // are routed in setListener.
        mGuideBinder = new BinderAdapter();
        mGuideBinder.addItemBinder(GuideBean.class, new MyGuideBinder());
        mHeaderPersonMyBinding.rlGuide.setLayoutManager(new LinearLayoutManager(getContext()));
        mHeaderPersonMyBinding.rlGuide.setAdapter(mGuideBinder);

        MyThemeUtils.setTextViewColor(mHeaderPersonMyBinding.tvResumeEdit);
        // Initial user so the switch-role clicks have a type to read before any user-info response
        // arrives.
        mUserInfoBean = SystemConst.getUserInfoBean();

        mPersonSettingBeans = new ArrayList<>();
        mCompanySettingBeans = new ArrayList<>();
        // initView must run after both setting lists are created, because it clears and fills
        // them. A null config hides the config-driven entries there.
        initView();
        // Refresh result: a successful refresh only shows a toast and does not reload the resume.
        mViewModel.getRefreshResumeLiveData().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> objectResource) {
                objectResource.handler(new OnCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("刷新成功");
                    }
                });
            }
        });
        // Reached through checkPswShow, which the user-info observer calls when the password is
        // default or invalid. A dialog is built only when the server's isShow is true, so a false
        // result shows nothing.
        mViewModel.getCheckPswShowLiveData().observe(this, new Observer<Resource<CheckShowBean>>() {
            @Override
            public void onChanged(Resource<CheckShowBean> checkShowBeanResource) {
                checkShowBeanResource.handler(new OnCallback<CheckShowBean>() {
                    @Override
                    public void onSuccess(CheckShowBean data) {
                        if (data.isShow()) {
                            DialogPicBinding binding = DialogPicBinding.inflate(getLayoutInflater());
                            Glide.with(getContext()).load(R.drawable.set_psw).into(binding.ivDialogPic);
                            binding.tvDialogContent.setText("您的账号尚未设置密码");
                            binding.tvDialogTips.setVisibility(View.VISIBLE);
                            binding.tvDialogTips.setText("请前往设置登录密码");
                            binding.btDialog.setText("立即设置");
                            MyThemeUtils.setButtonBackground(binding.btDialog);
                            binding.btDialog.setOnClickListener(view1 -> {
                                // Opens the account-info editor with the REQUEST_ACCOUNT code, so
                                // a successful return reloads the screen through onActivityResult.
                                ChangeAccountInfoActivity.skipTo(MyFragment.this, 5, REQUEST_ACCOUNT);
                                mSetPswDialog.dismiss();
                            });
                            binding.ivDialogClose.setOnClickListener(view1 -> {
                                mSetPswDialog.dismiss();
                            });
                            // The dialog's window background is made transparent so only the
                            // inflated DialogPicBinding layout is visible.
                            mSetPswDialog = new AlertDialog.Builder(getContext()).setView(binding.getRoot()).create();
                            mSetPswDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mSetPswDialog.show();
                        }
                    }
                });
            }
        });
        // Reached through checkCompleteShow from the user-info observer for person accounts with a
        // low resume score. It reuses the DialogPicBinding layout and the mSetPswDialog field, and
        // its button opens the resume editor with REQUEST_RESUME.
        mViewModel.getCheckCompleteShowLiveData().observe(this, new Observer<Resource<CheckShowBean>>() {
            @Override
            public void onChanged(Resource<CheckShowBean> checkShowBeanResource) {
                checkShowBeanResource.handler(new OnCallback<CheckShowBean>() {
                    @Override
                    public void onSuccess(CheckShowBean data) {
                        if (data.isShow()) {
                            DialogPicBinding binding = DialogPicBinding.inflate(getLayoutInflater());
                            Glide.with(getContext()).load(R.drawable.resume_complete).into(binding.ivDialogPic);
                            binding.tvDialogContent.setText("好工作 从好简历开始");
                            binding.tvDialogTips.setVisibility(View.VISIBLE);
                            binding.tvDialogTips.setText("完善的简历将有助于您的岗位匹配\n是否前往完善");
                            binding.btDialog.setText("立即完善");
                            MyThemeUtils.setButtonBackground(binding.btDialog);
                            binding.btDialog.setOnClickListener(view1 -> {
                                MyResumeActivity.skipTo(MyFragment.this, REQUEST_RESUME);
                                mSetPswDialog.dismiss();
                            });
                            binding.ivDialogClose.setOnClickListener(view1 -> {
                                mSetPswDialog.dismiss();
                            });
                            mSetPswDialog = new AlertDialog.Builder(getContext()).setView(binding.getRoot()).create();
                            mSetPswDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mSetPswDialog.show();
                        }
                    }
                });
            }
        });
        // Guide list requested after each resume load. An empty list hides the guide RecyclerView
        // without clearing the adapter; a non-empty list shows it and replaces the adapter's
        // content.
        mViewModel.getGuideListLiveData().observe(this, new Observer<Resource<List<GuideBean>>>() {
            @Override
            public void onChanged(Resource<List<GuideBean>> listResource) {
                listResource.handler(new OnCallback<List<GuideBean>>() {
                    @Override
                    public void onSuccess(List<GuideBean> data) {
                        if (data.size() > 0) {
                            mHeaderPersonMyBinding.rlGuide.setVisibility(View.VISIBLE);
                            mGuideBinder.setList(data);
                        } else {
                            mHeaderPersonMyBinding.rlGuide.setVisibility(View.GONE);
                        }


                    }
                });
            }
        });
        // Central step of the person path. Each resume that arrives is stored, triggers the
        // user-info and guide-list requests, fills the header and then attaches the person header,
        // footer and rows to the shared adapter.
        mViewModel.getResumeLiveData().observe(this, new Observer<Resource<ResumeBean>>() {
            @Override
            public void onChanged(Resource<ResumeBean> resumeBeanResource) {
                resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                    @Override
                    public void onSuccess(ResumeBean data) {
                        mResumeBean = data;
                        mViewModel.getUserInfo();
                        mViewModel.getGuideList();

                        // Avatar URL is taken from the resume's photo object and cropped to a
                        // circle.
                        Glide.with(getContext())
                                .load(data.getUser_photo().getUrl())
                                .apply(new RequestOptions().circleCrop())
                                .into(mHeaderPersonMyBinding.ivMyAvatar);
                        // A gender of 0 hides the icon. Any other value shows it, and the view's
                        // enabled state separates 1 from the remaining values.
                        if (data.getGender() == 0) {
                            mHeaderPersonMyBinding.ivMyGender.setVisibility(View.GONE);
                        } else {
                            mHeaderPersonMyBinding.ivMyGender.setVisibility(View.VISIBLE);
                            mHeaderPersonMyBinding.ivMyGender.setEnabled(data.getGender()==1);
                        }
                        mHeaderPersonMyBinding.tvMyName.setText(data.getName());
                        // complete_percent is a fraction scaled to a whole percent, and the int
                        // cast drops the decimals: 0.756 becomes 75.6 and is shown as "简历完整度75%".
                        // The tips line stays visible for anything below 1.
                        int percent = (int) (data.getComplete_percent() * 100);
                        mHeaderPersonMyBinding.tvResumePercent.setText("简历完整度" + percent + "%");
                        mHeaderPersonMyBinding.tvResumeTips.setVisibility(data.getComplete_percent() < 1 ? View.VISIBLE : View.GONE);


                        // Four counters fill the header's menu cells; each is converted with
                        // String.valueOf.
                        mHeaderPersonMyBinding.deliver.tvNum.setText(String.valueOf(data.getApplyNum()));
                        mHeaderPersonMyBinding.communicate.tvNum.setText(String.valueOf(data.getImNum()));
                        mHeaderPersonMyBinding.invite.tvNum.setText(String.valueOf(data.getInterviewNum()));
                        mHeaderPersonMyBinding.collect.tvNum.setText(String.valueOf(data.getCollectNum()));

                        // The job-status row is found by its label text, which must match the
                        // label added in initView. Only its value is changed here, and the adapter
                        // picks it up through the setList call below.
                        for (MySettingBean settingBean : mPersonSettingBeans) {
                            if ("求职状态".equals(settingBean.getName())) {
                                settingBean.setValue(data.getJob_instant_value());
                            }
                        }

                        // Cache size is recomputed on every resume load. Any exception is caught
                        // and printed so the header and list are still attached.
                        try {
                            mFooterPersonMyBinding.clearCache.tvSettingValue.setText(CacheUtils.getTotalCacheSize(getContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Header, footer and list are set after the data is written, replacing
                        // whatever the company path attached earlier.
                        mBinderAdapter.setHeaderView(mHeaderPersonMyBinding.getRoot());
                        mBinderAdapter.setFooterView(mFooterPersonMyBinding.getRoot());
                        mBinderAdapter.setList(mPersonSettingBeans);
                    }
                });
            }
        });
        // User info is requested after both the resume and the company loads. Each response
        // becomes the saved user and the local mUserInfoBean.
        mViewModel.getUserInfoLiveData().observe(this, new Observer<Resource<UserInfoBean>>() {
            @Override
            public void onChanged(Resource<UserInfoBean> userInfoBeanResource) {
                userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        // The response may arrive without a token, so a non-empty saved token is
                        // copied onto it before saving; an empty saved token leaves the response's
                        // own token in place.
                        UserInfoBean userInfoBean = SystemConst.getUserInfoBean();
                        //保留之前的token
                        if (!TextUtils.isEmpty(userInfoBean.getToken())) {
                            data.setToken(userInfoBean.getToken());
                        }
                        SystemConst.setUserInfoBean(data);
                        mUserInfoBean = data;
                        // Only one prompt is chosen per response, in priority order: missing phone
                        // first, then a default or invalid password, then a low resume score. For
                        // example, a user with no phone gets the bind-phone dialog even if the
                        // password is also default.
                        if (TextUtils.isEmpty(data.getPhone())) {
                            //还未绑定手机，弹窗提示
                            DialogPicBinding binding = DialogPicBinding.inflate(getLayoutInflater());
                            Glide.with(getContext()).load(R.drawable.bindphone).into(binding.ivDialogPic);
                            binding.tvDialogContent.setText("您的账号尚未绑定手机号");
                            binding.tvDialogTips.setVisibility(View.VISIBLE);
                            binding.tvDialogTips.setText("请绑定手机号");
                            binding.btDialog.setText("立即绑定");
                            MyThemeUtils.setButtonBackground(binding.btDialog);
                            binding.btDialog.setOnClickListener(view1 -> {
                                ChangeAccountInfoActivity.skipTo(MyFragment.this, 4, REQUEST_ACCOUNT);
                                mBindPhoneDialog.dismiss();
                            });
                            binding.ivDialogClose.setOnClickListener(view1 -> {
                                mBindPhoneDialog.dismiss();
                            });
                            mBindPhoneDialog = new AlertDialog.Builder(getContext()).setView(binding.getRoot()).create();
                            mBindPhoneDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mBindPhoneDialog.show();
                        } else if (data.isDefault_pwd() || data.isInvalid_pwd()) {
                            //还未设置密码，弹窗提示
                            mViewModel.checkPswShow();
                        } else if (isPersonAccount() && mResumeBean != null && mResumeBean.getScore() <= 0.6) {
                            //简历完成度60%以下,弹窗提示
                            mViewModel.checkCompleteShow();
                        }
                    }
                });
            }
        });

        // Central step of the company path. Each company that arrives is stored, triggers the
        // company-info and user-info requests, fills the company header and then attaches it with
        // the shared footer and the company rows.
        mViewModel.getMyCompanyLiveData().observe(this, new Observer<Resource<CompanyBean>>() {
            @Override
            public void onChanged(Resource<CompanyBean> companyBeanResource) {
                companyBeanResource.handler(new OnCallback<CompanyBean>() {
                    @Override
                    public void onSuccess(CompanyBean data) {

                        SystemConst.setCompanyBean(data);
                        mCompanyBean = data;
                        mViewModel.getCompanyInfo();
                        mViewModel.getUserInfo();


                        mHeaderCompanyMyBinding.tvHearderCompanyMyName.setText(data.getName());
                        // Without a logo the default company avatar drawable is loaded instead of
                        // a URL.
                        Glide.with(getContext()).load(data.getLogo() != null ? data.getLogo().getUrl() : R.drawable.avatat_default_company).into(mHeaderCompanyMyBinding.ivHearderCompanyMyAvatar);
                        // Auth values 3 and 0 give the same result, the "审核中" label with the other
                        // labels and the opinion hidden. A value of 2 shows "未通过" plus the
                        // server's opinion text, and 1 shows the real-name label. Any other value
                        // leaves the label views as they were.
                        switch (data.getAuth()) {
                            case 3:
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.tvLabelCheck.setText("审核中");
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.VISIBLE);
                                mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.GONE);
                                break;
                            case 2:
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.tvLabelCheck.setText("未通过");
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.VISIBLE);
                                mHeaderCompanyMyBinding.tvHearderCompanyMyAuthOption.setText(data.getAuth_opinion());
                                mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.VISIBLE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.GONE);
                                break;
                            case 1:
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.VISIBLE);
                                mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.GONE);
                                break;
                            case 0:
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.tvLabelCheck.setText("审核中");
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelCheck.setVisibility(View.VISIBLE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelRealName.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.cslHeaderCompanyMyAuthOption.setVisibility(View.GONE);
                                break;
                        }
                        // Runs after the auth switch and can re-show labels the switch hid. For
                        // example, auth 3 with is_service 1 still ends with the service label
                        // visible. A VIP without service shows the verify label, and everything
                        // else hides both labels.
                        if (data.getIs_service() == 1) {
                            mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                            mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.VISIBLE);
                        } else {
                            if (data.isIs_vip()) {
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.VISIBLE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                            } else {
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelVerify.setVisibility(View.GONE);
                                mHeaderCompanyMyBinding.labelHeaderCompanyMy.cslLabelService.setVisibility(View.GONE);
                            }
                        }
                        // Non-VIP texts are set here. VIP texts come later from the rights
                        // observer, which writes them only when mCompanyBean is a VIP.
                        if (!data.isIs_vip()) {
                            mHeaderCompanyMyBinding.tvHearderCompanyMyVip.setText("开通会员");
                            mHeaderCompanyMyBinding.tvHearderCompanyMyVipTips.setText("成为VIP企业招人更快！");
                            mHeaderCompanyMyBinding.tvHearderCompanyMyVipDetail.setText("立即开通");
                        }

                        try {
                            mFooterPersonMyBinding.clearCache.tvSettingValue.setText(CacheUtils.getTotalCacheSize(getContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The company header replaces the person header on the same adapter, while
                        // the footer binding is the same one the person path uses.
                        mBinderAdapter.setHeaderView(mHeaderCompanyMyBinding.getRoot());
                        mBinderAdapter.setFooterView(mFooterPersonMyBinding.getRoot());
                        mBinderAdapter.setList(mCompanySettingBeans);
                    }
                });
            }
        });
        // Company info stores the details used by the service and share entries and then requests
        // rights. The unread-resume badge is hidden for 0 or less and shows the number otherwise;
        // for example, 3 shows "3".
        mViewModel.getCompanyInfoLiveData().observe(this, new Observer<Resource<CompanyInfoBean>>() {
            @Override
            public void onChanged(Resource<CompanyInfoBean> companyInfoBeanResource) {
                companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
                    @Override
                    public void onSuccess(CompanyInfoBean data) {
                        mCompanyInfoBean = data;
                        mViewModel.getCompanyRights();
                        if (!(data.getNot_view_resumes() > 0)) {
                            mHeaderCompanyMyBinding.receiveHearderCompanyMy.tvCompanyMyMenuNum.setVisibility(View.GONE);
                        } else {
                            mHeaderCompanyMyBinding.receiveHearderCompanyMy.tvCompanyMyMenuNum.setText(String.valueOf(data.getNot_view_resumes()));
                            mHeaderCompanyMyBinding.receiveHearderCompanyMy.tvCompanyMyMenuNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // Rights fill the four balance cells. This observer reads mCompanyBean, which is set
        // because rights are only requested after company info, and company info only after the
        // company load.
        mViewModel.getCompanyRightsLiveData().observe(this, new Observer<Resource<CompanyRightsBean>>() {
            @Override
            public void onChanged(Resource<CompanyRightsBean> companyRightsBeanResource) {
                companyRightsBeanResource.handler(new OnCallback<CompanyRightsBean>() {
                    @Override
                    public void onSuccess(CompanyRightsBean data) {
                        mHeaderCompanyMyBinding.eBalanceHeaderCompanyMy.tvNum.setText(String.valueOf(data.getE_money()));
                        mHeaderCompanyMyBinding.resumePackageHeaderCompanyMy.tvNum.setText(String.valueOf(data.getView_resumes()));
                        mHeaderCompanyMyBinding.smsHeaderCompanyMy.tvNum.setText(String.valueOf(data.getSms_count()));
                        mHeaderCompanyMyBinding.fireHeaderCompanyMy.tvNum.setText(String.valueOf(data.getFair_ticket()));
                        if (mCompanyBean.isIs_vip()) {
                            mHeaderCompanyMyBinding.tvHearderCompanyMyVip.setText(data.getMeal_name());
                            mHeaderCompanyMyBinding.tvHearderCompanyMyVipTips.setText("到期时间：" + data.getVip_expired_at());
                            mHeaderCompanyMyBinding.tvHearderCompanyMyVipDetail.setText("我的权益");
                        }
                    }
                });
            }
        });
        // Result of the release-position check started with TYPE_CREATE_INFO. Success opens the
        // release page with null and -1.
        mViewModel.getCompanyAuthenticationCenterLiveData().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> objectResource) {
                objectResource.handler(new OnCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        CompanyPositionReleaseActivity.skipTo(MyFragment.this, null, -1);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Code "400" offers to call the configured service number. Code "800302"
                        // shows the message and then still opens the release page. Any other code
                        // falls back to the default failure handling.
                        if (code.equals("400")) {
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "联系客服", "取消", () -> {
                                CallPhoneUtils.callDict(getActivity(), mConfigBean.getKefu_mobile());
                            });
                        } else if (code.equals("800302")) {
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, () -> {
                                CompanyPositionReleaseActivity.skipTo(MyFragment.this, null, -1);
                            });
                        } else {
                            super.onFailure(code, msg);
                        }
                    }
                });
            }
        });
        // Banners follow the ad positions requested in toPersonMy ("27,35") and toCompanyMy
        // ("26"): person accounts fill the header with ad35 and the footer with ad27, and company
        // accounts fill the footer with ad26.
        mViewModel.getBannerLiveData().observe(this, new Observer<Resource<BannerBean>>() {
            @Override
            public void onChanged(Resource<BannerBean> bannerBeanResource) {
                bannerBeanResource.handler(new OnCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean data) {
                        if (isPersonAccount()) {
                            mHeaderPersonMyBinding.ad.setData(data.getAds().getAd35(), mViewModel);
                            mFooterPersonMyBinding.ad.setData(data.getAds().getAd27(), mViewModel);
                        } else {
                            mFooterPersonMyBinding.ad.setData(data.getAds().getAd26(), mViewModel);
                        }
                    }
                });
            }
        });
        // Result of the switch check. On success the user confirms, and the opposite type is
        // requested: a current type of 1 asks for 2, and any other type asks for 1.
        mViewModel.getSwitchUserTypeCheckLiveData().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> objectResource) {
                objectResource.handler(new OnCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        DialogUtils.INSTANCE.showMessage(mContext, "提示", "确定切换吗？", "确定", "取消", () -> {
                            int type;
                            if (mUserInfoBean.getType() == 1) {
                                type = 2;
                            } else {
                                type = 1;
                            }
                            mViewModel.switchUserType(type);
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failure whose message contains "不存在" offers registration for the
                        // opposite type with the current phone number. Other failures use the
                        // default handling.
                        if (msg.contains("不存在")) {
                            DialogUtils.INSTANCE.showMessage(mContext, "提示", msg, "去注册", "取消", () -> {
                                int type;
                                if (mUserInfoBean.getType() == 1) {
                                    type = 2;
                                } else {
                                    type = 1;
                                }
                                RegisterActivity.skipTo(MyFragment.this, type, mUserInfoBean.getPhone(), 0);
                            });

                        } else {
                            super.onFailure(code, msg);
                        }
                    }
                });
            }
        });
        // Switch result: the new session values are written to SystemConst before navigating,
        // starting with clearing the saved local subarea ids.
        mViewModel.getSwitchUserTypeLiveData().observe(this, new Observer<Resource<UserInfoBean>>() {
            @Override
            public void onChanged(Resource<UserInfoBean> userInfoBeanResource) {
                userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        SystemConst.setLocalSubareaIds(null);
                        SystemConst.setUserId(String.valueOf(data.getId()));
                        SystemConst.setToken(data.getToken());
                        SystemConst.setIsCompany(data.getType());
                        SystemConst.setPid(data.getPid());
                        SystemConst.setUserInfoBean(data);

                        // mUserInfoBean is not updated in this handler, so it still holds the old
                        // type. An old type of 1 reopens MainActivity at "/companyMine" with 1002,
                        // and any other type at "/mine" with 1001.
                        if (mUserInfoBean.getType() != 1) {
                            MainActivity.skipTo(MyFragment.this, "/mine", 1001);
                        } else {
                            MainActivity.skipTo(MyFragment.this, "/companyMine", 1002);
                        }
                    }
                });
            }
        });

    }


    /**
     * The inherited isFirst flag is cleared before the base onResume runs. loadData then runs on
     * every resume, so all data for the current role is fetched again whenever the fragment comes
     * back.
     */
    @Override
    public void onResume() {
        isFirst = false;
        super.onResume();
        loadData();

    }

    /**
     * Each of the eleven request codes reloads only on RESULT_OK; cancelled results and other
     * codes, such as the 1001 and 1002 used for MainActivity, do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_ACCOUNT_SETTING && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_BASIC && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_RESUME && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_DELIVERY && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_ACCOUNT && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_STARING && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_COMPANY_INFO && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_COMPANY_VIP && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        if (requestCode == REQUEST_REAL_NAME && resultCode == Activity.RESULT_OK) {
            loadData();
        }

    }

    /**
     * Handlers attach to the bindings and adapters created in initData, so that method must have
     * run first.
     */
    @Override
    protected void setListener() {
        binding.unlogin.btLogin.setOnClickListener(v -> {
            LoginActivity.skipTo(MyFragment.this, "", REQUEST_LOGIN);
        });
        // Switch-role entry in the person header. When mUserInfoBean is still null it falls back
        // to the saved user, asks for type 2 when the current type is 1 and type 1 otherwise, and
        // leaves the outcome to the switch-check observer.
        ClickUtils.viewClick(mHeaderPersonMyBinding.cslMyZhaoren, view -> {
            int type = 1;
            if (mUserInfoBean == null) {
                mUserInfoBean = SystemConst.getUserInfoBean();
            }
            if (mUserInfoBean.getType() == 1) {
                type = 2;
            }
            mViewModel.switchUserTypeCheck(type);

        });


        //简历
        ClickUtils.viewClick(mHeaderPersonMyBinding.cslResume, view -> {
            MyResumeActivity.skipTo(MyFragment.this, REQUEST_RESUME);
        });
        //已投递
        ClickUtils.viewClick(mHeaderPersonMyBinding.deliver.cslMenu, view -> {
            ResumeDeliveryListActivity.skipTo(MyFragment.this, REQUEST_DELIVERY);
        });
        //沟通过
        ClickUtils.viewClick(mHeaderPersonMyBinding.communicate.cslMenu, view -> {
            //个人端消息->消息列表
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/personMsg"));
        });
        //面试
        ClickUtils.viewClick(mHeaderPersonMyBinding.invite.cslMenu, view -> {
            ReceiveInterviewActivity.skipTo(MyFragment.this);
        });
        //收藏
        ClickUtils.viewClick(mHeaderPersonMyBinding.collect.cslMenu, view -> {
            StaringJobsActivity.skipTo(MyFragment.this, REQUEST_STARING);
        });

        //点击引导消息
        mGuideBinder.addChildClickViewIds(R.id.tv_guide);
        ClickUtils.adapterItemChildClick(mGuideBinder, adapterItemClickBean -> {
            GuideBean item = (GuideBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            switch (item.getRouter()) {
                case "account-real-name-auth":
                    RealNameAuthActivity.skipTo(this, REQUEST_REAL_NAME);
                    break;
            }
        });

        // Does nothing until a resume has loaded. A score of 0 is tested first because 0 also
        // satisfies <= 0.6: for example, 0 asks to create, 0.4 asks to complete, and 0.8 sends the
        // refresh request for the resume's id.
        mHeaderPersonMyBinding.resumeRefresh.cslMenu.setOnClickListener(v -> {
            if (mResumeBean != null) {
                if (mResumeBean.getScore() == 0) {
                    //未创建简历
                    ConfirmPopupView view = new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .borderRadius(DensityUtil.dp2px(getContext(), 8))
                            .asConfirm("温馨提示",
                                    "简历尚未创建，请去创建",
                                    "取消", "去创建",
                                    () -> {
                                        BasicPersonInfoActivity.skipTo(this, 1, REQUEST_RESUME);
                                    }, null, false);
                    setConfirmPopupView(view);
                    view.show();
                } else if (mResumeBean.getScore() <= 0.6) {
                    //简历未完善
                    ConfirmPopupView view = new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .borderRadius(DensityUtil.dp2px(getContext(), 8))
                            .asConfirm("温馨提示",
                                    "简历尚未完善，请继续填写",
                                    "取消", "去填写",
                                    () -> {
                                        MyResumeActivity.skipTo(this, REQUEST_RESUME);
                                    }, null, false);
                    setConfirmPopupView(view);
                    view.show();
                } else {
                    mViewModel.refreshResume(mResumeBean.getId());
                }
            }

        });
        ClickUtils.viewClick(mHeaderPersonMyBinding.resumeComplete.cslMenu, view -> {
            MyResumeActivity.skipTo(MyFragment.this, REQUEST_RESUME);
        });
        // Rows of both roles share this adapter, so the switch dispatches on the label text. Each
        // case must match a label added in initView exactly, and unmatched labels do nothing.
        ClickUtils.adapterItemClick(mBinderAdapter, adapterItemClickBean -> {
            MySettingBean item = (MySettingBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            switch (item.getName()) {
                case "我的订阅":
                    SubscribeActivity.skipTo(this);
                    break;
                case "浏览记录":
                    BrowsingRecordsActivity.skipTo(this);
                    break;
                case "屏蔽企业":
                    ShieldCompanyActivity.skipTo(MyFragment.this);
                    break;
                case "求职状态":
                    BasicPersonInfoActivity.skipTo(this, REQUEST_BASIC, 3);
                    break;
                case "招聘达人":
                    // The reward page URL is the configured site URL plus a fixed path, opened in
                    // the app's WebViewActivity.
                    WebViewActivity.skipTo(MyFragment.this, SystemConst.getSiteUrl() + "/seekwap/reward", "招聘达人", true);
                    break;
                case "公司信息":
                    CompanyInfoActivity.skipTo(MyFragment.this, REQUEST_COMPANY_INFO);
                    break;
                case "分享主页":
                    // mCompanyInfoBean is only set once company info has loaded. Until then this
                    // case does nothing and the service case below opens the plain service page.
                    if (mCompanyInfoBean != null) {
                        CompanyDetailActivity.Companion.skipTo(getContext(), mCompanyInfoBean.getCompany_id());
                    }
                    break;
                case "面试邀请":
                    CompanyReceiveInterviewActivity.skipTo(MyFragment.this);
                    break;
                case "财务管理":
                    // Finance management reuses REQUEST_COMPANY_INFO, so a successful return from
                    // it also reloads the screen.
                    CompanyMoneyManageActivity.skipTo(MyFragment.this, REQUEST_COMPANY_INFO);
                    break;
                case "联系客服":
                    // With an admin card, the dedicated advisor's name and phone are passed, and
                    // missing head or QR images are passed as empty strings. Otherwise the plain
                    // service screen opens.
                    if (mCompanyInfoBean != null && mCompanyInfoBean.getAdminCard() != null) {
                        KefuActivity.skipTo(MyFragment.this, "专属顾问",
                                mCompanyInfoBean.getAdminCard().getHeadimg_image() == null ? "" : mCompanyInfoBean.getAdminCard().getHeadimg_image().getUrl(),
                                mCompanyInfoBean.getAdminCard().getName(),
                                mCompanyInfoBean.getAdminCard().getPhone(),
                                mCompanyInfoBean.getAdminCard().getWx_qrcode_image() == null ? "" : mCompanyInfoBean.getAdminCard().getWx_qrcode_image().getUrl(), "");
                    } else {
                        skipIntent(KefuActivity.class);
                    }
                    break;
            }
        });

        ClickUtils.viewClick(mFooterPersonMyBinding.accountSetting.cslMenu, view -> {
            AccountSettingActivity.skipTo(this, REQUEST_ACCOUNT_SETTING);
        });
        // After the user confirms, the cache is cleared and the screen reloaded. The size text is
        // only rewritten by the resume and company observers, and the reload leads back to them.
        ClickUtils.viewClick(mFooterPersonMyBinding.clearCache.cslMenu, view -> {
            DialogUtils.INSTANCE.showMessage(getContext(), "温馨提示", "是否清除缓存", "确定", "取消", () -> {
                CacheUtils.clearAllCache(getContext());
                loadData();
            });
        });
        mFooterPersonMyBinding.aboutUs.cslMenu.setOnClickListener(view -> {
            skipIntent(AboutUsActivity.class);
        });

        //企业
        mHeaderCompanyMyBinding.ivHearderCompanyMyHome.setOnClickListener(view -> {
            MainActivity.skipTo(MyFragment.this, "/", 1001);
        });
        // Same advisor-or-plain-service choice as the "联系客服" row above.
        mHeaderCompanyMyBinding.cslHearderCompanyMyKefu.setOnClickListener(view -> {
            if (mCompanyInfoBean != null && mCompanyInfoBean.getAdminCard() != null) {
                KefuActivity.skipTo(MyFragment.this, "专属顾问",
                        mCompanyInfoBean.getAdminCard().getHeadimg_image() == null ? "" : mCompanyInfoBean.getAdminCard().getHeadimg_image().getUrl(),
                        mCompanyInfoBean.getAdminCard().getName(),
                        mCompanyInfoBean.getAdminCard().getPhone(),
                        mCompanyInfoBean.getAdminCard().getWx_qrcode_image() == null ? "" : mCompanyInfoBean.getAdminCard().getWx_qrcode_image().getUrl(), "");
            } else {
                skipIntent(KefuActivity.class);
            }
        });

        // Switch-role entry in the company header, with the same type choice and null fallback as
        // the person header's entry.
        mHeaderCompanyMyBinding.cslHearderCompanyMyJob.setOnClickListener(view -> {
            int type = 1;
            if (mUserInfoBean == null) {
                mUserInfoBean = SystemConst.getUserInfoBean();
            }
            if (mUserInfoBean.getType() == 1) {
                type = 2;
            }
            mViewModel.switchUserTypeCheck(type);
        });
        // mCompanyBean must already be loaded here. VIPs open the rights page, and non-VIPs get a
        // dialog offering to call the configured service number.
        mHeaderCompanyMyBinding.tvHearderCompanyMyVipDetail.setOnClickListener(view -> {
            if (mCompanyBean.isIs_vip()) {
                VipRightsActivity.skipTo(MyFragment.this, REQUEST_COMPANY_VIP);
            } else {
                DialogUtils.INSTANCE.showMessage(getContext(), "提示", "如需购买，请联系客服" + mConfigBean.getKefu_mobile(), "拨打电话", "取消", () -> {
                    CallPhoneUtils.callDict(getActivity(), mConfigBean.getKefu_mobile());
                });
            }
        });

        //发布职位
        mHeaderCompanyMyBinding.releseHearderCompanyMy.csl.setOnClickListener(view -> {
            mViewModel.companyAuthenticationCenter(TYPE_CREATE_INFO);
        });
        //招聘中的职位
        mHeaderCompanyMyBinding.hireingHearderCompanyMy.csl.setOnClickListener(view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyPosition"));
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyJobRelease"));
        });
        //置顶的职位
        mHeaderCompanyMyBinding.topHearderCompanyMy.csl.setOnClickListener(view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyPosition"));
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyJobTop"));
        });
        //停止的职位
        mHeaderCompanyMyBinding.stopHearderCompanyMy.csl.setOnClickListener(view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyPosition"));
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyJobStop"));
        });

        //简历库
        mHeaderCompanyMyBinding.resumeHearderCompanyMy.csl.setOnClickListener(view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/companyResume"));
        });
        //收到的简历
        mHeaderCompanyMyBinding.receiveHearderCompanyMy.csl.setOnClickListener(view -> {
            skipIntent(CompanyReceiveResumeActivity.class);
        });
        //查看的简历
        mHeaderCompanyMyBinding.viewHearderCompanyMy.csl.setOnClickListener(view -> {
            // The same activity shows viewed resumes when given 1 and starred resumes when given
            // 2.
            CompanyViewStarResumeActivity.skipTo(MyFragment.this, 1);
        });
        //收藏的简历
        mHeaderCompanyMyBinding.starHearderCompanyMy.csl.setOnClickListener(view -> {
            CompanyViewStarResumeActivity.skipTo(MyFragment.this, 2);
        });

    }

    /**
     * Entry point of every reload. Logged-in users get their role's branch, while logged-out users
     * see the login panel and the list is hidden.
     */
    @Override
    protected void loadData() {

        if (isLogin()) {
            binding.unlogin.cslUnlogin.setVisibility(View.GONE);
            // The role decides the branch. Each branch also checks that MainActivity's current
            // layout matches that role before requesting data.
            if (isCompanyAccount()) {
                toCompanyMy();
            } else {
                toPersonMy();
            }
        } else {
            binding.unlogin.cslUnlogin.setVisibility(View.VISIBLE);
            binding.rl.setVisibility(View.GONE);
            MyThemeUtils.setButtonBackground(binding.unlogin.btLogin);
        }


    }

    /**
     * A missing host activity skips the load. A company layout shows the list and requests the
     * company and banner 26. Any other layout reopens MainActivity at "/companyMine" with 1002
     * instead of loading.
     */
    public void toCompanyMy() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        if (activity.isCompanyMainLayout()) {
            //请求企业数据
            binding.rl.setVisibility(View.VISIBLE);
            mViewModel.getMyCompany();
            mViewModel.getBanner("26");

        } else {
            MainActivity.skipTo(this, "/companyMine", 1002);
        }
    }

    /**
     * The mirror of toCompanyMy: a company layout reopens MainActivity at "/mine" with 1001.
     * Otherwise the list is shown and the resume and banners 27 and 35 are requested.
     */
    public void toPersonMy() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        if (activity.isCompanyMainLayout()) {
            MainActivity.skipTo(this, "/mine", 1001);
        } else {
            //请求个人数据
            binding.rl.setVisibility(View.VISIBLE);
            mViewModel.getResume();
            mViewModel.getBanner("27,35");
        }
    }


    /**
     * Sets the fixed labels and icons of both headers and the footer and rebuilds both row lists.
     * Clearing the lists first means repeated calls do not duplicate rows.
     */
    public void initView() {
        //个人我的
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
        // A null config hides the reward row. The role check at the end of this method treats a
        // null config in the same way.
        boolean addonRewardEnable = mConfigBean != null && mConfigBean.isAddon_reward_enable();
        if (addonRewardEnable) {
            mPersonSettingBeans.add(new MySettingBean(R.drawable.my_daren, "招聘达人", "分享职位领红包"));
        }
        Glide.with(this).load(R.drawable.my_setting).into(mFooterPersonMyBinding.accountSetting.ivSetting);
        mFooterPersonMyBinding.accountSetting.tvSettingName.setText("帐号设置");

        Glide.with(this).load(R.drawable.my_clear).into(mFooterPersonMyBinding.clearCache.ivSetting);
        mFooterPersonMyBinding.clearCache.tvSettingName.setText("清除缓存");


        Glide.with(this).load(R.drawable.my_resume_state).into(mFooterPersonMyBinding.aboutUs.ivSetting);
        mFooterPersonMyBinding.aboutUs.tvSettingName.setText("关于");
        //企业我的

        mCompanySettingBeans.clear();
        // The balance label's wording comes from SystemConst and is read only when this method
        // runs.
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


        // Company rows in display order. Their labels are the keys that the adapter click handler
        // matches.
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_share, "分享主页", "提高曝光"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_invite, "面试邀请"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_company_info, "公司信息"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_wallet, "财务管理"));
        mCompanySettingBeans.add(new MySettingBean(R.drawable.company_my_kefu2, "联系客服"));

        // Both switch-role entries, one in each header, are shown only when the config allows one
        // phone number to hold different roles.
        if (mConfigBean != null && mConfigBean.isOne_phone_number_with_diffent_role()){
            mHeaderPersonMyBinding.cslMyZhaoren.setVisibility(View.VISIBLE);
            mHeaderCompanyMyBinding.cslHearderCompanyMyJob.setVisibility(View.VISIBLE);
        }else {
            mHeaderPersonMyBinding.cslMyZhaoren.setVisibility(View.GONE);
            mHeaderCompanyMyBinding.cslHearderCompanyMyJob.setVisibility(View.GONE);

        }
    }


}
