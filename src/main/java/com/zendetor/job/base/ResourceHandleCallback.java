package com.zendetor.job.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * A callback that shows the server's message on a failure and a network notice on an error;
 * given the screen, it also closes the screen's loading dialog when the request ends.
 */
public class ResourceHandleCallback<T> implements Resource.OnHandleCallback<T> {
    private final BaseActivity<?, ?> mActivity;

    /**
     * Without an activity, onCompleted hides nothing.
     */
    public ResourceHandleCallback() {
        this(null);
    }

    public ResourceHandleCallback(BaseActivity<?, ?> activity) {
        mActivity = activity;
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFailure(String code, String msg) {
        // A null or empty message shows no toast, so such a failure passes silently.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable's own text is never shown. Every error goes through onError(String), so
        // overriding that method covers all of them.
        onError("网络异常，请稍后重试");
    }

    /** An error on the way, as the message shown; a page overrides it to undo its loading state. */
    public void onError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onCompleted() {
        if (mActivity != null) {
            mActivity.hideLoading();
        }
    }
}
