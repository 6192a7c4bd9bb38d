/*
 * A read-only record of an interview's place, time and contact. It declares only getters and the
 * implicit no-argument constructor, so its fields can be filled only by code that writes fields
 * directly, such as reflection or Java deserialization. Otherwise every getter returns null or
 * false.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** Where and when an interview takes place, for which job, and whom to ask for. */
public class InterviewAddressBean implements Serializable {
    private String interview_uid;
    private String title;
    private String date;
    private String address;
    private String contact_name;
    private String mobile;
    private boolean is_video;

    public String getInterview_uid() {
        return interview_uid;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isIs_video() {
        return is_video;
    }
}
