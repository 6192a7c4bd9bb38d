/*
 * Lets the user pick an account type before registering, then forwards to RegisterActivity.
 * Callers start this screen for a result through one of two skipTo methods, passing either a phone
 * number or a WeChat user bean in the extras, and initData reads whichever is present. register()
 * uses the WeChat bean when it is set and opens RegisterActivity for a result. When that screen
 * returns RESULT_OK, this one returns RESULT_OK as well and closes.
 */
package com.zendetor.job.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.NormalViewModel;
import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.databinding.ActivityChooseAccountTypeBinding;
import com.zendetor.job.utils.click.ClickUtils;

/**
 * Before registering: the user picks a person account (to find a job) or a company account (to
 * hire); the register screen opens for that type with the phone or the WeChat user passed on.
 */
public class ChooseAccountTypeActivity extends BaseActivity<NormalViewModel, ActivityChooseAccountTypeBinding> {
    /**
     * Extra keys shared by the two skipTo overloads and initData.
     */
    public static final String PHONE = "phone";
    public static final String WECHAT_USER_INFO = "WechatUserInfoBean";
    /**
     * Request code for RegisterActivity, checked in onActivityResult.
     */
    public static final int REQUEST_REGISTER = 1;

    private String mPhone;
    private WechatUserInfoBean mWechatUserInfoBean;

    /**
     * Phone entry path: only the phone string goes into the extras, so mWechatUserInfoBean stays
     * null and register() uses the phone.
     */
    public static void skipTo(BaseActivity activity, String phone, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, phone);
        activity.skipIntentForResult(ChooseAccountTypeActivity.class, bundle, requestCode);
    }

    /**
     * WeChat entry path: the bean is stored with putSerializable and read back with
     * getSerializable in initData.
     */
    public static void skipTo(BaseActivity activity, WechatUserInfoBean bean, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(WECHAT_USER_INFO, bean);
        activity.skipIntentForResult(ChooseAccountTypeActivity.class, bundle, requestCode);
    }

    @Override
    protected ActivityChooseAccountTypeBinding getViewBinding() {
        return ActivityChooseAccountTypeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras both fields stay null, and register() then passes an empty phone.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhone = bundle.getString(PHONE);
            mWechatUserInfoBean = (WechatUserInfoBean) bundle.getSerializable(WECHAT_USER_INFO);
        }
        binding.title.tvTitle.setText("选择账号类型");
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        ClickUtils.viewClick(binding.llPerson, v -> register(RegisterActivity.TYPE_PERSON));
        ClickUtils.viewClick(binding.llCompany, v -> register(RegisterActivity.TYPE_COMPANY));
    }

    private void register(int type) {
        // The WeChat bean wins if both are present; each skipTo puts in only one of them.
        if (mWechatUserInfoBean != null) {
            RegisterActivity.skipTo(this, type, mWechatUserInfoBean, REQUEST_REGISTER);
        } else {
            // A null phone becomes "", so RegisterActivity always receives a string.
            RegisterActivity.skipTo(this, type, mPhone == null ? "" : mPhone, REQUEST_REGISTER);
        }
    }

    /** A finished registration closes this screen too and tells the caller. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the user backs out of registration,
        // leaves this screen open so another type can be chosen.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Left empty: this screen has nothing to load.
     */
    @Override
    protected void loadData() {
    }
}
