/*
 * Applies the loaded company detail to the activity. It stores the data as mCompanyBean, which the
 * chat callback later reads, builds the info layout, then reveals the scroll view and ends
 * loading.
 */
package com.zendetor.job.ui.person.company.details

import android.view.View

import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.CompanyDetailBean

/**
 * 公司详情
 * * ================================================
 */

class CompanyDetailInfoCallback ( private val activity:CompanyDetailActivity) :
    ResourceHandleCallback<CompanyDetailBean>(activity) {
    override fun onSuccess(data:CompanyDetailBean?) {
        // A null result shows a toast but does not call cancelLoading or make the scroll view
        // visible.
        if(data==null){
            ToastUtils.showShort("数据加载失败，请稍后再试")
            return
        }

        activity.mCompanyBean = data
        activity.setCompanyInfoLayout()

        activity.nsv.visibility = View.VISIBLE
        activity.cancelLoading()
    }

    override fun onFailure(code: String?, msg: String?) {
        super.onFailure(code, msg)
        activity.cancelLoading()
    }

    /**
     * An error also leaves the screen through onBackPressed, while a failure only ends loading.
     */
    override fun onError(throwable: Throwable?) {
        super.onError(throwable)
        activity.cancelLoading()
        activity.onBackPressed()
    }
}
