/*
 * Dialog confirm handler that asks the view model to refresh the resume for the given id, then
 * runs applyJobIsBan with that same id.
 */
package com.zendetor.job.ui

import com.zendetor.job.utils.OnDialogListener

class ApplyJobRefreshListener(private val activity: JobDetailActivity, private val resumeId: Int) :
    OnDialogListener {

    override fun onConfirm() {
        activity.mViewModel?.refreshResume(resumeId)
        activity.mViewModel?.applyJobIsBan(resumeId)
    }

}
