package com.zendetor.job.ui.person.company.details

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.BannerBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding
import com.zendetor.job.ui.MainViewModel

/**
 * 公司详情
 * * ================================================
 */

class CompanyDetailAdCallback ( private val activity:CompanyDetailActivity) :
    BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<BannerBean>() {
    override fun onSuccess(data:BannerBean?) {
        if(data==null) {
            return
        }

        // Slot ad36 fills the top banner and ad37 the bottom one.
        activity.adTop.setData(data.ads.ad36,activity.mViewModel)
        activity.adBottom.setData(data.ads.ad37,activity.mViewModel)
    }
}
