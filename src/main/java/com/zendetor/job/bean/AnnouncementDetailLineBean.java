package com.zendetor.job.bean;

/** A section heading (or, with an empty title, a spacer) in an announcement's detail list. */
public class AnnouncementDetailLineBean {
    /**
     * The title is final, so a row's title never changes after it is built.
     */
    private final String title;

    public AnnouncementDetailLineBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
