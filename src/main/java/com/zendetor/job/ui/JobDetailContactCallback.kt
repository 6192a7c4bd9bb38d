/*
 * Shows the contact dialog for a job once contact details arrive: a privacy-number dialog with a
 * countdown, or a plain dialog listing up to two phone numbers. Both branches build the view, wire
 * its buttons to close the dialog held in the activity's mCallDialog, then assign and show that
 * dialog. The privacy branch also keeps its binding on the activity in mPrivacyCallBinding. A
 * failure with code 800410 offers a confirm popup that starts the apply check instead, and other
 * failures go to the base handler.
 */
package com.zendetor.job.ui

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View

import com.lxj.xpopup.XPopup
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.InfoContactBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.DialogJobDetailCallBinding
import com.zendetor.job.databinding.DialogJobDetailPrivacyCallBinding
import com.zendetor.job.utils.CallPhoneUtils
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.PhoneFormatCheckUtils

/**
 * 获取联系方式回调
 */
class JobDetailContactCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<InfoContactBean>() {

    override fun onSuccess(data: InfoContactBean) {
        if (data.isPrivacyNumber) {
            activity.mPrivacyCallBinding = DialogJobDetailPrivacyCallBinding.inflate(activity.layoutInflater)
            //设置虚拟号码
            if (TextUtils.isEmpty(data.phone_b_extension)) {
                // No extension: the number goes in the single phone view.
                activity.mPrivacyCallBinding?.tvPrivacyPhone?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.tvPrivacyPhone?.text = data.contact_mobile
            } else {
                // With an extension, the four extension views are revealed and the number and
                // extension are shown separately.
                activity.mPrivacyCallBinding?.tvPrivacyPhoneExtension?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.tvPrivacyTitleExtension?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.tvPrivacyExtension?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.ivPrivacyExtension?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.tvPrivacyPhoneExtension?.text = data.contact_mobile
                activity.mPrivacyCallBinding?.tvPrivacyExtension?.text = data.phone_b_extension
            }

            //倒计时
            activity.mViewModel?.countTime(data.expire_time)

            //设置联系方式
            if (TextUtils.isEmpty(data.phone_a)) {
                // Without phone_a, the whole tip line is hidden.
                activity.mPrivacyCallBinding?.tvPrivacyTips1?.visibility = View.GONE
                activity.mPrivacyCallBinding?.tvPrivacyTipsPhone?.visibility = View.GONE
                activity.mPrivacyCallBinding?.tvPrivacyTips2?.visibility = View.GONE
            } else {
                // phone_a is shown only in masked form through hidePhone, between the two tip
                // texts.
                activity.mPrivacyCallBinding?.tvPrivacyTipsPhone?.text =
                    PhoneFormatCheckUtils.hidePhone(data.phone_a)
                activity.mPrivacyCallBinding?.tvPrivacyTips1?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.tvPrivacyTipsPhone?.visibility = View.VISIBLE
                activity.mPrivacyCallBinding?.tvPrivacyTips2?.visibility = View.VISIBLE
            }

            // These listeners dismiss mCallDialog, which is assigned below; they run only on a
            // click, after the assignment, so they close this dialog.
            activity.mPrivacyCallBinding?.apply {
                btDialogCall?.setOnClickListener {
                    CallPhoneUtils.callDict(activity, data.contact_mobile)
                    activity.mCallDialog?.dismiss()
                }
                ivDialogClose?.setOnClickListener { activity.mCallDialog?.dismiss() }
            }
            activity.mCallDialog = AlertDialog.Builder(activity.context)
                .setView(activity.mPrivacyCallBinding?.root)
                .create()
            // A transparent window background lets the inflated layout draw its own shape instead
            // of the default dialog frame.
            activity.mCallDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            activity.mCallDialog?.show()
        } else {
            // Each number row is made visible and given its call listener only when its number is
            // non-empty, so with both empty the dialog offers just the tip and the close button.
            val binding = DialogJobDetailCallBinding.inflate(activity.layoutInflater)
            if (!TextUtils.isEmpty(data.contact_mobile)) {
                binding.apply {
                    cslPhone.visibility = View.VISIBLE
                    tvPhoneNum.text = data.contact_mobile
                    ivPhoneCall.setOnClickListener {
                        CallPhoneUtils.callDict(activity, data.contact_mobile)
                        activity.mCallDialog?.dismiss()
                    }
                }
            }

            if (!TextUtils.isEmpty(data.contact_phone)) {
                binding.apply {
                    cslPhone2.visibility = View.VISIBLE
                    tvPhone2Num.text = data.contact_phone
                    ivPhone2Call.setOnClickListener {
                        CallPhoneUtils.callDict(activity, data.contact_phone)
                        activity.mCallDialog?.dismiss()
                    }
                }
            }

            binding.apply {
                // The tip asks callers to mention the app by the name from SystemConst.config.
                tvCallTips.text = "联系我时请说是在${SystemConst.config.name}上看到的，谢谢！"
                ivDialogClose.setOnClickListener { activity.mCallDialog?.dismiss() }
            }
            activity.mCallDialog = AlertDialog.Builder(activity.context)
                .setView(binding.root)
                .create()
            activity.mCallDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            activity.mCallDialog?.show()
        }
    }

    override fun onFailure(code: String, msg: String) {
        // Code 800410 gets a confirm popup that outside touches cannot dismiss; its confirm action
        // runs applyJobCheck with the job id, or 0 when no detail is loaded.
        if (code == "800410") {
            val callDialog = XPopup.Builder(activity.context)
                .dismissOnTouchOutside(false)
                .borderRadius(DensityUtil.dp2px(activity.context, 8F))
                .asConfirm("提示", msg, "取消", "立即申请", {
                    activity.applyJobCheck(activity.mJobDetailBean?.id ?: 0)
                }, null, false)
            // The popup is registered with the activity before it is shown.
            activity.setConfirmPopupView(callDialog)
            callDialog.show()
        } else {
            // Other codes fall back to the base callback's handling.
            super.onFailure(code, msg)
        }
    }

}
