package com.zendetor.job.utils

import android.os.Bundle
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.bean.VideoCallMessageBean
import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity
import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.VideoInterviewWaitActivity

/** Where a job seeker goes to enter a video interview room, by the room's state. */
object VideoInterviewSkipUtils {
    /** Room states in which the room is free to enter. */
    private val FREE_STATES = setOf(0, 12)

    /**
     * A free room opens the call; otherwise the waiting room (for requestCode) shows why: the
     * interviewer is away (state 11, with "remind the interviewer") or another candidate is in.
     * joinResultCode is the result the caller takes as "enter the room now"
     * (VideoInterviewWaitActivity.RESULT_JOIN_VIDEO_INTERVIEW).
     */
    fun checkAndSkip(
        activity: BaseActivity<*, *>, bean: VideoCallMessageBean,
        @Suppress("UNUSED_PARAMETER") joinResultCode: Int, requestCode: Int
    ) {
        // Only states 0 and 12 enter the call directly. Every other state, not just 11, goes to
        // the waiting room.
        if (bean.videoRoomState in FREE_STATES) {
            // Null names and ids reach the call screen as "".
            TRTCVideoCallActivity.startCall(activity, bean.roomId, bean.toName ?: "", bean.toId ?: "", bean.role_type)
            return
        }
        val bundle = Bundle().apply {
            putInt("status", bean.videoRoomState)
            // A missing or non-numeric toId sends companyId 0.
            putInt("companyId", bean.toId?.toIntOrNull() ?: 0)
        }
        // The waiting room's answer comes back to the activity's result callback under
        // requestCode.
        activity.skipIntentForResult(VideoInterviewWaitActivity::class.java, bundle, requestCode)
    }
}
