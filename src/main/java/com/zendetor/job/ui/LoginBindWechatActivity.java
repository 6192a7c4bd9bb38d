/*
 * Binds a WeChat identity to an existing account, either with phone number plus SMS code or with
 * account name plus password, and then stores the returned session and closes. initData reads the
 * WeChat user and login type from the intent, and fetches the login type from the server config
 * when none was passed. initLogin then shows one of the two panels. setListener wires the inputs,
 * and initCallback reacts to each view-model LiveData. SMS sending is a chained sequence: phone
 * check, existence lookup, image-captcha check, SMS send, then a 60-second countdown. All three
 * success paths converge on loginSuccess.
 */
package com.zendetor.job.ui;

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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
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
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.ImgUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.videoupload.impl.TVCUtils;

public class LoginBindWechatActivity extends BaseActivity<MainViewModel, ActivityLoginBindWechatBinding> {
    //1账号密码，2手机验证码，3先用密码后用手机验证码，4先用手机验证码后用密码
    int mLoginType;
    /**
     * Required for the whole screen: initData finishes the activity before initView if it is null,
     * and both bind requests send its unionid, openid and avatar URL.
     */
    private WechatUserInfoBean mWechatUserInfoBean;
    /**
     * Matches mPhoneRegex, which is a 1 followed by ten digits, so eleven characters in total;
     * used as the phone field's length filter.
     */
    private int mPhoneLength = 11;
    /**
     * Whether the switch link between the two panels is shown; true for login types 3 and 4, and
     * passed through each time the user toggles.
     */
    private boolean isChange;
    /**
     * Tracks which panel is visible; showPhoneLogin and showPswLogin are the only places that set
     * it, and canClickLogin branches on it.
     */
    private boolean isPhoneLogin;
    private boolean pswShow;
    /**
     * Length of the image captcha, used for its input filter, the enable check, the length check
     * before requesting a captcha, and each image request.
     */
    int mPicLen = 4;
    /**
     * Server-side code returned with the current captcha image; sent back with the user's entry in
     * getCaptcha and replaced whenever a new image loads.
     */
    String mPicCode;
    private int mSmsLen = 4;
    private String mPhoneRegex = "^1\\d{10}$";
    public static final int REQUEST_RESET = 2;
    public static final int REQUEST_WECHAT_BIND = 3;//微信绑定
    /**
     * Passed unchanged as the last argument of sendSmsCode.
     */
    private int mCodeType = 81;
    /**
     * Kept in sync with the phone field by its text watcher; read by the SMS chain, the bind
     * request and both registration links.
     */
    String mPhone = "";
    String mPicVerify = "";
    private String mSmsCode = "";
    private String mAccount = "";
    private String mPsw = "";

    /**
     * Opens this screen for a result with the WeChat user under the "user" key. No "loginType" is
     * put in the bundle, so initData falls back to fetching the config. Nothing is launched when
     * MyUtils.isFastClick() returns false.
     */
    public static void skipTo(BaseActivity activity, WechatUserInfoBean wechatUserInfoBean, int requestCode) {
        if (MyUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", wechatUserInfoBean);
            activity.skipIntentForResult(LoginBindWechatActivity.class, bundle, requestCode);
        }
    }


