package com.zendetor.job.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.impl.ConfirmPopupView;

import java.lang.reflect.ParameterizedType;

/**
 * The base of every screen: inflates the binding, makes the view model, then runs initData,
 * setListener and loadData. Holds the loading dialog, the login check and the navigation helpers.
 */
public abstract class BaseActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {
    protected VM mViewModel;
    protected VB binding;
    private Dialog mLoadingDialog;
    private ConfirmPopupView mConfirmPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        mViewModel = new ViewModelProvider(this).get(viewModelClass(getClass()));
        initData(savedInstanceState);
        setListener();
        loadData();
    }

    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> Class<VM> viewModelClass(Class<?> type) {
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
            mLoadingDialog.setCancelable(false);
        }
        ((TextView) mLoadingDialog.findViewById(android.R.id.message)).setText(text);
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

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /**
     * The screen's request callback: a failure shows the server's message, an error a network
     * notice, and the end of a request closes the loading dialog.
     */
    public abstract class OnCallback<T> extends ResourceHandleCallback<T> {
        public OnCallback() {
            super(BaseActivity.this);
        }
    }
}
