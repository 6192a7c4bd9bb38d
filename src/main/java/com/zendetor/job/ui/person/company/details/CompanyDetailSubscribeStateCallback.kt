/*
 * Records the company's subscription state on the activity and sets the right title icon to the
 * collected or uncollected drawable to match.
 */
package com.zendetor.job.ui.person.company.details

import com.zendetor.job.R
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.CheckSubscribeCompanyBean

/**
 * 公司详情
 * * ================================================
 */

class CompanyDetailSubscribeStateCallback ( private val activity:CompanyDetailActivity) :
    ResourceHandleCallback<CheckSubscribeCompanyBean>(activity) {
    override fun onSuccess(data:CheckSubscribeCompanyBean?) {
        // The state is stored before the null check, so a null result clears the old state, and
        // the subscribe callback then shows no toast.
        activity.mCheckSubscribeCompanyBean = data
        if(data==null) return

        if (data.isSubscribe) {
            activity.ivTitleRight2.setImageResource(R.drawable.ic_collected_white)
        } else {
            activity.ivTitleRight2.setImageResource(R.drawable.ic_collect_white)
        }
    }
}
