/*
 * Handles the reply to removing the job from favorites. It changes the star flag, the title icon
 * and the activity result only when the reply reports isOk.
 */
package com.zendetor.job.ui

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.ResumeDeliveryDeleteBean
import com.zendetor.job.databinding.ActivityJobDetailBinding

class CancelFavoriteCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<ResumeDeliveryDeleteBean>() {

    override fun onSuccess(data: ResumeDeliveryDeleteBean) {
        // When isOk is false nothing changes: hasStar keeps its value and the icon is left as it
        // was.
        if (data.isOk) {
            activity.hasStar = false
            ToastUtils.showShort("取消收藏")
            Glide.with(activity.context)
                .load(R.drawable.collect)
                .into(activity.binding!!.titleJobDetail.ivRight3)
            // Sets the activity result to OK so a caller that started this screen for a result
            // sees that something changed.
            activity.setResult(Activity.RESULT_OK)
        }
    }
}
