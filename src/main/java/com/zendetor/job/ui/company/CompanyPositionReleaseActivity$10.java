/*
 * Save callback for an edited position. On success it shows a short "saved" toast, returns
 * RESULT_OK (-1) to the caller and closes the activity.
 */
package com.zendetor.job.ui.company;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ReleasePositionEditBean;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.ui.MainViewModel;

class CompanyPositionReleaseActivity$10 extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding>.OnCallback<ReleasePositionEditBean> {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$10(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        activity = receiver;
    }

    public void onSuccess(ReleasePositionEditBean data) {
        ToastUtils.showShort("保存成功");
        activity.setResult(-1);
        activity.finish();
    }
}
