package com.zendetor.job.widget.popup;

/** How an interview takes place: on site or by video call. */
public enum InterviewType {
    /**
     * Constant names are lower case, so name() yields "offline" and "video".
     */
    offline,
    video;

    /** True for a video interview. */
    public boolean isVideo() {
        return this == video;
    }
}
