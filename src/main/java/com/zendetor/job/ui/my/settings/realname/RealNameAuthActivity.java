/*
 * Collects a name and ID-card number and submits them with an SMS code for real-name verification,
 * using the phone number loaded from the user profile. initData registers one observer per
 * MainViewModel LiveData and then loads user info; the phone it yields drives the picture-captcha
 * and SMS steps. Sending an SMS code runs a chain: a phone existence check, picture-captcha
 * validation by getCaptcha, sendSmsCode, then a 60-step countdown that relabels the send button
 * and re-enables it. A successful verification sets RESULT_OK and finishes, and changing the
 * account phone reloads the profile.
 */
package com.zendetor.job.ui.my.settings.realname;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.CaptchaBean;
import com.zendetor.job.bean.ExistPhoneBean;
import com.zendetor.job.bean.PicVerifyBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityRealNameAuthBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.PhoneFormatCheckUtils;

public class RealNameAuthActivity extends BaseActivity<MainViewModel, ActivityRealNameAuthBinding> {
    /**
     * Request code for ChangeAccountInfoActivity; only a RESULT_OK return under it triggers a
     * reload.
     */
    public static final int REQUEST_CHANGE = 1;
    /**
     * Maximum input lengths for the SMS and picture-code fields. mPicLen is also the length
     * requested for each picture captcha and is checked before an SMS code is requested.
     */
    private int mSmsLen = 4;
    int mPicLen = 4;
    private String mName;
    private String mCard;
    /**
     * mPicVerify is the user's typed picture code and mPicCode is the code returned with the
     * captcha image; both go to getCaptcha. mPhone stays null until user info loads.
     */
    String mPicVerify;
    String mPhone;
    String mPicCode;
    private String mSmsCode;
    private int mCodeType;

    public static void skipTo(BaseActivity activity, int requestCode) {
        activity.skipIntentForResult(RealNameAuthActivity.class, requestCode);
    }

    public static void skipTo(BaseFragment fragment, int requestCode) {
        fragment.skipIntentForResult(RealNameAuthActivity.class, requestCode);
    }

