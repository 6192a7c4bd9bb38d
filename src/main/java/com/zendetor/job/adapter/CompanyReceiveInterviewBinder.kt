/*
 * Fills one row of a received-interview list from an InterviewBean: onCreateViewBinding inflates
 * the row, and convert writes data into it. convert works in four passes: the candidate block from
 * the optional resume, then the status tag chosen by status_value.value, then the join-video
 * button, and last the video marker from isVideo(). The private helpers only set text, colours,
 * backgrounds and visibility on the views passed to them. They resolve colours through the
 * binder's context.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CompanyInterviewListBean
import com.zendetor.job.databinding.ItemCompanyReceiveInterviewBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils

class CompanyReceiveInterviewBinder :
    QuickViewBindingItemBinder<CompanyInterviewListBean.InterviewBean, ItemCompanyReceiveInterviewBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCompanyReceiveInterviewBinding {
        // attachToParent is false because the list adds the inflated row to the parent itself.
        return ItemCompanyReceiveInterviewBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemCompanyReceiveInterviewBinding>, data: CompanyInterviewListBean.InterviewBean
    ) {
        // Inside apply the binding's views are reached by name, while context still refers to the
        // binder's own context.
        holder.viewBinding.apply {


            // Candidate fields are only written when resume exists; otherwise name, info and time
            // are cleared, the avatar is reset and the gender icon hidden, while the job title
            // still comes from the interview info.
            if (data.resume != null) {
                tvInterviewName.text = data.resume.name
                // For example, age 28, edu_value "本科" and work_exp_value "3年" give "28岁 · 本科 ·
                // 3年".
                tvInterviewInfo.text =
                    "${data.resume.age}岁 · ${data.resume.edu_value} · ${data.resume.work_exp_value}"
                tvJobIntent.text = data.info.title
                // getDate parses the raw date and formatDate renders it with its default pattern;
                // nothing is written to the time view when date is null.
                data.date?.let {
                    tvInterviewTime.text = FormatDateUtils.formatDate(FormatDateUtils.getDate(it))
                }

                // A missing photo or photo URL passes an empty string to loadCircle instead of
                // null.
                ImgUtils.loadCircle(
                    context,
                    data.resume.user_photo?.url ?: "",
                    ivInterviewAvatar
                )
                data.resume.gender?.let {
                    ivInterviewGender.isVisible = true
                    // Gender 1 picks the male icon, and any other non-null value picks the female
                    // icon; the icon is made visible before it is set.
                    ivInterviewGender.setImageResource(if (data.resume.gender == 1) R.drawable.sex_man else R.drawable.sex_woman)
                }

            } else {
                tvInterviewName.text = ""
                tvInterviewInfo.text = ""
                tvJobIntent.text = data.info.title
                tvInterviewTime.text = ""
                ImgUtils.loadCircle(context, "", ivInterviewAvatar)
                ivInterviewGender.isVisible = false
            }


            // Each status group shares one background and text colour pair: "1-1" to "1-3" use one
            // pair and "3-0" to "3-2" use another. The label text comes from the server. A null
            // value or a value not listed matches no branch, so setSatausTag is not called.
            when (data.status_value?.value) {

                "0" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_F1F8FF,
                        R.color.color_0078FF
                    )
                }

                "1-1" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_E9F9F0,
                        R.color.color_00B389
                    )

                }

                "1-2" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_E9F9F0,
                        R.color.color_00B389
                    )
                }

                "1-3" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_E9F9F0,
                        R.color.color_00B389
                    )

                }

                "2" -> {

                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_FEF3E3,
                        R.color.color_FF6000
                    )
                }

                "3-0" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_F5F5F5,
                        R.color.color_4D4D4D
                    )
                }

                "3-1" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_F5F5F5,
                        R.color.color_4D4D4D
                    )
                }

                "3-2" -> {
                    setSatausTag(
                        tvInterviewState,
                        data.status_value.label,
                        R.color.color_F5F5F5,
                        R.color.color_4D4D4D
                    )

                }

            }


            // The join button is styled only when a status value exists. Only "1-3" shows it;
            // every other value hides it.
            data.status_value?.value?.let { value ->
                llJoinVideo.root.isClickable = false
                when (value) {
                    "1-3" -> {
                        //可以参加视频面试
                        setVideoJoinTag(
                            llJoinVideo.root,
                            llJoinVideo.tvVideo,
                            llJoinVideo.ivVideo,
                            true,
                            true
                        )

                    }
                    else -> {
                        setVideoJoinTag(
                            llJoinVideo.root,
                            llJoinVideo.tvVideo,
                            llJoinVideo.ivVideo,
                            false,
                            false
                        )
                    }
                }
            }


            // isVideo() alone decides whether the video marker is shown.
            setVideoTag(tvVideoState, data.isVideo())

        }

    }


    //设置标签
    private fun setSatausTag(textView: TextView, text: String, bgColor: Int, textColor: Int) {
        // bgColor is a colour resource id applied as the background resource. textColor is
        // resolved to a colour value with getColor before it is set.
        textView.text = text
        textView.setBackgroundResource(bgColor)
        textView.setTextColor(context.resources.getColor(textColor))

    }


    //设置标签
    private fun setVideoTag(textView: TextView, isShow: Boolean) {
        // With the core-ktx isVisible setter, false sets GONE rather than INVISIBLE, so the marker
        // takes no space when hidden.
        textView.isVisible = isShow

    }


    //设置标签
    private fun setVideoJoinTag(
        joinLayout: LinearLayout,
        textView: TextView,
        icon: ImageView,
        isShow: Boolean,
        isCanJoin: Boolean
    ) {
        // isCanJoin matters only when the layout is shown. convert passes only (true, true) or
        // (false, false), so the disabled style is not reached from convert.
        if (isShow) {
            joinLayout.isVisible = true
            setVideoApplyStatus(joinLayout, textView, icon, isCanJoin)
        } else {
            joinLayout.isVisible = false
        }

    }


    //设置不同的状态显示样式
    private fun setVideoApplyStatus(
        linearLayout: LinearLayout,
        textView: TextView,
        icon: ImageView,
        isCanJoin: Boolean
    ) {
        // Both branches show the same label. They differ only in the background drawable and in
        // the colour used for the text and, through setColorFilter, for the icon tint.
        if (isCanJoin) {
            //可以参加
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_join_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(context.resources.getColor(R.color.color_0078FF))
            icon.setColorFilter(context.resources.getColor(R.color.color_0078FF))
        } else {
            //不可以参加
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_end_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(context.resources.getColor(R.color.color_CCCCCC))
            icon.setColorFilter(context.resources.getColor(R.color.color_CCCCCC))
        }
    }


    private fun showMessageDialog(msg: String) {
        // Shows msg in a dialog with a fixed title and a null final argument.
        DialogUtils.showMessage(context, "提示", msg, null)
    }

}
