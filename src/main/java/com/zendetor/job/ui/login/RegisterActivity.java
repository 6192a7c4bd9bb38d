/*
 * Runs the sign-up screen for a personal or company account, with a picture captcha, an SMS code,
 * a name and, for companies, a company name. initData reads the launch extras, sets up the form,
 * subscribes to the view model's live data and asks for the first picture captcha. Taps go through
 * setListener: "send" checks whether the phone exists, then requests the SMS code and starts a
 * 60-step countdown, and "register" calls the personal or company endpoint. The text watchers copy
 * each field into the m* fields, which canClickRegister reads to enable the register button.
 * Success ends with RESULT_OK and finish.
 */
package com.zendetor.job.ui.login;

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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CaptchaBean;
import com.zendetor.job.bean.ExistPhoneBean;
import com.zendetor.job.bean.PicVerifyBean;
import com.zendetor.job.bean.RegisterBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.databinding.ActivityRegisterBinding;
import com.zendetor.job.net.NetConst;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.kefu.KefuActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.ALog;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.OptionsAlertUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.widget.CustomDialog;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity<MainViewModel, ActivityRegisterBinding> {
    private final static String TAG = "RegisterActivity";
    /**
     * Bundle keys that the skipTo overloads write and initData reads back.
     */
    public final static String TYPE = "type";
    public final static String PHONE = "phone";

    public final static String WECHAT_USER_INFO = "WechatUserInfoBean";
    /**
     * Maximum input lengths, applied through InputFilter.LengthFilter in initData; mPicLen is also
     * sent to getPicVerify and checked in canClickRegister.
     */
    private int mPhoneLength = 11;
    int mPicLen = 4;
    private int mSmsLen = 4;

    //我们将在发短信时传的参数code_type进行常量定义
    private final static int CODE_TYPE_REGISTER = 82;//注册验证码

    /**
     * Chosen account kind; TYPE_PERSON selects the personal path, and any other value, including 0
     * when the extra is absent, takes the company branches.
     */
    int mType;
    String mPhone = "";
    WechatUserInfoBean mWechatUserInfoBean;
    /**
     * Typed picture-captcha answer, kept in sync by the etPicVerify watcher and sent with mPicCode
     * when the SMS code is requested.
     */
    String mPicVerify = "";
    private String mSmsCode = "";

    private String mPhoneRegex = SystemConst.PHONE_REGEX;//验证手机号的正则表达式
    String mPicCode;//图片验证码对应的code
    /**
     * Sent as the code type of the SMS request in getCaptcha; it stays CODE_TYPE_REGISTER on this
     * screen.
     */
    int mCodeType = CODE_TYPE_REGISTER;
    private String mCompanyName = "";//公司名称
    private String mUserName = "";

    /**
     * Values for the TYPE extra and for mType.
     */
    public final static int TYPE_PERSON = 1;//个人
    public final static int TYPE_COMPANY = 2;

    /**
     * Request codes handled in onActivityResult; REQUEST_INFO is also passed when the completion
     * screen is opened.
     */
    public final static int REQUEST_LOGIN = 3;//登录后注册
    public final static int REQUEST_INFO = 4;//完善信息

    /**
     * Starts this screen for a result with the account type and a phone to prefill; the fragment
     * overload below builds the same bundle.
     */
    public static void skipTo(BaseActivity mActivity, int type, String phone, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(PHONE, phone);
        mActivity.skipIntentForResult(RegisterActivity.class, bundle, requestCode);
    }

    public static void skipTo(BaseFragment mFragment, int type, String phone, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(PHONE, phone);
        mFragment.skipIntentForResult(RegisterActivity.class, bundle, requestCode);
    }

    /**
     * Variant that carries a WeChat user bean instead of a phone, so bundle.getString(PHONE)
     * yields null for mPhone.
     */
    public static void skipTo(BaseActivity mActivity, int type, WechatUserInfoBean mWechatUserInfoBean, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putSerializable(WECHAT_USER_INFO, mWechatUserInfoBean);

        mActivity.skipIntentForResult(RegisterActivity.class, bundle, requestCode);
    }

    /**
     * Left empty; all first-load work, including the first captcha request, happens in initData.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Sets up the agreement text unconditionally, while the form setup, every observer and the
     * first captcha request depend on launch extras being present.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        //设置协议
        setAgreement();

        if (bundle != null) {
            mType = bundle.getInt(TYPE);
            mPhone = bundle.getString(PHONE);
            mWechatUserInfoBean = (WechatUserInfoBean) bundle.getSerializable(WECHAT_USER_INFO);

            binding.etPhone.setText(mPhone);

            // Only TYPE_PERSON hides the company field, so any other type shows it and
            // canClickRegister then requires it.
            if (mType == TYPE_PERSON) {
                binding.titelRegister.tvTitle.setText("注册个人帐号");
                binding.titelRegister.tvTitle2.setText("请填写注册信息");
                binding.etCompany.setVisibility(View.GONE);
            } else {
                binding.titelRegister.tvTitle.setText("注册企业帐号");
                binding.titelRegister.tvTitle2.setText("请填写注册信息");
                binding.etCompany.setVisibility(View.VISIBLE);
            }

            // Caps the fields at 11, 4 and 4 characters, so at most mPicLen picture characters can
            // be typed and the equality check in canClickRegister can pass.
            binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPhoneLength)});
            binding.etPicVerify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPicLen)});
            binding.msgVerify.etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSmsLen)});

            MyThemeUtils.setTextViewColor(binding.msgVerify.tvSend);
            MyThemeUtils.setSelectorColor(binding.btRegister, "#E5E5E5");

            // Each picture-captcha response replaces the shown image and the code that identifies
            // it; the code must be refreshed together with the image, or the typed answer would be
            // paired with a stale code.
            mViewModel.getPicVerifyLiveData().observe(this, picVerifyBeanResource ->
                    picVerifyBeanResource.handler(new OnCallback<PicVerifyBean>() {
                        @Override
                        public void onSuccess(PicVerifyBean data) {
                            Glide.with(RegisterActivity.this)
                                    .load(data.getSrc())
                                    .error(R.drawable.ic_default_head)
                                    .into(binding.ivPicVerify);
                            mPicCode = data.getCode();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // A failure whose code equals NetConst.TOKEN_CODE sends the user to
                            // the login mode of MainActivity; other failures use the default
                            // handler. The later observers repeat this rule.
                            if (code.equals(NetConst.TOKEN_CODE)) {
                                ToastUtils.showShort("请重新登录");
                                MainActivity.skipTo(RegisterActivity.this, MainActivity.TYPE_LOGIN, null);
                            } else {
                                super.onFailure(code, msg);
                            }
                        }
                    }));
            //是否存在手机号
            mViewModel.getExistPhoneLiveData().observe(this, existPhoneBeanResource ->
                    existPhoneBeanResource.handler(new OnCallback<ExistPhoneBean>() {
                        @Override
                        public void onSuccess(ExistPhoneBean data) {
                            ToastUtils.showShort(data.getMsg());
                            // A registered phone stops the flow with a dialog offering to go back
                            // to login or to open customer service; only an unregistered phone
                            // goes on to the SMS request.
                            if (data.isExists()) {
                                DialogUtils.show(SystemConst.TEL, RegisterActivity.this, false, false,
                                        "返回登录页", "帮助与反馈", "手机号已注册", new DialogUtils.DialogCallBack() {
                                            @Override
                                            public void onLesftClick(CustomDialog customDialog) {
                                                finish();
                                            }

                                            @Override
                                            public void onRightClick(CustomDialog customDialog) {
                                                skipIntent(KefuActivity.class);
                                            }
                                        });
                            } else {
                                // Chained SMS request using the current phone, the register code
                                // type, the typed picture answer and the picture code from the
                                // last captcha response.
                                mViewModel.getCaptcha(mPhone, mCodeType, mPicVerify, mPicCode);
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            if (code.equals(NetConst.TOKEN_CODE)) {
                                ToastUtils.showShort("请重新登录");
                                MainActivity.skipTo(RegisterActivity.this, MainActivity.TYPE_LOGIN, null);
                            } else {
                                // Fetches a new picture and clears the typed answer; clearing
                                // fires the etPicVerify watcher, which empties mPicVerify and
                                // disables the register button until a new answer is typed.
                                super.onFailure(code, msg);
                                mViewModel.getPicVerify(mPicLen);
                                binding.etPicVerify.setText("");
                            }
                        }
                    }));

            //发送验证码
            mViewModel.getCaptchaLiveData().observe(this, captchaBeanResource ->
                    captchaBeanResource.handler(new OnCallback<CaptchaBean>() {
                        @Override
                        public void onSuccess(CaptchaBean data) {
                            // Disables "send" and starts a 60-step countdown; the countdown
                            // observer re-enables the button when the count completes.
                            binding.msgVerify.tvSend.setEnabled(false);
                            mViewModel.countDown(60);
                            ToastUtils.showShort("发送成功");
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            if (code.equals(NetConst.TOKEN_CODE)) {
                                ToastUtils.showShort("请重新登录");
                                MainActivity.skipTo(RegisterActivity.this, MainActivity.TYPE_LOGIN, null);
                            } else {
                                super.onFailure(code, msg);
                                mViewModel.getPicVerify(mPicLen);
                                binding.etPicVerify.setText("");
                            }
                        }
                    }));

            // Same reaction as the captcha observer, for the smsCode live data.
            mViewModel.getSmsCodeLiveData().observe(this, smsCodeBeanResource ->
                    smsCodeBeanResource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            binding.msgVerify.tvSend.setEnabled(false);
                            mViewModel.countDown(60);
                            ToastUtils.showShort("发送成功");
                        }
                    }));

            mViewModel.getCountDownLivaData().observe(this, countDownBean -> {
                // On completion the button is re-enabled with its original label; otherwise the
                // label shows the remaining count, for example "59s后重试".
                if (countDownBean.isCompleted()) {
                    binding.msgVerify.tvSend.setEnabled(true);
                    binding.msgVerify.tvSend.setText("获取验证码");
                } else {
                    binding.msgVerify.tvSend.setText(countDownBean.getMsg() + "s后重试");
                }
            });

            //注册(个人)
            mViewModel.getRegisterLiveData().observe(this, registerBeanResource ->
                    registerBeanResource.handler(new OnCallback<RegisterBean>() {
                        @Override
                        public void onSuccess(RegisterBean data) {
                            // Clears the "注册中..." loading shown by the register click handler.
                            dismissloading();
                            ToastUtils.showShort("注册成功");
                            ALog.d("注册类型:" + mType + "id:" + data.getResumeId());
                            if (mType == TYPE_PERSON) {
                                //注册个人
                                if (data.getResumeId() > 0) {
                                    // Stores the returned basics only when getResumeId() is
                                    // positive; any other value shows the server message and code
                                    // and leaves the screen open.
                                    mViewModel.setUserBasic(data);
                                    //是否补充个人信息
                                    OptionsAlertUtils.showExpire(RegisterActivity.this, "我知道了", false, "提示", "\"简历与自己信息已同步，注册后是否需要补充完整个人信息？\"", new OptionsAlertUtils.DialogCallBack() {
                                        @Override
                                        public void onClick(CustomDialog customDialog) {
                                            // RESULT_OK tells the caller that registration
                                            // completed.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                } else {
                                    showErrMsg(data.getMsg(), data.getCode());
                                }
                            }
                        }

                    }));
            //注册公司
            mViewModel.getRegisterCompanyLiveData().observe(this, registerBeanResource ->
                    registerBeanResource.handler(new OnCallback<RegisterBean>() {
                        @Override
                        public void onSuccess(RegisterBean data) {
                            dismissloading();
                            ToastUtils.showShort("注册成功");
                            // For companies the success test is a positive platform user id rather
                            // than a resume id.
                            if (data.getPlatformUserId() > 0) {
                                mViewModel.setUserBasic(data);
                                OptionsAlertUtils.showExpire(RegisterActivity.this, "我知道了", false, "提示", "\"简历与自己信息已同步，注册后是否需要补充完整个人信息？\"", new OptionsAlertUtils.DialogCallBack() {
                                    @Override
                                    public void onClick(CustomDialog customDialog) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                showErrMsg(data.getMsg(), data.getCode());
                            }

                        }

                    }));
            //登录
            mViewModel.getUserInfoLiveData().observe(this, userInfoBeanResource ->
                    userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean data) {
                            // Saves the returned user info, then continues by type: a personal
                            // account closes after the dialog, while any other type opens
                            // CompletionInformationActivity with the client id and platform user
                            // id.
                            mViewModel.setUserInfo(data);

                            //如果是个人注册
                            if (mType == TYPE_PERSON) {
                                OptionsAlertUtils.showExpire(RegisterActivity.this, "我知道了", false, "提示", "\"简历与自己信息已同步，注册后是否需要补充完整个人信息？\"", new OptionsAlertUtils.DialogCallBack() {
                                    @Override
                                    public void onClick(CustomDialog customDialog) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                //如果是企业注册
                            } else {
                                // Opened with REQUEST_INFO, so onActivityResult closes this screen
                                // when the completion screen returns.
                                CompletionInformationActivity.skipTo(RegisterActivity.this, data.getResume().getClientId(), data.getPlatformUserId(), REQUEST_INFO);
                                dismissloading();
                            }
                        }
                    }));

            //绑定微信的结果不做处理
            mViewModel.getBindWechatByTokenLiveData().observe(this, userInfoBeanResource ->
                    userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                        // Both callbacks are empty, so the bind result changes nothing on this
                        // screen.
                        @Override
                        public void onFailure(String code, String msg) {
                        }

                        @Override
                        public void onSuccess(UserInfoBean data) {
                        }

                    }));


            // First picture captcha, requested after the observers are registered, so its response
            // reaches the picVerify observer.
            mViewModel.getPicVerify(mPicLen);
        }
    }


    /**
     * 界面跳转回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The two request codes are checked separately; a result for any other code leaves the
        // screen open.
        super.onActivityResult(requestCode, resultCode, data);

        //登录后注册返回
        if (requestCode == REQUEST_LOGIN) {
            // A login started from here closes this screen only when it returns RESULT_OK.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

        //完善信息返回
        if (requestCode == REQUEST_INFO) {
            // The completion screen's return always closes this screen with RESULT_OK, whatever
            // result code it reports.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 监听实现
     */
    @Override
    protected void setListener() {

        // Title back arrow closes the screen without setting a result.
        binding.titelRegister.title.ivLeft.setOnClickListener(view -> finish());

        ClickUtils.viewClick(binding.tvMsgNo, view -> {
            skipIntent(KefuActivity.class);
        });

        //点击图片验证码刷新
        ClickUtils.viewClick(binding.ivPicVerify, view -> {
            mViewModel.getPicVerify(mPicLen);
        });
        //发送验证码
        ClickUtils.viewClick(binding.msgVerify.tvSend, view -> {
            KeyboardUtils.hideSoftInput(view);
            // Checks only the phone before the send request; the picture answer is not checked
            // here and travels with the chained getCaptcha call.
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }

            // Starts the send chain with the existence check; the SMS request itself is made in
            // the existPhone observer.
            mViewModel.getExistPhone(mPhone, mType);
        });

        //点击注册
        ClickUtils.viewClick(binding.btRegister, 2500, view -> {
            KeyboardUtils.hideSoftInput(view);
            // Checks the agreement box, the phone pattern and a name length of 2 to 20 characters
            // in that order; the first failing check shows a toast and stops.
            if (!binding.cbAgreement.isChecked()) {
                ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            //用户名长度需在2-20个字符之间
            if (mUserName.length() < 2 || mUserName.length() > 20) {
                // For example, a one-character name fails the length check and shows this toast,
                // even though canClickRegister already enabled the button.
                ToastUtils.showShort("用户名格式为2-20个汉字/数字/字母或者\"·\"");
                return;
            }
            // The loading is cleared in the register success observers.
            showLoading("注册中...");
            //注册（个人）
            if (mType == TYPE_PERSON) {
                // The personal call takes mType; the company call takes the company name instead.
                mViewModel.register(mUserName, mPhone, mSmsCode, mType);
                //注册（企业）
            } else {
                mViewModel.registerCompany(mUserName, mCompanyName, mPhone, mSmsCode);
            }
        });

        //公司输入框
        binding.etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher copies its field into the matching m* field and then recomputes the
                // register button's enabled state from all fields.
                mCompanyName = getStringByUI(binding.etCompany);
                binding.btRegister.setEnabled(canClickRegister(mType));
            }
        });

        //姓名
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mUserName = getStringByUI(binding.etName);
                binding.btRegister.setEnabled(canClickRegister(mType));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        //手机号
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPhone = getStringByUI(binding.etPhone);
                binding.btRegister.setEnabled(canClickRegister(mType));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        //图形验证码
        binding.etPicVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPicVerify = getStringByUI(binding.etPicVerify);
                binding.btRegister.setEnabled(canClickRegister(mType));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        //短信
        binding.msgVerify.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mSmsCode = getStringByUI(binding.msgVerify.etCode);
                binding.btRegister.setEnabled(canClickRegister(mType));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    protected ActivityRegisterBinding getViewBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    /**
     * 判断输入框状态
     */
    public boolean canClickRegister(int type) {
        // The company name is required only for TYPE_COMPANY; for any other value of type it is
        // not checked.
        if (type == TYPE_COMPANY && TextUtils.isEmpty(mCompanyName))
            return false;
        if (TextUtils.isEmpty(mUserName))
            return false;
        if (TextUtils.isEmpty(mPhone))
            return false;
        if (TextUtils.isEmpty(mPicVerify))
            return false;
        // The picture answer must be exactly mPicLen characters long, so with mPicLen of 4 a
        // three-character answer keeps the button disabled.
        if (mPicVerify.length() != mPicLen)
            return false;
        if (TextUtils.isEmpty(mSmsCode))
            return false;
        // The SMS code must be exactly 4 characters long; for example "123" gives false and "1234"
        // gives true.
        return mSmsCode.length() == 4;
    }

    /**
     * 设置注册协议
     */
    public void setAgreement() {
        // Builds the agreement sentence with two tappable spans that open the user agreement and
        // the privacy policy in WebViewActivity.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("注册即代表阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.skipTo(RegisterActivity.this, "https://register.example/seekwap/account/agreement?from=shanyan", "用户协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link style: no underline, and the theme's main color.
                ds.setUnderlineText(false);
                ds.setColor(MyThemeUtils.mMainColorRes);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.skipTo(RegisterActivity.this, "https://register.example/seekwap/account/privacypolicy?from=shanyan", "隐私政策", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(MyThemeUtils.mMainColorRes);
            }
        };


        // The offsets match the literal text above: characters 10 to 15 are "《用户协议》" and 17 to 22
        // are "《隐私政策》", with the end index exclusive; changing the sentence means recomputing
        // these numbers.
        spannableStringBuilder.setSpan(clickableSpan1, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//必须
        // Alpha 00 makes the tap highlight fully transparent, so a tapped link shows no
        // background.
        binding.tvAgreement.setHighlightColor(Color.parseColor("#00FFFFFF"));
        binding.tvAgreement.setText(spannableStringBuilder);
    }
}
