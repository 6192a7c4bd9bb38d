/*
 * Prepares the interest list for the job detail screen and hands it to showJobInfoLayout, together
 * with the saved instance state kept from construction; each of the three outcomes dismisses the
 * loading indicator.
 */
package com.zendetor.job.ui

import android.os.Bundle

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding

class JobDetailInterestCallback(private val activity: JobDetailActivity, private val savedInstanceState: Bundle?) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<JobDetailInterestBean>() {

    override fun onSuccess(data: JobDetailInterestBean) {
        // Each item is stamped with the activity's current mStyle.
        for (items in data.items) {
            items.style = activity.mStyle
        }
        // Marks both ends of the list: with 3 items, items[0].first and items[2].last are set, a
        // single item gets both flags, and an empty list skips this step.
        if (data.items.size > 0) {
            data.items[0].first = true
            data.items[data.items.size - 1].last = true
        }
        activity.cancelLoading()
        activity.showJobInfoLayout(savedInstanceState, data)
    }

    override fun onError(throwable: Throwable) {
        // The base handling runs first, then loading is cancelled so the indicator does not stay
        // up after an error.
        super.onError(throwable)
        activity.cancelLoading()
    }

    override fun onFailure(code: String, msg: String) {
        super.onFailure(code, msg)
        activity.cancelLoading()
    }
}
