/*
 * Handles the result of removing a job from favourites. On an isOk reply it clears hasStar, shows
 * a toast, swaps the title star back to the unselected drawable and sets RESULT_OK for the
 * launching screen.
 */
package com.zendetor.job.ui.person.job.details

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.ResumeDeliveryDeleteBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel

class CancelCollectCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<ResumeDeliveryDeleteBean>(activity) {
    override fun onSuccess(data: ResumeDeliveryDeleteBean) {
        // A reply with isOk false changes nothing and shows no message here.
        if (data.isOk) {
            activity.hasStar = false;
            ToastUtils.showShort("取消收藏")
            Glide.with(activity.context).load(R.drawable.collect)
                .into(activity.binding.titleJobDetail.ivRight3)
            activity.setResult(Activity.RESULT_OK)
        }

    }
}
