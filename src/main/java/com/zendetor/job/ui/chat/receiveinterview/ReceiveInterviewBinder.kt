/*
 * Fills one row of an interview list from a CompanyInterviewListBean.InterviewBean: job title,
 * company name, formatted time, logo, a video-or-address line, a coloured status tag and an "enter
 * interview room" button. The adapter calls convert for each row it binds. convert writes straight
 * to the views and hands the tag and button styling to the private helpers. The helpers only
 * change the views they are given and keep no state of their own.
 */
package com.zendetor.job.ui.chat.receiveinterview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CompanyInterviewListBean
import com.zendetor.job.databinding.ItemReceiveInterviewBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils

class ReceiveInterviewBinder :
        QuickViewBindingItemBinder<CompanyInterviewListBean.InterviewBean, ItemReceiveInterviewBinding>() {

    /**
     * Passes false for attach-to-parent because the RecyclerView adds item views itself.
     */
    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemReceiveInterviewBinding {
        return ItemReceiveInterviewBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Rows are recycled, so every field is set on each bind; a null title or address becomes an
     * empty string rather than leaving old text.
     */
    override fun convert(holder: BinderVBHolder<ItemReceiveInterviewBinding>, data: CompanyInterviewListBean.InterviewBean) {
        holder.viewBinding.tvJobName.text = data.info?.title ?: ""
        holder.viewBinding.tvCompanyName.text = data.company.name
        // data.date is turned into a date by getDate and then into display text by formatDate.
        holder.viewBinding.tvTime.text = FormatDateUtils.formatDate(FormatDateUtils.getDate(data.date))
        ImgUtils.load(context, data.company.logo ?: "", holder.viewBinding.ivLogo)
        // Each branch sets the video tag, the icon and the address text together, so a recycled
        // row never keeps the other mode's values. Video interviews show fixed online text instead
        // of data.address.
        if (data.isVideo) {
            setVideoTag(holder.viewBinding.tvVideoState, true)
            holder.viewBinding.ivAddress.setImageResource(R.drawable.ic_video_gray)
            holder.viewBinding.tvAddress.text = "线上视频面试"
        } else {
            setVideoTag(holder.viewBinding.tvVideoState, false)
            holder.viewBinding.ivAddress.setImageResource(R.drawable.lable_address_gray)
            holder.viewBinding.tvAddress.text = data.address ?: ""
        }
        // status tag colours by status value
        data.status_value?.run {
            // Each value picks a background and text colour pair; for example "0" uses
            // color_F1F8FF behind color_0078FF text. "1-x" values share the green pair and "3-x"
            // values share the grey pair. Any other value, or a null status_value, leaves tvState
            // as it is.
            when (value) {
                "0" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_F1F8FF, R.color.color_0078FF)
                }
                "2" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_FEF3E3, R.color.color_FF6000)
                }
                "1-1" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_E9F9F0, R.color.color_00B389)
                }
                "3-0" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_F5F5F5, R.color.color_4D4D4D)
                }
                "3-1" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_F5F5F5, R.color.color_4D4D4D)
                }
                "3-2" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_F5F5F5, R.color.color_4D4D4D)
                }
                "1-2" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_E9F9F0, R.color.color_00B389)
                }
                "1-3" -> {
                    setSatausTag(holder.viewBinding.tvState, label, R.color.color_E9F9F0, R.color.color_00B389)
                }
            }
        }
        // llJoinVideo  是否进入视频面试
        data.status_value?.run {
            // A null value skips this block, leaving the join row's visibility unchanged.
            if (value != null) {
                holder.viewBinding.llJoinVideo.root.isClickable = false
                // Only "1-3" shows the join row in its enabled style; every other value hides it.
                when (value) {
                    "1-3" -> {
                        setVideoJoinTag(holder.viewBinding.llJoinVideo.root, holder.viewBinding.llJoinVideo.tvVideo, holder.viewBinding.llJoinVideo.ivVideo, true, true)
                    }
                    else -> setVideoJoinTag(holder.viewBinding.llJoinVideo.root, holder.viewBinding.llJoinVideo.tvVideo, holder.viewBinding.llJoinVideo.ivVideo, false, false)
                }
            }
        }
    }

    /**
     * bgColor goes to setBackgroundResource, so it is a resource id. textColor is resolved to a
     * colour through the binder's context.
     */
    private fun setSatausTag(textView: TextView, text: String, bgColor: Int, textColor: Int) {
        textView.run {
            this.text = text
            this.setBackgroundResource(bgColor)
            this.setTextColor(ContextCompat.getColor(this@ReceiveInterviewBinder.context, textColor))
        }
    }

    private fun setVideoTag(textView: TextView, isShow: Boolean) {
        textView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * isCanJoin matters only when isShow is true; a hidden row gets no styling.
     */
    private fun setVideoJoinTag(joinLayout: LinearLayout, textView: TextView, icon: ImageView, isShow: Boolean, isCanJoin: Boolean) {
        if (isShow) {
            joinLayout.visibility = View.VISIBLE
            setVideoApplyStatus(joinLayout, textView, icon, isCanJoin)
        } else {
            joinLayout.visibility = View.GONE
        }
    }

    /**
     * Both branches use the same label and differ only in background drawable and in the tint of
     * the text and icon.
     */
    private fun setVideoApplyStatus(linearLayout: LinearLayout, textView: TextView, icon: ImageView, isCanJoin: Boolean) {
        if (isCanJoin) {
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_join_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_0078FF))
            icon.setColorFilter(ContextCompat.getColor(context, R.color.color_0078FF))
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_end_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC))
            icon.setColorFilter(ContextCompat.getColor(context, R.color.color_CCCCCC))
        }
    }

    private fun showMessageDialog(msg: String) {
        DialogUtils.showMessage(context, "提示", msg, null)
    }
}
