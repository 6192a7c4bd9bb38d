package com.zendetor.job.widget.popup;

/** Told the interview time ("yyyy-MM-dd HH:mm"), address and remark entered in the invite popup. */
public interface OnInterviewInviteListener {
    /**
     * The time is never empty. For a video interview the address is ""; the remark may be "".
     */
    void onInvite(String time, String address, String remark);
}
