/*
 * Binds a WeChat user, passed in as a serialized bean, to an existing account, either by phone
 * plus SMS code or by account plus password, then stores the returned session and closes with
 * RESULT_OK. initData reads the login type and the bean from the intent extras. A type of 0 first
 * fetches the server config, whose observer sets the field lengths and phone regex before
 * initLogin chooses which form to show. Sending an SMS code is a chain of LiveData observers: a
 * phone-existence check, then a captcha check with the picture code, then the SMS request, then a
 * 60-second countdown. Text watchers copy each input into fields that canClickLogin checks to
 * enable the bind buttons, and all three bind or login results end in loginSuccess.
 */
package com.zendetor.job.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CaptchaBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.ExistPhoneBean;
import com.zendetor.job.bean.LoginEvent;
import com.zendetor.job.bean.PicVerifyBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.databinding.ActivityLoginBindWechatBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.kefu.KefuActivity;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;
import com.zendetor.job.utils.ImgUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.videoupload.impl.TVCUtils;

/**
 * 微信绑定登录 activity
 */
public class LoginBindWechatActivity extends BaseActivity<MainViewModel, ActivityLoginBindWechatBinding> {

    /**
     * Opens this screen for a result, putting the bean under the "user" key that initData reads
     * back; navigation happens only when MyUtils.isFastClick returns true. No "loginType" extra is
     * put in the bundle, so a screen opened this way reads type 0 and fetches the config first.
     */
    public static void skipTo(BaseActivity activity, WechatUserInfoBean bean,int requestCode) {
        if (MyUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", bean);
            activity.skipIntentForResult(LoginBindWechatActivity.class, bundle,requestCode);
        }
    }

    private WechatUserInfoBean mWechatUserInfoBean;
    /**
     * Defaults used until the config reply replaces them; they size the input filters in
     * showPhoneLogin and the exact-length checks in canClickLogin.
     */
    private int mPhoneLength = 11;
    int mPicLen = 4;
    private int mSmsLen = 4;
    private String mPhoneRegex = "^1\\d{10}$";
    /**
     * Passed unchanged to sendSmsCode as the code type.
     */
    int mCodeType = 81;
    String mPhone = "";
    String mPicVerify = "";
    /**
     * Code returned with the picture-verification image; sent with the user's typed picture code
     * in getCaptcha.
     */
    String mPicCode;
    private String mSmsCode = "";
    private String mAccount = "";
    private String mPsw = "";
    /**
     * Whether the password is currently shown as plain text; flipped by the eye icon.
     */
    private boolean pswShow;

    //是否为手机号登录
    private boolean isPhoneLogin;
    //是否可以切换,为true则可以切换 为 false 则不可以切换
    private boolean isChange;

    /**
     * REQUEST_RESET is used for the password-reset screen; REQUEST_WECHAT_BIND is used for the
     * account-type chooser, whose RESULT_OK also finishes this screen.
     */
    public static final int REQUEST_RESET = 2;
    public static final int REQUEST_WECHAT_BIND = 3;

    //登录方式：0 先获取配置，1 账号登录，2 手机登录，3 账号登录（可切换），4 手机登录（可切换）
    int mLoginType;

