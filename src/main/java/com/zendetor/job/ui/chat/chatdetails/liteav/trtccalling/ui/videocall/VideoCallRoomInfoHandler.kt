package com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall

import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.VideoInterviewRoomBean

/**
 * The waiting room's answer to a room-info poll: shows the room's state (free, interviewer away,
 * another candidate in), unless the screen is closing.
 */
open class VideoCallRoomInfoHandler(private val activity: VideoInterviewWaitActivity) :
    ResourceHandleCallback<VideoInterviewRoomBean>(activity) {

    override fun onSuccess(data: VideoInterviewRoomBean?) {
        // A poll answer can arrive after the screen has started closing, and its views are then
        // left alone. A null body is ignored.
        if (activity.isFinishing) return
        data?.let { room -> activity.setStatusView(room.status) }
    }
}
