/*
 * Shows a centered consent popup whose agreement text has its two bracketed titles turned into
 * tinted links, plus agree and decline buttons, all built once in onCreate. The theme color is
 * resolved first because both link spans capture it. The text is spanned and given a link movement
 * method so the spans can be tapped. Tapping a title hands its URL and a title string to the
 * listener, while each button reports to the listener and then closes the popup.
 */
package com.zendetor.job.widget.popup

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lxj.xpopup.core.CenterPopupView
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.databinding.DialogPrivacyPolicyBinding
import com.zendetor.job.utils.MyThemeUtils

/**
 * desc   : 隐私协议弹窗
 */
class PrivacyPolicyDialog(context: Context,
                          var mAgreementUrl: String,
                          var mPrivacyUrl: String,
                          var mListener: OnPrivacyPolicyListener
)
    : CenterPopupView(context) {
    /**
     * Assigned in onCreate, so it must not be read before the popup has been created.
     */
    private lateinit var mBinding: DialogPrivacyPolicyBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy_policy
    }

    override fun onCreate() {
        super.onCreate()
        mBinding = DialogPrivacyPolicyBinding.bind(getPopupImplView())

        //主题色
        var mainColor = ContextCompat.getColor(context, R.color.color_0078FF)
        // The configured color wins only when config, its layout block and main_color are all
        // non-null and main_color is non-empty; otherwise the resource color is kept.
        // Color.parseColor throws on a string it cannot parse.
        val config = SystemConst.getConfig()
        if (config != null && config.system_app_layout != null && !TextUtils.isEmpty(config.system_app_layout.main_color)) {
            mainColor = Color.parseColor(config.system_app_layout.main_color)
        }

        //应用名
        val appName = context.getString(R.string.name)

        // trimIndent strips the shared leading indent and the blank first and last lines, leaving
        // two paragraphs separated by one newline.
        val text = """
            亲爱的用户，首先感谢您一直以来的支持！为了更好的保护您的权益，请务必认真阅读《用户协议》和《隐私政策》的全部条款，充分了解在注册和使用${appName}过程中，我们可能收集、使用您个人信息的情形。我们会根据您使用的服务的具体功能需要收集您的个人信息（如您查看附近职位时，需要获取您当前的位置来查询附近的职位），具体详见《隐私政策》。
            ${appName}会严格保护您的个人信息，确保信息安全。在您点击"同意并使用"前，务必审慎阅读，并充分理解协议条款内容。
            """.trimIndent()

        val spannable = SpannableStringBuilder().apply {
            append(text)
            val textColor = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mListener.onSkipPage(mAgreementUrl, "用户协议")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = mainColor
                }
            }
            val policyColor = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mListener.onSkipPage(mPrivacyUrl, "隐私政策")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = mainColor
                }
            }

            // indexOf finds only the first occurrence, so only the first 《隐私政策》 of the two in the
            // text becomes a link. Both titles must stay in the text, because a -1 index would
            // make setSpan throw.
            val textIndex = text.indexOf("《用户协议》")
            val policyIndex = text.indexOf("《隐私政策》")
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a title out of its link.
            setSpan(textColor, textIndex, textIndex + "《用户协议》".length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(policyColor, policyIndex, policyIndex + "《用户协议》".length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBinding.content.setText(spannable, TextView.BufferType.EDITABLE)
        // Without this the ClickableSpans are drawn in color, but tapping them does nothing.
        mBinding.content.movementMethod = LinkMovementMethod.getInstance()

        MyThemeUtils.setButtonBackground(mBinding.btnConfirm)

        // For both buttons the listener is told first and the popup closes afterwards.
        mBinding.btnConfirm.setOnClickListener {
            mListener.onBtnConfirm()
            dismiss()
        }

        mBinding.btnCancel.setOnClickListener {
            mListener.onBtnCancel()
            dismiss()
        }
    }
}
