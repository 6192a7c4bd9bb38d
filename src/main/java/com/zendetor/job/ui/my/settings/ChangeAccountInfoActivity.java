/*
 * Runs one of seven account forms (user name, login phone, password change or set, phone binding,
 * password recovery, résumé phone), chosen by the integer mode in the launch Bundle. initData
 * reads the mode, attaches LiveData observers on the shared MainViewModel, applies per-mode titles
 * and field visibility, then asks for the user info and a picture challenge. Sending an SMS code
 * is a chain: phone check, then picture captcha, then SMS send, then a 30-tick countdown that
 * re-enables the button. The submit button validates the visible fields in screen order and makes
 * a single view-model call, whose LiveData observer finishes the flow.
 */
package com.zendetor.job.ui.my.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CaptchaBean;
import com.zendetor.job.bean.ChangePswBean;
import com.zendetor.job.bean.Client;
import com.zendetor.job.bean.ExistPhoneBean;
import com.zendetor.job.bean.PicVerifyBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityChangeAccountInfoBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.kefu.KefuActivity;
import com.zendetor.job.utils.MyThemeUtils;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class ChangeAccountInfoActivity extends BaseActivity<MainViewModel, ActivityChangeAccountInfoBinding> {
    /**
     * Bundle key under which every skipTo overload stores the mode; initData reads it back with
     * getInt, which yields 0 when absent, and 0 matches no mode.
     */
    public static final String TYPE = "type";

    /**
     * Mode values; each selects the title, visible inputs, mCodeType and which result observers
     * initData attaches, and both click handlers branch on the same values.
     */
    public static final int TYPE_CHANGE_NAME = 1;
    public static final int TYPE_CHANGE_PHONE = 2;
    public static final int TYPE_CHANGE_PSW = 3;
    public static final int TYPE_BIND_PHONE = 4;
    public static final int TYPE_SET_PSW = 5;
    public static final int TYPE_RESET_PSW = 6;
    public static final int TYPE_CHANGE_RESUME_PHONE = 7;

    /**
     * Current mode, read once in initData; read by every observer and click handler, so it must
     * not change after start.
     */
    int mType;
    /**
     * Previous phone number, set only by the three-argument skipTo overload; it defaults to "" so
     * the "same number" check in the SMS button is skipped when no old number was given.
     */
    private String mOldPhone;
    /**
     * Serves as the phone field's maximum input length and as the exact length at which the
     * displayed number is masked.
     */
    private int mPhoneLength = 11;
    /**
     * Pattern that a typed or loaded phone must fully match (String.matches) before an SMS code is
     * requested or a phone form is submitted.
     */
    private String mPhoneRegex = SystemConst.PHONE_REGEX;
    /**
     * Name captured by the last "check availability" click; TYPE_CHANGE_NAME submits this value,
     * not the current field text.
     */
    private String mName;
    /**
     * Phone used for SMS and submit calls; first filled from user info, then replaced by the phone
     * field in the modes that show one.
     */
    String mPhone;

    /**
     * Result of the last name availability check; false by default, so a name change is refused
     * until a check succeeds.
     */
    boolean checkName;

    /**
     * Id of the picture challenge now on screen, from the picture-verify response; sent with the
     * typed answer to getCaptcha.
     */
    String mPicCode;
    /**
     * Passed both as the maximum length of the picture-answer field and as an argument to
     * getPicVerify and sendSmsCode.
     */
    int mPicLen = 4;
    /**
     * Typed picture-verification answer, reread from the field on each SMS or submit click.
     */
    String mPicVerify;
    /**
     * Maximum length of the SMS code field.
     */
    private int mSmsLen = 4;
    private String mSmsCode;
    /**
     * Value set per mode in initData and passed unchanged to sendSmsCode; it stays 0 if the mode
     * matches no case.
     */
    int mCodeType;

    /**
     * Opens this screen for a result with the given mode and no old phone, so mOldPhone ends up
     * "".
     */
    public static void skipTo(BaseActivity activity, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        activity.skipIntentForResult(ChangeAccountInfoActivity.class, bundle, requestCode);
    }

    /**
     * Fragment variant of the launcher above; the result goes back through the fragment's
     * skipIntentForResult.
     */
    public static void skipTo(BaseFragment fragment, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.skipIntentForResult(ChangeAccountInfoActivity.class, bundle, requestCode);
    }

    /**
     * Launcher that also stores the old phone under "phone", which initData reads into mOldPhone
     * for the duplicate-number check.
     */
    public static void skipTo(BaseActivity activity, String oldPhone, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString("phone", oldPhone);
        activity.skipIntentForResult(ChangeAccountInfoActivity.class, bundle, requestCode);
    }


    /**
     * Binding inflated here is the `binding` that every later method uses.
     */
    @Override
    protected ActivityChangeAccountInfoBinding getViewBinding() {
        return ActivityChangeAccountInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * Wires all observers and per-mode UI; everything sits inside the extras check, so a launch
     * without extras sets up nothing and loads no data.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getInt(TYPE);
            // Missing "phone" becomes "" rather than null, keeping the later TextUtils.isEmpty
            // check simple.
            mOldPhone = extras.getString("phone", "");

            // User info fills mPhone and the sub-content label; modes that hide that label still
            // get mPhone set here.
            mViewModel.getUserInfoLiveData().observe(this, userInfoBeanResource -> {
                userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        String phone = data.getPhone();
                        mPhone = phone;
                        // Masks only numbers of exactly mPhoneLength characters, e.g.
                        // "12345678901" shows as "123****8901"; other lengths are shown unchanged,
                        // and mPhone keeps the unmasked value.
                        if (!TextUtils.isEmpty(phone) && phone.length() == mPhoneLength) {
                            phone = phone.substring(0,3) + "****" + phone.substring(7,11);
                        }
                        binding.tvSubContent.setText(phone);
                    }
                });
            });

            // Each new challenge replaces mPicCode and reloads the image; Glide shows a
            // placeholder while loading and a fallback image on error.
            mViewModel.getPicVerifyLiveData().observe(this, picVerifyBeanResource -> picVerifyBeanResource.handler(new OnCallback<PicVerifyBean>() {
                @Override
                public void onSuccess(PicVerifyBean data) {
                    mPicCode = data.getVerifyId();
                    Glide.with(binding.getRoot())
                            .load(data.getVerifyImage())
                            .error(R.mipmap.ic_kong)
                            .placeholder(R.drawable.shape_bg_hui)
                            .into(binding.etPic.ivVerify);
                }
            }));

            // Second step of the SMS chain, run after the SMS button has validated mPhone; the
            // next step depends on mType and on the registration flag.
            mViewModel.getExistPhoneLiveData().observe(this, existPhoneBeanResource -> existPhoneBeanResource.handler(new OnCallback<ExistPhoneBean>() {
                @Override
                public void onSuccess(ExistPhoneBean data) {
                    int isRegister = data.getIsRegister();
                    // Only isRegister == 1 counts as registered; any other value takes the "not
                    // registered" branch and shows a toast.
                    switch (mType) {
                        case TYPE_CHANGE_NAME:
                        case TYPE_CHANGE_PHONE:
                        case TYPE_CHANGE_PSW:
                        case TYPE_BIND_PHONE:
                        case TYPE_SET_PSW:
                            if (isRegister == 1) { //已注册
                                // Binding needs an unused number, so a registered number stops the
                                // chain here while the other modes in this group go on to the
                                // captcha.
                                if (mType == TYPE_BIND_PHONE) {
                                    ToastUtils.showShort("手机号已被使用，请更换");
                                    return;
                                }

                                mViewModel.getCaptcha(mPicVerify, mPicCode);
                            } else {
                                ToastUtils.showShort("您输入的手机号未注册其他帐户");
                            }
                            break;
                        case TYPE_RESET_PSW:
                            if (isRegister == 1) { //已注册
                                mViewModel.getCaptcha(mPicVerify, mPicCode);
                            } else {
                                ToastUtils.showShort("您输入的手机号未注册其他帐户");
                            }
                            break;
                        // This mode skips the captcha step and sends the SMS directly, passing the
                        // typed picture answer where other modes pass the captcha from the captcha
                        // response.
                        case TYPE_CHANGE_RESUME_PHONE:

                            if (isRegister == 1) { //已注册
                                //直接发送验证码
                                mViewModel.sendSmsCode(mPhone, mPicVerify, mPicLen, mCodeType);
                            } else {
                                ToastUtils.showShort("您输入的手机号未注册其他帐户");
                            }
                            break;

                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    // The base handler runs first; each mode then decides whether a failed check
                    // is shown as an error or, for binding, treated as clearance to continue.
                    super.onFailure(code, msg);
                    switch (mType) {
                        case TYPE_CHANGE_NAME:
                        case TYPE_CHANGE_PHONE:
                        case TYPE_CHANGE_PSW:
                        case TYPE_SET_PSW:
                            ToastUtils.showShort(msg);
                            break;
                        case TYPE_BIND_PHONE:
                            // For binding, a failed existence check continues to the captcha step
                            // just as an unregistered number would.
                            mViewModel.getCaptcha(mPicVerify, mPicCode);
                            break;
                        case TYPE_RESET_PSW:
                            ToastUtils.showShort("您输入的手机号未注册其他帐户");
                            break;
                        case TYPE_CHANGE_RESUME_PHONE:
                            ToastUtils.showShort("您输入的手机号未注册其他帐户");
                            break;
                    }
                }
            }));


            // Third step: a captcha from the server triggers the SMS send using mPhone and
            // mCodeType as they stand when the response arrives.
            mViewModel.getCaptchaLiveData().observe(this, captchaBeanResource -> captchaBeanResource.handler(new OnCallback<CaptchaBean>() {
                @Override
                public void onSuccess(CaptchaBean data) {
                    mViewModel.sendSmsCode(mPhone, data.getCaptcha(), mPicLen, mCodeType);
                }

                @Override
                public void onFailure(String code, String msg) {
                    // Clears the wrong answer and fetches a new challenge, since the answer field
                    // and mPicCode must refer to the same picture.
                    binding.etPic.etVerify.setText("");
                    ToastUtils.showShort("请输入正确的图形验证码");
                    mViewModel.getPicVerify(mPicLen);
                }
            }));

            // Final step: on a successful send the button is disabled and a 30-step countdown
            // starts on the IO dispatcher; the countdown observer below re-enables it.
            mViewModel.getSmsCodeLiveData().observe(this, resource -> resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("验证码发送成功");
                    mViewModel.mCountDownLivaData.countDownCoroutines(30, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
                    binding.etSms.tvSend.setEnabled(false);
                }
            }));

            // Each tick relabels the send button with the remaining count; the completed tick
            // restores the label and enables the button again.
            mViewModel.getCountDownLivaData().observe(this, countDownBean -> {

                if (countDownBean.isCompleted()) {
                    binding.etSms.tvSend.setEnabled(true);
                    binding.etSms.tvSend.setText("获取验证码");
                } else {
                    binding.etSms.tvSend.setText(countDownBean.getMsg() + "s后重试");
                }
            });

            //设置过滤
            binding.etPhone.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mPhoneLength)
            });

            // Caps the picture answer at mPicLen characters, 4 by default.
            binding.etPic.etVerify.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mPicLen)
            });

            // Caps the SMS code at mSmsLen characters, 4 by default.
            binding.etSms.etCode.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mSmsLen)
            });

            // Applies the theme colour to both send-style labels and the submit button background.
            MyThemeUtils.setTextViewColor(binding.etName.tvSend);
            MyThemeUtils.setTextViewColor(binding.etSms.tvSend);
            MyThemeUtils.setButtonBackground(binding.bt);

            // Per-mode setup; result observers are attached only for the current mode, so a
            // view-model result for another mode has no observer here.
            switch (mType) {
                case TYPE_CHANGE_NAME:
                    // Name changes reuse the etName row as a free-text field, with its send label
                    // turned into an availability check.
                    mCodeType = 85;
                    binding.titleAccount.tvTitle.setText("修改用户名");
                    binding.tvSubTitle.setText("当前登录账号");
                    binding.etName.cslVerifyCode.setVisibility(View.VISIBLE);
                    binding.etName.etCode.setHint("请输入新的用户名");
                    binding.etName.etCode.setInputType(InputType.TYPE_CLASS_TEXT);
                    binding.etName.tvSend.setText("检查是否可用");

                    //检查用户名是否可用
                    mViewModel.getCheckNameExistLiveData().observe(ChangeAccountInfoActivity.this, resource ->
                            resource.handler(new OnCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    // A null payload means the name is free; any non-null payload
                                    // is taken to mean it is already in use.
                                    if (data == null) {
                                        ToastUtils.showShort("新的用户名可用");
                                        checkName = true;
                                    } else {
                                        ToastUtils.showShort("该用户名已存在，请更换");
                                        checkName = false;
                                    }
                                }
                            }));

                    // A successful rename returns RESULT_OK to the caller and closes the screen.
                    mViewModel.getChangeUserNameLiveData().observe(this,
                            integerResource -> integerResource.handler(new OnCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    ToastUtils.showShort("修改成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }));
                    break;
                case TYPE_CHANGE_PHONE:
                    // Phone change runs in two calls: the SMS code is verified first, and only
                    // then is the phone changed.
                    mCodeType = 86;
                    binding.titleAccount.tvTitle.setText("修改手机号");
                    binding.tvSubTitle.setText("当前绑定手机号");

                    mViewModel.getVerifySmsCodeLiveData().observe(ChangeAccountInfoActivity.this, resource -> resource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Uses mPhone as set from the phone field by the submit click that
                            // started verification.
                            mViewModel.changeUserPhone(mPhone);
                        }
                    }));

                    mViewModel.getChangeUserPhoneLiveData().observe(this,
                            stringResource -> stringResource.handler(new OnCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    ToastUtils.showShort("修改成功");
                                    // After the change, the login screen is opened with the
                                    // returned string and the current text of etName and etPsw.
                                    setOldClient(Client.PC);
                                    LoginActivity.skipTo(ChangeAccountInfoActivity.this,
                                            data,
                                            binding.etName.etCode.getText().toString(),
                                            binding.etPsw.etCode.getText().toString());
                                }
                            }));
                    break;
                case TYPE_CHANGE_PSW:
                    // Password change shows the two new-password fields; the phone comes from user
                    // info, since no phone field is read for this mode.
                    mCodeType = 84;
                    binding.titleAccount.tvTitle.setText("修改密码");
                    binding.tvSubTitle.setText("当前登录账号");
                    binding.etNewPsw.setVisibility(View.VISIBLE);
                    binding.etPswAgain.setVisibility(View.VISIBLE);

                    mViewModel.getChangePswLiveData().observe(this, changePswBeanResource ->
                            changePswBeanResource.handler(new OnCallback<ChangePswBean>() {
                                @Override
                                public void onSuccess(ChangePswBean data) {
                                    ToastUtils.showShort("修改成功");
                                    setOldClient(Client.APP);
                                    // Reopens login with mPhone, the etName text and the trimmed
                                    // new password.
                                    LoginActivity.skipTo(ChangeAccountInfoActivity.this,
                                            mPhone,
                                            binding.etName.etCode.getText().toString(),
                                            binding.etNewPsw.getText().toString().trim()
                                    );

                                }
                            }));
                    break;
                case TYPE_BIND_PHONE:
                    // Binding hides the current-account labels, because the user types a new
                    // number into the phone field.
                    mCodeType = 88;
                    binding.titleAccount.tvTitle.setText("绑定手机号");
                    binding.etPhone.setHint("请输入手机号");
                    binding.bt.setText("立即绑定");
                    binding.tvSubTitle.setVisibility(View.GONE);
                    binding.tvSubContent.setVisibility(View.GONE);

                    mViewModel.getVerifySmsCodeLiveData().observe(ChangeAccountInfoActivity.this, resource -> resource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            mViewModel.changeUserPhone(mPhone);
                        }
                    }));

                    // The phone-change response string is used as a user id for loginByUserId.
                    mViewModel.getChangeUserPhoneLiveData().observe(this,
                            stringResource -> stringResource.handler(new OnCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    ToastUtils.showShort("绑定成功");
                                    String userId = data;
                                    mViewModel.loginByUserId(userId);
                                }
                            }));

                    break;
                case TYPE_SET_PSW:
                    // Setting a password shares the code value and submit validation with
                    // TYPE_CHANGE_PSW but shows a different toast and opens login without
                    // arguments.
                    mCodeType = 84;
                    binding.titleAccount.tvTitle.setText("设置密码");
                    binding.tvSubTitle.setText("当前登录账号");
                    binding.etNewPsw.setVisibility(View.VISIBLE);
                    binding.etPswAgain.setVisibility(View.VISIBLE);
                    mViewModel.getChangePswLiveData().observe(this, changePswBeanResource -> {
                        changePswBeanResource.handler(new OnCallback<ChangePswBean>() {
                            @Override
                            public void onSuccess(ChangePswBean data) {
                                ToastUtils.showShort("设置成功");
                                LoginActivity.skipTo(ChangeAccountInfoActivity.this);
                            }
                        });
                    });
                    break;
                case TYPE_RESET_PSW:
                    // Recovery reads the phone from the phone field and shows the new-password
                    // inputs; the current-account labels are hidden.
                    mCodeType = 83;
                    binding.titleAccount.tvTitle.setText("找回密码");
                    binding.etPhone.setHint("请输入手机号");
                    binding.tvSubTitle.setVisibility(View.GONE);
                    binding.tvSubContent.setVisibility(View.GONE);
                    binding.etNewPsw.setVisibility(View.VISIBLE);
                    binding.etPswAgain.setVisibility(View.VISIBLE);

                    // The reset result goes back to login with the typed phone, trimmed etName
                    // text and trimmed new password.
                    mViewModel.getRestPswLiveData().observe(this, changePswBeanResource -> {
                        changePswBeanResource.handler(new OnCallback<ChangePswBean>() {
                            @Override
                            public void onSuccess(ChangePswBean data) {
                                ToastUtils.showShort("密码修改成功");
                                setOldClient(Client.APP);
                                LoginActivity.skipTo(ChangeAccountInfoActivity.this,
                                        mPhone,
                                        binding.etName.etCode.getText().toString().trim(),
                                        binding.etNewPsw.getText().toString().trim()
                                );
                            }
                        });
                    });
                    break;
                case TYPE_CHANGE_RESUME_PHONE:
                    // Résumé phone change verifies the SMS code, then calls changeResumePhone
                    // instead of changeUserPhone.
                    mCodeType = 87;
                    binding.titleAccount.tvTitle.setText("修改手机号");
                    binding.tvSubTitle.setVisibility(View.GONE);
                    binding.tvSubContent.setVisibility(View.GONE);

                    mViewModel.getVerifySmsCodeLiveData().observe(ChangeAccountInfoActivity.this, resource -> resource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            //修改简历手机号
                            mViewModel.changeResumePhone(mPhone);
                        }
                    }));

                    // Success returns RESULT_OK and closes the screen, as the rename mode does.
                    mViewModel.getChangeResumePhoneLiveData().observe(this, resource ->
                            resource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils.showShort("修改成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }));
                    break;
            }

            // Runs after every observer is attached, so the first user info and picture responses
            // have a receiver.
            mViewModel.getUserInfo();
            getPic();
        }

    }

    /**
     * Attaches click handlers; the SMS button and the submit button both rely on mType and on
     * fields set up by initData.
     */
    @Override
    protected void setListener() {
        // Back arrow closes without setting a result.
        binding.titleAccount.ivLeft.setOnClickListener(view -> finish());
        binding.tvTips.setOnClickListener(v -> {
            skipIntent(KefuActivity.class);
        });

        // Tapping the picture fetches a new challenge, replacing mPicCode.
        binding.etPic.ivVerify.setOnClickListener(view -> getPic());
        // First step of the SMS chain: validates the phone, then asks whether it is registered;
        // the existence observer continues the chain.
        binding.etSms.tvSend.setOnClickListener(v -> {
            //调用获取验证码接口
            KeyboardUtils.hideSoftInput(v);
            mPicVerify = getStringByUI(binding.etPic.etVerify);
            // Only modes with a phone input read it here; the others keep mPhone from the
            // user-info response.
            if (mType == TYPE_CHANGE_PHONE) {
                mPhone = getStringByUI(binding.etPhone);
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showShort("请输入新的手机号");
                    return;
                }
            } else if (mType == TYPE_BIND_PHONE) {
                mPhone = getStringByUI(binding.etPhone);
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
            } else if (mType == TYPE_RESET_PSW) {
                mPhone = getStringByUI(binding.etPhone);
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
            } else if (mType == TYPE_CHANGE_RESUME_PHONE) {
                mPhone = getStringByUI(binding.etPhone);
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
            }

            // Whole-string regex match; e.g. a number one digit short of the pattern stops here
            // with a toast.
            if (!mPhone.matches(mPhoneRegex)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }

            // Refuses to send to the number that is already bound, when an old number was
            // supplied.
            if (!TextUtils.isEmpty(mOldPhone) && mOldPhone.equals(mPhone)) {
                ToastUtils.showShort("请输入不同的手机号");
                return;
            }

            mViewModel.getExistPhone(mPhone);
        });

        // Availability check stores the trimmed field text in mName before calling the view model;
        // the result lands in checkName.
        binding.etName.tvSend.setOnClickListener(view -> {
            //调用检验是否可用接口
            KeyboardUtils.hideSoftInput(view);
            mName = getStringByUI(binding.etName.etCode);
            if (TextUtils.isEmpty(mName)) {
                ToastUtils.showShort("请输入新的用户名");
                return;
            }
            mViewModel.checkNameExist(mName);
        });

        // Submit validates in screen order and stops at the first empty or invalid field with a
        // toast; only when every check passes does it call the view model.
        binding.bt.setOnClickListener(view -> {
            switch (mType) {
                case TYPE_CHANGE_NAME:
                    String name = getStringByUI(binding.etName.etCode);
                    // With no checked name, the message depends on whether the field is empty, so
                    // that an unchecked entry is told to run the check first.
                    if (TextUtils.isEmpty(mName)) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请输入新的用户名");
                        } else {
                            ToastUtils.showShort("请检查新的用户名是否可用");
                        }
                        return;
                    }
                    // A name that was checked but reported as taken still blocks submission.
                    if (!checkName) {
                        ToastUtils.showShort("请检查新的用户名是否可用");
                        return;
                    }

                    mPicVerify = getStringByUI(binding.etPic.etVerify);
                    if (TextUtils.isEmpty(mPicVerify)) {
                        ToastUtils.showShort("请输入图形验证码");
                        return;
                    }

                    // The picture answer must be non-empty, though only the SMS code is sent with
                    // the rename request.
                    mSmsCode = getStringByUI(binding.etSms.etCode);
                    if (TextUtils.isEmpty(mSmsCode)) {
                        ToastUtils.showShort("请输入手机验证码");
                        return;
                    }

                    //调用修改用户名接口
                    mViewModel.changeUserName(mPhone, mSmsCode, mName);
                    break;
                // Submit for a phone change only verifies the SMS code; the verify observer from
                // initData then performs the change.
                case TYPE_CHANGE_PHONE:
                    mPhone = getStringByUI(binding.etPhone);
                    if (TextUtils.isEmpty(mPhone)) {
                        ToastUtils.showShort("请输入新的手机号");
                        return;
                    }
                    if (!mPhone.matches(mPhoneRegex)) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return;
                    }

                    mPicVerify = getStringByUI(binding.etPic.etVerify);
                    if (TextUtils.isEmpty(mPicVerify)) {
                        ToastUtils.showShort("请输入图形验证码");
                        return;
                    }

                    mSmsCode = getStringByUI(binding.etSms.etCode);
                    if (TextUtils.isEmpty(mSmsCode)) {
                        ToastUtils.showShort("请输入手机验证码");
                        return;
                    }

                    //校验 验证码
                    mViewModel.verifySmsCode(mPhone, mSmsCode);
                    break;
                // Binding and résumé-phone modes share the same checks and end in verifySmsCode;
                // each mode's own verify observer picks the follow-up call.
                case TYPE_BIND_PHONE:
                case TYPE_CHANGE_RESUME_PHONE:
                    mPhone = getStringByUI(binding.etPhone);
                    if (TextUtils.isEmpty(mPhone)) {
                        ToastUtils.showShort("请输入手机号");
                        return;
                    }
                    if (!mPhone.matches(mPhoneRegex)) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return;
                    }

                    mPicVerify = getStringByUI(binding.etPic.etVerify);
                    if (TextUtils.isEmpty(mPicVerify)) {
                        ToastUtils.showShort("请输入图形验证码");
                        return;
                    }

                    mSmsCode = getStringByUI(binding.etSms.etCode);
                    if (TextUtils.isEmpty(mSmsCode)) {
                        ToastUtils.showShort("请输入手机验证码");
                        return;
                    }
                    //校验 验证码
                    mViewModel.verifySmsCode(mPhone, mSmsCode);
                    break;
                // Both password modes check that the two new passwords are equal before the
                // picture and SMS fields; mPhone comes from user info.
                case TYPE_CHANGE_PSW:
                case TYPE_SET_PSW:
                    String new_psw = getStringByUI(binding.etNewPsw);
                    if (TextUtils.isEmpty(new_psw)) {
                        ToastUtils.showShort("请输入新的密码");
                        return;
                    }
                    String new_psw2 = getStringByUI(binding.etPswAgain);
                    if (TextUtils.isEmpty(new_psw2)) {
                        ToastUtils.showShort("再次输入新的密码");
                        return;
                    }
                    if (!new_psw.equals(new_psw2)) {
                        ToastUtils.showShort("两次密码不一致");
                        return;
                    }

                    mPicVerify = getStringByUI(binding.etPic.etVerify);
                    if (TextUtils.isEmpty(mPicVerify)) {
                        ToastUtils.showShort("请输入图形验证码");
                        return;
                    }
                    mSmsCode = getStringByUI(binding.etSms.etCode);
                    if (TextUtils.isEmpty(mSmsCode)) {
                        ToastUtils.showShort("请输入手机验证码");
                        return;
                    }

                    mViewModel.changePsw(mPhone, mSmsCode, new_psw);
                    break;
                case TYPE_RESET_PSW:
                    // new_psw and new_psw2 are the variables declared in the case above; the
                    // switch body forms a single scope, so they are only reassigned here.
                    new_psw = getStringByUI(binding.etNewPsw);
                    if (TextUtils.isEmpty(new_psw)) {
                        ToastUtils.showShort("请输入新的密码");
                        return;
                    }
                    new_psw2 = getStringByUI(binding.etPswAgain);
                    if (TextUtils.isEmpty(new_psw2)) {
                        ToastUtils.showShort("再次输入新的密码");
                        return;
                    }
                    if (!new_psw.equals(new_psw2)) {
                        ToastUtils.showShort("两次密码不一致");
                        return;
                    }

                    // Recovery checks the passwords before the phone, so its error messages appear
                    // in that order.
                    mPhone = getStringByUI(binding.etPhone);
                    if (TextUtils.isEmpty(mPhone)) {
                        ToastUtils.showShort("请输入手机号");
                        return;
                    }
                    if (!mPhone.matches(mPhoneRegex)) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return;
                    }

                    mPicVerify = getStringByUI(binding.etPic.etVerify);
                    if (TextUtils.isEmpty(mPicVerify)) {
                        ToastUtils.showShort("请输入图形验证码");
                        return;
                    }
                    mSmsCode = getStringByUI(binding.etSms.etCode);
                    if (TextUtils.isEmpty(mSmsCode)) {
                        ToastUtils.showShort("请输入手机验证码");
                        return;
                    }
                    // The reset result is handled by the getRestPswLiveData observer attached in
                    // initData.
                    mViewModel.resetPsw(mPhone, mSmsCode, new_psw);
                    break;
            }
        });
    }

    /**
     * Requests a new picture challenge; the picture observer swaps in its id and image.
     */
    public void getPic() {
        mViewModel.getPicVerify(mPicLen);
    }

    /**
     * Left empty; all loading is started at the end of initData.
     */
    @Override
    protected void loadData() {

    }
}
