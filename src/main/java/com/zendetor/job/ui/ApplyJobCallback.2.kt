/*
 * Builds the callback that handles the result of a job application sent from JobDetailActivity. On
 * success it marks the activity as applied, disables the bottom button that matches
 * activity.mStyle, shows a toast and sets RESULT_OK for the caller. On failure with code "202400"
 * it shows a dialog that offers to open MyResumeActivity; every other failure goes to the base
 * handler. The dialog is kept in activity.mCompleteDialog so that both of its click listeners can
 * dismiss it.
 */
package com.zendetor.job.ui

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.ApplyJobBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.DialogPicBinding
import com.zendetor.job.utils.MyThemeUtils

// OnCallback is an inner class of BaseActivity, so it is created with the activity as its outer instance
fun ApplyJobCallback(activity: JobDetailActivity): BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<ApplyJobBean> =
    with(activity) {
        // The anonymous subclass is created inside with(activity), so activity is the outer
        // instance that the inner OnCallback needs.
        object : BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<ApplyJobBean>() {
            override fun onSuccess(data: ApplyJobBean) {
                // hasApply is set before the UI changes, so it is true even when mStyle matches no
                // branch.
                activity.hasApply = true
                // Only mStyle values 1, 2 and 3 change a button; any other value leaves the
                // buttons as they were, but the toast and result still happen.
                when (activity.mStyle) {
                    1 -> {
                        activity.binding!!.bottomJobDetail.btJobBottom.background =
                            activity.resources.getDrawable(R.drawable.shape_button_job_expired_bg)
                        activity.binding!!.bottomJobDetail.btJobBottom.text = "已申请"
                        // Disabling the button stops the user from applying to the same job twice.
                        activity.binding!!.bottomJobDetail.btJobBottom.isEnabled = false
                    }
                    2 -> {
                        activity.binding!!.bottomJobDetail.btJobBottomSend2.background = activity.resources.getDrawable(
                            R.drawable.shape_button_job_expired_bg)
                        activity.binding!!.bottomJobDetail.btJobBottomSend2.text = "已申请"
                        activity.binding!!.bottomJobDetail.btJobBottomSend2.isEnabled = false
                    }
                    3 -> {
                        activity.binding!!.bottomJobDetail.btJobBottomSend3.background = activity.resources.getDrawable(
                            R.drawable.shape_button_job_expired_bg)
                        activity.binding!!.bottomJobDetail.btJobBottomSend3.text = "已申请"
                        activity.binding!!.bottomJobDetail.btJobBottomSend3.isEnabled = false
                    }
                }
                ToastUtils.showShort("投递成功 ")
                // The result is only set here and the activity is not finished, so the caller gets
                // RESULT_OK when the user leaves the screen.
                activity.setResult(Activity.RESULT_OK)
            }

            override fun onFailure(code: String, msg: String) {
                // Only this exact code string shows the resume dialog.
                if (code == "202400") {
                    val bind = DialogPicBinding.inflate(activity.layoutInflater)
                    Glide.with(activity.context).load(R.drawable.resume_complete).into(bind.ivDialogPic)
                    bind.tvDialogContent.text = "好工作 从好简历开始"
                    bind.tvDialogTips.visibility = View.VISIBLE
                    bind.tvDialogTips.text = "完善的简历将有助于您的岗位匹配\n是否前往完善"
                    bind.btDialog.text = "立即完善"
                    MyThemeUtils.setButtonBackground(bind.btDialog)
                    bind.btDialog.setOnClickListener {
                        MyResumeActivity.skipTo(activity, 3)
                        activity.mCompleteDialog?.dismiss()
                    }
                    bind.ivDialogClose.setOnClickListener {
                        activity.mCompleteDialog?.dismiss()
                    }
                    activity.mCompleteDialog = AlertDialog.Builder(activity.context).setView(bind.root).create()
                    // A transparent window background lets the inflated layout's own shape show
                    // without the default dialog frame.
                    activity.mCompleteDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    activity.mCompleteDialog?.show()
                } else {
                    // Passes every other code and message to the base OnCallback handling.
                    super.onFailure(code, msg)
                }
            }
        }
    }
