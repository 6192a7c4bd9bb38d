/*
 * Renders the messages of one IM conversation as RecyclerView rows and picks a layout for each
 * message. The multi-type delegate set up in init maps every message to a job card, a resume card,
 * an interview-confirmation row, or an own or peer bubble row. convert then fills the row for that
 * type. For bubble rows it builds a separate content view from the custom payload parsed by
 * IMUtils.formatChatConvBean, or from the text element, and swaps it into the row's content frame
 * before setting avatar, send status and time header. Account role and own avatar are read once at
 * construction, and card taps go to the ChatItemChildListener given through
 * setChatItemChildListener.
 */
package com.zendetor.job.ui.chat.chatdetails.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.IMChatConvBean
import com.zendetor.job.databinding.ItemChatMsgCvBinding
import com.zendetor.job.databinding.ItemChatMsgImageBinding
import com.zendetor.job.databinding.ItemChatMsgInviteApplyJobBinding
import com.zendetor.job.databinding.ItemChatMsgInviteInterviewBinding
import com.zendetor.job.databinding.ItemChatMsgLocationBinding
import com.zendetor.job.databinding.ItemChatMsgTextBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.IMUtils
import com.zendetor.job.utils.ImgUtils
import com.zendetor.job.utils.MyThemeUtils
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 聊天适配器
 */
