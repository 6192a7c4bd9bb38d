/*
 * Applies a loaded job list: shows the job count on the tab and bottom button, stores the list and
 * refreshes any adapter.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.JobBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding

class LoadJobCallback(private val activity: CompanyDetailActivity) : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<JobBean>() {

    override fun onSuccess(data: JobBean?) {
        if (data == null) {
            return
        }
        activity.setTabText(1, "在招职位 · ${data.items.size}")
        // Style 3 matches the tab's dotted format; other styles put the count in parentheses, so 4
        // jobs reads (4).
        activity.btCompanyBottom.text = if (activity.mCompanyDetailStyle == 3) "在招职位 · ${data.items.size}" else "在招职位(${data.items.size})"
        activity.mJobList = data.items
        activity.mJobAdapter?.setList(activity.mJobList)
    }
}
