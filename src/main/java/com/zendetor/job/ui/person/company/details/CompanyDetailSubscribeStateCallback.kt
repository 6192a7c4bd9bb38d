package com.zendetor.job.ui.person.company.details

import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.CheckSubscribeCompanyBean
import com.zendetor.job.databinding.ActivityCompanyDetailBinding
import com.zendetor.job.ui.MainViewModel

/**
 * 公司详情
 * * ================================================
 */

class CompanyDetailSubscribeStateCallback ( private val activity:CompanyDetailActivity) :
    BaseActivity<MainViewModel, ActivityCompanyDetailBinding>.OnCallback<CheckSubscribeCompanyBean>() {
    override fun onSuccess(data:CheckSubscribeCompanyBean?) {
        // Stored before the null check, so a null result also clears the previous subscribe state.
        activity.mCheckSubscribeCompanyBean = data
        if(data==null) return

        // The title icon shows the filled image when subscribed and the outline image otherwise.
        if (data.isSubscribe) {
            activity.ivTitleRight2.setImageResource(R.drawable.ic_collected_white)
        } else {
            activity.ivTitleRight2.setImageResource(R.drawable.ic_collect_white)
        }
    }
}
