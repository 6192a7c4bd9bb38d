/*
 * Handles the company detail request: on success it stores the company bean, builds the info
 * layout and reveals the scroll view; on error it closes the screen.
 */
package com.zendetor.job.ui

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.CompanyDetailBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding

class LoadCompanyDetailCallback(private val activity: CompanyDetailActivity) : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<CompanyDetailBean>() {

    override fun onSuccess(data: CompanyDetailBean?) {
        // Dismissed before the null check so an empty response still clears the loading indicator.
        activity.cancelLoading()
        if (data == null) {
            ToastUtils.showShort("数据加载失败，请稍后再试")
            return
        }
        activity.mCompanyBean = data
        activity.setCompanyInfoLayout()
        activity.nsv.visibility = View.VISIBLE
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        activity.cancelLoading()
        activity.onBackPressed()
    }
}
