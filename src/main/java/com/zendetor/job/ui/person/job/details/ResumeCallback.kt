/*
 * Checks the user's resume before a pending action and then continues that action. A closed resume
 * stops with a dialog leading to the basic info editor. Otherwise activity.mGetResumeTarget
 * selects between requesting the recruiter's IM user id for chat and running applyJobCheck.
 */
package com.zendetor.job.ui.person.job.details

import android.view.View
import com.zendetor.job.R
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.ResumeBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity
import com.zendetor.job.utils.DialogUtils

class ResumeCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<ResumeBean>(activity) {
    override fun onSuccess(data: ResumeBean) {
        // 100：简历为关闭状态
        if (data.privacy == 100) {
            DialogUtils.showPicDialog(activity.context,
                R.drawable.resume_complete,
                "您的简历为关闭状态，无法投递",
                "请更改简历状态后投递",
                "立即修改",
                { view: View? ->
                    BasicPersonInfoActivity.skipTo(
                        activity, BasicPersonInfoActivity.BASIC_INFO, 2
                    )
                })
            // Returning here skips the reset below, so mGetResumeTarget keeps its value.
            return
        }
        // 1001：聊天，1002：申请职位
        when (activity.mGetResumeTarget) {
            JobDetailActivity.RESUME_TARGET_CHAT -> {
                activity.cancelLoading()
                // Loading is cancelled before the IM id request. The user_id and job id become
                // empty strings when the detail bean is null.
                activity.mViewModel?.getIMUserId(
                    "${activity.mJobDetailBean?.user_id ?: ""}",
                    if (activity.mJobDetailBean == null) {
                        ""
                    } else {
                        "${activity.mJobDetailBean!!.id}"
                    }
                )
            }
            JobDetailActivity.RESUME_TARGET_APPLY_JOB -> {
                // A missing detail bean sends job id 0.
                activity.applyJobCheck(activity.mJobDetailBean?.id ?: 0)
            }
        }
        // Clearing the pending target after either branch stops a later resume reply from
        // repeating the same action.
        activity.mGetResumeTarget = 0
    }
}
