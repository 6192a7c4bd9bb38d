/*
 * Handles the request for the job's contact details, and both success and failure end the loading
 * state. Success shows either the privacy-number call dialog with the whole bean or the plain call
 * dialog with the mobile and phone numbers. Failure code 800410 becomes a confirm dialog offering
 * to apply, and other failures go to the base handling.
 */
package com.zendetor.job.ui.person.job.details

import com.lxj.xpopup.XPopup
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.InfoContactBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.DialogUtils

class ContactCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<InfoContactBean>(activity) {
    override fun onSuccess(data: InfoContactBean) {
        activity.cancelLoading()
        if (data.isPrivacyNumber) {
            DialogUtils.showJobDetailPrivacyCallDialog(activity, data)
        } else {
            DialogUtils.showJobDetailCallDialog(activity, data.contact_mobile, data.contact_phone)
        }
    }

    override fun onFailure(code: String, msg: String) {
        activity.cancelLoading()
        if ("800410" == code) {
            // The popup ignores outside touches and has an 8dp corner radius converted to pixels.
            // Its confirm button runs applyJobCheck, using job id 0 when no detail is loaded, and
            // the popup is stored on the activity as confirmPopupView.
            val confirmPopupView = XPopup.Builder(activity.context)
                .dismissOnTouchOutside(false)
                .borderRadius(DensityUtil.dp2px(activity.context, 8f).toFloat())
                .asConfirm("提示", msg, "取消", "立即申请",
                    {
                        activity.applyJobCheck(activity.mJobDetailBean?.id ?: 0)
                    }, null, false)
            activity.confirmPopupView = confirmPopupView
            confirmPopupView.show()
        } else {
            super.onFailure(code, msg)
        }


    }
}
