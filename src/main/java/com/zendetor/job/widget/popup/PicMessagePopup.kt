/*
 * Shows a centered popup with an image, a title, an optional message and one action button.
 * onCreate binds the layout, then initView fills the views; the button runs the caller's listener
 * and then dismisses, while the close icon only dismisses.
 */
package com.zendetor.job.widget.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.zendetor.job.R
import com.zendetor.job.databinding.DialogPicBinding
import com.zendetor.job.utils.MyThemeUtils

class PicMessagePopup(
    context: Context,
    var imgRes: Int,
    var title: String?,
    var message: String?,
    var btnText: String,
    var btnOnClick: View.OnClickListener
) : CenterPopupView(context) {


    private lateinit var mBinding: DialogPicBinding

    override fun onCreate() {
        super.onCreate()

        mBinding = DialogPicBinding.bind(popupImplView)
        initView()
    }

    private fun initView() {


        Glide.with(context).load(imgRes)
            .into(mBinding.ivDialogPic)

        mBinding.tvDialogContent.text = title ?: ""


        // A null or empty message hides the tips view completely instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            mBinding.tvDialogTips.visibility = View.GONE
        } else {
            mBinding.tvDialogTips.visibility = View.VISIBLE
            mBinding.tvDialogTips.text = message ?: ""
        }





        mBinding.btDialog.text = btnText


        MyThemeUtils.setButtonBackground(mBinding.btDialog)



        // The caller's listener runs before dismiss, so it fires while the popup is still showing.
        mBinding.btDialog.setOnClickListener {
            btnOnClick.onClick(it)
            dismiss()
        }
        mBinding.ivDialogClose.setOnClickListener {
            dismiss()
        }



    }




    override fun getImplLayoutId() = R.layout.dialog_pic

}
