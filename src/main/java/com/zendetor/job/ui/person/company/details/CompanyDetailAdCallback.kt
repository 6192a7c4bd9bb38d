/*
 * Handles the banner result for the company detail screen by passing its ad36 slot to the top ad
 * view and its ad37 slot to the bottom one.
 */
package com.zendetor.job.ui.person.company.details

import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.BannerBean

/**
 * 公司详情
 * * ================================================
 */

class CompanyDetailAdCallback ( private val activity:CompanyDetailActivity) :
    ResourceHandleCallback<BannerBean>(activity) {
    override fun onSuccess(data:BannerBean?) {
        // A null result leaves both ad views untouched.
        if(data==null) {
            return
        }

        activity.adTop.setData(data.ads.ad36,activity.mViewModel)
        activity.adBottom.setData(data.ads.ad37,activity.mViewModel)
    }
}
