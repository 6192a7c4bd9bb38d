/*
 * A centered XPopup dialog that shows up to two contact numbers for a job. Each number has a call
 * button that dials the number and dismisses the popup. popupImplView is inflated from
 * getImplLayoutId, then bound in onCreate before initView fills the rows. A row is shown and wired
 * only when its number is non-empty. A null or empty number leaves that row with its layout
 * visibility and no click listener. A tip line asks callers to mention the app name taken from
 * SystemConst's config.
 */
package com.zendetor.job.widget.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.databinding.DialogJobDetailCallBinding
import com.zendetor.job.utils.CallPhoneUtils

class JobDetailCallPopup(context: Context, var contact_mobile: String?, var contact_phone: String?) :
    CenterPopupView(context) {
    /**
     * This field is lateinit, so it is usable only after onCreate has bound it. Touching it
     * earlier throws.
     */
    private lateinit var mBinding: DialogJobDetailCallBinding

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before initView, which reads every view through it.
        mBinding = DialogJobDetailCallBinding.bind(popupImplView)
        initView()
    }

    private fun initView() {
        if (!TextUtils.isEmpty(contact_mobile)) {
            mBinding.cslPhone.visibility = View.VISIBLE
            mBinding.tvPhoneNum.text = contact_mobile
            mBinding.ivPhoneCall.setOnClickListener {
                // 拨打电话
                CallPhoneUtils.callDict(context, contact_mobile)
                dismiss()
            }
        }
        if (!TextUtils.isEmpty(contact_phone)) {
            mBinding.cslPhone2.visibility = View.VISIBLE
            mBinding.tvPhone2Num.text = contact_phone
            mBinding.ivPhone2Call.setOnClickListener {
                // 拨打电话
                CallPhoneUtils.callDict(context, contact_phone)
                dismiss()
            }
        }
        mBinding.tvCallTips.text = "联系我时请说是在${SystemConst.getConfig().name}上看到的，谢谢！"
        // The close icon only dismisses the popup; it places no call.
        mBinding.ivDialogClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_job_detail_call
    }
}
