/*
 * Callback for a licence change result on CompanyInfoActivity; its success handler takes no
 * action.
 */
package com.zendetor.job.ui.my.company.info;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityCompanyInfoBinding;
import com.zendetor.job.ui.MainViewModel;

class ChangeLicenceCallback extends BaseActivity<MainViewModel, ActivityCompanyInfoBinding>.OnCallback<Object> {
    final CompanyInfoActivity activity;

    ChangeLicenceCallback(final CompanyInfoActivity activity) {
        // OnCallback is an inner class of BaseActivity, so the activity is passed as the enclosing
        // instance through this qualified super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {

    }
}
