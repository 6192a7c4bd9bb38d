/*
 * Binds one interview record into a list row: it inflates the row binding, then fills the
 * candidate's name, age/education/experience line, avatar and gender from the attached resume,
 * along with the job title and interview date. It then styles the status tag by status code, shows
 * or hides the "enter interview room" button, and toggles the video label. The private helpers
 * only set text, colors, drawables and visibility on the views passed to them. No state is kept
 * between rows.
 */
package com.zendetor.job.ui.my.company.interview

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
import com.zendetor.job.databinding.ItemCompanyReceiveInterviewBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils

/**
 * Item binder for CompanyInterviewListBean.InterviewBean rows, built on
 * ItemCompanyReceiveInterviewBinding.
 */
class CompanyReceiveInterviewBinder : QuickViewBindingItemBinder<CompanyInterviewListBean.InterviewBean, ItemCompanyReceiveInterviewBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCompanyReceiveInterviewBinding {
        // attachToParent is false because the list attaches the row view itself.
        return ItemCompanyReceiveInterviewBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemCompanyReceiveInterviewBinding>,
        data: CompanyInterviewListBean.InterviewBean
    ) {
        val binding = holder.viewBinding
        // With no resume, the name and info are cleared, the avatar is reset and the gender icon
        // is hidden, while the job title and time still come from the interview itself.
        if (data.resume != null) {
            binding.tvInterviewName.text = data.resume!!.name
            // For example, age 25 gives "25岁 · <education> · <experience>", with the two labels
            // taken as the resume supplies them.
            binding.tvInterviewInfo.text = "${data.resume!!.age}岁 · ${data.resume!!.edu_value} · ${data.resume!!.work_exp_value}"
            binding.tvJobIntent.text = data.info.title
            // The raw date goes through getDate and then formatDate, and only when it is non-null.
            if (data.date != null) {
                binding.tvInterviewTime.text =
                    FormatDateUtils.formatDate(FormatDateUtils.getDate(data.date!!))
            }
            // A missing photo or URL falls back to an empty string, so loadCircle always gets a
            // non-null path.
            ImgUtils.loadCircle(
                context,
                data.resume?.user_photo?.url.orEmpty(),
                binding.ivInterviewAvatar
            )
            // Gender 1 picks the male icon. Any other non-null value picks the female icon.
            if (data.resume!!.gender != null) {
                binding.ivInterviewGender.visibility = View.VISIBLE
                binding.ivInterviewGender.setImageResource(if (data.resume!!.gender == 1) R.drawable.sex_man else R.drawable.sex_woman)

            }
        } else {
            binding.tvInterviewName.text = ""
            binding.tvInterviewInfo.text = ""
            binding.tvJobIntent.text = data.info.title
            binding.tvInterviewTime.text =
                if (data.date != null) FormatDateUtils.formatDate(FormatDateUtils.getDate(data.date!!)) else ""
            ImgUtils.loadCircle(context, "", binding.ivInterviewAvatar)
            binding.ivInterviewGender.visibility = View.GONE
        }
        // Codes map to tag colors: "0" is blue, "2" is orange, "1-1" to "1-3" are green and "3-0"
        // to "3-2" are gray. Any other code leaves the tag's current text and colors as they were,
        // and the label text always comes from the server's label.
        if (data.status_value != null) {
            when (data.status_value!!.value) {
                "0" -> {
                    setSatausTag(
                        binding.tvInterviewState,
                        data.status_value!!.label,
                        R.color.color_F1F8FF,
                        R.color.color_0078FF
                    )
                }
                "2" -> {
                    setSatausTag(
                        binding.tvInterviewState,
                        data.status_value!!.label,
                        R.color.color_FEF3E3,
                        R.color.color_FF6000
                    )
                }
                "1-1", "1-2", "1-3" -> {
                    setSatausTag(
                        binding.tvInterviewState,
                        data.status_value!!.label,
                        R.color.color_E9F9F0,
                        R.color.color_00B389
                    )
                }
                "3-0", "3-1", "3-2" -> {
                    setSatausTag(
                        binding.tvInterviewState,
                        data.status_value!!.label,
                        R.color.color_F5F5F5,
                        R.color.color_4D4D4D
                    )
                }
            }
        }
        // Only status "1-3" shows the join button, in its active style. Every other non-null
        // status hides it. The root is made non-clickable in both branches. A null status or value
        // leaves the button untouched.
        binding.llJoinVideo.apply {
            if (data.status_value?.value != null) {
                when (data.status_value!!.value) {
                    "1-3" -> {
                        root.isClickable = false
                        setVideoJoinTag(root, tvVideo, ivVideo, true, true)
                    }
                    else -> {
                        root.isClickable = false
                        setVideoJoinTag(root, tvVideo, ivVideo, false, false)
                    }
                }
            }
        }

        // The video label's visibility follows isVideo alone, independent of status.
        setVideoTag(binding.tvVideoState, data.isVideo)

    }

    /**
     * bgColor is a color resource applied as the background resource. textColor is resolved to a
     * color int through ContextCompat before use.
     */
    private fun setSatausTag(textView: TextView, text: String, bgColor: Int, textColor: Int) {
        textView.text = text
        textView.setBackgroundResource(bgColor)
        textView.setTextColor(ContextCompat.getColor(context, textColor))
    }

    private fun setVideoTag(textView: TextView, isShow: Boolean) {
        textView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * When isShow is false, the layout is hidden and setVideoApplyStatus is skipped, so its
     * styling is left as it was.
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
     * Both states show the same label text. Only the background drawable and the color used for
     * the text and icon tint differ: blue when joinable, light gray otherwise.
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
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_0078FF
                )
            )
            icon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.color_0078FF
                )
            )
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_resume_delivery_apply_end_tag_bg)
            textView.text = "进入面试间"
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_CCCCCC
                )
            )
            icon.setColorFilter(ContextCompat.getColor(context, R.color.color_CCCCCC))
        }

    }

    /**
     * Shows msg in a message dialog with the fixed title "提示", passing null as the last argument
     * to DialogUtils.showMessage.
     */
    private fun showMessageDialog(msg: String) {
        DialogUtils.showMessage(context, "提示", msg,
            null
        )
    }
}
