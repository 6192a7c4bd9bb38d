/*
 * Receives the jobs recommended alongside the current one and tags them for list rendering. It
 * then builds the job detail layout with them and ends the loading state.
 */
package com.zendetor.job.ui.person.job.details

import android.os.Bundle
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel

class InterestCallback(
    val activity: JobDetailActivity,
    val savedInstanceState: Bundle?,
) :
    ResourceHandleCallback<JobDetailInterestBean>(activity) {
    override fun onSuccess(data: JobDetailInterestBean) {
        // Every item gets the activity's mStyle, and the first and last items are flagged. A
        // single item is both first and last, while an empty list gets no flags but is still
        // passed to the layout.
        for (i in data.items.indices) {
            data.items[i].style = activity.mStyle
        }
        if (data.items.size > 0) {
            data.items[0].setFirst(true)
            data.items[data.items.size - 1].setLast(true)
        }
        activity.setJobInfoLayout(savedInstanceState, data)
        activity.cancelLoading()
    }

    // A failed recommendation request still renders the loaded job, without recommendations.
    override fun onFailure(code: String?, msg: String?) {
        if (activity.mJobDetailBean != null) {
            activity.setJobInfoLayout(savedInstanceState, null)
        }
    }

    /**
     * Errors take the same path as failures, with a null code and message.
     */
    override fun onError(throwable: Throwable?) {
        onFailure(null, null)
    }


}
