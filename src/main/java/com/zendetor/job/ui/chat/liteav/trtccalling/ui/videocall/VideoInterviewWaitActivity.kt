/*
 * Shows a waiting screen before a video interview. It reads status, infoApplyLogId and companyId
 * from the intent. With a status of 0, or no extras, it polls room info through MainViewModel
 * every five seconds; with any other status it renders that status once. Each room-info response
 * goes through setStatusView, which sets the prompt and the action of the single button. That
 * action returns RESULT_JOIN_VIDEO_INTERVIEW, notifies the company, or goes back. The observers
 * are registered before polling starts, and onDestroy cancels the timer.
 */
package com.zendetor.job.ui.chat.liteav.trtccalling.ui.videocall

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.VideoInterviewRoomBean
import com.zendetor.job.databinding.ActivityVideoInterviewWaitBinding
import com.zendetor.job.ui.MainViewModel
import java.util.Timer
import java.util.TimerTask

class VideoInterviewWaitActivity : BaseActivity<MainViewModel, ActivityVideoInterviewWaitBinding>() {

    private var mCompanyId: Int = 0
    private var mInfoApplyLogId: Int = 0
    /**
     * This becomes true after a notify request succeeds. After that, the remind button only shows
     * a toast and sends no more requests.
     */
    var mIsNotice = false
    private var mTimer: Timer? = null

    companion object {

        /**
         * This result code tells the caller that the user chose to enter the interview room.
         */
        var RESULT_JOIN_VIDEO_INTERVIEW = 1001

        /**
         * This overload passes a status and uses request code 0. A non-zero status skips polling.
         */
        fun skipTo(fragment: BaseActivity<*, *>, status: Int, companyId: Int) {
            val bundle = Bundle()
            bundle.putInt("status", status)
            bundle.putInt("companyId", companyId)
            fragment.skipIntentForResult(VideoInterviewWaitActivity::class.java, bundle, 0)
        }

        /**
         * This overload puts no status key in the bundle, so getInt returns 0 and polling starts.
         */
        fun skipTo(fragment: BaseActivity<*, *>, infoApplyLogId: Int, companyId: Int, requestCode: Int) {
            val bundle = Bundle()
            bundle.putInt("infoApplyLogId", infoApplyLogId)
            bundle.putInt("companyId", companyId)
            fragment.skipIntentForResult(VideoInterviewWaitActivity::class.java, bundle, requestCode)
        }
    }

    override fun getViewBinding(): ActivityVideoInterviewWaitBinding {
        return ActivityVideoInterviewWaitBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.title.tvTitle.text = "视频面试"
        val bundle = intent.extras
        // Stays 0 when there are no extras, which leads to polling.
        var status = 0
        bundle?.let {
            status = it.getInt("status")
            mInfoApplyLogId = it.getInt("infoApplyLogId", 0)
            mCompanyId = it.getInt("companyId", 0)
        }
        // The observers are registered before polling starts, so the first response is not missed.
        initDataCallBack()
        if (status == 0) {
            getApplyVideoCallRoomInfo()
        } else {
            setStatusView(status)
        }
    }

    private fun initDataCallBack() {
        mViewModel.videoCallRoomInfoLiveData.observe(this) {
            it.handler(object : OnCallback<VideoInterviewRoomBean>() {
                override fun onSuccess(data: VideoInterviewRoomBean?) {
                    // Responses that arrive after finish() has started are ignored.
                    if (isFinishing) return
                    // A null room leaves the current view unchanged.
                    data?.let { room ->
                        setStatusView(room.status)
                    }
                }
            })
        }
        mViewModel.noticeCompanyVideoInterviewLiveData.observe(this) {
            it.handler(object : OnCallback<Any>() {
                override fun onSuccess(data: Any) {
                    mIsNotice = true
                    ToastUtils.showShort("已通知面试官")
                }
            })
        }
    }

    fun setStatusView(status: Int) {
        when (status) {
            // Each call replaces the button's listener, so a later poll result changes what the
            // button does.
            0, 12 -> {
                binding.tvPromptTitle.text = "面试间已空闲"
                binding.tvPromptContent.text = "请抓紧时间进入面试间"
                binding.btn.text = "立即进入"
                binding.btn.setOnClickListener {
                    // The result is set before finish() so the caller receives 1001.
                    setResult(RESULT_JOIN_VIDEO_INTERVIEW)
                    finish()
                }
            }
            11 -> {
                binding.tvPromptTitle.text = "面试官不在房间"
                binding.tvPromptContent.text = "点击下方按钮提醒企业来面试"
                binding.btn.text = "提醒面试"
                binding.btn.setOnClickListener {
                    // The mIsNotice check stops repeated reminders from sending duplicate
                    // requests.
                    if (mIsNotice) {
                        ToastUtils.showShort("面试官已收到提醒，请耐心等待")
                    } else {
                        mViewModel.noticeCompanyVideoInterview(mCompanyId)
                    }
                }
            }
            else -> {
                binding.tvPromptTitle.text = "当前有其他求职者正在面试"
                binding.tvPromptContent.text = "您可以选择等待或稍后再来看看"
                binding.btn.text = "稍等再来"
                binding.btn.setOnClickListener {
                    // For any other status, the button only leaves the screen.
                    onBackPressed()
                }
            }
        }
    }

    override fun loadData() {

    }

    override fun setListener() {
        binding.title.ivLeft.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getApplyVideoCallRoomInfo() {
        // The TimerTask runs on the Timer's own background thread, not on the main thread.
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                // This check stops new requests once the activity is finishing.
                if (!isFinishing) {
                    mViewModel.getApplyVideoCallRoomInfo(mInfoApplyLogId)
                }
            }
        }, 0, 5000)
    }

    override fun onDestroy() {
        // Cancelling stops the timer thread, which would otherwise keep polling after the activity
        // is destroyed.
        mTimer?.cancel()
        super.onDestroy()
    }
}
