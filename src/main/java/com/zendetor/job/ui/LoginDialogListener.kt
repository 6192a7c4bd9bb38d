/*
 * Opens the login screen from the company detail page when the user confirms the login prompt
 * dialog.
 */
package com.zendetor.job.ui

import com.zendetor.job.ui.login.LoginActivity
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity
import com.zendetor.job.utils.OnDialogListener

class LoginDialogListener(private val activity: CompanyDetailActivity) :
    OnDialogListener {

    override fun onConfirm() {
        LoginActivity.skipTo(activity, "", 1)
    }
}
