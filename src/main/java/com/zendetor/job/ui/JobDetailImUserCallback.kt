/*
 * Opens the chat screen once the IM user id arrives, passing job id, contact name, company name
 * and logo URL from the activity's loaded job detail, each replaced by an empty string when
 * missing.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.IMUserIdBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.chat.ChatActivity

/**
 * 获取聊天ID回调
 */
class JobDetailImUserCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<IMUserIdBean>() {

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
