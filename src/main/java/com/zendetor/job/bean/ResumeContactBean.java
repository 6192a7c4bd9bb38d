/*
 * A plain holder with getters and setters and no logic of its own. Which fields matter depends on
 * privacyNumber, and each field keeps its default (false or null) until a setter fills it.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The contact of a resume: the phone, or a privacy number with extension and expiry. */
public class ResumeContactBean implements Serializable {
    private boolean privacyNumber;
    private String phone;
    private String extension;
    /**
     * Kept as the text it arrives in; nothing here parses or compares it.
     */
    private String expire_time;

    public boolean isPrivacyNumber() {
        return privacyNumber;
    }

    public void setPrivacyNumber(boolean privacyNumber) {
        this.privacyNumber = privacyNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
