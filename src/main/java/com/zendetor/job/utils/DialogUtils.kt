package com.zendetor.job.utils

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import java.io.File
import com.zendetor.job.widget.popup.OnPrivacyPolicyListener
import com.zendetor.job.widget.popup.PrivacyPolicyDialog

/**
 * The app's dialogs and popups.
 */
object DialogUtils {

    /**
     * Offers SMS packs for e-coins (balance: the company's e-coins); confirming a pack the balance
     * covers tells the listener the e-coins to spend.
     */
    fun showMoneyBuySmsPopup(context: Context, balance: Int, listener: com.zendetor.job.widget.popup.OnMoneyBuySmsListener) {
        // The e-coin price depends on VIP status. When no company is saved, the non-VIP price
        // applies.
        val price = com.zendetor.job.base.SystemConst.getConfig().getExchangeSmsPrice(com.zendetor.job.base.SystemConst.getCompanyBean()?.isIs_vip ?: false)
        XPopup.Builder(context).asCustom(com.zendetor.job.widget.popup.MoneyBuySmsPopup(context, balance, price, listener)).show()
    }

    /** The privacy agreement, which only its own buttons close. */
    fun showPrivacyPolicyDialog(context: Context, agreementUrl: String, privacyUrl: String, listener: OnPrivacyPolicyListener) {
        // Neither an outside tap nor back closes it, so the user must answer through its buttons.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(PrivacyPolicyDialog(context, agreementUrl, privacyUrl, listener))
            .show()
    }

    /** A message with one button that only closes it. */
    fun showMessage(context: Context, title: String, content: String, confirmText: String) {
        // An empty cancel text with isHideCancel true leaves one button. Both listeners are null,
        // so confirm only closes.
        XPopup.Builder(context)
            .asConfirm(title, content, "", confirmText, null, null, true)
            .show()
    }

    fun showMessage(context: Context, title: String, content: String, listener: OnDialogListener?) {
        // Defaults to "确定" and "取消", with no cancel listener.
        showMessage(context, title, content, "确定", "取消", listener, null)
    }

    fun showMessage(context: Context, title: String, content: String, confirmText: String, listener: OnDialogListener?) {
        showMessage(context, title, content, confirmText, "取消", listener, null)
    }

    fun showMessage(context: Context, title: String, content: String, confirmText: String, cancelText: String, listener: OnDialogListener?) {
        showMessage(context, title, content, confirmText, cancelText, listener, null)
    }

