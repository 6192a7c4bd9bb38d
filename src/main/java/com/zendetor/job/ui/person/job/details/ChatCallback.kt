package com.zendetor.job.ui.person.job.details

import com.zendetor.job.base.BaseActivity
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
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<IMUserIdBean>() {
    /**
     * Every job field falls back to an empty string when the job detail has not loaded. The chat
     * screen still opens, with blanks.
     */
    override fun onSuccess(data: IMUserIdBean) {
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
