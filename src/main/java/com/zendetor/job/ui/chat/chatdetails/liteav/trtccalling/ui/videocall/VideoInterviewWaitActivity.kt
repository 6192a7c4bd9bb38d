/*
 * Shows the wait screen before a video interview, with a title, a prompt and one button whose text
 * and action depend on a room status code. One skipTo overload passes a status, and setStatusView
 * runs once with it. The other passes infoApplyLogId, and the room info is then requested every
 * five seconds. Responses arrive through the LiveData observers set in initDataCallBack, which
 * hand them to VideoCallRoomInfoHandler and NoticeCompanyHandler together with this activity.
 * Entering the room returns RESULT_JOIN_VIDEO_INTERVIEW to the caller, and the polling timer is
 * cancelled in onDestroy.
 */
package com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.databinding.ActivityVideoInterviewWaitBinding
import com.zendetor.job.ui.MainViewModel

import java.util.Timer
import java.util.TimerTask

/**
 * 视频等待界面
 */
class VideoInterviewWaitActivity : BaseActivity<MainViewModel, ActivityVideoInterviewWaitBinding>() {

    private var mInfoApplyLogId = 0
    private var mCompanyId = 0
    private var mTimer: Timer? = null
    /**
     * While true, the remind button only shows a toast instead of sending another notice request.
     */
    var mIsNotice = false

    companion object {
        var RESULT_JOIN_VIDEO_INTERVIEW = 1001

        fun skipTo(
            fragment: BaseActivity<*, *>,
            infoApplyLogId: Int,
            companyId: Int,
            requestCode: Int
        ) {
            val bundle = Bundle().apply {
                putInt("infoApplyLogId", infoApplyLogId)
                putInt("companyId", companyId)

            }
            fragment.skipIntentForResult(VideoInterviewWaitActivity::class.java, bundle, requestCode)
        }

        /**
         * This overload always uses request code 0.
         */
        fun skipTo(
            fragment: BaseActivity<*, *>,
            status: Int,
            companyId: Int
        ) {
            val bundle = Bundle().apply {
                putInt("status", status)
                putInt("companyId", companyId)

            }
            fragment.skipIntentForResult(VideoInterviewWaitActivity::class.java, bundle, 0)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.title.tvTitle.text = "视频面试"
        // If the extras have no "status" key, getInt returns 0, so initData takes the polling
        // path, not the free-room branch of setStatusView.
        var status = 0
        this.intent.extras?.apply {
            status = this.getInt("status")
            mInfoApplyLogId = this.getInt("infoApplyLogId", 0)
            mCompanyId = this.getInt("companyId", 0)
        }

        // The observers are registered before the first request is scheduled.
        initDataCallBack()
        if (status != 0) {
            setStatusView(status)
        } else {
            getApplyVideoCallRoomInfo()
        }

    }
    private fun initDataCallBack() {
        mViewModel.videoCallRoomInfoLiveData.observe(this) {
            it.handler(object : VideoCallRoomInfoHandler(this) {

            })
        }
        //提醒企业来面试
        mViewModel.noticeCompanyVideoInterviewLiveData.observe(this) {
            it.handler(object : NoticeCompanyHandler(this) {

            })
        }
    }


    fun setStatusView(status: Int) {
        // 0 and 12 mean the room is free, 11 means the interviewer is absent, and any other code
        // means another candidate is being interviewed. Each call replaces the button's click
        // listener, so repeated polling results leave only the latest action attached.
        when (status) {
            0, 12 -> {     //面试间已空闲
                binding.tvPromptTitle.text = "面试间已空闲"
                binding.tvPromptContent.text = "请抓紧时间进入面试间"
                binding.btn.text = "立即进入"
                binding.btn.setOnClickListener {
                    setResult(RESULT_JOIN_VIDEO_INTERVIEW)
                    finish()
                }
            }
            11 -> {     //  11=面试官不在房间
                binding.tvPromptTitle.text = "面试官不在房间"
                binding.tvPromptContent.text = "点击下方按钮提醒企业来面试"
                binding.btn.text = "提醒面试"
                binding.btn.setOnClickListener {
                    if (mIsNotice) {
                        ToastUtils.showShort("面试官已收到提醒，请耐心等待")
                    } else {
                        //通知企业，去面试~
                        mViewModel.noticeCompanyVideoInterview(mCompanyId)
                    }
                }
            }
            else -> {
                binding.tvPromptTitle.text = "当前有其他求职者正在面试"
                binding.tvPromptContent.text = "您可以选择等待或稍后再来看看"
                binding.btn.text = "稍等再来"
                binding.btn.setOnClickListener {
                    onBackPressed()
                }
            }

        }
    }

    override fun setListener() {
        binding.title.ivLeft.setOnClickListener {
            onBackPressed()
        }
    }

    override fun getViewBinding(): ActivityVideoInterviewWaitBinding {
        return ActivityVideoInterviewWaitBinding.inflate(layoutInflater)
    }

    override fun loadData() {

    }

    private fun getApplyVideoCallRoomInfo() {
        mTimer = Timer()
        // The task runs on the Timer's background thread right away and then every 5000 ms. The
        // isFinishing check stops new requests once the activity is finishing, even though the
        // timer keeps ticking until onDestroy.
        mTimer?.schedule(object :TimerTask(){
            override fun run() {
                if (!isFinishing) {
                    mViewModel.getApplyVideoCallRoomInfo(mInfoApplyLogId)
                }
            }

        },0L,5 * 1000)
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy(), so no further ticks request room info
        // after the activity is destroyed.
        mTimer?.cancel()
        super.onDestroy()
    }

}
