/*
 * Runs a one-key phone-number login. It first requests READ_PHONE_STATE, then configures and opens
 * the SDK authorization page, and the token from that page is exchanged through
 * MainViewModel.oneKeyLogin. The result arrives on getOneKeyLoginLiveData, where success stores
 * the user session in SystemConst and returns RESULT_OK to the caller. Failures and the page's
 * password and SMS links fall back to LoginActivity under REQUEST_LOGIN, and onActivityResult
 * relays that activity's result code to this activity's caller before finishing. The loading
 * indicator shown before the page opens is cleared on completion, on open failure and on code
 * 1011.
 */
package com.zendetor.job.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityOneKeyBinding;
import com.zendetor.job.databinding.LayoutOnekeyTopBinding;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.permissionx.guolindev.PermissionX;

import org.json.JSONObject;

/**
 * 一键登录
 */
@Deprecated
public class OneKeyActivity extends BaseActivity<MainViewModel, ActivityOneKeyBinding> {
    /**
     * Request code for every LoginActivity fallback; onActivityResult matches on it to relay the
     * login outcome.
     */
    public final static int REQUEST_LOGIN = 1;

    /**
     * 页面跳转
     */
    public static void skipTo(BaseActivity activity, int requestCode) {
        // Navigation happens only when MyUtils.isFastClick() returns true; otherwise the call does
        // nothing.
        if (MyUtils.isFastClick())
            activity.skipIntentForResult(OneKeyActivity.class, requestCode);
    }

