/*
 * Shows the signed-in company's verification state and lets it send its name and credit code for
 * review. initData registers two observers before loadData fetches the company, so the first
 * result reaches showCompany. showCompany fills the state label, the refusal reason and whether
 * the form shows. The submit click checks both fields and then calls submitCompanyAuth. A
 * successful submit shows a toast, returns RESULT_OK and closes the screen.
 */
package com.zendetor.job.ui.my.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.databinding.ActivityEditMyCompanyBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * The company's verification: its state (auth_status 0 not sent, 1 verified, 2 refused with the
 * reason, 3 waiting for review) and, unless verified or waiting, the form that sends its full name
 * and unified social credit code for review.
 */
public class EditMyCompanyActivity extends BaseActivity<MainViewModel, ActivityEditMyCompanyBinding> {
    /** 统一社会信用代码: 18 digits or capital letters. */
    private static final String CREDIT_CODE_REGEX = "^[0-9A-Z]{18}$";

    /** Opens the screen; isAuth opens it for the verification an action asked for. */
    public static void skipTo(Context context, boolean isAuth) {
        // The caller reads isAuth back from this extra to pick the title; a missing extra counts
        // as false.
        Intent intent = new Intent(context, EditMyCompanyActivity.class);
        intent.putExtra("isAuth", isAuth);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityEditMyCompanyBinding getViewBinding() {
        return ActivityEditMyCompanyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        boolean isAuth = getIntent().getBooleanExtra("isAuth", false);
        binding.titleEditCompany.tvTitle.setText(isAuth ? "企业认证" : "企业信息");
        MyThemeUtils.setButtonBackground(binding.tvAuthSubmit);
        // Both observers are registered before loadData at the end of initData, so the company
        // result and a later submit result both reach a handler.
        mViewModel.getMyCompanyLiveData().observe(this, resource -> resource.handler(new OnCallback<CompanyBean>() {
            @Override
            public void onSuccess(CompanyBean data) {
                showCompany(data);
            }
        }));
        mViewModel.getSubmitCompanyAuthLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("认证资料已提交，请等待审核");
                // RESULT_OK lets a caller that used startActivityForResult refresh its own view of
                // the company.
                setResult(RESULT_OK);
                finish();
            }
        }));
        loadData();
    }

    private void showCompany(CompanyBean company) {
        // The name is filled only while the field is empty, so a reload does not overwrite text
        // the user has already typed.
        if (TextUtils.isEmpty(getStringByUI(binding.etCompanyName))) {
            binding.etCompanyName.setText(company.getName());
        }
        int state = company.getAuth_status();
        switch (state) {
            case 1:
                binding.tvAuthState.setText("已认证");
                break;
            case 2:
                binding.tvAuthState.setText("未通过");
                break;
            case 3:
                binding.tvAuthState.setText("审核中");
                break;
            default:
                binding.tvAuthState.setText("未认证");
                break;
        }
        // The reason row shows only for a refusal that carries a reason; state 2 with an empty
        // opinion hides it, and its text is cleared in every other case.
        boolean refused = state == 2 && !TextUtils.isEmpty(company.getAuth_opinion());
        binding.tvAuthOpinion.setVisibility(refused ? View.VISIBLE : View.GONE);
        binding.tvAuthOpinion.setText(refused ? "未通过原因：" + company.getAuth_opinion() : "");
        // A verified company, or one waiting for review, has nothing to send.
        binding.llAuthForm.setVisibility(state == 1 || state == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void loadData() {
        mViewModel.getMyCompany();
    }

    @Override
    protected void setListener() {
        binding.titleEditCompany.ivLeft.setOnClickListener(v -> finish());
        binding.tvAuthSubmit.setOnClickListener(v -> {
            String name = getStringByUI(binding.etCompanyName);
            // The code is upper-cased before the check, so a typed lower-case letter still passes:
            // 18 digits and small letters become digits and capitals and match the pattern.
            String code = getStringByUI(binding.etCreditCode).toUpperCase();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入企业全称");
                return;
            }
            // The name is checked first, so with both fields wrong only the name prompt shows.
            if (!code.matches(CREDIT_CODE_REGEX)) {
                ToastUtils.showShort("请输入18位统一社会信用代码");
                return;
            }
            showLoading("提交中...");
            mViewModel.submitCompanyAuth(name, code);
        });
    }
}
