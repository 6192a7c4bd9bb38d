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

    /** The privacy agreement, which only its own buttons close. */
    fun showPrivacyPolicyDialog(context: Context, agreementUrl: String, privacyUrl: String, listener: OnPrivacyPolicyListener) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(PrivacyPolicyDialog(context, agreementUrl, privacyUrl, listener))
            .show()
    }

    /** A message with one button that only closes it. */
    fun showMessage(context: Context, title: String, content: String, confirmText: String) {
        XPopup.Builder(context)
            .asConfirm(title, content, "", confirmText, null, null, true)
            .show()
    }

    fun showMessage(context: Context, title: String, content: String, listener: OnDialogListener?) {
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
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asConfirm(title, content, cancelText, confirmText,
                { listener?.onConfirm() }, { cancelListener?.onCancel() }, false)
            .show()
    }

    /** Offers to save the image at the url; saving copies it into the pictures folder. */
    fun showSaveImagePopup(context: Context, url: String) {
        XPopup.Builder(context).asCenterList("", arrayOf("保存图片")) { _, _ ->
            Thread {
                val saved = try {
                    val source = Glide.with(context).asFile().load(url).submit().get()
                    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
                    source.copyTo(File(dir, "img_" + System.currentTimeMillis() + ".jpg"), true)
                    true
                } catch (e: Exception) {
                    false
                }
                Handler(Looper.getMainLooper()).post { ToastUtils.showShort(if (saved) "图片已保存" else "保存失败") }
            }.start()
        }.show()
    }
}
