/*
 * Drives the login screen, which offers a password login, an SMS code login, or both with a switch
 * between them, and a WeChat login. The mode comes from the launch extras, then from the cached
 * config, and last from a config request whose observer calls initLogin. Sending an SMS code runs
 * as a chain of LiveData observers: phone-exists check, then picture-captcha check, then the SMS
 * request, then a countdown on the send button. Text watchers copy each input into a field and
 * re-run canClickLogin to enable the visible login button. Every successful login ends in
 * loginSuccess, which stores the session and closes the screen with RESULT_OK.
 */
package com.zendetor.job.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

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
import com.zendetor.job.bean.event.WechatRespEvent;
import com.zendetor.job.databinding.ActivityLoginBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.kefu.KefuActivity;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.utils.wechat.WeChatUtils;

public class LoginActivity extends BaseActivity<MainViewModel, ActivityLoginBinding> {

    /**
     * Login mode: 1 and 3 open the password panel, 2 and 4 open the SMS panel, and 3 or 4 also
     * allow switching; 0 means not chosen yet.
     */
    int mLoginType;
    /**
     * Code returned with the picture captcha; it is sent back together with the typed captcha when
     * the captcha is checked.
     */
    String mPicCode;

    /**
     * Maximum input lengths, applied as InputFilter length limits when the SMS panel is shown.
     */
    private int mPhoneLength = 11;
    /**
     * Starts at 4 but is replaced by the server's code_len on each captcha response; it is also
     * passed when asking for a new image and when sending the SMS code.
     */
    int mPicLen = 4;
    private int mSmsLen = 4;

    private String mPhoneRegex = SystemConst.PHONE_REGEX;

    /**
     * Replaced by the code_type of each captcha response and passed unchanged to sendSmsCode.
     */
    private int mCodeType = 81;

    /**
     * Copies of the input fields, kept current by the text watchers, so click handlers and
     * canClickLogin never read the views directly.
     */
    String mPhone = "";
    String mPicVerify = "";
    private String mSmsCode = "";
    private String mAccount = "";
    private String mPsw = "";

    /**
     * Request codes for screens started for a result; onActivityResult acts on REQUEST_REGISTER
     * and REQUEST_WECHAT_BIND.
     */
    public static final int REQUEST_REGISTER = 1;
    public static final int REQUEST_RESET = 2;
    public static final int REQUEST_WECHAT_BIND = 3;
    /**
     * Whether the mode-switch link is shown; it is passed on each toggle so the link stays visible
     * after switching.
     */
    private boolean isChange;
    /**
     * Whether the password is shown in plain text; it starts hidden.
     */
    private boolean pswShow;
    /**
     * Which panel is visible; it picks the set of rules canClickLogin applies.
     */
    private boolean isPhoneLogin;

    /**
     * Starts the screen only when MyUtils.isFastClick() returns true; with no loginType extra,
     * initData reads 0 and falls back to the configured mode.
     */
    public static void skipTo(Activity activity, String phone, int requestCode) {
        if (MyUtils.isFastClick()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same guard as above; a non-zero loginType picks the mode directly and skips the config
     * lookup.
     */
    public static void skipTo(Activity activity, int loginType, int requestCode) {
        if (MyUtils.isFastClick()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("loginType", loginType);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the login in the configured mode (as after a token error). */
    public static void skipTo(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("phone", "");
        activity.startActivity(intent);
    }

    /** Opens the login filled in: the phone, and the account and password for a password login. */
    public static void skipTo(Activity activity, String phone, String account, String psw) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("phone", phone);
        // An empty account falls back to the phone number, so the password panel still gets a
        // prefilled account.
        intent.putExtra("account", TextUtils.isEmpty(account) ? phone : account);
        intent.putExtra("psw", psw);
        activity.startActivity(intent);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the intent has no extras, neither the config lookup nor initLogin runs from here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLoginType = bundle.getInt("loginType", 0);
            // A type of 0 from the extras falls back to the cached config, and a 0 there triggers
            // getConfig; the config observer below then calls initLogin.
            if (mLoginType == 0) {
                mLoginType = SystemConst.getConfig().getLogin_type();
                if (mLoginType == 0) {
                    mViewModel.getConfig();
                } else {
                    initLogin();
                }
            } else {
                initLogin();
            }
        }

        // Only reached through the getConfig request above; the server's login_type decides the
        // mode.
        mViewModel.getConfigLiveData().observe(this, configBeanResource -> configBeanResource.handler(new OnCallback<ConfigBean>() {

            @Override
            public void onSuccess(ConfigBean data) {
                mLoginType = data.getLogin_type();
                initLogin();
            }

        }));

        mViewModel.getPicVerifyLiveData().observe(this, picVerifyBeanResource -> picVerifyBeanResource.handler(new OnCallback<PicVerifyBean>() {

            @Override
            public void onSuccess(PicVerifyBean data) {
                mPicCode = data.getCode();
                // Loads the captcha image with Glide.
                Glide.with(LoginActivity.this).load(data.getImg()).into(binding.ivPicverify);
                mCodeType = data.getCode_type();
                mPicLen = data.getCode_len();
                // Re-applies the length limit because the server can change the captcha length
                // after showPhoneLogin has set the old one; for example, a code_len of 5 allows
                // five characters.
                binding.etPicverify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPicLen)});
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showShort(msg);
            }

        }));

