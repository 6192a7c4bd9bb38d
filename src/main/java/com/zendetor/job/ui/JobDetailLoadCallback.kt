package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding

/**
 * 岗位详情加载回调
 */
class JobDetailLoadCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<JobDetailBean>() {

    /**
     * Stores the bean before asking for related interest jobs, so later callbacks read it from the
     * activity; with no category, no interest request is made and the job is shown without them.
     */
    override fun onSuccess(data: JobDetailBean) {
        activity.mJobDetailBean = data
        activity.mJobDetailBean?.let {
            it.info_category?.let { category ->
                activity.mViewModel?.getJobDetailInterest(category.id)
            }
            if (it.info_category == null) {
                activity.cancelLoading()
                activity.showJobInfoLayout(null, JobDetailInterestBean().apply { items = ArrayList() })
            }
        }
    }

    /**
     * A failed load leaves nothing to show, so loading is cancelled and the screen closes; an
     * exception only stops loading and keeps the screen open.
     */
    override fun onFailure(code: String, msg: String) {
        super.onFailure(code, msg)
        activity.cancelLoading()
        activity.finish()
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        activity.cancelLoading()
    }

}
