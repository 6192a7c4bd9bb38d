/*
 * Dialog cancel handler: even when the user declines, applyJobIsBan still runs with the id this
 * listener was built with.
 */
package com.zendetor.job.ui

import com.zendetor.job.utils.OnCancelListener

class ApplyJobCancelListener(private val activity: JobDetailActivity, private val resumeId: Int) :
    OnCancelListener {

    override fun onCancel() {
        activity.mViewModel?.applyJobIsBan(resumeId)
    }
}
