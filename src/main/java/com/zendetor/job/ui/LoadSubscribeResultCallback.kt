/*
 * Reacts to a finished subscribe or unsubscribe request by toasting the outcome, marking the
 * activity result as OK and reloading the screen.
 */
package com.zendetor.job.ui

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.databinding.ActivityCompanyDetailBinding

class LoadSubscribeResultCallback(private val activity: CompanyDetailActivity) : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<Any>() {

    override fun onSuccess(data: Any?) {
        // The status is the one fetched before this request, so a subscribed company means it was
        // just cancelled; with no status the toast is skipped.
        if (activity.mCheckSubscribeCompanyBean != null) {
            if (activity.mCheckSubscribeCompanyBean!!.isSubscribe) {
                ToastUtils.showShort("已取消订阅")
            } else {
                ToastUtils.showShort("订阅成功")
            }
        }
        activity.setResult(Activity.RESULT_OK)
        activity.loadData()
    }
}
