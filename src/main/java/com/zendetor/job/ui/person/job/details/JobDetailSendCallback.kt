/*
 * Finishes the job application on JobDetailActivity after the apply request succeeds. It clears
 * loading, sets hasApply, marks the apply button as already applied, shows a toast and sets
 * RESULT_OK so the calling screen can see the result. Which button changes depends first on
 * isShowCustomBottom and then on mStyle. On failure code 202400 it shows a picture dialog whose
 * button opens MyResumeActivity. Other codes get the default handling.
 */
package com.zendetor.job.ui.person.job.details

import android.app.Activity.RESULT_OK
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.R
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.ApplyJobBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity
import com.zendetor.job.utils.DialogUtils

class JobDetailSendCallback(val activity: JobDetailActivity) :
    ResourceHandleCallback<ApplyJobBean>(activity) {

    override fun onSuccess(data: ApplyJobBean) {
        activity.cancelLoading()
        activity.hasApply = true
        // The custom bottom bar takes precedence. mStyle is read only when isShowCustomBottom
        // returns false.
        if (activity.isShowCustomBottom()) {
            activity.setCustomBottomApplyJob(true)
        } else {
            // mStyle values 1, 2 and 3 each pick one bottom-bar button. Any other value changes no
            // button, but hasApply, the toast and the result are still set.
            when (activity.mStyle) {
                1 -> {
                    // Each branch gives its button the expired background and the applied text,
                    // and disables it so the application cannot be sent twice from that button.
                    activity.binding.bottomJobDetail.btJobBottom.background = ContextCompat.getDrawable(activity.context, R.drawable.shape_button_job_expired_bg)
                    activity.binding.bottomJobDetail.btJobBottom.text = "已申请"
                    activity.binding.bottomJobDetail.btJobBottom.isEnabled = false
                }
                2 -> {
                    activity.binding.bottomJobDetail.btJobBottomSend2.background = ContextCompat.getDrawable(activity.context, R.drawable.shape_button_job_expired_bg)
                    activity.binding.bottomJobDetail.btJobBottomSend2.text = "已申请"
                    activity.binding.bottomJobDetail.btJobBottomSend2.isEnabled = false
                }
                3 -> {
                    activity.binding.bottomJobDetail.btJobBottomSend3.background = ContextCompat.getDrawable(activity.context, R.drawable.shape_button_job_expired_bg)
                    activity.binding.bottomJobDetail.btJobBottomSend3.text = "已申请"
                    activity.binding.bottomJobDetail.btJobBottomSend3.isEnabled = false
                }
            }
        }
        ToastUtils.showShort("投递成功 ")
        // This only records the result for the caller. The activity is not finished here.
        activity.setResult(RESULT_OK)
    }

    override fun onFailure(code: String, msg: String) {
        // Loading is cleared before either the dialog or the default handling runs.
        activity.cancelLoading()
        if (code == "202400") {
            DialogUtils.showPicDialog(
                activity.context,
                R.drawable.resume_complete,
                "提示",
                msg,
                "立即完善"
            ) {
                MyResumeActivity.skipTo(activity, 3)
            }
        } else {
            super.onFailure(code, msg)
        }
    }
}
