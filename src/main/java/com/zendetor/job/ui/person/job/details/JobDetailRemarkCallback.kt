/*
 * Handles the reply of a resume remark check for JobDetailActivity. On success it goes on to
 * applyJob with the activity's mApplyJobCheckId and false. On code 1100 it shows a "resume not
 * approved" dialog with a button that opens MyResumeActivity. Other codes go to the base
 * onFailure.
 */
package com.zendetor.job.ui.person.job.details

import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.ResumeRemarkBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.OnDialogListener

class JobDetailRemarkCallback(val activity: JobDetailActivity) :
    ResourceHandleCallback<ResumeRemarkBean>(activity) {


    override fun onSuccess(data: ResumeRemarkBean) {
        activity.mViewModel?.applyJob(activity.mApplyJobCheckId,false)
    }

    /**
     * Left empty on purpose. onFailureFull below does the failure handling, and it calls
     * super.onFailure itself for every code other than 1100.
     */
    override fun onFailure(code: String, msg: String) {

    }

    override fun onFailureFull(data: ResumeRemarkBean?, code: String, msg: String) {
        activity.cancelLoading()
        // The message is empty when data is null. Otherwise it is a reason prefix followed by
        // data.remark.
        if ("1100" == code) {
            DialogUtils.showMessage(
                activity.context,
                "您的简历未通过审核",
                if (data != null) "原因：" + data.remark else "", "去修改",
                "取消",
                object : OnDialogListener {
                    override fun onConfirm() {
                        MyResumeActivity.skipTo(activity, 3)
                    }
                })
        } else
            super.onFailure(code, msg)
    }

}