        mViewModel.getExistPhoneLiveData().observe(this, existPhoneBeanResource -> existPhoneBeanResource.handler(new OnCallback<ExistPhoneBean>() {

            @Override
            public void onSuccess(ExistPhoneBean data) {
                // A phone number that is already registered stops the flow with a toast; otherwise
                // the typed captcha is checked next.
                if (data.isIs_exist()) {
                    ToastUtils.showShort("该手机号已经注册，请返回选择手机号登录");
                } else {
                    mViewModel.getCaptcha(mPicVerify, mPicCode);
                }
            }

        }));

        mViewModel.getCaptchaLiveData().observe(this, captchaBeanResource -> captchaBeanResource.handler(new OnCallback<CaptchaBean>() {
            @Override
            public void onSuccess(CaptchaBean data) {
                // The captcha response supplies the value sent along with the SMS request; the
                // length and type come from the last picture captcha.
                mViewModel.sendSmsCode(mPhone, data.getCaptcha(), mPicLen, mCodeType);
            }

            @Override
            public void onFailure(String code, String msg) {
                // A wrong captcha clears the field and loads a new image, so the user never
                // retries against an old code.
                binding.etPicverify.setText("");
                ToastUtils.showShort("请输入正确的图形验证码");
                mViewModel.getPicVerify(mPicLen);
            }

        }));

