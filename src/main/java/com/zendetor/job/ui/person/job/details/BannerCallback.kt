/*
 * Fills the job detail page's two ad views once banner data loads: bodyAd gets getAd36 and
 * bottomyAd gets getAd37, each with the activity's view model. The value of activity.mStyle
 * decides which setData overload is called.
 */
package com.zendetor.job.ui.person.job.details

import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.BannerBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.widget.ad.AdView

class BannerCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<BannerBean>(activity) {
    override fun onSuccess(data: BannerBean) {
        // Styles 1 and 2 call the same overload, and style 3 adds a 20f argument. Any other mStyle
        // leaves both ad views untouched.
        when (activity.mStyle) {
            1 -> {
                activity.bodyAd.setData(data.ads.getAd36(), activity.mViewModel)
                activity.bottomyAd.setData(data.ads.getAd37(), activity.mViewModel)
            }
            2 -> {
                activity.bodyAd.setData(data.ads.getAd36(), activity.mViewModel)
                activity.bottomyAd.setData(data.ads.getAd37(), activity.mViewModel)
            }
            3 -> {
                activity.bodyAd.setData(data.ads.getAd36(), 20f, activity.mViewModel)
                activity.bottomyAd.setData(data.ads.getAd37(), 20f, activity.mViewModel)
            }
        }
    }
}
