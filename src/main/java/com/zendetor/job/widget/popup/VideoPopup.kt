/*
 * Plays the video at url in a Jzvd player inside a bottom sheet and stops all playback when the
 * sheet is dismissed.
 */
package com.zendetor.job.widget.popup

import android.content.Context
import cn.jzvd.Jzvd
import com.lxj.xpopup.core.BottomPopupView
import com.zendetor.job.R
import com.zendetor.job.databinding.ActivityVideoBinding

class VideoPopup(context: Context,var url : String) : BottomPopupView(context) {

    private lateinit var mBinding : ActivityVideoBinding

    override fun onCreate() {
        super.onCreate()
        mBinding = ActivityVideoBinding.bind(popupImplView)
        mBinding.jvd.setUp(url,"")
        mBinding.jvd.backButton.performClick()
        mBinding.ivVideoClose.setOnClickListener { dismiss() }
    }

    /**
     * Playback is released first. If Jzvd.backPress reports it handled the event, the sheet stays
     * open; otherwise it closes normally.
     */
    override fun dismiss() {
        Jzvd.releaseAllVideos()
        val isEventDispatch = Jzvd.backPress()
        if (isEventDispatch) {
            return
        }
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_video
    }
}
