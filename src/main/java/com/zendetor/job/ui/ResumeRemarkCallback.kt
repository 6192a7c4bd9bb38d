/*
 * Handles the resume check done before applying. On success it goes on to applyJob. On code 1100
 * it shows why the resume was rejected. Any other failure falls to the base handling.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.ResumeRemarkBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.utils.DialogUtils

class ResumeRemarkCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<ResumeRemarkBean>() {

    override fun onSuccess(data: ResumeRemarkBean) {
        // Applies with mApplyJobCheckId stored on the activity and false as the second argument.
        activity.mViewModel?.applyJob(activity.mApplyJobCheckId, false)
    }

    /**
     * Left empty so the plain failure path shows nothing; this class handles failures in
     * onFailureFull.
     */
    override fun onFailure(code: String, msg: String) {
    }

    override fun onFailureFull(data: ResumeRemarkBean?, code: String, msg: String) {
        if ("1100" == code) {
            // Only a confirm listener is passed, and when data is null the message is empty.
            DialogUtils.showMessage(
                activity.context,
                "您的简历未通过审核",
                if (data != null) "原因：" + data.remark else "",
                "去修改",
                "取消",
                ResumeEditListener(activity)
            )
        } else {
            // super.onFailure reaches the base handling, not the empty override above.
            super.onFailure(code, msg)
        }
    }
}
