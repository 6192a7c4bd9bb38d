/*
 * Bottom sheet offering an offline or a video interview. Each row passes its InterviewType value
 * to the listener and closes the popup, while cancel closes it with no callback.
 */
package com.zendetor.job.widget.popup

import android.content.Context

import com.lxj.xpopup.core.BottomPopupView
import com.zendetor.job.R
import com.zendetor.job.databinding.PopupSelectInterviewTypeBinding

/**
 * desc   : 选择面试类型弹窗
 */
class SelectInterviewTypePopup(context: Context,
                               var listener: OnSelectInterviewTypeListener?
)
    : BottomPopupView(context) {
    private lateinit var mBinding: PopupSelectInterviewTypeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_interview_type
    }

    override fun onCreate() {
        super.onCreate()
        mBinding = PopupSelectInterviewTypeBinding.bind(popupContentView)

        // With a null listener a tap only dismisses, and no type is reported.
        mBinding.llOfflineInterview.setOnClickListener { //线下面试
            listener?.onSelectInterviewType(InterviewType.offline)
            dismiss()
        }
        mBinding.llVideoInterview.setOnClickListener { //视频面试
            listener?.onSelectInterviewType(InterviewType.video)
            dismiss()
        }

        mBinding.btnCancel.setOnClickListener { dismiss() }
    }
}
