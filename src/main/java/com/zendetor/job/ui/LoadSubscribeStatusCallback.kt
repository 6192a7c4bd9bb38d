/*
 * Records the company's subscription status on the activity and switches the second title-bar icon
 * between the collected and uncollected drawables.
 */
package com.zendetor.job.ui

import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.CheckSubscribeCompanyBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding

class LoadSubscribeStatusCallback(private val activity: CompanyDetailActivity) : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<CheckSubscribeCompanyBean>() {

    override fun onSuccess(data: CheckSubscribeCompanyBean?) {
        // Stored before the null check so a null response also clears the previous status.
        activity.mCheckSubscribeCompanyBean = data
        if (data == null) {
            return
        }
        if (data.isSubscribe) {
            activity.ivTitleRight2.setImageResource(R.drawable.ic_collected_white)
        } else {
            activity.ivTitleRight2.setImageResource(R.drawable.ic_collect_white)
        }
    }
}
