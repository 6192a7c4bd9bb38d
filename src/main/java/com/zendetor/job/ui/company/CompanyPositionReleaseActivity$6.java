/*
 * Callback for publishing with pinning. On success it shows a "published and pinned" toast,
 * returns RESULT_OK and closes the activity.
 */
package com.zendetor.job.ui.company;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;

class CompanyPositionReleaseActivity$6  extends BaseActivity.OnCallback {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$6(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        this.activity = receiver;
    }

    public void onSuccess(Object data) {
        ToastUtils.showShort("发布并置顶成功!");
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
