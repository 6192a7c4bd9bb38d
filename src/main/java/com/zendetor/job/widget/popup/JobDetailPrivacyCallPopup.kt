/*
 * Shows a centered popup with a contact number, an optional extension, a masked hint number and a
 * live countdown to when the number expires. onCreate binds the layout, then initView fills text
 * and visibility and computes the remaining time, and initListener starts a one-second timer that
 * lowers it and refreshes the label on the UI thread. setBtnTime disables the call button at zero
 * and cancels the timer, and dismissing also cancels it.
 */
package com.zendetor.job.widget.popup

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.zendetor.job.R
import com.zendetor.job.bean.InfoContactBean
import com.zendetor.job.databinding.DialogJobDetailPrivacyCallBinding
import com.zendetor.job.utils.CallPhoneUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.PhoneFormatCheckUtils
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class JobDetailPrivacyCallPopup(var mActivity: Activity, var data: InfoContactBean) : CenterPopupView(mActivity) {

    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    /**
     * Milliseconds left until expiry; the timer thread writes it and the UI thread reads it.
     */
    private var mCountdown: Long = 0


    private lateinit var mBinding: DialogJobDetailPrivacyCallBinding


    override fun onCreate() {
        super.onCreate()
        mBinding = DialogJobDetailPrivacyCallBinding.bind(popupImplView)


        initView()
        initListener()
    }


    private fun initView() {

        // An empty extension shows the number alone; otherwise the number, extension and their
        // extra views are shown.
        if (TextUtils.isEmpty(data.phone_b_extension)) {
            mBinding.tvPrivacyPhone.visibility = View.VISIBLE
            mBinding.tvPrivacyPhone.text = data.contact_mobile
        } else {
            mBinding.tvPrivacyPhoneExtension.visibility = View.VISIBLE
            mBinding.tvPrivacyTitleExtension.visibility = View.VISIBLE
            mBinding.tvPrivacyExtension.visibility = View.VISIBLE
            mBinding.ivPrivacyExtension.visibility = View.VISIBLE

            mBinding.tvPrivacyPhoneExtension.text = data.contact_mobile
            mBinding.tvPrivacyExtension.text = data.phone_b_extension
        }


        if (TextUtils.isEmpty(data.phone_a)) {
            mBinding.tvPrivacyTips1.visibility = View.GONE
            mBinding.tvPrivacyTipsPhone.visibility = View.GONE
            mBinding.tvPrivacyTips2.visibility = View.GONE
        } else {
            mBinding.tvPrivacyTipsPhone.text = PhoneFormatCheckUtils.hidePhone(data.phone_a)
            mBinding.tvPrivacyTips1.visibility = View.VISIBLE
            mBinding.tvPrivacyTipsPhone.visibility = View.VISIBLE
            mBinding.tvPrivacyTips2.visibility = View.VISIBLE
        }

        // Must run before initListener, which only schedules when this is positive; for example,
        // expiry 90 seconds from now gives 90000, while a past expiry gives a negative value that
        // setBtnTime shows as expired.
        mCountdown = FormatDateUtils.getDate(data.expire_time).time - Date().time
        setBtnTime()

        mBinding.btDialogCall.setOnClickListener {
            CallPhoneUtils.callDict(context, data.contact_mobile)
            dismiss()
        }

        mBinding.ivDialogClose.setOnClickListener {
            dismiss()
        }


    }


    private fun initListener() {

        // Cancels any earlier timer first, so two timers never tick at once.
        mTimer?.cancel()
        mTimerTask?.cancel()

        if (mCountdown > 0) {

            mTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {

                    // Runs on the Timer's background thread, so the view update is posted to the
                    // UI thread below.
                    mCountdown -= 1000

                    mActivity.runOnUiThread {
                        setBtnTime()
                    }

                }
            }
            mTimerTask = task

            // The first tick comes after one second; the starting label was already set by
            // setBtnTime in initView.
            mTimer?.schedule(task, 1000, 1000);
        }

    }


    private fun setBtnTime() {

        // Handles both a number that had expired on open and a countdown that reaches zero;
        // cancelling here stops further ticks.
        if (mCountdown <= 0) {

            mBinding.tvPrivacyExpire.text = "有效期 00:00"
            mBinding.btDialogCall.isEnabled = false
            mBinding.btDialogCall.text = "已过期"

            mTimer?.cancel()
            mTimerTask?.cancel()

        } else {
            mBinding.tvPrivacyExpire.text = "有效期 " + FormatDateUtils.formatTimer(mCountdown)
        }


    }


    /**
     * Stops the timer so it no longer posts label updates after the popup closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        mTimer?.cancel()
        mTimerTask?.cancel()
    }


    override fun getImplLayoutId() = R.layout.dialog_job_detail_privacy_call

}
