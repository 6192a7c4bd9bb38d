/*
 * Applies the job's apply and favorite status to the job detail screen. It reads the first status
 * entry and copies its applying and staring flags into the activity. It then styles only the
 * bottom button that belongs to the current mStyle. Last, it sets the title favorite icon with
 * Glide.
 */
package com.zendetor.job.ui

import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.JobStatusBean
import com.zendetor.job.databinding.ActivityJobDetailBinding

class JobStatusCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<JobStatusBean>() {

    override fun onSuccess(data: JobStatusBean) {
        // Expects at least one entry; an empty items list throws here and nothing below runs.
        val items = data.items[0]
        // Stored on the activity so its other code can read the server state; the favorite
        // callbacks later overwrite hasStar.
        activity.hasApply = items.isIs_applying
        activity.hasStar = items.isIs_staring

        // Each page style has its own bottom apply button
        when (activity.mStyle) {
            // With mStyle outside 1 to 3 no branch matches and no bottom button is changed.
            1 -> {
                // Already applied: the button gets the expired background and is disabled, so a
                // second application cannot be sent from it.
                if (items.isIs_applying) {
                    activity.binding!!.bottomJobDetail.btJobBottom.background =
                        activity.resources.getDrawable(R.drawable.shape_button_job_expired_bg)
                    activity.binding!!.bottomJobDetail.btJobBottom.text = "已申请"
                    activity.binding!!.bottomJobDetail.btJobBottom.isEnabled = false
                } else {
                    activity.binding!!.bottomJobDetail.btJobBottom.background =
                        activity.resources.getDrawable(R.drawable.shape_button_job_bg)
                    activity.binding!!.bottomJobDetail.btJobBottom.text = "申请职位"
                    activity.binding!!.bottomJobDetail.btJobBottom.isEnabled = true
                }
            }
            2 -> {
                if (items.isIs_applying) {
                    activity.binding!!.bottomJobDetail.btJobBottomSend2.background =
                        activity.resources.getDrawable(R.drawable.shape_button_job_expired_bg)
                    activity.binding!!.bottomJobDetail.btJobBottomSend2.text = "已申请"
                    activity.binding!!.bottomJobDetail.btJobBottomSend2.isEnabled = false
                } else {
                    activity.binding!!.bottomJobDetail.btJobBottomSend2.background =
                        activity.resources.getDrawable(R.drawable.shape_button_job_send2)
                    activity.binding!!.bottomJobDetail.btJobBottomSend2.text = "投简历"
                    activity.binding!!.bottomJobDetail.btJobBottomSend2.isEnabled = true
                }
            }
            // Style 3 uses its own expired drawable, shape_button_job_expired_bg3, instead of the
            // one shared by styles 1 and 2.
            3 -> {
                if (items.isIs_applying) {
                    activity.binding!!.bottomJobDetail.btJobBottomSend3.background =
                        activity.resources.getDrawable(R.drawable.shape_button_job_expired_bg3)
                    activity.binding!!.bottomJobDetail.btJobBottomSend3.text = "已申请"
                    activity.binding!!.bottomJobDetail.btJobBottomSend3.isEnabled = false
                } else {
                    activity.binding!!.bottomJobDetail.btJobBottomSend3.background =
                        activity.resources.getDrawable(R.drawable.shape_button_job_send3)
                    activity.binding!!.bottomJobDetail.btJobBottomSend3.text = "投简历"
                    activity.binding!!.bottomJobDetail.btJobBottomSend3.isEnabled = true
                }
            }
        }

        // These are the same drawables that FavoriteCallback and CancelFavoriteCallback use, so
        // the icon looks the same whichever path set it.
        if (items.isIs_staring) {
            Glide.with(activity.context)
                .load(R.drawable.collect_select)
                .into(activity.binding!!.titleJobDetail.ivRight3)
        } else {
            Glide.with(activity.context)
                .load(R.drawable.collect)
                .into(activity.binding!!.titleJobDetail.ivRight3)
        }

    }

}
