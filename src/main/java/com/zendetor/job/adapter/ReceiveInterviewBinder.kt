/*
 * Binds one interview entry to a list row: job and company names, the formatted date, the company
 * logo, and either a video badge with a fixed online location line or the entry's address. convert
 * then maps the status value string to a colored status tag and decides whether the join button
 * appears. The private helpers set text, visibility and colors in both branches, so each bind
 * overwrites what a recycled row may still show.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CompanyInterviewListBean
import com.zendetor.job.databinding.ItemReceiveInterviewBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils

/**
 * 接收面试
 */
class ReceiveInterviewBinder :
    QuickViewBindingItemBinder<CompanyInterviewListBean.InterviewBean, ItemReceiveInterviewBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemReceiveInterviewBinding {
        return ItemReceiveInterviewBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemReceiveInterviewBinding>,
        data: CompanyInterviewListBean.InterviewBean
    ) {
        val viewBinding = holder.viewBinding
        // A null info or title falls back to an empty string, so the previous job name is cleared.
        // company.name is read without a null guard.
        viewBinding.tvJobName.text = data.info?.title ?: ""
        viewBinding.tvCompanyName.text = data.company.name
        // The raw date is first parsed with getDate and then passed to formatDate.
        viewBinding.tvTime.text = FormatDateUtils.formatDate(FormatDateUtils.getDate(data.date))
        // A null logo becomes an empty string before it is handed to ImgUtils.
        ImgUtils.load(context, data.company.logo ?: "", viewBinding.ivLogo)
        // The video flag drives three views together: the badge, the location icon and the
        // location text.
        if (data.isVideo) {
            setVideoTag(viewBinding.tvVideoState, true)
            viewBinding.ivAddress.setImageResource(R.drawable.ic_video_gray)
            viewBinding.tvAddress.text = "线上视频面试"
        } else {
            setVideoTag(viewBinding.tvVideoState, false)
            viewBinding.ivAddress.setImageResource(R.drawable.lable_address_gray)
            viewBinding.tvAddress.text = data.address ?: ""
        }

        // Each listed status value gets its own background and text color pair, with the label
        // taken from the data. A null status, or a value not listed here, skips the tag update.
        data.status_value?.value?.let {
            when (it) {
                "0" -> setSatausTag(
                    viewBinding.tvState,
                    data.status_value.label,
                    R.color.color_F1F8FF,
                    R.color.color_0078FF
                )

                "2" -> setSatausTag(
                    viewBinding.tvState,
                    data.status_value.label,
                    R.color.color_FEF3E3,
                    R.color.color_FF6000
                )

                "1-1", "1-2", "1-3" -> setSatausTag(
                    viewBinding.tvState,
                    data.status_value.label,
                    R.color.color_E9F9F0,
                    R.color.color_00B389
                )

                "3-0", "3-1", "3-2" -> setSatausTag(
                    viewBinding.tvState,
                    data.status_value.label,
                    R.color.color_F5F5F5,
                    R.color.color_4D4D4D
                )
            }
        }

        //进入面试按钮处理
        data.status_value?.value?.let {
            // Clickability is switched off first, whatever the status turns out to be.
            viewBinding.llJoinVideo.root.isClickable = false
            // Only status "1-3" shows the button, and then always in its joinable style. Every
            // other value hides it.
            if (it == "1-3") {
                setVideoJoinTag(
                    viewBinding.llJoinVideo.root,
                    viewBinding.llJoinVideo.tvVideo,
                    viewBinding.llJoinVideo.ivVideo,
                    true,
                    true
                )
            } else {
                setVideoJoinTag(
                    viewBinding.llJoinVideo.root,
                    viewBinding.llJoinVideo.tvVideo,
                    viewBinding.llJoinVideo.ivVideo,
                    false,
                    false
                )
            }
        }


    }

    /**
     * bgColor is a color resource id used directly as the background. textColor is resolved to a
     * color value first.
     */
    private fun setSatausTag(textView: TextView, text: String, bgColor: Int, textColor: Int) {
        textView.text = text
        textView.setBackgroundResource(bgColor)
        textView.setTextColor(context.resources.getColor(textColor))
    }

    private fun setVideoTag(textView: TextView, isShow: Boolean) {
        textView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * isCanJoin matters only when isShow is true. A hidden button is not restyled.
     */
    private fun setVideoJoinTag(
        joinLayout: LinearLayout,
        textView: TextView,
        icon: ImageView,
        isShow: Boolean,
        isCanJoin: Boolean
    ) {
        if (isShow) {
            joinLayout.visibility = View.VISIBLE
            setVideoApplyStatus(joinLayout, textView, icon, isCanJoin)
        } else {
            joinLayout.visibility = View.GONE
        }
    }

    /**
     * Both states use the same label and differ only in the background and in the tint shared by
     * the text and the icon.
     */
    private fun setVideoApplyStatus(
        linearLayout: LinearLayout,
        textView: TextView,
        icon: ImageView,
        isCanJoin: Boolean
    ) {
        if (isCanJoin) {
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_join_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(context.resources.getColor(R.color.color_0078FF))
            icon.setColorFilter(context.resources.getColor(R.color.color_0078FF))
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_end_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(context.resources.getColor(R.color.color_CCCCCC))
            icon.setColorFilter(context.resources.getColor(R.color.color_CCCCCC))
        }
    }

    private fun showMessageDialog(msg: String) {
        DialogUtils.showMessage(context, "提示", msg, null)
    }
}
