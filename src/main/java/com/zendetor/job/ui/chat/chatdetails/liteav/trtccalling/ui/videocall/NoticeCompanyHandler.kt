package com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.ResourceHandleCallback

/**
 * The waiting room's answer to "remind the interviewer": once the company has been told, later
 * taps only ask the job seeker to wait.
 */
open class NoticeCompanyHandler(private val activity: VideoInterviewWaitActivity) :
    ResourceHandleCallback<Any>(activity) {

    override fun onSuccess(data: Any?) {
        // The flag is set only on success, so after a failed notice the next tap can try again.
        activity.mIsNotice = true
        ToastUtils.showShort("已通知面试官")
    }
}
