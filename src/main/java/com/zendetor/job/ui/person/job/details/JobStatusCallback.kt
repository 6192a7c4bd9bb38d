/*
 * Applies the job's applied and favourited status to the detail page. It copies both flags onto
 * the activity and then updates whichever apply button the page shows. That is either the custom
 * bottom through setCustomBottomApplyJob or one of three styled buttons picked by mStyle. Finally
 * it sets the favourite star in the title bar.
 */
package com.zendetor.job.ui.person.job.details

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.JobStatusBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel

class JobStatusCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<JobStatusBean>(activity) {
    override fun onSuccess(data: JobStatusBean) {
        // Only the first item is read, so the reply must hold at least one. An empty list throws
        // IndexOutOfBoundsException before anything is updated.
        val item = data.items[0]
        // These flags stay on the activity. CollectCallback and CancelCollectCallback later
        // overwrite hasStar when the favourite is toggled.
        activity.hasApply = item.isIs_applying
        activity.hasStar = item.isIs_staring
        if (activity.isShowCustomBottom()) {
            activity.setCustomBottomApplyJob(item.isIs_applying)
        } else {
            // Each style has its own button and drawables but follows the same rule. An applied
            // job gets the expired background, the text 已申请 and a disabled button. Otherwise the
            // button gets the active background, an apply label and is enabled. An mStyle other
            // than 1, 2 or 3 leaves every button as it was.
            when (activity.mStyle) {
                1 -> {
                    if (item.isIs_applying) {
                        activity.binding.bottomJobDetail.btJobBottom.background =
                            ContextCompat.getDrawable(activity.getContext(), R.drawable.shape_button_job_expired_bg)
                        activity.binding.bottomJobDetail.btJobBottom.text =
                            "已申请"
                        activity.binding.bottomJobDetail.btJobBottom.isEnabled = false
                    } else {
                        activity.binding.bottomJobDetail.btJobBottom.background =
                            ContextCompat.getDrawable(activity.getContext(), R.drawable.shape_button_job_bg)
                        activity.binding.bottomJobDetail.btJobBottom.text =
                            "申请职位"
                        activity.binding.bottomJobDetail.btJobBottom.isEnabled = true
                    }
                }
                // Styles 2 and 3 label the active button 投简历, while style 1 uses 申请职位.
                2 -> {
                    if (item.isIs_applying) {
                        activity.binding.bottomJobDetail.btJobBottomSend2.background =
                            ContextCompat.getDrawable(activity.getContext(), R.drawable.shape_button_job_expired_bg2)
                        activity.binding.bottomJobDetail.btJobBottomSend2.text =
                            "已申请"
                        activity.binding.bottomJobDetail.btJobBottomSend2.isEnabled = false
                    } else {
                        activity.binding.bottomJobDetail.btJobBottomSend2.background =
                            ContextCompat.getDrawable(activity.getContext(), R.drawable.shape_button_job_send2)
                        activity.binding.bottomJobDetail.btJobBottomSend2.text =
                            "投简历"
                        activity.binding.bottomJobDetail.btJobBottomSend2.isEnabled = true
                    }
                }
                3 -> {
                    if (item.isIs_applying) {
                        activity.binding.bottomJobDetail.btJobBottomSend3.background =
                            ContextCompat.getDrawable(activity.getContext(), R.drawable.shape_button_job_expired_bg3)
                        activity.binding.bottomJobDetail.btJobBottomSend3.text =
                            "已申请"
                        activity.binding.bottomJobDetail.btJobBottomSend3.isEnabled = false
                    } else {
                        activity.binding.bottomJobDetail.btJobBottomSend3.background =
                            ContextCompat.getDrawable(activity.getContext(), R.drawable.shape_button_job_send3)
                        activity.binding.bottomJobDetail.btJobBottomSend3.text =
                            "投简历"
                        activity.binding.bottomJobDetail.btJobBottomSend3.isEnabled = true
                    }
                }
            }
        }
        // Uses the same collect and collect_select drawables as the favourite toggle callbacks, so
        // the icon matches hasStar.
        if (item.isIs_staring) {
            Glide.with(activity.context).load(R.drawable.collect_select).into(activity.binding.titleJobDetail.ivRight3)
        } else {
            Glide.with(activity.context).load(R.drawable.collect).into(activity.binding.titleJobDetail.ivRight3)
        }
    }
}
