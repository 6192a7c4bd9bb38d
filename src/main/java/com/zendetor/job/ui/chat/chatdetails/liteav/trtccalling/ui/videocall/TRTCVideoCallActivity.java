package com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetor.job.ui.video.VideoCallActivity;

/**
 * The video call of a video interview room. The camera and the video service are a device and a
 * service this program does not have, so the call is its screen: the room, the other side's name,
 * and hanging up (which ends the call and closes the screen).
 */
public class TRTCVideoCallActivity extends VideoCallActivity {
    public static final String TO_ID = "toId";
    public static final String ROLE_TYPE = "roleType";
    /** Role types of the room: the interviewer (company) and the candidate. */
    public static final int ROLE_INTERVIEWER = 1;
    public static final int ROLE_CANDIDATE = 2;

    /** Enters room roomId to talk with toName (toId: their company or user id) in the given role. */
    public static void startCall(Context context, int roomId, String toName, String toId, int roleType) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(TO_NAME, toName);
        intent.putExtra(TO_ID, toId);
        intent.putExtra(ROLE_TYPE, roleType);
        start(context, intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing role extra counts as a candidate, and only ROLE_INTERVIEWER gets the
        // interviewer label. The name shown is always 对方.
        showCall("对方", getIntent().getIntExtra(ROLE_TYPE, ROLE_CANDIDATE) == ROLE_INTERVIEWER
                ? "视频面试中（面试官）" : "视频面试中");
    }

    @Override
    protected void hangUp() {
        // The result is set before super.hangUp(), which ends the call and closes the screen, so
        // the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.hangUp();
    }
}
