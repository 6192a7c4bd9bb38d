/*
 * Dialog confirm handler that opens MyResumeActivity through skipTo, passing 3.
 */
package com.zendetor.job.ui

import com.zendetor.job.utils.OnDialogListener

class ResumeEditListener(private val activity: JobDetailActivity) : OnDialogListener {
    override fun onConfirm() {
        MyResumeActivity.skipTo(activity, 3)
    }
}
