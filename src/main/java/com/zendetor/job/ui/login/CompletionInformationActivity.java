/*
 * Collects the contact's name, position and optional e-mail, checks them on the device, then
 * submits them through the view model. The two observers are registered in initData, so they are
 * in place before any tap can submit. A successful submit starts a user reload. Whether that
 * reload succeeds or fails, its answer is what closes the screen with RESULT_OK. Skip returns
 * RESULT_CANCELED, and the back arrow only finishes, setting no result of its own.
 */
package com.zendetor.job.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityCompletionInformationBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

/**
 * After a company registers: the contact's name, position and e-mail complete the new account.
 * Saving reloads the user and stores it; skipping leaves the profile as it is. Either way the
 * register screen gets the result and closes.
 */
public class CompletionInformationActivity extends BaseActivity<MainViewModel, ActivityCompletionInformationBinding> {
    /**
     * Extra keys: skipTo writes them and initData reads them back.
     */
    public static final String CLIENT_ID = "clientId";
    public static final String PLATFORM_USER_ID = "platformUserId";

    private static final String EMAIL_REGEX = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    private String mClientId;
    private int mPlatformUserId;

    /**
     * Starts this screen for a result, so the caller's onActivityResult receives requestCode
     * together with RESULT_OK or RESULT_CANCELED.
     */
    public static void skipTo(BaseActivity activity, String clientId, int platformUserId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(CLIENT_ID, clientId);
        bundle.putInt(PLATFORM_USER_ID, platformUserId);
        activity.skipIntentForResult(CompletionInformationActivity.class, bundle, requestCode);
    }

    @Override
    protected ActivityCompletionInformationBinding getViewBinding() {
        return ActivityCompletionInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras, mClientId stays null and mPlatformUserId stays 0, and both are passed as
        // they are to completeInformation.
        if (bundle != null) {
            mClientId = bundle.getString(CLIENT_ID);
            mPlatformUserId = bundle.getInt(PLATFORM_USER_ID);
        }
        binding.title.tvTitle.setText("完善信息");
        UserInfoBean user = SystemConst.getUserInfoBean();
        // The name field is prefilled only when the stored user has a non-empty real name.
        if (user != null && !TextUtils.isEmpty(user.getReal_name())) {
            binding.etName.setText(user.getReal_name());
        }
        MyThemeUtils.setButtonBackground(binding.btSubmit);
        MyThemeUtils.setTextViewColor(binding.tvSkip);

        mViewModel.getCompleteInformationLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("信息已完善");
                // The screen stays open until the reload answers, so the stored profile can take
                // the new fields first.
                mViewModel.getUserInfo();
            }
        }));
        mViewModel.getUserInfoLiveData().observe(this, resource -> resource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mViewModel.setUserInfo(data);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // The submit itself has already succeeded, so the caller still gets RESULT_OK
                // after the base failure handling.
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        ClickUtils.viewClick(binding.tvSkip, v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        ClickUtils.viewClick(binding.btSubmit, v -> {
            KeyboardUtils.hideSoftInput(v);
            String name = getStringByUI(binding.etName);
            String position = getStringByUI(binding.etPosition);
            String email = getStringByUI(binding.etEmail);
            // Length counts characters: a two-character name passes, while one character or
            // twenty-one fails.
            if (name.length() < 2 || name.length() > 20) {
                ToastUtils.showShort("请输入2-20个字的联系人姓名");
                return;
            }
            if (TextUtils.isEmpty(position)) {
                ToastUtils.showShort("请输入您的职务");
                return;
            }
            // The e-mail is optional: an empty field skips the pattern check.
            if (!TextUtils.isEmpty(email) && !email.matches(EMAIL_REGEX)) {
                ToastUtils.showShort("请输入正确的邮箱");
                return;
            }
            showLoading("提交中...");
            mViewModel.completeInformation(mClientId, mPlatformUserId, name, position, email);
        });
    }

    @Override
    protected void loadData() {
    }
}
