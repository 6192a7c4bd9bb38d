/*
 * Pairs the display name of a resume file with the url it is fetched from, both plain strings that
 * stay null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** A downloadable resume file. */
public class DownloadResumeBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
