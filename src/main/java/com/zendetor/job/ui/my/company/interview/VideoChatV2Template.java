package com.zendetor.job.ui.my.company.interview;

import android.app.Activity;

import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

/** Starts the company's side of a video interview in its room. */
public final class VideoChatV2Template {
    private VideoChatV2Template() {
    }

    /**
     * Enters room roomId as the interviewer, to talk with the candidate (targetId, their chat id),
     * shown by userName (or toName when it is empty). The resume, job and company ids and the
     * avatar are the video service's; the stand-in call screen shows none of them.
     */
    public static void goToCallForCompany(Activity activity, String roomId, String targetId, String resumeId, String jobId,
                                          String companyId, String toName, String userName, String userAvatar) {
        // Only 1 to 9 digits are parsed, which always fits an int. "123" gives 123; null, "abc" or
        // "1234567890" give room 0.
        int room = roomId != null && roomId.matches("\\d{1,9}") ? Integer.parseInt(roomId) : 0;
        String name = userName == null || userName.isEmpty() ? toName : userName;
        TRTCVideoCallActivity.startCall(activity, room, name, targetId, TRTCVideoCallActivity.ROLE_INTERVIEWER);
    }
}
