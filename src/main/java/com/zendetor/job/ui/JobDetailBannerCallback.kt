/*
 * Fills the job detail page's header and footer ad views from a banner response, picking the
 * header binding by the activity's mStyle and always feeding ad36 to the header and ad37 to the
 * footer.
 */
package com.zendetor.job.ui

import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.BannerBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.utils.DensityUtil

/**
 * 广告图回调
 */
class JobDetailBannerCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<BannerBean>() {

    override fun onSuccess(data: BannerBean) {
        // Styles 1 and 2 differ only in the header binding; style 3 also passes 20F to setData and
        // pads the footer root by 10dp left and right and 10 raw pixels at the bottom. Any other
        // style leaves both ads unset.
        when (activity.mStyle) {
            1 -> {
                activity.mHeaderJobDetailBinding.ad.setData(data.ads.ad36, activity.mViewModel)
                activity.mFooterJobDetailBinding.ad.setData(data.ads.ad37, activity.mViewModel)
            }
            2 -> {
                activity.mHeaderJobDetail2Binding.ad.setData(data.ads.ad36, activity.mViewModel)
                activity.mFooterJobDetailBinding.ad.setData(data.ads.ad37, activity.mViewModel)
            }
            3 -> {
                activity.mHeaderJobDetail3Binding.ad.setData(data.ads.ad36, 20F, activity.mViewModel)
                activity.mFooterJobDetailBinding.root.setPadding(DensityUtil.dp2px(activity.context, 10F), 0, DensityUtil.dp2px(activity.context, 10F), 10)
                activity.mFooterJobDetailBinding.ad.setData(data.ads.ad37, 20F, activity.mViewModel)
            }
        }
    }
}
