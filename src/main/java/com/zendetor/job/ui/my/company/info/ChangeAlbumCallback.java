/*
 * Callback for an album change result on CompanyInfoActivity; its success handler takes no action.
 */
package com.zendetor.job.ui.my.company.info;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityCompanyInfoBinding;
import com.zendetor.job.ui.MainViewModel;

class ChangeAlbumCallback extends BaseActivity<MainViewModel, ActivityCompanyInfoBinding>.OnCallback<Object> {
    final CompanyInfoActivity activity;

    ChangeAlbumCallback(final CompanyInfoActivity activity) {
        // Qualified superclass constructor call: OnCallback is an inner class of BaseActivity, so
        // it needs the activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {

    }
}