    /**
     * Fragment variant, gated by the same MyUtils.isFastClick() check.
     */
    public static void skipTo(BaseFragment fragment, int requestCode) {
        if (MyUtils.isFastClick())
            fragment.skipIntentForResult(OneKeyActivity.class, requestCode);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the login flow starts; it receives the outcome of
        // mViewModel.oneKeyLogin(token) issued from the authorization callback.
        mViewModel.getOneKeyLoginLiveData().observe(this, userInfoBeanResource ->
                userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        // Success replaces the whole stored session: subarea ids are cleared
                        // first, then id, token, type, pid and the user bean are saved, and
                        // privacy consent is recorded as given.
                        SystemConst.setLocalSubareaIds(null);
                        SystemConst.setUserId(String.valueOf(data.getId()));
                        SystemConst.setToken(data.getToken());
                        SystemConst.setIsCompany(data.getType());
                        SystemConst.setPid(data.getPid());
                        SystemConst.setUserInfoBean(data);
                        SystemConst.setAgreePrivacyAgreement(true);
                        // RESULT_OK tells the caller that started this screen through skipTo that
                        // login finished.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only code "500" leads to the LoginActivity fallback, which also closes
                        // the SDK authorization page; other codes go to the default OnCallback
                        // handling.
                        if (code.equals("500")) {
                            ToastUtils.showShort(msg);
                            LoginActivity.skipTo(OneKeyActivity.this, "", REQUEST_LOGIN);
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        } else
                            super.onFailure(code, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Loading is cleared after every outcome, following the inherited
                        // completion handling.
                        cancelLoading();
                    }
                }));
        // The request callback does not check allGranted, so the loading indicator and oneKeyLogin
        // run once the request finishes, whether or not the permission was granted.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "需要电话权限来获取设备信息，请允许", getString(R.string.sure), getString(R.string.cancel)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "需要电话权限，请前往设置中打开", getString(R.string.sure), getString(R.string.cancel)))
                .request((allGranted, grantedList, deniedList) -> {
                    showLoading("");
                    oneKeyLogin();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from LoginActivity, including a cancel, is passed straight back to this
        // activity's caller and this screen closes, so it never stays behind the login screen.
        if (REQUEST_LOGIN == requestCode) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityOneKeyBinding getViewBinding() {
        return ActivityOneKeyBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds the custom overlay and page style, applies them with setAuthThemeConfig, then opens
     * the authorization page. The first callback reports the page opening and the second carries
     * the login token.
     */
    public void oneKeyLogin() {
        // 自定义授权页面布局
        LayoutOnekeyTopBinding layoutOnekeyTopBinding = LayoutOnekeyTopBinding.inflate(getLayoutInflater());
        // The overlay fills its parent and is centered horizontally.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutOnekeyTopBinding.getRoot().setLayoutParams(layoutParams);
        // The two links hand off to LoginActivity, passing 3 from tvPswLogin and 4 from
        // tvSmsLogin, and close the SDK page; their result comes back under REQUEST_LOGIN.
        layoutOnekeyTopBinding.tvPswLogin.setOnClickListener(v -> {
            LoginActivity.skipTo(this, 3, REQUEST_LOGIN);
            OneKeyLoginManager.getInstance().finishAuthActivity();
        });
        layoutOnekeyTopBinding.tvSmsLogin.setOnClickListener(v -> {
            LoginActivity.skipTo(this, 4, REQUEST_LOGIN);
            OneKeyLoginManager.getInstance().finishAuthActivity();
        });

        //自定义授权页面样式
        ShanYanUIConfig shanYanUIConfig = new ShanYanUIConfig.Builder()
                .setAuthBGImgPath(getContext().getResources().getDrawable(R.drawable.shape_white_bg))
                .setNavReturnImgPath(getContext().getResources().getDrawable(R.drawable.back))
                .setNavReturnBtnWidth(20).setNavReturnBtnHeight(20).setNavReturnBtnOffsetX(10)//返回按钮
                .setNavText("").setLogoHidden(true)//导航栏
                .setNumberColor(getContext().getResources().getColor(R.color.color_262626))
                .setNumberSize(27).setNumberBold(true).setNumFieldOffsetY(86)//手机号
                .setSloganHidden(true)//隐藏标语
                .setLogBtnText("一键登录").setLogBtnTextSize(16).setLogBtnTextBold(true)
                .setLogBtnImgPath(MyThemeUtils.setDrawableColor(getContext().getDrawable(R.drawable.shape_button_confirm_bg)))
                .setLogBtnOffsetY(176).setLogBtnHeight(45).setLogBtnWidth(315)//登录按钮
                .addCustomView(layoutOnekeyTopBinding.getRoot(), false, false, null)
                .setPrivacyState(false).setCheckedImgPath(MyThemeUtils.setDrawableColor(getContext().getDrawable(R.drawable.cb_select))).setUncheckedImgPath(getContext().getDrawable(R.drawable.cb_unselect))
                .setPrivacyTextSize(12).setOperatorPrivacyAtLast(true)
                .setAppPrivacyColor(getContext().getResources().getColor(R.color.color_AAB0B7), MyThemeUtils.mMainColorRes)
                .setAppPrivacyOne("用户协议", "https://portal.example/seekwap/account/agreement?from=shanyan")
                .setAppPrivacyTwo("隐私政策", "https://portal.example/seekwap/account/privacypolicy?from=shanyan")
                .setPrivacyText("我已阅读并同意", "和", "、", "", "")
                .setcheckBoxOffsetXY(0, 7)
                .setPrivacyOffsetBottomY(20).build();

        // Set ahead of openLoginAuth, which opens the page built from this config.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(shanYanUIConfig, null);
        //设置授权
        OneKeyLoginManager.getInstance().openLoginAuth(true, (code, result) -> {
                    Log.d("SY", "setListener: " + result);
                    // For any code other than 1000, loading is cleared, the innerDesc text is
                    // toasted and the user falls back to LoginActivity. If result is not JSON, the
                    // constructor throws after cancelLoading, so the toast, MyUtils.resetLastTime
                    // and the fallback are all skipped.
                    if (code != 1000) {
                        try {
                            cancelLoading();
                            ToastUtils.showShort(new JSONObject(result).optString("innerDesc"));
                            MyUtils.resetLastTime();
                            LoginActivity.skipTo(OneKeyActivity.this, "", REQUEST_LOGIN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                (code, result) -> {
                    Log.d("SY", "setListener: " + result);
                    try {
                        // Code 1000 carries the token in the result JSON. It goes to
                        // MainViewModel.oneKeyLogin, and the outcome reaches the observer in
                        // initData, which clears loading.
                        if (code == 1000) {
                            String token = new JSONObject(result).optString("token");
                            mViewModel.oneKeyLogin(token);
                        } else if (code == 1011) {
                            cancelLoading();
                            finish();
                        } else {
                            // Other codes hide the SDK page's loading state and toast innerDesc,
                            // without closing this activity or the page.
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                            ToastUtils.showShort(new JSONObject(result).optString("innerDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

}
