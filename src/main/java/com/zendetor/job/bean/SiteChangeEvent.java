package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Posted when the user picks another sub-site (city); the lists reload for it. */
public class SiteChangeEvent implements LiveEvent {
    /** The resume match that asked for the site change, applied after the filters reset; or null. */
    public com.zendetor.job.bean.event.ResumeMatchEvent resumeMatchEvent;
}