class ChatAdapter(private val mToImUserAvatar: String) :
    BaseDelegateMultiAdapter<V2TIMMessage?, BaseViewHolder>(null) {
    /**
     * Read once from SystemConst at construction and false when no user info exists; it decides
     * the resume-card type, the own avatar source, the avatar tap target and which state block
     * invitation cards show.
     */
    private var isCurrentCompanyUser: Boolean
    /**
     * Own avatar URL for self rows of non-company accounts; an empty string when no user info is
     * stored.
     */
    private var mMyAvatar: String
    /**
     * Stays null until setChatItemChildListener is called; the card click handlers below call into
     * it.
     */
    private var mChatItemChildListener: ChatItemChildListener? = null

    /**
     * User info is read before the delegate is installed because getItemType reads
     * isCurrentCompanyUser.
     */
    init {
        val userInfoBean = SystemConst.getUserInfoBean()
        isCurrentCompanyUser = userInfoBean?.isCompanyAccount ?: false
        mMyAvatar = userInfoBean?.avatar ?: ""
        // Example: a received custom message with type "JOB" and a non-empty resume name gives
        // TYPE_RESUME_INFO for a company account and TYPE_JOB_INFO for anyone else; the same
        // message sent by oneself always gives TYPE_JOB_INFO.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<V2TIMMessage?>() {
            override fun getItemType(data: List<V2TIMMessage?>, position: Int): Int {
                // A null entry returns 0 straight away, without checking element type or payload.
                val timMessage = data[position] ?: return 0
                val isSelf = timMessage.isSelf
                when (timMessage.elemType) {
                    V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> return if (!isSelf) TYPE_RECEIVER else TYPE_SENDER
                    V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                        // The payload is parsed here to choose the type and parsed again in
                        // convert; when parsing yields null, the message falls back to a plain
                        // bubble on its own side.
                        val chatConvBean = IMUtils.formatChatConvBean(timMessage)
                        if (chatConvBean == null) {
                            return if (isSelf) TYPE_SENDER else TYPE_RECEIVER
                        }
                        // The resume card needs three things together: the message came from the
                        // peer, the viewer is a company account, and the resume name is non-empty.
                        // Failing any of them gives the job card.
                        if ("JOB" == chatConvBean.type) {
                            if (!timMessage.isSelf && isCurrentCompanyUser && !timMessage.isSelf && !TextUtils.isEmpty(
                                    chatConvBean.resume?.name)
                            ) {
                                return TYPE_RESUME_INFO
                            }
                            return TYPE_JOB_INFO
                        }
                        //确认面试
                        if ("CONFIRM_INTERVIEW" == chatConvBean.type) {
                            // Chosen for both sides; setConfirmInterview picks the wording from
                            // isSelf.
                            return TYPE_CONFIRM_INTERVIEW
                        }
                        // The other custom payloads, such as images, locations and invitations,
                        // render inside a bubble row; convert chooses the inner view from the
                        // payload type.
                        return if (isSelf) TYPE_SENDER else TYPE_RECEIVER
                    }
                }
                // Element types other than text and custom use the sender or receiver bubble.
                return if (isSelf) TYPE_SENDER else TYPE_RECEIVER
            }
        })
        // Every non-zero value getItemType can return is registered here with its row layout.
        getMultiTypeDelegate()?.apply {
            addItemType(TYPE_JOB_INFO, R.layout.item_chat_msg_job_info)
                .addItemType(TYPE_RESUME_INFO, R.layout.item_chat_msg_resume_info)
                .addItemType(TYPE_SENDER, R.layout.item_chat_msg_base_send)
                .addItemType(TYPE_RECEIVER, R.layout.item_chat_msg_base_receive)
                .addItemType(TYPE_CONFIRM_INTERVIEW, R.layout.item_chat_msg_confirm)
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it, after which the ?. calls below do
     * nothing.
     */
    fun setChatItemChildListener(chatItemChildListener: ChatItemChildListener?) {
        this.mChatItemChildListener = chatItemChildListener
    }

    /**
     * Card types bind straight into their row layout, while bubble types inflate a content view
     * and then share the avatar, status and time steps. The position passed to listeners and to
     * setTimeText comes from getItemPosition(item).
     */
    override fun convert(helper: BaseViewHolder, item: V2TIMMessage?) {
        if (item == null) return
        val isSelf = item.isSelf
        // Only custom messages are parsed; text messages get null, which the bubble branch below
        // treats as the text path.
        val chatConvBean = if (item.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            IMUtils.formatChatConvBean(item)
        } else null
        // Dispatch uses the holder's view type, so it always matches what getItemType chose for
        // this position.
        if (TYPE_JOB_INFO == helper.itemViewType) {
            if (chatConvBean != null) {
                setJobInfo(helper, chatConvBean, getItemPosition(item))
            }
        } else if (TYPE_RESUME_INFO == helper.itemViewType) {
            //接收到的CV
            if (chatConvBean != null) {
                // The message timestamp feeds the card's header line.
                setResumeInfo(helper, chatConvBean, item.timestamp, getItemPosition(item))
            }
        } else if (TYPE_CONFIRM_INTERVIEW == helper.itemViewType) {
            //确认面试
            setConfirmInterview(helper, isSelf, chatConvBean!!.fromMsgNum)
        } else {
            // Each branch below assigns a content view; it is added to the row's frame further
            // down.
            var view: View? = null
            val position = getItemPosition(item)
            // A null bean covers both text messages and custom payloads that failed to parse; both
            // show the text element's text, or an empty string if there is none.
            if (chatConvBean == null) {
                //文字消息
                view = setTextContent(item.textElem?.text ?: "", isSelf)
            } else {
                // Picks the inner content view by payload type; any type not listed falls to the
                // placeholder text bubble.
                when (chatConvBean.type) {
                    "IMAGE" -> {
                        //图片
                        view = setImageInfo(chatConvBean, position, isSelf)
                    }
                    "VIDEO_CALL" -> {
                        //通话信息
                        view = setVideoCallInfo(chatConvBean, position, isSelf)
                    }
                    "APPLY_JOB" -> {
                        //投递简历
                        view = setApplyJobInfo(chatConvBean, position)
                    }
                    "INVITE_APPLY" -> {
                        //邀请投递简历
                        view = setInviteApplyJobInfo(chatConvBean, position)
                    }
                    "INVITE_INTERVIEW" -> {
                        //邀请线下面试
                        view = setInviteInterviewInfo(chatConvBean, false, position)
                    }
                    "INVITE_VIDEO_INTERVIEW" -> {
                        //邀请线上面试
                        view = setInviteInterviewInfo(chatConvBean, true, position)
                    }
                    "LOCATION" -> {
                        //位置
                        view = setLocationInfo(chatConvBean, position)
                    }
                    else -> {
                        // Fixed placeholder text drawn on the message's own side.
                        view = setTextContent("未知消息", isSelf)
                    }
                }

            }
            //设置头像
            val imgUrl = if (isSelf) {
                // Own rows of a company account show the company logo URL, or an empty string
                // without company data; other own rows use mMyAvatar, and peer rows use the avatar
                // passed to the constructor.
                if (isCurrentCompanyUser)
                    SystemConst.getCompanyBean()?.logo?.url ?: ""
                else
                    mMyAvatar
            } else mToImUserAvatar
            // The default circular drawable is passed alongside the URL, so an empty URL still has
            // a fallback resource.
            ImgUtils.loadCircle(
                context,
                imgUrl,
                helper.getView(R.id.iv_item_avatar),
                R.drawable.avatat_default_circle
            )
            // Sender and receiver rows are separate view types, so a recycled own row never
            // carries this peer-only listener. The tap opens resume details for company accounts
            // and company details otherwise, passing a null bean and the row position.
            if (!isSelf) {
                helper.getView<View>(R.id.iv_item_avatar).setOnClickListener {
                    if (!isSelf) {
                        if (isCurrentCompanyUser) {
                            mChatItemChildListener?.onSkipResumeDetailsListener(null, position)
                        } else {
                            mChatItemChildListener?.onSkipCompanyDetailsListener(null, position)
                        }
                    }
                }
            }

            //设置聊天内容
            val flChatItemContent = helper.getView<FrameLayout>(R.id.chat_item_layout_content)
            // Rows are recycled, so the previous bind's content view is removed before the new one
            // is added; this keeps the frame to one child while only this method adds to it.
            if (flChatItemContent.childCount > 0) {
                flChatItemContent.removeViewAt(0)
            }
            if (view != null) {
                flChatItemContent.addView(view)
            }
            //聊天状态
            if (isSelf) {
                // Only own messages show sending, failure or read state.
                setStatus(helper, item)
            }
            //消息时间
            setTimeText(helper, item, position)
        }
    }

    /**
     * When jobInfo is null nothing is bound, and the row keeps whatever a previous bind set. Tags
     * are added in the order region, work years, education, each only when non-empty; with region
     * and education set and work years empty, two labels show.
     */
    private fun setJobInfo(helper: BaseViewHolder, bean: IMChatConvBean, position: Int) {
        val jobInfoBean = bean.jobInfo
        if (jobInfoBean != null) {
            helper.setText(R.id.tv_cv_title, jobInfoBean.title)
            helper.setText(R.id.tv_job_price, jobInfoBean.salary_display)
            helper.setText(R.id.tv_job_company, jobInfoBean.company_name)
            val lvTags = helper.getView<LabelsView>(R.id.lv_tags)
            val labels = mutableListOf<String>()
            if (!TextUtils.isEmpty(jobInfoBean.region)) {
                labels.add(jobInfoBean.region)
            }
            if (!TextUtils.isEmpty(jobInfoBean.work_years)) {
                labels.add(jobInfoBean.work_years)
            }
            if (!TextUtils.isEmpty(jobInfoBean.edu)) {
                labels.add(jobInfoBean.edu)
            }
            lvTags.setLabels(labels)
            // A tap hands the bean and row position to onSkipJobDetailsListener.
            helper.getView<View>(R.id.cl_job_info).setOnClickListener {
                mChatItemChildListener!!.onSkipJobDetailsListener(bean, position)
            }
        }
    }

    /**
     * 接受到对方的CV信息
     * @param timeAt 消息时间戳
     */
    private fun setResumeInfo(
        helper: BaseViewHolder,
        bean: IMChatConvBean,
        timeAt: Long,
        position: Int,
    ) {
        // Either may be null. Resume fields are bound only when resume exists, while the header
        // time and job lines are always set, with empty job text when jobInfo is null.
        val resume = bean.resume
        val job = bean.jobInfo
        //聊天者的头像
        ImgUtils.loadCircle(
            context,
            mToImUserAvatar,
            helper.getView<ImageView>(R.id.iv_user_icon)
        )
        if (resume != null) {
            // Hidden only for a blank name; a null name makes the comparison false, so the view
            // stays visible. The same pattern holds for work experience, education and job status
            // below.
            helper.setGone(R.id.tv_user_name, resume.name?.isBlank() == true)
            helper.setText(R.id.tv_user_name, resume.name)
            // Hidden only when age is null.
            helper.setGone(R.id.tv_user_age, resume.age == null)
            helper.setText(R.id.tv_user_age, "${resume.age}岁")
            helper.setGone(R.id.tv_user_year, resume.work_exp_value?.isBlank() == true)
            helper.setText(R.id.tv_user_year, resume.work_exp_value)
            helper.setGone(R.id.tv_user_edu, resume.edu_value?.isBlank() == true)
            helper.setText(R.id.tv_user_edu, resume.edu_value)
            helper.setGone(R.id.tv_user_job_instant, resume.job_instant_value?.isBlank() == true)
            helper.setText(R.id.tv_user_job_instant, resume.job_instant_value)
            val infoCateforyArrObj = resume.infoCateforyArrObj
            // Joins the categories with " / ", adding no separator after the last: three entries
            // A, B, C become "A / B / C", and one entry stays as is. A null or empty list hides
            // the whole job row.
            if (infoCateforyArrObj != null && infoCateforyArrObj.size > 0) {
                val jobTypes = StringBuilder()
                for (i in 0..infoCateforyArrObj.size - 1) {
                    if (i == infoCateforyArrObj.size - 1) {
                        jobTypes.append(infoCateforyArrObj[i])
                    } else {
                        jobTypes.append(infoCateforyArrObj[i]).append(" / ")
                    }
                }
                helper.setGone(R.id.cl_user_job, false)
                helper.setText(R.id.tv_user_job, jobTypes.toString())
            } else {
                helper.setGone(R.id.cl_user_job, true)
            }
            // The education row shows only when resumeEduInfo exists; a null major still leaves
            // the " · " separator after the school.
            if (resume.resumeEduInfo != null) {
                val resumeEduInfo = resume.resumeEduInfo
                helper.setGone(R.id.cl_user_edu, false)
                helper.setText(
                    R.id.tv_user_school,
                    resumeEduInfo.school + " · " + (resumeEduInfo.major ?: "")
                )
            } else {
                helper.setGone(R.id.cl_user_edu, true)
            }
        }
        // The timestamp is formatted by FormatDateUtils.translateDate and followed by a fixed
        // phrase.
        helper.setText(
            R.id.tv_user_time,
            "${FormatDateUtils.translateDate(timeAt)} 向您就以下职位发起沟通"
        )
        //岗位
        helper.setText(R.id.tv_job_title, job?.title ?: "")
        helper.setText(R.id.tv_job_price, job?.salary_display ?: "")
        // A tap on the whole card opens resume details with the bean and position.
        helper.getView<View>(R.id.cl_resume_info).setOnClickListener {
            mChatItemChildListener?.onSkipResumeDetailsListener(bean, position)
        }
    }

    /**
     * 文本内容
     */
    private fun setTextContent(text: String, isSelf: Boolean): View {
        // Inflates a fresh unattached text bubble on every call. Own messages align to the end
        // with the send background and light text; peer messages align to the start with the
        // receive background and dark text.
        val viewChatTextBinding = ItemChatMsgTextBinding.inflate(LayoutInflater.from(context))
        viewChatTextBinding.tvMsgText.text = text
        if (isSelf) {
            //我的消息
            viewChatTextBinding.llText.gravity = Gravity.END
            viewChatTextBinding.tvMsgText.setBackgroundResource(R.drawable.shape_chat_message_send_bg)
            viewChatTextBinding.tvMsgText.setTextColor(ContextCompat.getColor(context, R.color.color_FEFFFE))
            // Runs after setBackgroundResource so the theme color is applied to the drawable that
            // was just set.
            MyThemeUtils.setShapeColor(viewChatTextBinding.tvMsgText.background)
        } else {
            //对方的消息
            viewChatTextBinding.llText.gravity = Gravity.START
            viewChatTextBinding.tvMsgText.setBackgroundResource(R.drawable.shape_chat_message_receive_bg)
            viewChatTextBinding.tvMsgText.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        }
        return viewChatTextBinding.root
    }

    /**
     * 邀请投递的view
     */
    private fun setInviteApplyJobInfo(chatConvBean: IMChatConvBean, position: Int): View {
        // Tags are joined with " | " in the order region, work years, education; with values X, Y
        // and Z the line reads "X | Y | Z".
        val job = chatConvBean.jobInfo
        val viewChatInviteJobBinding =
            ItemChatMsgInviteApplyJobBinding.inflate(LayoutInflater.from(context))
        viewChatInviteJobBinding.tvJobName.text = job.title
        viewChatInviteJobBinding.tvJobPrice.text = job.salary_display
        viewChatInviteJobBinding.tvJobTags.text = "${job.region} | ${job.work_years} | ${job.edu}"
        //当前为企业用户
        if (isCurrentCompanyUser) {
            viewChatInviteJobBinding.clJobState.visibility = View.VISIBLE
            viewChatInviteJobBinding.btnSendCv.visibility = View.GONE
            if (chatConvBean.isReceiveInvitation) {
                //已投递简历
                viewChatInviteJobBinding.tvJobState.text = "已投递简历"
                viewChatInviteJobBinding.tvJobState.setTextColor(ContextCompat.getColor(context, R.color.color_4BB59D))
            } else {
                viewChatInviteJobBinding.tvJobState.text = "等待对方投递"
                viewChatInviteJobBinding.tvJobState.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
        } else {
            // Job seekers see the state row only after delivering; before that, the send button
            // shows instead.
            if (chatConvBean.isReceiveInvitation) {
                viewChatInviteJobBinding.tvJobState.text = "已投递简历"
                viewChatInviteJobBinding.tvJobState.setTextColor(ContextCompat.getColor(context, R.color.color_4BB59D))
                viewChatInviteJobBinding.clJobState.visibility = View.VISIBLE
                viewChatInviteJobBinding.btnSendCv.visibility = View.GONE
            } else {
                viewChatInviteJobBinding.clJobState.visibility = View.GONE
                viewChatInviteJobBinding.btnSendCv.visibility = View.VISIBLE
                // A tap on send passes the bean and position to onReceiveResumeSendListener.
                viewChatInviteJobBinding.btnSendCv.setOnClickListener {
                    mChatItemChildListener!!.onReceiveResumeSendListener(chatConvBean, position)
                }
            }
        }
        // Tapping the job block opens job details in both roles.
        viewChatInviteJobBinding.clJobInfo.setOnClickListener {
            mChatItemChildListener!!.onSkipJobDetailsListener(chatConvBean, position)
        }
        return viewChatInviteJobBinding.root
    }

    /**
     * 简历卡片的view
     */
    private fun setApplyJobInfo(chatConvBean: IMChatConvBean, position: Int): View {
        // Builds the delivered-resume card. Both name views take resume.name, the title with a
        // fixed suffix, and a tap opens resume details with the bean.
        val resume = chatConvBean.resume
        val viewChatCvBinding = ItemChatMsgCvBinding.inflate(LayoutInflater.from(context))
        viewChatCvBinding.tvCvName.text = resume.name + "的简历"
        viewChatCvBinding.tvCvJobName.text = resume.name
        viewChatCvBinding.tvCvJobIntroduction.text = resume.catalog
        viewChatCvBinding.clCv.setOnClickListener {
            mChatItemChildListener!!.onSkipResumeDetailsListener(chatConvBean, position)
        }
        return viewChatCvBinding.root
    }

    /**
     * 面试邀请
     */
    private fun setInviteInterviewInfo(
        chatConvBean: IMChatConvBean,
        isVideo: Boolean,
        position: Int,
    ): View {
        // isVideo chooses only the icon and title; time, address, interviewer and remark come from
        // interviewLog. The state and button handling follows the same two-role rules as the
        // invite-apply card.
        val interviewLog = chatConvBean.interviewLog
        val itemChatMsgInviteInterviewBinding =
            ItemChatMsgInviteInterviewBinding.inflate(LayoutInflater.from(context))
        itemChatMsgInviteInterviewBinding.ivTitleIcon.setImageResource(if (isVideo) R.drawable.ic_video_black else R.drawable.ic_message_black)
        itemChatMsgInviteInterviewBinding.tvTitleText.text = if (isVideo) "视频面试邀请" else "线下面试邀请"
        itemChatMsgInviteInterviewBinding.tvInterviewTime.text = interviewLog.date
        itemChatMsgInviteInterviewBinding.tvInterviewAddress.text = interviewLog.address
        // mobile wins whenever it is non-null, even if empty; phone is used only when mobile is
        // null.
        val phone: String? = interviewLog.mobile ?: interviewLog.phone
        // With contact_name null and a phone of 123 the line reads "(123)"; with no phone at all
        // only the name shows, or an empty string.
        itemChatMsgInviteInterviewBinding.tvInterviewer.text =
            (interviewLog.contact_name ?: "") + (if (phone != null) "($phone)" else "")
        // The remark text and its icon are hidden or shown together.
        if (TextUtils.isEmpty(interviewLog.remark)) {
            itemChatMsgInviteInterviewBinding.tvRemark.visibility = View.GONE
            itemChatMsgInviteInterviewBinding.ivRemark.visibility = View.GONE
        } else {
            itemChatMsgInviteInterviewBinding.tvRemark.visibility = View.VISIBLE
            itemChatMsgInviteInterviewBinding.ivRemark.visibility = View.VISIBLE
            itemChatMsgInviteInterviewBinding.tvRemark.text = interviewLog.remark
        }
        //当前为企业用户
        if (isCurrentCompanyUser) {
            itemChatMsgInviteInterviewBinding.clJobState.visibility = View.VISIBLE
            itemChatMsgInviteInterviewBinding.btnReceiveInvitation.visibility = View.GONE
            if (chatConvBean.isReceiveInvitation) {
                //已接受邀请
                itemChatMsgInviteInterviewBinding.tvJobState.text = "已接收邀请"
                itemChatMsgInviteInterviewBinding.tvJobState.setTextColor(ContextCompat.getColor(context, R.color.color_4BB59D))
            } else {
                itemChatMsgInviteInterviewBinding.tvJobState.text = "等待对方接收"
                itemChatMsgInviteInterviewBinding.tvJobState.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
        } else {
            if (chatConvBean.isReceiveInvitation) {
                itemChatMsgInviteInterviewBinding.tvJobState.text = "已接收邀请"
                itemChatMsgInviteInterviewBinding.tvJobState.setTextColor(ContextCompat.getColor(context, R.color.color_4BB59D))
                itemChatMsgInviteInterviewBinding.clJobState.visibility = View.VISIBLE
                itemChatMsgInviteInterviewBinding.btnReceiveInvitation.visibility = View.GONE
            } else {
                itemChatMsgInviteInterviewBinding.clJobState.visibility = View.GONE
                itemChatMsgInviteInterviewBinding.btnReceiveInvitation.visibility = View.VISIBLE
                // Accepting passes the bean and position to onReceiveInvitationListener.
                itemChatMsgInviteInterviewBinding.btnReceiveInvitation.setOnClickListener {
                    mChatItemChildListener!!.onReceiveInvitationListener(chatConvBean, position)
                }
            }
        }
        return itemChatMsgInviteInterviewBinding.root
    }

    /**
     * 确定面试邀请
     */
    private fun setConfirmInterview(helper: BaseViewHolder, isSelf: Boolean, fromMsgNum: Long) {
        // Only the wording depends on isSelf.
        helper.setText(
            R.id.tv_msg_text, if (isSelf) {
                "您已接受面试邀请"
            } else {
                "对方已接受面试邀请"
            }
        )
    }

    /**
     * 地址信息view
     */
    private fun setLocationInfo(bean: IMChatConvBean, position: Int): View {
        // The title takes the bean's name, the address is empty when null, and a tap passes the
        // bean and position to onSkipLocationDetailListener.
        val itemChatMsgLocationBinding =
            ItemChatMsgLocationBinding.inflate(LayoutInflater.from(context))
        itemChatMsgLocationBinding.tvTitle.text = bean.name
        itemChatMsgLocationBinding.tvAddress.text = bean.address ?: ""
        itemChatMsgLocationBinding.llLocation.setOnClickListener {
            mChatItemChildListener!!.onSkipLocationDetailListener(bean, position)
        }
        return itemChatMsgLocationBinding.root
    }

    /**
     * 通话信息view
     */
    private fun setVideoCallInfo(bean: IMChatConvBean, position: Int, isSelf: Boolean): View {
        // Call records are drawn as ordinary text bubbles; the placeholder text is shown when the
        // call bean or its message is null.
        val videoCallBean = bean.videoCallBean
        return setTextContent(videoCallBean?.message ?: "未知消息", isSelf)
    }

    /**
     * 图片view
     */
    private fun setImageInfo(bean: IMChatConvBean, position: Int, isSelf: Boolean): View {
        // Glide loads bean.url into the image, and a tap opens DialogUtils.showImageViewer with
        // that view and URL.
        val viewImageBinding = ItemChatMsgImageBinding.inflate(LayoutInflater.from(context))
        Glide.with(context).load(bean.url).into(viewImageBinding.ivImage)
        viewImageBinding.ivImage.setOnClickListener {
            DialogUtils.showImageViewer(context, viewImageBinding.ivImage, bean.url)
        }
        return viewImageBinding.root
    }

    /**
     * 消息状态
     */
    private fun setStatus(helper: BaseViewHolder, timMessage: V2TIMMessage) {
        // All three indicators are hidden first so a recycled row keeps none from an earlier bind;
        // then exactly one of them is shown.
        helper.setGone(R.id.pb_sending, true)
        helper.setGone(R.id.tv_read, true)
        helper.setGone(R.id.iv_send_fail, true)
        // A sending message shows the progress bar, and a failed one shows the failure icon.
        if (timMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            helper.setGone(R.id.pb_sending, false)
        } else if (timMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            helper.setGone(R.id.iv_send_fail, false)
        } else {
            // Any other status lands here: read labels use a gray color, and unread labels use the
            // theme's main color from MyThemeUtils.
            if (timMessage.isPeerRead) {
                //已读
                helper.setGone(R.id.tv_read, false)
                helper.setTextColor(R.id.tv_read, ContextCompat.getColor(context, R.color.color_999999))
                helper.setText(R.id.tv_read, "已读")
            } else {
                //未读
                helper.setGone(R.id.tv_read, false)
                helper.setTextColor(R.id.tv_read, MyThemeUtils.mMainColorRes)
                helper.setText(R.id.tv_read, "未读")
            }
        }
    }

    /**
     * 显示消息的发送时间
     */
    private fun setTimeText(helper: BaseViewHolder, timMessage: V2TIMMessage, position: Int) {
        // The list's first two positions, and any single-message list, always show the time. Later
        // rows show it only when the gap to the previous message is at least 5 * 60 timestamp
        // units. Example: previous 1000 and current 1250 gives 250 and hides the time, while
        // current 1300 shows it.
        var timeStr = ""
        if (data.size > 1 && position > 1) {
            //先取出上一条的数据，比较时间显示
            val preTimMessage: V2TIMMessage? = data[position - 1]
            // A null previous entry counts as 0, so the gap equals the whole timestamp and the
            // time is shown.
            val preMsgTime: Long = preTimMessage?.timestamp ?: 0
            val msgTime = timMessage.timestamp
            //当前消息比上一条消息大5分钟
            if (msgTime - preMsgTime >= 5 * 60) {
                timeStr = FormatDateUtils.translateDate(timMessage.timestamp)
            }
        } else {
            timeStr = FormatDateUtils.translateDate(timMessage.timestamp)
        }
        // An empty result hides the time view, so recycled rows drop an old header.
        if (timeStr.isBlank()) {
            helper.setGone(R.id.item_tv_time, true)
        } else {
            helper.setGone(R.id.item_tv_time, false)
            helper.setText(R.id.item_tv_time, timeStr)
        }
    }

    /**
     * These values are shared by getItemType and the addItemType registrations in init; each must
     * stay distinct and have a layout registered.
     */
    companion object {
        //头部职位信息
        private const val TYPE_JOB_INFO = 1000
        //发送文本
        private const val TYPE_SENDER = 1001
        //接收文本
        private const val TYPE_RECEIVER = 1002
        //确认面试
        private const val TYPE_CONFIRM_INTERVIEW = 1004
        //简历职位卡片
        private const val TYPE_RESUME_INFO = 1005
    }
}
