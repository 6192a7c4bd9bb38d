/*
 * Opens a chat with the company's contact once its IM user id has been fetched, passing contact
 * name, company name and logo.
 */
package com.zendetor.job.ui

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.IMUserIdBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding
import com.zendetor.job.ui.chat.ChatActivity

class LoadIMUserIdCallback(private val activity: CompanyDetailActivity) : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<IMUserIdBean>() {

    override fun onSuccess(data: IMUserIdBean?) {
        if (data == null) {
            ToastUtils.showShort("获取消息失败")
            return
        }
        // Reads mCompanyBean, so it relies on the company detail having been stored first.
        ChatActivity.skipTo(activity, data.imUserId, "", activity.mCompanyBean.contact_name, activity.mCompanyBean.name, activity.mCompanyBean.logo?.url ?: "")
    }
}