    @Override
    protected void setListener() {
        binding.titleRealNameAuth.ivLeft.setOnClickListener(v -> finish());
        // Opens ChangeAccountInfoActivity with 2 under REQUEST_CHANGE; the return is handled in
        // onActivityResult.
        binding.tvCurrentPhoneEdit.setOnClickListener(v -> ChangeAccountInfoActivity.skipTo(this, 2, REQUEST_CHANGE));
        // Tapping the image requests a fresh captcha of mPicLen characters.
        binding.ivPicCode.setOnClickListener(v -> mViewModel.getPicVerify(mPicLen));
        // The typed picture code is captured now because the SMS chain checks it only after the
        // getExistPhone response arrives.
        binding.tvSmsCodeSend.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            mPicVerify = getStringByUI(binding.etPicCode);
            mViewModel.getExistPhone(mPhone);
        });

        binding.btVerify.setOnClickListener(v -> {
            // Each field is read inside its own condition, so a later field is read only when
            // every earlier check passes; the first failure toasts and stops.
            if (TextUtils.isEmpty(mName = getStringByUI(binding.etName))) {
                ToastUtils.showShort("请输入您的姓名");
            } else if (TextUtils.isEmpty(mCard = getStringByUI(binding.etCardNo))) {
                ToastUtils.showShort("请输入您的身份证号码");
            } else if (!mCard.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
                ToastUtils.showShort("请输入正确的身份证号码");
            } else if (TextUtils.isEmpty(mPicVerify = getStringByUI(binding.etPicCode))) {
                ToastUtils.showShort("请输入图形验证码");
            } else if (TextUtils.isEmpty(mSmsCode = getStringByUI(binding.etSmsCode))) {
                ToastUtils.showShort("请输入短信验证码");
            } else
                mViewModel.realNameAuth(mName, mCard, mSmsCode);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCodeType = 93;
        binding.titleRealNameAuth.tvTitle.setText("实名认证");
        // 18 is the longer of the two card lengths the pattern accepts.
        binding.etCardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        binding.etPicCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPicLen)});
        binding.etSmsCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSmsLen)});
        MyThemeUtils.setTextViewColor(binding.tvCurrentPhoneEdit);
        MyThemeUtils.setShapeColorAndAlpha(binding.tvSmsCodeSend.getBackground(),0.1f);
        MyThemeUtils.setTextViewColor(binding.tvSmsCodeSend);
        MyThemeUtils.setButtonBackground(binding.btVerify);
        mViewModel.getUserInfoLiveData().observe(this, userInfoBeanResource ->
                userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        // Without a phone number the SMS step has no target, so the screen closes.
                        // Otherwise the masked number is shown and the first captcha is loaded.
                        if (TextUtils.isEmpty(data.getPhone())) {
                            ToastUtils.showShort("请先绑定手机号");
                            finish();
                        } else {
                            mPhone = data.getPhone();
                            binding.tvCurrentPhone.setText(PhoneFormatCheckUtils.hidePhone(mPhone));
                            mViewModel.getPicVerify(mPicLen);
                        }
                    }
                }));
        mViewModel.getPicVerifyLiveData().observe(this, picVerifyBeanResource ->
                picVerifyBeanResource.handler(new OnCallback<PicVerifyBean>() {
                    @Override
                    public void onSuccess(PicVerifyBean data) {
                        mPicCode = data.getCode();
                        // split(",")[1] takes the text after the first comma, up to any next
                        // comma. Without a comma the index throws; the decoded bytes go to Glide.
                        Glide.with(getContext()).load(Base64.decode(data.getImage().split(",")[1], Base64.DEFAULT)).
                                into(binding.ivPicCode);
                    }
                }));
        mViewModel.getExistPhoneLiveData().observe(this, existPhoneBeanResource ->
                existPhoneBeanResource.handler(new OnCallback<ExistPhoneBean>() {
                    @Override
                    public void onSuccess(ExistPhoneBean data) {
                        // The chain continues only when isId() is true, and the picture code must
                        // then be exactly mPicLen characters. For example, 3 typed characters with
                        // mPicLen 4 shows the 4-digit prompt.
                        if (data.isId()) {
                            if (TextUtils.isEmpty(mPicVerify)) {
                                ToastUtils.showShort("请输入图形验证码");
                            } else if (mPicVerify.length() != mPicLen) {
                                ToastUtils.showShort("请输入" + mPicLen + "位图形验证码");
                            } else
                                mViewModel.getCaptcha(mPicVerify, mPicCode);
                        }
                    }
                }));
        mViewModel.getCaptchaLiveData().observe(this, captchaBeanResource -> captchaBeanResource.handler(new OnCallback<CaptchaBean>() {
            @Override
            public void onSuccess(CaptchaBean data) {
                // The captcha value returned by the server, not the typed code, is passed to
                // sendSmsCode together with the phone, mPicLen and mCodeType.
                mViewModel.sendSmsCode(mPhone, data.getCaptcha(), mPicLen, mCodeType);
            }

            @Override
            public void onFailure(String code, String msg) {
                // A rejected picture code clears the field and loads a new image, so the next
                // attempt uses the new image.
                binding.etPicCode.setText("");
                ToastUtils.showShort("请输入正确的图形验证码");
                mViewModel.getPicVerify(mPicLen);
            }
        }));
        mViewModel.getSmsCodeLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                // The send button stays disabled until the 60-step countdown reports completion.
                binding.tvSmsCodeSend.setEnabled(false);
                mViewModel.countDown(60);
                ToastUtils.showShort("发送成功");
            }
        }));
        mViewModel.getCountDownLivaData().observe(this, countDownBean -> {
            if (countDownBean.isCompleted()) {
                binding.tvSmsCodeSend.setEnabled(true);
                binding.tvSmsCodeSend.setText("获取验证码");
            } else {
                // While the countdown runs, getMsg() is shown followed by the seconds suffix.
                binding.tvSmsCodeSend.setText(countDownBean.getMsg() + "s后重试");
            }
        });

        mViewModel.getRealNameAuthLiveData().observe(this, resource ->
                resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("认证成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Code "400" shows the server message in a dialog whose confirm action
                        // does nothing; other codes use the default handling.
                        if (code.equals("400")) {
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "确认", () -> {

                            });
                        } else
                            super.onFailure(code, msg);
                    }
                }));//实名认证
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a phone change, user info is reloaded so that mPhone and the masked number update.
        // RESULT_OK is set for the caller without closing this screen.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);

        }
    }

    @Override
    protected void loadData() {
        // The result arrives in the getUserInfoLiveData observer registered in initData.
        mViewModel.getUserInfo();
    }

    @Override
    protected ActivityRealNameAuthBinding getViewBinding() {
        return ActivityRealNameAuthBinding.inflate(getLayoutInflater());
    }
}
