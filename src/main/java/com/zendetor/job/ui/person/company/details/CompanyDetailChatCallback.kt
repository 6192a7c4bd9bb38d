/*
 * Opens a chat with the company once its chat user id arrives, using the contact name, company
 * name and logo from the activity's loaded company data.
 */
package com.zendetor.job.ui.person.company.details

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.IMUserIdBean
import com.zendetor.job.ui.chat.chatdetails.ChatActivity

/**
 * 发信息
 * * ================================================
 */

class CompanyDetailChatCallback ( private val activity:CompanyDetailActivity) :
    ResourceHandleCallback<IMUserIdBean>(activity) {
    override fun onSuccess(data:IMUserIdBean?) {
        // On null, a short toast is shown and no chat is opened.
        if(data==null){
            ToastUtils.showShort("获取消息失败")
            return
        }
        // This relies on mCompanyBean already being set, and a missing logo url is passed as an
        // empty string.
        ChatActivity.skipTo(activity,data.imUserId,"",activity.mCompanyBean.contact_name,activity.mCompanyBean.name,activity.mCompanyBean.logo?.url?:"")
    }
}
