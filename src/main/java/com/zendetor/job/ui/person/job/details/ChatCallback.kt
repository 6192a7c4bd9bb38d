/*
 * Handles the IM user id lookup for the job's recruiter. When the id is usable, it opens
 * ChatActivity with job and company details taken from activity.mJobDetailBean.
 */
package com.zendetor.job.ui.person.job.details

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.IMUserIdBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.chat.chatdetails.ChatActivity

/**
 * 聊天
 */
class ChatCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<IMUserIdBean>(activity) {
    override fun onSuccess(data: IMUserIdBean) {
        // A recruiter who never signed in to chat has no IM account yet.
        if (data.imUserId == "0") {
            ToastUtils.showShort("对方还未登录，无法聊天")
            return
        }
        // Each job field falls back to an empty string when the detail bean or the field is null.
        // So ChatActivity.skipTo always receives non-null strings, even before the job detail has
        // loaded.
        ChatActivity.skipTo(
            activity,
            data.imUserId,
            activity.mJobDetailBean?.id?.toString() ?: "",
            activity.mJobDetailBean?.contact_name ?: "",
            activity.mJobDetailBean?.company_name ?: "",
            activity.mJobDetailBean?.company?.logo?.url ?: ""
        )
    }
}
