package com.zendetor.job.widget.popup;

/** Told which interview type the user picked in SelectInterviewTypePopup. */
public interface OnSelectInterviewTypeListener {
    /**
     * The type is offline or video; InterviewInvitePopup reads a null type as offline.
     */
    void onSelectInterviewType(InterviewType type);
}
