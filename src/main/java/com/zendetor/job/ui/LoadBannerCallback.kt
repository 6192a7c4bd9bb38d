/*
 * Fills the company screen's top and bottom ad views from a loaded banner response, passing the
 * view model along; a null response leaves both views untouched.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.BannerBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding

class LoadBannerCallback(private val activity: CompanyDetailActivity) : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<BannerBean>() {

    override fun onSuccess(data: BannerBean?) {
        if (data == null) {
            return
        }
        activity.adTop.setData(data.ads.ad36, activity.mViewModel)
        activity.adBottom.setData(data.ads.ad37, activity.mViewModel)
    }
}
