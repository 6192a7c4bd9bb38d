/*
 * On confirming the dialog, posts an in-app jump to the "/mine" route over LiveEventBus and closes
 * the company detail screen.
 */
package com.zendetor.job.ui

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendetor.job.bean.InnerJumpBean
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity
import com.zendetor.job.utils.OnDialogListener

class MineJumpDialogListener(private val activity: CompanyDetailActivity) :
    OnDialogListener {

    override fun onConfirm() {
        LiveEventBus.get(InnerJumpBean::class.java).post(InnerJumpBean("/mine", ""))
        activity.finish()
    }
}
