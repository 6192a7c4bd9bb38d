/*
 * Checks the resume fetched before a chat or apply action, then continues whichever action the
 * activity recorded in mGetResumeTarget and clears it.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.ResumeBean
import com.zendetor.job.databinding.ActivityJobDetailBinding

/**
 * 简历信息回调
 */
class JobDetailResumeCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<ResumeBean>() {

    override fun onSuccess(data: ResumeBean) {
        // Privacy 100 blocks both actions with a status prompt and returns before the reset below,
        // so mGetResumeTarget keeps its value.
        if (data.privacy == 100) {
            activity.showChangeResumeStatus(
                "您的简历为关闭状态，无法投递",
                "请更改简历状态后投递"
            )
            return
        } else {
            // A target matching neither constant does nothing except the reset.
            when (activity.mGetResumeTarget) {
                JobDetailActivity.RESUME_TARGET_CHAT -> {
                    // 获取聊天ID
                    activity.mViewModel?.getIMUserId(
                        activity.mJobDetailBean?.user_id?.toString() ?: "",
                        activity.mJobDetailBean?.id?.toString() ?: ""
                    )
                }
                JobDetailActivity.RESUME_TARGET_APPLY_JOB -> {
                    // 投递简历
                    activity.applyJobCheck(activity.mJobDetailBean?.id ?: 0)
                }
            }
        }

        //重置请求目标
        activity.mGetResumeTarget = 0
    }

}