    @Override
    protected ActivityLoginBindWechatBinding getViewBinding() {
        return ActivityLoginBindWechatBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLoginType = bundle.getInt("loginType", 0);
            mWechatUserInfoBean = (WechatUserInfoBean) bundle.getSerializable("user");
        }
        // Everything below reads from the bean (avatar, nickname, unionid, openid), so a missing
        // bean ends the screen before any view setup.
        if (mWechatUserInfoBean == null) {
            ToastUtils.showShort("获取微信用户信息失败，请重新尝试");
            finish();
            return;
        }
        // Type 0 defers initLogin until the config reply reaches the observer in initCallback; any
        // other type shows its form at once with the default lengths.
        if (mLoginType == 0) {
            mViewModel.getConfig();
        } else {
            initLogin();
        }
        initView();
        initCallback();
    }

    private void initView() {
        binding.header.title.tvTitle.setText("账号绑定");
        ImgUtils.loadAvatar(this, mWechatUserInfoBean.getHeadimgurl(), binding.header.ivIcon);
        binding.header.tvName.setText(mWechatUserInfoBean.getNickname());
        MyThemeUtils.setTextViewColor(binding.tvRegisterBind);
        MyThemeUtils.setTextViewColor(binding.sms.tvSend);
        MyThemeUtils.setTextViewColor(binding.tvChange);
        String appName = TVCUtils.getAppName(getContext());
        binding.tvText2.setText("如果您还没有 " + appName + " 帐号，");
    }


    private void initCallback() {
        // Config values replace the defaults (11-digit phone, 4-character picture code,
        // 4-character SMS code) only when codePublicity is present, and initLogin runs after that
        // so the input filters are built with the configured lengths and the config's login type.
        mViewModel.getConfigLiveData().observe(this, c -> {
            c.handler(new OnCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean bean) {
                    ConfigBean.CodePublicityBean codePublicity = bean.getCodePublicity();
                    if (codePublicity != null) {
                        mPhoneLength = codePublicity.getPhoneLength();
                        mPhoneRegex = codePublicity.getPhoneRegex();
                        mPicLen = codePublicity.getVcodeLength();
                        mSmsLen = codePublicity.getCodeLength();
                    }
                    mLoginType = bean.getLogin_type();
                    initLogin();
                }
            });
        });
        // The image string is split at commas and its second part is decoded from Base64 into
        // bytes that Glide shows; the returned code is kept in mPicCode for the captcha step.
        mViewModel.getPicVerifyLiveData().observe(this, s -> {
            s.handler(new OnCallback<PicVerifyBean>() {
                @Override
                public void onSuccess(PicVerifyBean bean) {
                    mPicCode = bean.getCode();
                    Glide.with(getContext())
                            .load(Base64.decode(bean.getImage().split(",")[1], Base64.DEFAULT))
                            .into(binding.ivPicverify);
                }
            });
        });
        // Only a successful existence check continues the SMS chain, by checking the typed picture
        // code against mPicCode.
        mViewModel.getExistPhoneLiveData().observe(this, c -> {
            c.handler(new OnCallback<ExistPhoneBean>() {

                @Override
                public void onSuccess(ExistPhoneBean bean) {
                    mViewModel.getCaptcha(mPicVerify, mPicCode);
                }

            });

        });
        mViewModel.getCaptchaLiveData().observe(this, s -> {
            s.handler(new OnCallback<CaptchaBean>() {
                @Override
                public void onSuccess(CaptchaBean bean) {
                    // The captcha from the reply, not the typed picture code, is sent with the
                    // phone; mPicLen and mCodeType go along unchanged.
                    mViewModel.sendSmsCode(mPhone, bean.getCaptcha(), mPicLen, mCodeType);
                }

                // A wrong picture code clears the field and loads a new image, so the user must
                // retype before sending again.
                @Override
                public void onFailure(String code, String msg) {
                    binding.etPicverify.setText("");
                    ToastUtils.showShort("请输入正确的图形验证码");
                    mViewModel.getPicVerify(mPicLen);
                }
            });
        });
        mViewModel.getSmsCodeLiveData().observe(this, c -> {
            c.handler(new OnCallback<String>() {
                @Override
                public void onSuccess(String bean) {
                    // Starts a 60-second countdown; the send button's text follows the countdown
                    // LiveData observed below.
                    mViewModel.countDown(60);
                }
            });

        });
        mViewModel.getCountDownLivaData().observe(this, c -> {
            // On completion the send button is enabled again and its label restored; each tick
            // shows the remaining seconds from getMsg.
            if (c.isCompleted()) {
                binding.sms.tvSend.setEnabled(true);
                binding.sms.tvSend.setText("获取验证码");
            } else {
                binding.sms.tvSend.setText(c.getMsg() + "s后重试");
            }
        });

        mViewModel.getLoginLiveData().observe(this, d -> {
            d.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean bean) {
                    loginSuccess(bean);
                }
            });
        });

        mViewModel.getBindWechatByPasswordLiveData().observe(this, u -> {
            u.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean bean) {
                    loginSuccess(bean);
                }

            });
        });
        mViewModel.getBindWechatByCodeLiveData().observe(this, u -> {
            u.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean bean) {
                    loginSuccess(bean);
                }
            });
        });
    }

    /**
     * cancelLoading runs first to close the dialog shown by either bind button. The server reply
     * is then stored in SystemConst: the local region choice is cleared, and user id, token, type,
     * pid, the full bean and the privacy-agreement flag are saved. A LoginEvent is posted for
     * other listeners before RESULT_OK goes back to the caller.
     */
    final void loginSuccess(UserInfoBean d) {
        cancelLoading();
        SystemConst.setLocalSubareaIds(null);// 清空本地选择的地域
        SystemConst.setUserId(String.valueOf(d.getId()));
        SystemConst.setToken(d.getToken());
        SystemConst.setIsCompany(d.getType());
        SystemConst.setPid(d.getPid());
        SystemConst.setUserInfoBean(d);
        SystemConst.setAgreePrivacyAgreement(true);
        //登录成功发消息
        LiveEventBus.get(LoginEvent.class).post(new LoginEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration and bind from ChooseAccountTypeActivity also completes this
        // flow, so the result is passed on and the screen closes; other results, including
        // REQUEST_RESET, take no action here.
        if (requestCode == REQUEST_WECHAT_BIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.header.title.ivLeft.setOnClickListener(v -> {
            finish();
        });
        binding.tvNoSms.setOnClickListener(v -> {
            skipIntent(KefuActivity.class);
        });
        ClickUtils.viewClick(binding.ivPicverify, v -> {
            mViewModel.getPicVerify(mPicLen);
        });
        ClickUtils.viewClick(binding.tvPswForget, v -> {
            // Opens ChangeAccountInfoActivity with request code REQUEST_RESET; onActivityResult
            // does nothing for that code.
            ChangeAccountInfoActivity.skipTo(this, 6, REQUEST_RESET);
        });
        // Switches to the other form and passes the current isChange value, so the switch link
        // keeps its visibility.
        ClickUtils.viewClick(binding.tvChange, v -> {
            if (isPhoneLogin) {
                showPswLogin(isChange);
            } else {
                showPhoneLogin(isChange);
            }
        });
        ClickUtils.viewClick(binding.psw.ivPsw, v -> {
            if (pswShow) {
                Glide.with(this).load(R.drawable.psw_hide).into(binding.psw.ivPsw);
                binding.psw.etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pswShow = false;
            } else {
                Glide.with(this).load(R.drawable.psw_show).into(binding.psw.ivPsw);
                binding.psw.etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pswShow = true;
            }
            // After the transformation change, the cursor is put back at the end of the password.
            if (!TextUtils.isEmpty(mPsw)) {
                binding.psw.etPsw.setSelection(mPsw.length());
            }
        });
        ClickUtils.viewClick(binding.tvRegisterBind, v -> {
            // Register-and-bind passes the WeChat bean, while tvRegister below passes the typed
            // phone; both use REQUEST_WECHAT_BIND, so onActivityResult finishes this screen on
            // success.
            ChooseAccountTypeActivity.skipTo(this, mWechatUserInfoBean,REQUEST_WECHAT_BIND);
        });
        ClickUtils.viewClick(binding.tvRegister, v -> {
            ChooseAccountTypeActivity.skipTo(this, mPhone,REQUEST_WECHAT_BIND);
        });
        //获取验证码
        ClickUtils.viewClick(binding.sms.tvSend, v -> {
            KeyboardUtils.hideSoftInput(v);
            // With the default regex, "12345678901" passes (a 1 then ten digits) and "22345678901"
            // fails on its first digit; only a phone that passes both checks starts the existence
            // check.
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            mViewModel.getExistPhone(mPhone);
        });
        //点击绑定
        binding.btPhoneLogin.setText("立即绑定");
        ClickUtils.viewClick(binding.btPhoneLogin, v -> {
            KeyboardUtils.hideSoftInput(v);
            // Only the phone format is checked here; the picture and SMS code lengths were already
            // checked by canClickLogin, which decides whether this button is enabled.
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            showLoading("绑定中...");
            mViewModel.bindWechatByCode(mPhone, mSmsCode, mWechatUserInfoBean.getUnionid(),
                    mWechatUserInfoBean.getOpenid(), mWechatUserInfoBean.getHeadimgurl());
        });
        binding.btPswLogin.setText("立即绑定");
        ClickUtils.viewClick(binding.btPswLogin, v -> {
            KeyboardUtils.hideSoftInput(v);
            showLoading("绑定中...");
            // Password bind sends the WeChat unionid, openid and avatar URL along with the typed
            // account and password.
            mViewModel.bindWechatByPassword(mAccount, mPsw, mWechatUserInfoBean.getUnionid(),
                    mWechatUserInfoBean.getOpenid(), mWechatUserInfoBean.getHeadimgurl());
        });


        //监听电话输入框
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher copies its field into the matching member and re-evaluates one
                // button: phone, picture and SMS fields drive btPhoneLogin, while account and
                // password fields drive btPswLogin.
                mPhone = getStringByUI(binding.etPhone);
                binding.btPhoneLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
        //监听图形验证码输入框
        binding.etPicverify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPicVerify = getStringByUI(binding.etPicverify);
                binding.btPhoneLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
        //监听验证码输入框
        binding.sms.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSmsCode = getStringByUI(binding.sms.etCode);
                binding.btPhoneLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
        //监听账号输入框
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // canClickLogin gets the current isPhoneLogin, so while the password form is shown
                // it checks account and password.
                mAccount = getStringByUI(binding.etAccount);
                binding.btPswLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
        //监听密码输入框
        binding.psw.etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPsw = getStringByUI(binding.psw.etPsw);
                binding.btPswLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
    }

    /**
     * 按登录方式初始化登录界面
     */
    public void initLogin() {

        // Types outside 1 to 4 match no case, so no form method runs and isChange stays false.
        switch (mLoginType) {
            case 1:
                //账号登录，不可以切换
                isChange = false;
                showPswLogin(false);
                break;
            case 2:
                //手机登录，不可以切换
                isChange = false;
                showPhoneLogin(false);
                break;
            case 3:
                //账号登录，可以切换
                isChange = true;
                showPswLogin(true);
                break;
            case 4:
                //手机登录，可以切换
                isChange = true;
                showPhoneLogin(true);
                break;
        }


    }

    /**
     * 登录按钮是否可以点击
     *
     * @param isPhoneLogin 是否为手机号登录
     * @return 输入是否完整
     */
    public boolean canClickLogin(boolean isPhoneLogin) {
        // With the defaults, a filled phone, the picture code "ab3d" (length 4 = mPicLen) and the
        // SMS code "123" (length 3 ≠ mSmsLen 4) return false until a fourth digit is typed.
        if (isPhoneLogin) {
            if (TextUtils.isEmpty(mPhone)) {
                return false;
            }
            if (TextUtils.isEmpty(mPicVerify)) {
                return false;
            }
            if (mPicVerify.length() != mPicLen) {
                return false;
            }
            if (TextUtils.isEmpty(mSmsCode)) {
                return false;
            }
            // The SMS code length is compared with mSmsLen, the same length the field filter allows.
            if (mSmsCode.length() != mSmsLen) {
                return false;
            }
        } else {
            // The password form only needs both fields non-empty; no length or format rule
            // applies.
            if (TextUtils.isEmpty(mAccount)) {
                return false;
            }
            if (TextUtils.isEmpty(mPsw)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 显示手机登录
     *
     * @param change 是否显示切换按钮
     */
    public void showPhoneLogin(boolean change) {
        binding.cslPhoneLogin.setVisibility(View.VISIBLE);
        // Filters are rebuilt on every call so lengths from the config take effect; setFilters
        // replaces any earlier filters on these fields.
        binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPhoneLength)});
        binding.etPicverify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPicLen)});
        binding.sms.etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSmsLen)});
        binding.cslPswLogin.setVisibility(View.GONE);
        binding.tvChange.setVisibility(change ? View.VISIBLE : View.GONE);
        //获取图形验证码
        mViewModel.getPicVerify(mPicLen);
        isPhoneLogin = true;
        binding.tvChange.setText("账号密码登录");
        // A phone passed under the "phone" extra pre-fills the field, and setText fires the phone
        // watcher, which refreshes mPhone and the button state.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhone = bundle.getString("phone");
            binding.etPhone.setText(mPhone);
        }
        MyThemeUtils.setSelectorColor(binding.btPhoneLogin, Color.parseColor("#E5E5E5"));
    }

    /**
     * 显示账号登录
     *
     * @param change 是否显示切换按钮
     */
    public void showPswLogin(boolean change) {
        // Only visibility, labels and isPhoneLogin change here; no request is made, and the
        // phone-form filters stay as they were set.
        binding.cslPswLogin.setVisibility(View.VISIBLE);
        binding.cslPhoneLogin.setVisibility(View.GONE);
        binding.tvChange.setVisibility(change ? View.VISIBLE : View.GONE);
        isPhoneLogin = false;
        binding.tvChange.setText("手机验证码登录");
        MyThemeUtils.setSelectorColor(binding.btPswLogin, Color.parseColor("#E5E5E5"));
    }
}