    /** A message with a confirm and a cancel button; each tells its listener, then closes. */
    fun showMessage(
        context: Context, title: String, content: String, confirmText: String, cancelText: String,
        listener: OnDialogListener?, cancelListener: OnCancelListener?
    ) {
        // XPopup's asConfirm takes the cancel text before the confirm text, but the confirm
        // listener before the cancel listener. Tapping outside does not close it.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asConfirm(title, content, cancelText, confirmText,
                { listener?.onConfirm() }, { cancelListener?.onCancel() }, false)
            .show()
    }

    /** Offers to save the image at the url; saving copies it into the pictures folder. */
    fun showSaveImagePopup(context: Context, url: String) {
        // A worker thread is used because Glide's submit().get() blocks and refuses to run on the
        // main thread.
        XPopup.Builder(context).asCenterList("", arrayOf("保存图片")) { _, _ ->
            Thread {
                val saved = try {
                    val source = Glide.with(context).asFile().load(url).submit().get()
                    // getExternalFilesDir returns null when external storage is unavailable. The
                    // internal files dir is used then.
                    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
                    // Named by the current millis. overwrite = true replaces a file of the same
                    // name.
                    source.copyTo(File(dir, "img_" + System.currentTimeMillis() + ".jpg"), true)
                    true
                } catch (e: Exception) {
                    false
                }
                // The toast is posted to the main looper because this code runs on the worker
                // thread.
                Handler(Looper.getMainLooper()).post { ToastUtils.showShort(if (saved) "图片已保存" else "保存失败") }
            }.start()
        }.show()
    }

    /** Shows the image at url full screen over srcView; a tap closes it. */
    fun showImageViewer(context: Context, srcView: android.widget.ImageView?, url: String) {
        // One image at index 0, with a background of rgb(32, 36, 46).
        XPopup.Builder(context)
            .asImageViewer(srcView, 0, listOf<Any>(url), false, true, -1, -1, -1, false,
                android.graphics.Color.rgb(32, 36, 46), null,
                com.lxj.xpopup.util.SmartGlideImageLoader(), null)
            .show()
    }

    /** Receives the clicks of the two buttons of [show]. */
    interface DialogCallBack {
        /**
         * Java callers implement these by the names as written, so renaming breaks them.
         */
        fun onLesftClick(customDialog: com.zendetor.job.widget.CustomDialog)

        fun onRightClick(customDialog: com.zendetor.job.widget.CustomDialog)
    }

    /** A dialog with a title, a message and a left and a right button; either click closes it. */
    @JvmStatic
    fun show(
        content: String, activity: android.app.Activity, cancelable: Boolean, canceledOnTouchOutside: Boolean,
        leftText: String, rightText: String, title: String, callBack: DialogCallBack?
    ): com.zendetor.job.widget.CustomDialog {
        // Each button dismisses the dialog before calling back, so the callback receives a dialog
        // that is already closed.
        val dialog = com.zendetor.job.widget.CustomDialog(activity)
            .setTitleText(title)
            .setMessage(content)
            .setLeftButton(leftText) { d -> d.dismiss(); callBack?.onLesftClick(d) }
            .setRightButton(rightText) { d -> d.dismiss(); callBack?.onRightClick(d) }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Showing a dialog on a finishing activity throws BadTokenException. The dialog is then
        // returned without being shown.
        if (!activity.isFinishing) {
            dialog.show()
        }
        return dialog
    }

    /** The web page of a company (isCompany) or of a job, the link that sharing sends. */
    private fun shareLink(companyId: String, jobId: String, isCompany: Boolean): String {
        val base = com.zendetor.job.net.NetConst.getBaseUrl()
        // The path is appended directly to getBaseUrl, so that value must end with '/'.
        return if (isCompany) "${base}seekwap/company/$companyId" else "${base}seekwap/job/$jobId"
    }

    /**
     * The share choices of a company (isCompany, by companyId) or a job page (by jobId): send the
     * link to a friend, copy it, or make the poster.
     */
    fun showShareDetailPopup(
        context: Context, companyId: String, jobId: String, title: String?, content: String?,
        imageUrl: String?, isCompany: Boolean
    ) {
        XPopup.Builder(context).asCenterList("分享", arrayOf("分享给好友", "复制链接", "生成海报")) { position, _ ->
            when (position) {
                // Only the id of the chosen kind is passed and the other is blanked, because
                // shareUrl and the poster pick company or job by whether jobId is empty.
                0 -> shareUrl(context, if (isCompany) companyId else "", if (isCompany) "" else jobId, title, content, imageUrl)
                1 -> {
                    com.blankj.utilcode.util.ClipboardUtils.copyText(shareLink(companyId, jobId, isCompany))
                    ToastUtils.showShort("链接已复制")
                }
                else -> showSharePosterPopup(context, if (isCompany) companyId else "", if (isCompany) "" else jobId)
            }
        }.show()
    }

    /**
     * Sends the page of the company or, when jobId is given, of the job through the system share
     * sheet: the title, the summary and the link. imageUrl is the page's picture, which a text
     * share leaves out.
     */
    @Suppress("UNUSED_PARAMETER")
    fun shareUrl(context: Context, companyId: String, jobId: String, title: String?, content: String?, imageUrl: String?) {
        // An empty jobId means the company page.
        val link = shareLink(companyId, jobId, jobId.isEmpty())
        // The summary is cut to 60 characters. Null or empty parts are dropped and the rest are
        // joined one per line.
        val text = listOf(title, content?.take(60), link).filter { !it.isNullOrEmpty() }.joinToString("\n")
        val send = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_SUBJECT, title ?: "")
            .putExtra(android.content.Intent.EXTRA_TEXT, text)
        val chooser = android.content.Intent.createChooser(send, "分享到")
        // FLAG_ACTIVITY_NEW_TASK is needed to start the chooser from a context that is not an
        // Activity.
        if (context !is android.app.Activity) {
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }

    /** The share poster of the company or, when jobId is given, of the job, which the user can save. */
    fun showSharePosterPopup(context: Context, companyId: String, jobId: String) {
        val base = com.zendetor.job.net.NetConst.getBaseUrl()
        // The same rule applies: an empty jobId asks for the company's poster.
        val posterUrl = if (jobId.isEmpty()) "${base}api/poster?company_id=$companyId" else "${base}api/poster?job_id=$jobId"
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.SharePosterPopup(context, posterUrl))
            .show()
    }

    /** The job's contact numbers (mobile and landline, either may be empty); each row dials its number. */
    fun showJobDetailCallDialog(context: Context, contactMobile: String?, contactPhone: String?) {
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.JobDetailCallPopup(context, contactMobile, contactPhone))
            .show()
    }

    /** The job's privacy (relay) number with its extension and the time it stays valid. */
    fun showJobDetailPrivacyCallDialog(activity: android.app.Activity, data: com.zendetor.job.bean.InfoContactBean) {
        // An outside tap does not close it.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(com.zendetor.job.widget.popup.JobDetailPrivacyCallPopup(activity, data))
            .show()
    }

    /** A picture, a title, a message and one button; the button runs onClick, then closes the popup. */
    fun showPicDialog(
        context: Context, imgRes: Int, title: String?, message: String?, btnText: String,
        onClick: android.view.View.OnClickListener
    ) {
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.PicMessagePopup(context, imgRes, title, message, btnText, onClick))
            .show()
    }

    /** Asks whether the interview is on site or by video; the pick goes to the listener. */
    fun showSelectInterviewTypePopup(context: Context, listener: com.zendetor.job.widget.popup.OnSelectInterviewTypeListener?) {
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.SelectInterviewTypePopup(context, listener))
            .show()
    }

    /** The company's labels for one resume, to pick and save (see ResumeLabelsPopup). */
    fun showResumeLabelsPopup(context: Context, resume: com.zendetor.job.bean.ResumeBean, listener: com.zendetor.job.widget.popup.OnResumeLabelsListener?) {
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.ResumeLabelsPopup(context, resume, listener))
            .show()
    }

    /** The interview invitation form; the listener gets the time, address and remark entered. */
    fun showInterviewInvitePopup(
        context: Context, name: String?, positionName: String?, address: String?, smsCount: Int,
        type: com.zendetor.job.widget.popup.InterviewType?, listener: com.zendetor.job.widget.popup.OnInterviewInviteListener?
    ) {
        // An outside tap does not close the form, so entered text is not lost by a stray touch.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(com.zendetor.job.widget.popup.InterviewInvitePopup(context, name, positionName, address, smsCount, type, listener))
            .show()
    }

    /** A message with one button; confirming tells the listener, then closes it. */
    fun showSingleMessage(context: Context, title: String, content: String, listener: OnDialogListener?) {
        // One button. An outside tap does not close it, so the listener hears the confirm.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asConfirm(title, content, "", "确定", { listener?.onConfirm() }, null, true)
            .show()
    }

    /** A titled list of options (their values); the picked row's index goes to the listener. */
    fun showCustomSingleSelectPopup(
        activity: android.app.Activity, title: String, items: List<com.zendetor.job.bean.CodeValueBean>,
        @Suppress("UNUSED_PARAMETER") selectIndex: Int, listener: OnSelectPickedListener?
    ) {
        // A null value shows as an empty row. The index reported matches the order of items.
        XPopup.Builder(activity)
            .asCenterList(title, items.map { it.value ?: "" }.toTypedArray()) { position, _ -> listener?.onSelectPicked(position) }
            .show()
    }

    /** The pin choices of a job (type and days, priced by the server); the choice goes to the listener. */
    fun showTopCompanyPopup(
        activity: androidx.fragment.app.FragmentActivity, jobId: String, jobTitle: String, isVip: Boolean,
        listener: com.zendetor.job.widget.popup.OnTopCompanyPopupListener
    ) {
        val popup = com.zendetor.job.widget.popup.TopCompanyPopup(activity, jobId, jobTitle, isVip)
        popup.setOnCompanyTopPopupListener(listener)
        XPopup.Builder(activity).asCustom(popup).show()
    }

    /**
     * Tells that the job is pinned (isRenew: the pin was extended; isRelease: it was pinned as it was
     * published); confirming tells the listener.
     */
    fun showTopCompanySubmitPopup(
        activity: android.app.Activity, @Suppress("UNUSED_PARAMETER") jobId: String, jobTitle: String,
        isRelease: Boolean, isRenew: Boolean, listener: OnDialogListener?
    ) {
        val title = if (isRenew) "续费置顶成功" else "置顶成功"
        // For example, with isRelease true and jobTitle "Java工程师", the text is "职位已发布并置顶：Java工程师".
        val content = (if (isRelease) "职位已发布并置顶" else "职位已置顶") + (if (jobTitle.isEmpty()) "" else "：$jobTitle")
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asConfirm(title, content, "", "我知道了", { listener?.onConfirm() }, null, true)
            .show()
    }

    /** What the job seeker does with an interview invitation (InterviewDetailsPopup). */
    interface OnInviteFinishCallback {
        /** Accept; interviewId[0] is the interview id. */
        fun onReceiveInterviewListener(interviewId: Array<String>)

        /** Refuse; interviewId[0] is the interview id. */
        fun onRejectInterviewListener(interviewId: Array<String>)

        /** Enter a video interview whose room is not open yet: videoRoomId carries the interview (id) and job ids. */
        fun onVideoInterviewPublishListener(videoRoomId: com.zendetor.job.bean.VideoCallRoomBean)

        /** Enter an open room: app id, user signature, room id, the company's name, resume id, company id. */
        fun onVideoInterviewStartListener(st: Array<String>)

        /** Report the interview with the reason given. */
        fun onEscalationReportListener(interviewId: String, reason: String)
    }

    /** An interview invitation the job seeker received, with what they can do with it. */
    fun showInterviewDetailsPopup(
        context: Context, bean: com.zendetor.job.bean.CompanyInterviewListBean.InterviewBean, callback: OnInviteFinishCallback?
    ) {
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.InterviewDetailsPopup(context, bean, callback))
            .show()
    }

    /** An interview the company sent, with what it can do with it (CompanyInterviewDetailsPopup). */
    fun showCompanyInterviewDetailsPopup(
        context: Context, bean: com.zendetor.job.bean.CompanyInterviewListBean.InterviewBean,
        listener: com.zendetor.job.widget.popup.OnCompanyInterviewListener?
    ) {
        XPopup.Builder(context)
            .asCustom(com.zendetor.job.widget.popup.CompanyInterviewDetailsPopup(context, bean, listener))
            .show()
    }

    /**
     * The reasons to refuse (or, from the company, cancel) an interview; picking one tells the
     * listener its position, type 1 and the reason's code ("1".."3").
     */
    fun showRejectInterviewPopup(
        context: Context, @Suppress("UNUSED_PARAMETER") resumeId: String?, @Suppress("UNUSED_PARAMETER") interviewId: Int,
        isPerson: Boolean, listener: com.zendetor.job.ui.my.company.interview.OnItemClickListener?
    ) {
        // The reason code is position + 1, so codes follow row order. Both lists share texts 1 and
        // 3, while the text of code 2 differs between person and company.
        val reasons = if (isPerson) arrayOf("时间冲突", "已找到工作", "其他原因") else arrayOf("时间冲突", "岗位已招满", "其他原因")
        XPopup.Builder(context)
            .asCenterList(if (isPerson) "拒绝原因" else "取消面试的原因", reasons) { position, _ ->
                listener?.onClick(position, 1, (position + 1).toString())
            }
            .show()
    }

    /**
     * Asks whether to start the video interview: the confirm button reports
     * COMPANY_VIDEO_CALL_CLICK_CLASS, the cancel button COMPANY_NULL_CLASS, each with the popup.
     */
    fun showCallVideoPopup(
        context: Context, title: String, content: String, confirmText: String, cancelText: String,
        listener: com.zendetor.job.widget.popup.OnCompanyInterviewListener?
    ) {
        // Declared before the builder so the lambdas can refer to it. They run only on a click,
        // after the assignment, so popup!! is set by then.
        var popup: com.lxj.xpopup.core.BasePopupView? = null
        popup = XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asConfirm(title, content, cancelText, confirmText,
                { listener?.onClick(popup!!, com.zendetor.job.ui.my.company.interview.CompanyInterviewConst.COMPANY_VIDEO_CALL_CLICK_CLASS) },
                { listener?.onClick(popup!!, com.zendetor.job.ui.my.company.interview.CompanyInterviewConst.COMPANY_NULL_CLASS) }, false)
        popup.show()
    }
}
