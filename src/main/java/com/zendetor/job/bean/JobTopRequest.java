/*
 * Holds a pin request that callers fill through setters; every field keeps its Java default (0,
 * false or null) until it is set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** A request to pin a job: which job, the pin type ("normal" or "super") and for how many days. */
public class JobTopRequest implements Serializable {
    private int id;
    private String title;
    private boolean is_vip;
    /**
     * The number of days is kept as a String, not a number, so any parsing or range check falls to
     * whoever reads it.
     */
    private String openTopDays;
    private String topType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getOpenTopDays() {
        return openTopDays;
    }

    public void setOpenTopDays(String openTopDays) {
        this.openTopDays = openTopDays;
    }

    public String getTopType() {
        return topType;
    }

    public void setTopType(String topType) {
        this.topType = topType;
    }
}
