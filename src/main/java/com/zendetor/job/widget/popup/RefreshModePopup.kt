/*
 * Bottom sheet that asks the user to choose auto or immediate refresh, reusing the share-mode
 * layout. Its friend and timeline rows are relabelled and given refresh icons. A tap on either row
 * reports REFRESH_AUTO or REFRESH_NOW to the listener and then closes the popup, while cancel
 * closes it without any callback.
 */
package com.zendetor.job.widget.popup

import android.content.Context

import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.zendetor.job.R
import com.zendetor.job.databinding.PopupShareModeBinding

/**
 * desc   : 选择刷新模式弹窗
 */
class RefreshModePopup(context: Context,
                       var listener: OnRefreshModeListener?
)
    : BottomPopupView(context) {
    private lateinit var mBinding: PopupShareModeBinding

    /**
     * Passed to onRefreshMode, the listener tells the two choices apart only by these numbers.
     */
    companion object {
        const val REFRESH_AUTO = 1               //自动刷新
        const val REFRESH_NOW = 2                //立即刷新
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_share_mode
    }

    override fun onCreate() {
        super.onCreate()
        mBinding = PopupShareModeBinding.bind(popupContentView)

        mBinding.tvFriend.text = "自动刷新"
        mBinding.tvTimeline.text = "立即刷新"

        Glide.with(context).load(R.drawable.refresh_auto).into(mBinding.ivFriend)
        Glide.with(context).load(R.drawable.refresh_now).into(mBinding.ivTimeline)

        // With a null listener the row still closes the popup, and the choice is simply dropped.
        mBinding.llWechatFriend.setOnClickListener { //自动刷新
            listener?.onRefreshMode(REFRESH_AUTO)
            dismiss()
        }
        mBinding.llWechatTimeline.setOnClickListener { //立即刷新
            listener?.onRefreshMode(REFRESH_NOW)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
