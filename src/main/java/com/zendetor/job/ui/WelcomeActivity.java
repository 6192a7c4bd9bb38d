/*
 * Runs the launch sequence: a root check and a guard against a duplicate launcher start come
 * first, then the privacy agreement must be accepted before the remote config is fetched. The
 * config observer stores the config and the theme color, and its completion callback starts
 * initPage, which waits 2.5 seconds and then routes to the guide screen or the main screen.
 * Third-party SDKs are started in skipMainPage, reached either straight from the timer or from
 * onActivityResult once the guide returns RESULT_OK.
 */
package com.zendetor.job.ui;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.zendetor.job.BuildConfig;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityWelcomeBinding;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.IMUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.RootCheckUtils;
import com.zendetor.job.utils.push.PushHelper;
import com.zendetor.job.utils.wechat.WeChatUtils;
import com.zendetor.job.widget.popup.OnPrivacyPolicyListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity<MainViewModel, ActivityWelcomeBinding> {
    /**
     * Request code for GuideActivity; onActivityResult matches it to continue to the main page.
     */
    public static final int REQUEST_GUIDE = 1;

    /**
     * Holds the config delivered to onSuccess; the same object is saved into SystemConst, which is
     * what initPage and GuideActivity read.
     */
    ConfigBean mConfigBean;
    /**
     * Created in initPage and cleared in onDestroy so the pending timer cannot route after the
     * activity is gone.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // 将windowsBackground设置为null
        getWindow().getDecorView().setBackground(null);
        setFullScren();

        // 检查手机Root状态
        if (RootCheckUtils.checkRootPathSU() || RootCheckUtils.checkRootWhichSU()) {
            // On a rooted device a long toast is shown and the activity finishes before any
            // observer or dialog is set up; the return ends initData here.
            ToastUtils.showLong("ROOT设备无法登陆");
            finish();
            return;
        }

        // When this activity is not the root of its task but was started by a launcher MAIN
        // intent, an existing task is already running, so this extra copy finishes instead of
        // starting the flow again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The observer is registered before showAgreePrivacyDialog because that method calls
        // getConfig immediately when the agreement was accepted on an earlier launch.
        initDataCallback();
        showAgreePrivacyDialog();
    }

    private void initDataCallback() {
        mViewModel.getConfigLiveData().observe(this, configBeanResource -> {
            configBeanResource.handler(new OnCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean data) {
                    mConfigBean = data;
                    SystemConst.setConfig(mConfigBean);
                    // The main color from the config is applied to the theme and passed to XPopup
                    // so later popups use the same primary color.
                    MyThemeUtils.setMainColor(mConfigBean.getSystem_app_layout().getMain_color());
                    XPopup.setPrimaryColor(MyThemeUtils.mMainColorRes);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Routing waits for the config request to complete rather than starting from
                    // initData.
                    initPage();
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });
        });
    }

    private void showAgreePrivacyDialog() {
        // On first launch the dialog must be confirmed before getConfig runs: confirm saves the
        // acceptance, cancel opens a reminder, and tapping one of the two policy links opens it in
        // WebViewActivity.
        if (!SystemConst.hasAgreePrivacyAgreement()) {
            DialogUtils.INSTANCE.showPrivacyPolicyDialog(getContext(),
                    "https://site.example/seekwap/account/agreement?from=shanyan",
                    "https://site.example/seekwap/account/privacypolicy?from=shanyan",
                    new OnPrivacyPolicyListener() {
                        @Override
                        public void onBtnConfirm() {
                            SystemConst.setAgreePrivacyAgreement(true);
                            mViewModel.getConfig();
                        }

                        @Override
                        public void onBtnCancel() {
                            showRejectAgreePrivacyDialog();
                        }

                        @Override
                        public void onSkipPage(String url, String title) {
                            WebViewActivity.skipTo(WelcomeActivity.this, url, title, true);
                        }
                    });
        } else {
            mViewModel.getConfig();
        }
    }

    // 拒绝隐私协议后的提示弹窗
    private void showRejectAgreePrivacyDialog() {
        // The first button reopens the privacy dialog and the second finishes the activity, so the
        // user moves between the two dialogs until they accept or exit.
        DialogUtils.INSTANCE.showMessage(
                getContext(),
                "温馨提示",
                "我们非常重视对您个人信息的保护，值得您信赖。如果不同意该政策，很遗憾我们将无法为您提供服务。",
                "我再看看",
                "退出应用",
                () -> showAgreePrivacyDialog(),
                () -> {
                    finish();
                });
    }

    /**
     * Marks privacy as shown and agreed for the map search, location and map SDKs; initPage is
     * reached only through getConfig, which runs only after the agreement is accepted now or on an
     * earlier launch.
     */
    final void initPage() {
        //true表示已经显示弹窗，false表示未显示
        ServiceSettings.updatePrivacyShow(this, true, true);
        //true表示已经获取用户同意，false表示未获取
        ServiceSettings.updatePrivacyAgree(this, true);

        //true表示已经显示弹窗，false表示未显示
        AMapLocationClient.updatePrivacyShow(this, true, true);
        //true表示已经获取用户同意，false表示未获取
        AMapLocationClient.updatePrivacyAgree(this, true);

        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);

        mCompositeDisposable = new CompositeDisposable();
        // After 2500 ms, on the main thread, the guide opens only when the guide flag is still set
        // and the stored config has at least one guide image; otherwise the main page opens
        // directly. GuideActivity clears the flag, so later launches go straight to the main page.
        Disposable disposable = Observable.timer(2500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    boolean showGuide = SystemConst.showGuide() && SystemConst.getConfig().getAppGuideImage() != null
                            && SystemConst.getConfig().getAppGuideImage().size() > 0;//是否显示引导图
                    if (showGuide) {
                        GuideActivity.skipTo(WelcomeActivity.this, REQUEST_GUIDE);
                    } else {
                        skipMainPage();
                    }
                });

        mCompositeDisposable.add(disposable);
        // Only a logged-in user whose "firstDailyLogin" check passes triggers loginLog, and the
        // key is recorded with setFirstDaily before the request is made.
        if (isLogin() && SystemConst.isFirstDaily("firstDailyLogin")) {
            SystemConst.setFirstDaily("firstDailyLogin");
            mViewModel.loginLog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues, which GuideActivity sets from both its enter and skip views;
        // any other result leaves this screen open with no further navigation.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GUIDE:
                    skipMainPage();
                    break;
            }
        }
    }

    private void skipMainPage() {
        // SDKs start only on the way out to MainActivity; a company account opens the company
        // type, while null user info or a personal account opens the person type.
        initSdk();
        UserInfoBean userInfo = SystemConst.getUserInfoBean();
        if (userInfo != null && userInfo.isCompanyAccount()) {
            MainActivity.skipTo(WelcomeActivity.this, "", MainActivity.TYPE_COMPANY);
        } else {
            MainActivity.skipTo(WelcomeActivity.this, "", MainActivity.TYPE_PERSON);
        }
        // Finishing removes the welcome screen so back navigation from MainActivity does not
        // return to it.
        finish();
    }

    private void initSdk() {
        initPushSDK();
        UMConfigure.setLogEnabled(false);
        IMUtils.initIMSDK(this, BuildConfig.imSdkAppId);
        WeChatUtils.init(this);
    }

    private void initPushSDK() {
        PushHelper.preInit(getApplicationContext());
        // Full push init after preInit depends on privacy acceptance; in the main process it runs
        // on a new thread, in any other process it runs on the calling thread.
        if (SystemConst.hasAgreePrivacyAgreement()) {
            boolean mainProcess = UMUtils.isMainProgress(this);
            if (mainProcess) {
                new Thread(() -> PushHelper.init(WelcomeActivity.this.getApplicationContext(), "")).start();
            } else {
                PushHelper.init(WelcomeActivity.this.getApplicationContext(), "");
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected ActivityWelcomeBinding getViewBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the timer subscription; the field is null when initPage never ran, for
        // example after the root check or an exit from the privacy dialogs.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {//RxJava取消定时器
            mCompositeDisposable.clear();
        }
    }
}
