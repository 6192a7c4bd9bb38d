/*
 * Handles the result of an apply-job request on the job detail screen. On success it asks the view
 * model to run applyJobIsBan for the current user. On failure code 202401 it shows a two-button
 * dialog, and both of that dialog's listeners end by calling applyJobIsBan with the same id.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.utils.DialogUtils

class ApplyJobCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<Any>() {

    override fun onSuccess(data: Any) {
        val userInfoBean = SystemConst.getUserInfoBean()
        // With no stored user info the id falls back to 0 and is still sent.
        val userId = userInfoBean?.id ?: 0
        activity.mViewModel?.applyJobIsBan(userId)
    }

    override fun onFailure(code: String, msg: String) {
        // Only code 202401 gets a dialog; its message text comes from the server. Other failure
        // codes go to the base handling.
        if ("202401" != code) {
            super.onFailure(code, msg)
        } else {
            val userInfoBean = SystemConst.getUserInfoBean()
            val userId = userInfoBean?.id ?: 0
            DialogUtils.showMessage(
                activity.context,
                "提示",
                msg,
                "去刷新",
                "取消",
                ApplyJobRefreshListener(activity, userId),
                ApplyJobCancelListener(activity, userId)
            )
        }
    }
}