    @Override
    protected ActivityLoginBindWechatBinding getViewBinding() {
        return ActivityLoginBindWechatBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Type 0 is the default when the extra is absent, and it means "ask the server"; the
        // config callback later fills mLoginType and calls initLogin.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mLoginType = extras.getInt("loginType", 0);
            mWechatUserInfoBean = (WechatUserInfoBean) extras.getSerializable("user");
        }
        if (mWechatUserInfoBean == null) {
            ToastUtils.showShort("获取微信用户信息失败，请重新尝试");
            finish();
            return;
        }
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
        // Replaces the default type 0 with the server's login_type; initLogin picks the panel only
        // after this arrives.
        mViewModel.getConfigLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean data) {
                    mLoginType = data.getLogin_type();
                    initLogin();
                }
            });
        });
        mViewModel.getPicVerifyLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<PicVerifyBean>() {
                @Override
                public void onSuccess(PicVerifyBean data) {
                    mPicCode = data.getCode();
                    // The image string is split on its first comma, and the part after it is
                    // Base64-decoded to raw bytes that Glide renders. For example,
                    // "data:image/png;base64,AAAA" decodes "AAAA". The string must contain a
                    // comma.
                    Glide.with(getContext()).load(Base64.decode(data.getImage().split(",")[1], Base64.DEFAULT)).into(binding.ivPicverify);
                }
            });
        });
        mViewModel.getExistPhoneLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<ExistPhoneBean>() {
                @Override
                public void onSuccess(ExistPhoneBean data) {
                    // A successful lookup with isId false ends the chain silently; only a known
                    // phone moves on to the image-captcha check.
                    if (data.isId()) {
                        if (TextUtils.isEmpty(mPicVerify)) {
                            ToastUtils.showShort("请输入图形验证码");
                            return;
                        }
                        if (mPicVerify.length() != mPicLen) {
                            ToastUtils.showShort("请输入" + mPicLen + "位图形验证码");
                            return;
                        }
                        mViewModel.getCaptcha(mPicVerify, mPicCode);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    // A "404" code is treated as an unregistered number and offers registration
                    // with the phone prefilled; other failure codes just show the server message.
                    if (code.equals("404")) {
                        ConfirmPopupView confirmPopupView = (ConfirmPopupView) new XPopup.Builder(getContext()).dismissOnTouchOutside(false).borderRadius(DensityUtil.dp2px(getContext(), 8)).asConfirm("提示", "您的手机号" + mPhone + "尚未注册", "取消", "前往注册", () -> {
                            ChooseAccountTypeActivity.skipTo(LoginBindWechatActivity.this, mPhone, 0);
                        }, null, false);
                        setConfirmPopupView(confirmPopupView);
                        confirmPopupView.show();
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }
            });
        });
        mViewModel.getCaptchaLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<CaptchaBean>() {
                @Override
                public void onSuccess(CaptchaBean data) {
                    // The captcha value returned by the server, not the user's raw entry,
                    // authorises the SMS send.
                    mViewModel.sendSmsCode(mPhone, data.getCaptcha(), mPicLen, mCodeType);
                }

                @Override
                public void onFailure(String code, String msg) {
                    // A rejected captcha clears the entry and loads a fresh image, so the old
                    // mPicCode is never reused.
                    binding.etPicverify.setText("");
                    ToastUtils.showShort("请输入正确的图形验证码");
                    mViewModel.getPicVerify(mPicLen);
                }
            });
        });
        mViewModel.getSmsCodeLiveData().observe(this, resource -> {
            resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The send button stays disabled for the countdown and is re-enabled only when
                    // the countdown observer sees completion. For example, 60 gives "60s后重试"
                    // counting down to the reset label.
                    binding.sms.tvSend.setEnabled(false);
                    mViewModel.countDown(60);
                    ToastUtils.showShort("发送成功");
                }
            });
        });
        mViewModel.getCountDownLivaData().observe(this, countDownBean -> {
            if (countDownBean.isCompleted()) {
                binding.sms.tvSend.setEnabled(true);
                binding.sms.tvSend.setText("获取验证码");
            } else {
                binding.sms.tvSend.setText(countDownBean.getMsg() + "s后重试");
            }
        });
        // Plain login, bind by password and bind by code all end in the same session setup.
        mViewModel.getLoginLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    loginSuccess(data);
                }
            });
        });
        mViewModel.getBindWechatByPasswordLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    loginSuccess(data);
                }
            });
        });
        mViewModel.getBindWechatByCodeLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    loginSuccess(data);
                }
            });
        });
    }

    /**
     * Clears the local subarea IDs, then stores the user ID, token, account type, pid and full
     * user object. It marks the privacy agreement accepted and broadcasts a LoginEvent so other
     * screens can refresh. Finally it returns RESULT_OK to the caller.
     */
    final void loginSuccess(UserInfoBean data) {
        SystemConst.setLocalSubareaIds(null);
        SystemConst.setUserId(String.valueOf(data.getId()));
        SystemConst.setToken(data.getToken());
        SystemConst.setIsCompany(data.getType());
        SystemConst.setPid(data.getPid());
        SystemConst.setUserInfoBean(data);
        SystemConst.setAgreePrivacyAgreement(true);
        LiveEventBus.get(LoginEvent.class).post(new LoginEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration-and-bind started from tvRegisterBind also counts as success
        // here, so the OK result is passed back to whoever opened this screen.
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
        binding.ivPicverify.setOnClickListener(v -> {
            mViewModel.getPicVerify(mPicLen);
        });
        binding.tvPswForget.setOnClickListener(v -> {
            ChangeAccountInfoActivity.skipTo(this, 6, 2);
        });
        // Toggles to the other panel and passes isChange along, so the switch link stays visible
        // after toggling.
        binding.tvChange.setOnClickListener(v -> {
            if (isPhoneLogin) {
                showPswLogin(isChange);
            } else {
                showPhoneLogin(isChange);
            }
        });
        binding.psw.ivPsw.setOnClickListener(v -> {
            // Switches between masked and plain password display and swaps the eye icon to match.
            if (pswShow) {
                Glide.with(this).load(R.drawable.psw_hide).into(binding.psw.ivPsw);
                binding.psw.etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pswShow = false;
            } else {
                Glide.with(this).load(R.drawable.psw_show).into(binding.psw.ivPsw);
                binding.psw.etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pswShow = true;
            }
            // Puts the cursor back at the end of the password after the display change.
            if (!TextUtils.isEmpty(mPsw)) {
                binding.psw.etPsw.setSelection(mPsw.length());
            }
        });
        //微信登录绑定
        binding.tvRegisterBind.setOnClickListener(v -> {
            ChooseAccountTypeActivity.skipTo(this, mWechatUserInfoBean, REQUEST_WECHAT_BIND);
        });
        binding.tvRegister.setOnClickListener(v -> {
            ChooseAccountTypeActivity.skipTo(this, mPhone, 0);
        });
        // Only validates the phone here; the image-captcha entry is checked later, in the
        // existence callback, after the server confirms the number.
        binding.sms.tvSend.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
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
        binding.btPhoneLogin.setText("立即绑定");
        binding.btPhoneLogin.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            // Emptiness and the captcha and SMS lengths are already enforced through the button's
            // enabled state by canClickLogin; this click re-checks only the phone format.
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            mViewModel.bindWechatByCode(mPhone, mSmsCode, mWechatUserInfoBean.getUnionid(), mWechatUserInfoBean.getOpenid(), mWechatUserInfoBean.getHeadimgurl());
        });
        binding.btPswLogin.setText("立即绑定");
        // No extra checks here: the button is enabled only when canClickLogin finds both account
        // and password non-empty.
        binding.btPswLogin.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            mViewModel.bindWechatByPassword(mAccount, mPsw, mWechatUserInfoBean.getUnionid(), mWechatUserInfoBean.getOpenid(), mWechatUserInfoBean.getHeadimgurl());
        });
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher copies its field into the matching field of this class and
                // recomputes the button's enabled state. Buttons therefore track input live,
                // rather than being checked only on click.
                mPhone = getStringByUI(binding.etPhone);
                binding.btPhoneLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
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
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mAccount = getStringByUI(binding.etAccount);
                binding.btPswLogin.setEnabled(canClickLogin(isPhoneLogin));
            }
        });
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
     * Maps login types 1 to 4 to a starting panel and decides whether switching is allowed. Any
     * other value changes nothing, so neither panel is shown through this method and isPhoneLogin
     * stays false.
     */
    public void initLogin() {
        switch (mLoginType) {
            case 1:
                isChange = false;
                showPswLogin(isChange);
                break;
            case 2:
                isChange = false;
                showPhoneLogin(isChange);
                break;
            case 3:
                isChange = true;
                showPswLogin(isChange);
                break;
            case 4:
                isChange = true;
                showPhoneLogin(isChange);
                break;
        }
    }

    /**
     * Phone mode needs a non-empty phone, an image code of exactly mPicLen characters and an SMS
     * code of exactly four. For example, phone "13800000000", image "ab3d" and SMS "123" returns
     * false. Password mode only needs a non-empty account and password.
     */
    public boolean canClickLogin(boolean isPhoneLogin) {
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
            if (mSmsCode.length() != 4) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(mAccount)) {
                return false;
            }
            if (TextUtils.isEmpty(mPsw)) {
                return false;
            }
        }
        return true;
    }

    public void showPhoneLogin(boolean change) {
        binding.cslPhoneLogin.setVisibility(View.VISIBLE);
        // Length filters cap typing at 11, 4 and 4 characters, which match the lengths
        // canClickLogin and the phone regex expect.
        binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPhoneLength)});
        binding.etPicverify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPicLen)});
        binding.sms.etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSmsLen)});
        binding.cslPswLogin.setVisibility(View.GONE);
        binding.tvChange.setVisibility(change ? View.VISIBLE : View.GONE);
        // A fresh captcha image is requested each time this panel is shown, including after
        // toggling back from the password panel.
        mViewModel.getPicVerify(mPicLen);
        isPhoneLogin = true;
        binding.tvChange.setText("账号密码登录");
        // Prefills the phone from the launching intent's "phone" extra when extras exist; setText
        // then triggers the phone watcher, which updates mPhone again.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPhone = extras.getString("phone");
            binding.etPhone.setText(mPhone);
        }
        // Applies the theme's selector colours to the bind button with the fixed colour given.
        MyThemeUtils.setSelectorColor(binding.btPhoneLogin, Color.parseColor("#E5E5E5"));
    }

    public void showPswLogin(boolean change) {
        binding.cslPswLogin.setVisibility(View.VISIBLE);
        binding.cslPhoneLogin.setVisibility(View.GONE);
        // Password mode sets no input filters and loads no captcha; its button state depends only
        // on the account and password watchers.
        binding.tvChange.setVisibility(change ? View.VISIBLE : View.GONE);
        isPhoneLogin = false;
        binding.tvChange.setText("手机验证码登录");
        MyThemeUtils.setSelectorColor(binding.btPswLogin, Color.parseColor("#E5E5E5"));
    }
}