        mViewModel.getSmsCodeLiveData().observe(this, resource -> resource.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Starts the resend countdown only after the SMS request succeeds.
                mViewModel.countDown();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        }));

        // Each tick shows the remaining seconds plus a retry hint; on completion the button is
        // enabled again and shows its original label.
        mViewModel.getCountDownLivaData().observe(this, countDownBean -> {
            if (countDownBean.isCompleted()) {
                binding.sms.tvSend.setEnabled(true);
                binding.sms.tvSend.setText("获取验证码");
            } else {
                binding.sms.tvSend.setText(countDownBean.getMsg() + "s后重试");
            }
        });
        mViewModel.getLoginLiveData().observe(this, userInfoBeanResource -> userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // Removes the loading dialog opened by the login buttons before handling the
                // result.
                cancelLoading();
                loginSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                // Code 10010 shows the server message in a dialog; any other failure goes to the
                // default callback handling.
                if ("10010".equals(code)) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "知道了", null);
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));

        // Handles the WeChat login started from the WechatRespEvent observer; failure codes other
        // than 10010 and 10011 only remove the loading dialog.
        mViewModel.getLoginByWechatLiveData().observe(this, userInfoBeanResource -> userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                cancelLoading();
                loginSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                if ("10010".equals(code)) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "知道了", null);
                } else if ("10011".equals(code)) {
                    // WeChat account not yet bound: go to the binding screen
                    LoginBindWechatActivity.skipTo(LoginActivity.this, mWechatPreUserBean, REQUEST_WECHAT_BIND);
                }
            }
        }));
    }

    /**
     * Saves the session values from the response, marks the privacy agreement as accepted, and
     * posts a LoginEvent so observers elsewhere can refresh, then returns RESULT_OK to the caller.
     */
    final void loginSuccess(UserInfoBean data) {
        // Clears the stored subarea ids before the new user's values are saved.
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
        // A registration or WeChat binding that ends with RESULT_OK also finishes this screen with
        // RESULT_OK, so the caller sees a finished login; the password-reset result is not handled
        // here.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == REQUEST_WECHAT_BIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void setListener() {
        binding.titleLogin.title.ivLeft.setOnClickListener(v -> finish());
        ClickUtils.viewClick(binding.tvNoSms, v -> skipIntent(KefuActivity.class));
        ClickUtils.viewClick(binding.ivPicverify, v -> mViewModel.getPicVerify(mPicLen));
        ClickUtils.viewClick(binding.tvPswForget, v -> ChangeAccountInfoActivity.skipTo(LoginActivity.this, 6, REQUEST_RESET));
        // Switches to the other panel; isChange is passed so the switch link stays visible.
        ClickUtils.viewClick(binding.tvChange, v -> {
            if (isPhoneLogin) {
                showPswLogin(isChange);
            } else {
                showPhoneLogin(isChange);
            }
        });
        // Swaps the eye icon and the transformation method together so the icon always matches how
        // the password is shown.
        ClickUtils.viewClick(binding.psw.ivPsw, v -> {
            if (pswShow) {
                Glide.with(LoginActivity.this).load(R.drawable.psw_hide).into(binding.psw.ivPsw);
                binding.psw.etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pswShow = false;
            } else {
                Glide.with(LoginActivity.this).load(R.drawable.psw_show).into(binding.psw.ivPsw);
                binding.psw.etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pswShow = true;
            }
            // Moves the cursor back to the end of the password after the transformation change;
            // skipped when the field is empty.
            if (!TextUtils.isEmpty(mPsw)) {
                binding.psw.etPsw.setSelection(mPsw.length());
            }
        });
        ClickUtils.viewClick(binding.tvRegister, v -> ChooseAccountTypeActivity.skipTo(LoginActivity.this, mPhone, REQUEST_REGISTER));
        ClickUtils.viewClick(binding.ivWechat, v -> {
            // WeChat login is blocked until the agreement box is ticked, the same rule as the two
            // login buttons.
            if (!binding.cbAgreement.isChecked()) {
                ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            WeChatUtils.login();
        });

        // After WeChat returns an auth code, the user info fetched with it is kept for a possible
        // binding step, and its unionid and openid are used to log in.
        LiveEventBus.get(WechatRespEvent.class).observe(this, wechatRespEvent -> WeChatUtils.getWechatUserByCode(wechatRespEvent.code, infoBean -> {
            mWechatPreUserBean = infoBean;
            mViewModel.loginByWechat(infoBean.getUnionid(), infoBean.getOpenid());
        }));

        // Sending a code needs a non-empty phone number that matches SystemConst.PHONE_REGEX; the
        // agreement box is not checked here.
        ClickUtils.viewClick(binding.sms.tvSend, v -> {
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
        ClickUtils.viewClick(binding.btPhoneLogin, v -> {
            KeyboardUtils.hideSoftInput(v);
            if (!binding.cbAgreement.isChecked()) {
                ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            // The button's enabled state only requires a non-empty phone, so the format is checked
            // again here.
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            showLoading("登录中...");
            mViewModel.phoneLogin(mPhone, mSmsCode);
        });

        ClickUtils.viewClick(binding.btPswLogin, v -> {
            KeyboardUtils.hideSoftInput(v);
            if (!binding.cbAgreement.isChecked()) {
                ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            showLoading("登录中...");
            // The password login sends the account and password as typed, with no format check.
            mViewModel.pswLogin(mAccount, mPsw);
        });

        // Each watcher copies its field into the matching member and re-evaluates the button of
        // the panel that field belongs to.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                // The captcha is part of the SMS panel's rules, so this updates the SMS login
                // button.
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

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    // 1/2: password or SMS login only; 3/4: the same, with switching to the other mode allowed
    public void initLogin() {
        setAgreement();
        // A mode other than 1 to 4 matches no case, so no panel is shown.
        switch (mLoginType) {
            case 1:
                isChange = false;
                showPswLogin(false);
                break;
            case 2:
                isChange = false;
                showPhoneLogin(false);
                break;
            case 3:
                isChange = true;
                showPswLogin(true);
                break;
            case 4:
                isChange = true;
                showPhoneLogin(true);
                break;
        }
    }

    /**
     * The SMS login needs a phone, a captcha exactly mPicLen long and an SMS code of exactly 4
     * characters; for example, with mPicLen 4 a captcha of "a1b" returns false. The password login
     * only needs a non-empty account and password.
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
        binding.titleLogin.tvTitle.setText("手机验证码登录");
        binding.titleLogin.tvTitle2.setText("请使用手机号验证码登录");
        binding.cslPhoneLogin.setVisibility(View.VISIBLE);
        // Limits the phone, captcha and SMS inputs to 11, mPicLen and 4 characters.
        binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPhoneLength)});
        binding.etPicverify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPicLen)});
        binding.sms.etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSmsLen)});
        binding.cslPswLogin.setVisibility(View.GONE);
        binding.tvChange.setVisibility(change ? View.VISIBLE : View.GONE);
        // Asks for a new captcha image each time the SMS panel is shown.
        mViewModel.getPicVerify(mPicLen);
        isPhoneLogin = true;
        binding.tvChange.setText("账号密码登录");

        // Fills the phone field from the "phone" extra, which also sets mPhone through the phone
        // watcher.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhone = bundle.getString("phone");
            binding.etPhone.setText(mPhone);
        }

        MyThemeUtils.setSelectorColor(binding.btPhoneLogin, Color.parseColor("#E5E5E5"));
        MyThemeUtils.setTextViewColor(binding.sms.tvSend);
        MyThemeUtils.setTextViewColor(binding.tvChange);
    }

    public void showPswLogin(boolean change) {
        binding.titleLogin.tvTitle.setText("密码登录");
        binding.titleLogin.tvTitle2.setText("请使用账号密码登录");
        binding.cslPswLogin.setVisibility(View.VISIBLE);
        binding.cslPhoneLogin.setVisibility(View.GONE);
        binding.tvChange.setVisibility(change ? View.VISIBLE : View.GONE);
        isPhoneLogin = false;
        binding.tvChange.setText("手机验证码登录");
        MyThemeUtils.setSelectorColor(binding.btPswLogin, Color.parseColor("#E5E5E5"));
        Bundle bundle = getIntent().getExtras();
        // Prefills only when a non-empty "psw" extra exists, as the four-argument skipTo provides,
        // and enables the button directly from the filled values.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("psw"))) {
            mAccount = bundle.getString("account", "");
            mPsw = bundle.getString("psw");
            binding.etAccount.setText(mAccount);
            binding.psw.etPsw.setText(mPsw);
            binding.btPswLogin.setEnabled(canClickLogin(false));
        }
        MyThemeUtils.setTextViewColor(binding.tvChange);
    }

    public void setAgreement() {
        // Builds the agreement sentence, makes the two bracketed titles tappable, and opens each
        // document in WebViewActivity.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.skipTo(LoginActivity.this, "https://site.example/account/agreement?from=shanyan", "用户协议", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline and colours the title with the theme's main
                // colour.
                ds.setUnderlineText(false);
                ds.setColor(MyThemeUtils.mMainColorRes);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.skipTo(LoginActivity.this, "https://site.example/account/privacypolicy?from=shanyan", "隐私政策", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(MyThemeUtils.mMainColorRes);
            }
        };
        // Offsets follow the characters of the sentence: the first title and its brackets sit at
        // indices 7 to 12, and the end offset 13 is exclusive; the second title sits at 14 to 19,
        // with end offset 20.
        spannableString.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps on the TextView to the ClickableSpans.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight (alpha 00) keeps tapped text from being tinted.
        binding.tvAgreement.setHighlightColor(Color.parseColor("#00FFFFFF"));
        binding.tvAgreement.setText(spannableString);
    }

    /**
     * WeChat user info from the latest auth response; it is passed to the binding screen when the
     * WeChat login returns 10011.
     */
    WechatUserInfoBean mWechatPreUserBean;
}
