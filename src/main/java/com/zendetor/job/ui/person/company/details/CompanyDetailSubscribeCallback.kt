/*
 * After a subscribe or unsubscribe request succeeds, shows a toast that matches the state held
 * before the request, sets RESULT_OK and reloads the data.
 */
package com.zendetor.job.ui.person.company.details

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.ResourceHandleCallback

/**
 * 订阅/取消订阅回调
 * * ================================================
 */

class CompanyDetailSubscribeCallback ( private val activity:CompanyDetailActivity) :
    ResourceHandleCallback<Any>(activity) {
    override fun onSuccess(data:Any?) {
        // If no subscription state was stored, no toast is shown.
        activity.mCheckSubscribeCompanyBean?.let {
            // isSubscribe still holds the state from before the request, so true means the request
            // just unsubscribed.
            if (it.isSubscribe) {
                ToastUtils.showShort("已取消订阅")
            } else {
                ToastUtils.showShort("订阅成功")
            }
        }
        activity.setResult(Activity.RESULT_OK)
        activity.loadData()
    }
}
