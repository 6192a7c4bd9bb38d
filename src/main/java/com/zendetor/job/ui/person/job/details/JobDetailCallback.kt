/*
 * Stores the loaded JobDetailBean on the activity. It then decides whether the page can be laid
 * out now or must first fetch recommended jobs for the job's category. Any failure or error closes
 * the activity after the base handling and after ending the loading state.
 */
package com.zendetor.job.ui.person.job.details

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel

class JobDetailCallback(
    val activity: JobDetailActivity,
    val savedInstanceState: Bundle?,
) :
    ResourceHandleCallback<JobDetailBean>(activity) {
    override fun onSuccess(data: JobDetailBean) {
        activity.mJobDetailBean = data
        if (activity.mJobDetailBean == null) {
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }
        // Page type 1 never fetches recommendations, and the layout is built with null in their
        // place.
        if (activity.mPageType == 1) {
            activity.setJobInfoLayout(savedInstanceState, null)
            activity.cancelLoading()
        } else {
            if (activity.mJobDetailBean?.info_category?.id != null && activity.mJobDetailBean?.info_category?.id != null
            ) {
                // Loading is not cancelled in this branch. If mViewModel is null, no request is
                // made and the layout is not built here.
                activity.mViewModel?.getJobDetailInterest(
                    activity.mJobDetailBean?.info_category?.id ?: 0
                )
            } else {
                activity.setJobInfoLayout(savedInstanceState, null)
                activity.cancelLoading()
            }
        }

    }

    override fun onFailure(code: String, msg: String) {
        super.onFailure(code, msg)
        activity.cancelLoading()
        activity.finish()

    }

    override fun onError(throwable: Throwable?) {
        super.onError(throwable)
        activity.cancelLoading()
        activity.finish()
    }
}
