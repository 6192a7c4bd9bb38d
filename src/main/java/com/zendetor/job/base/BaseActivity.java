package com.zendetor.job.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.bean.Client;
import com.zendetor.job.bean.JobBean;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.ui.login.LoginActivity;

import java.lang.reflect.ParameterizedType;

/**
 * The base of every screen: inflates the binding, makes the view model, then runs initData and
 * setListener; each screen starts its own loadData. Holds the loading dialog, the login check and
 * the navigation helpers.
 */
public abstract class BaseActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {
    /** The screen's view model; the callback classes that work for a screen use it too. */
    public VM mViewModel;
    /**
     * Set first thing in onCreate; null before then.
     */
    public VB binding;
    private Dialog mLoadingDialog;
    private ConfirmPopupView mConfirmPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // The view model is made after setContentView and before initData, so initData can use
        // both binding and mViewModel.
        mViewModel = new ViewModelProvider(this).get(viewModelClass(getClass()));
        initData(savedInstanceState);
        setListener();
    }

    /**
     * Finds the view model class as the first type argument of the nearest generic superclass. For
     * A extends BaseActivity<AVm, ActivityABinding> it is AVm, and a subclass of A walks up to the
     * same answer. So the view model must be the first type argument.
     */
    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> Class<VM> viewModelClass(Class<?> type) {
        // A class with no generic ancestor walks up past Object and fails here.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        return (Class<VM>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void loadData();

    protected abstract void setListener();

    protected abstract VB getViewBinding();

    public Context getContext() {
        return this;
    }

    /** The screen's view binding. */
    public VB getBinding() {
        return binding;
    }

    /**
     * Logged in means a non-empty stored token; the user info is not looked at.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SystemConst.getToken());
    }

    /** Full screen, for the splash and the guide. */
    public void setFullScren() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String text) {
        // The dialog is built once per screen and reused; later calls only change its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(48, 48, 48, 48);
            layout.addView(new ProgressBar(this));
            TextView textView = new TextView(this);
            textView.setId(android.R.id.message);
            layout.addView(textView);
            mLoadingDialog.setContentView(layout);
            // Back cannot close it; only hideLoading does.
            mLoadingDialog.setCancelable(false);
        }
        ((TextView) mLoadingDialog.findViewById(android.R.id.message)).setText(text);
        // A finishing screen is losing its window and showing a dialog on it can fail, so only the
        // text is set.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissloading() {
        hideLoading();
    }

    public void cancelLoading() {
        hideLoading();
    }

    public ConfirmPopupView getConfirmPopupView() {
        return mConfirmPopupView;
    }

    public void setConfirmPopupView(ConfirmPopupView confirmPopupView) {
        mConfirmPopupView = confirmPopupView;
    }

    public void skipIntent(Class<?> cls) {
        skipIntent(cls, null);
    }

    public void skipIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void skipIntentForResult(Class<?> cls, int requestCode) {
        skipIntentForResult(cls, null, requestCode);
    }

    public void skipIntentForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** True when the logged-in account is a company (recruiter) account. */
    public boolean isCompanyAccount() {
        UserInfoBean userInfo = SystemConst.getUserInfoBean();
        // isLogin is checked first, so user info left over after the token was cleared does not
        // count.
        return isLogin() && userInfo != null && userInfo.isCompanyAccount();
    }

    /** True when the logged-in account is a person (job seeker) account. */
    public boolean isPersonAccount() {
        UserInfoBean userInfo = SystemConst.getUserInfoBean();
        return isLogin() && userInfo != null && userInfo.isPersonAccount();
    }

    /** True when the device has a location provider switched on. */
    public boolean isLocEnable() {
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Posts the last known position as a LatLngBean of the given type; an empty one when there is
     * none. Like a location fix, it comes on a later turn of the main thread: a screen that asks in
     * onCreate is observing by then (the bus drops the first value a new observer sees).
     */
    @SuppressWarnings("MissingPermission")
    public void startLoc(int type) {
        android.location.Location location = null;
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                // GPS is asked first; the network provider is asked only when GPS gave no
                // position.
                if (location == null && manager.isProviderEnabled(provider)) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // Without the location permission an empty fix is still posted, with the same type.
            location = null;
        }
        // Coordinates go as decimal strings, e.g. 31.23 becomes "31.23"; both empty means no
        // position.
        com.zendetor.job.bean.LatLngBean fix = location == null
                ? new com.zendetor.job.bean.LatLngBean("", "", type)
                : new com.zendetor.job.bean.LatLngBean(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), type);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                () -> com.jeremyliao.liveeventbus.LiveEventBus.get(com.zendetor.job.bean.LatLngBean.class).post(fix));
    }

    /** Asks the user to log in; confirming opens the login page. */
    public void showLogin(String title, String content) {
        // Touching outside does not close it; the user must pick a button.
        ConfirmPopupView popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asConfirm(title, content, "取消", "去登录",
                        () -> LoginActivity.skipTo(this, "", 0), null, false);
        // Kept on the screen so other code can reach the popup through getConfirmPopupView.
        setConfirmPopupView(popupView);
        popupView.show();
    }

    /** Takes the view out of its parent, if it has one. */
    public void removeFromSuperview(View view) {
        // Null or parentless views are left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed before the screen goes, so it does not outlive its window.
        hideLoading();
        super.onDestroy();
    }

    /**
     * The screen's request callback: a failure shows the server's message, an error a network
     * notice, and the end of a request closes the loading dialog.
     */
    public abstract class OnCallback<T> extends ResourceHandleCallback<T> {
        private androidx.swiperefreshlayout.widget.SwipeRefreshLayout mRefreshLayout;

        public OnCallback() {
            super(BaseActivity.this);
        }

        /**
         * The answer to a list's page: the pull-to-refresh stops when the request ends, and a page
         * without jobs goes to onDataEmpty in place of onSuccess (the screen tells the pages apart).
         */
        public OnCallback(androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, int page) {
            this();
            // Only a list's callback holds a refresh layout; it alone takes the empty-page path
            // and stops the refresh.
            mRefreshLayout = refreshLayout;
        }

        @Override
        public void onSuccessFull(T data, String msg) {
            java.util.List<?> jobs = data instanceof JobBean ? ((JobBean) data).getItems() : null;
            // Example: null data, or a JobBean whose items are null or empty, goes to onDataEmpty;
            // any other non-null data reaches onSuccess. Without a refresh layout every answer
            // goes on.
            if (mRefreshLayout != null && (data == null || data instanceof JobBean && (jobs == null || jobs.isEmpty()))) {
                onDataEmpty();
            } else {
                super.onSuccessFull(data, msg);
            }
        }

        /** An empty page of a list. */
        protected void onDataEmpty() {
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (mRefreshLayout != null) {
                // Runs after the base completion at every end of a request, so the spinner stops
                // whether the request worked or not.
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /** Forgets the signed-in account on this device (logout, log off): token, user and company. */
    public void clearUserInfo() {
        // An empty token is what makes isLogin false.
        SystemConst.setToken("");
        SystemConst.setUserId("");
        SystemConst.setUserInfoBean(null);
        SystemConst.setCompanyBean(null);
    }

    /** The trimmed text of an input field. */
    public String getStringByUI(TextView view) {
        // A null text reads as an empty string.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** Tells the user why the server did not do what was asked. */
    public void showErrMsg(String msg, String code) {
        // Example: an empty msg with code "500" shows "操作失败（500）".
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "操作失败（" + code + "）" : msg);
    }

    /** Remembers where the user signs in next: this app or the website. */
    public void setOldClient(Client client) {
        SystemConst.setOldClient(client);
    }

    /** The screen's pull-to-refresh, when it has one; set in initData. */
    protected androidx.swiperefreshlayout.widget.SwipeRefreshLayout mSwipeRefreshLayout;

    /** The empty state of the screen's list (the pull-to-refresh's place): showEmpty, showContent. */
    protected final com.zendetor.job.widget.StateView mStateView = new com.zendetor.job.widget.StateView(() -> mSwipeRefreshLayout);

    /** Shows the screen as a sheet over the bottom of the previous one, full width. */
    public void setActivityToDialogUI() {
        android.view.Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a 2000 px tall display gives a 1700 px sheet, and the cast drops any fraction.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /** An option picker with this title; the caller sets its data, listener and default. */
    public com.github.gzuliyujiang.wheelpicker.OptionPicker getOptionPicker(String title) {
        return PickerFactory.optionPicker(this, title);
    }

    /** A short message at the bottom of the screen. */
    public void showToast(String message) {
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }

    /** Opens the next screen with the extras, this one staying below it. */
    public void skipNextIntent(Class<?> cls, Bundle bundle) {
        skipIntent(cls, bundle);
    }

    /** A message with one button; confirming it ends the screen with RESULT_OK. */
    public void showSetResultDialog(String title, String content) {
        // A null content shows as empty text.
        com.zendetor.job.utils.DialogUtils.INSTANCE.showSingleMessage(this, title, content == null ? "" : content, () -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /** An option picker of the items, opened at defaultIndex; the pick goes to the listener. */
    public void showSinglePicker(String title, java.util.List<com.zendetor.job.bean.CodeValueBean> items, int defaultIndex,
                                 com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener listener) {
        com.github.gzuliyujiang.wheelpicker.OptionPicker picker = getOptionPicker(title);
        picker.setData(items);
        // defaultIndex should lie within items.
        picker.setDefaultPosition(defaultIndex);
        picker.setOnOptionPickedListener(listener);
        picker.show();
    }

    /** A date picker opened at the date ("yyyy-MM-dd" or "yyyy-MM"), or today when it is empty. */
    public com.github.gzuliyujiang.wheelpicker.DatePicker getDatePicker(String title, String date) {
        return PickerFactory.datePicker(this, title, date);
    }

    /** A birthday picker opened at the date, or 25 years back when it is empty. */
    public com.github.gzuliyujiang.wheelpicker.DatePicker getBirthdayPicker(String title, String date) {
        return PickerFactory.birthdayPicker(this, title, date);
    }

    /** An end-date picker with a "至今" choice (reported as year 0), opened at the date. */
    public com.zendetor.job.widget.date.DateEndPicker getDateEndPicker(String title, String date) {
        return PickerFactory.dateEndPicker(this, title, date);
    }
}
