/*
 * onCreate binds the layout, lets Glide load posterUrl into the image view and gives the save
 * button the theme background. Both buttons act only through this popup: save opens DialogUtils'
 * save popup and close dismisses.
 */
package com.zendetor.job.widget.popup

import android.content.Context
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.zendetor.job.R
import com.zendetor.job.databinding.DialogSharePosterBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.MyThemeUtils

/**
 * The share poster of a company or a job, loaded from posterUrl; the button offers to save it.
 */
class SharePosterPopup(context: Context, private val posterUrl: String) : CenterPopupView(context) {

    private lateinit var mBinding: DialogSharePosterBinding

    override fun getImplLayoutId() = R.layout.dialog_share_poster

    override fun onCreate() {
        super.onCreate()
        mBinding = DialogSharePosterBinding.bind(popupImplView)
        Glide.with(context).load(posterUrl).into(mBinding.ivPoster)
        MyThemeUtils.setButtonBackground(mBinding.btSave)
        // The save popup gets the same URL, not the image shown here.
        mBinding.btSave.setOnClickListener {
            DialogUtils.showSaveImagePopup(context, posterUrl)
        }
        mBinding.ivClose.setOnClickListener { dismiss() }
    }
}
