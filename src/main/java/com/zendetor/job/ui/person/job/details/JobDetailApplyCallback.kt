/*
 * Handles the server reply to a step of the job-detail apply flow for JobDetailActivity, and
 * always continues to applyJobIsBan on the activity's view model with the current user's id. On
 * success it goes straight on. On failure code 202401 it shows a two-button message dialog:
 * confirm calls refreshResume and then applyJobIsBan, and cancel calls applyJobIsBan alone. Other
 * failure codes get the ResourceHandleCallback default handling.
 */
package com.zendetor.job.ui.person.job.details

import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.base.SystemConst
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.OnCancelListener
import com.zendetor.job.utils.OnDialogListener

class JobDetailApplyCallback(val activity: JobDetailActivity) :
    ResourceHandleCallback<Any>(activity) {

    override fun onSuccess(data: Any) {
        // When no user info is stored, or it has no id, the id falls back to 0, so the call is
        // still made.
        val resumeId = SystemConst.getUserInfoBean()?.id ?: 0
        activity.mViewModel?.applyJobIsBan(resumeId)
    }

    override fun onFailure(code: String, msg: String) {
        // Loading is cleared before the dialog, and any code other than 202401 goes to the default handling.
        activity.cancelLoading()
        if ("202401" != code) {
            super.onFailure(code, msg)
        } else {
            val resumeId = SystemConst.getUserInfoBean()?.id ?: 0
            DialogUtils.showMessage(
                activity.context,
                "提示",
                msg,
                "去刷新",
                "取消",
                object : OnDialogListener {
                    override fun onConfirm() {
                        activity.mViewModel?.refreshResume(resumeId)
                        activity.mViewModel?.applyJobIsBan(resumeId)
                    }
                },
                object : OnCancelListener {
                    // Cancelling does not stop the flow. It only skips the resume refresh that the
                    // confirm button does.
                    override fun onCancel() {
                        activity.mViewModel?.applyJobIsBan(resumeId)
                    }
                }
            )
        }
    }

}
