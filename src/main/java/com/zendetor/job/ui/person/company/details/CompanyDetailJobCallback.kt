/*
 * Shows the company's open jobs by writing the job count into tab 1's label and the bottom button,
 * then replacing the adapter's list with the items.
 */
package com.zendetor.job.ui.person.company.details

import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.JobBean

/**
 * 在招职位
 * * ================================================
 */

class CompanyDetailJobCallback ( private val activity:CompanyDetailActivity) :
    ResourceHandleCallback<JobBean>(activity) {
    override fun onSuccess(data:JobBean?) {
        if(data==null) return
        activity.setTabText(1,"在招职位 · ${data.items.size}")
        // With style 3, five jobs give "在招职位 · 5". Every other style gives "在招职位(5)".
        activity.btCompanyBottom.text = if(activity.mCompanyDetailStyle==3){
            "在招职位 · ${data.items.size}"
        }else{
            "在招职位(${data.items.size})"
        }

        activity.mJobList = data.items
        // mJobAdapter may be null, but the list is still stored in mJobList.
        activity.mJobAdapter?.setList(activity.mJobList)
    }
}
