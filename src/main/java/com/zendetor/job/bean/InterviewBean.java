/*
 * A mutable record of one interview invitation, tying a company, a job (info_id) and a resume
 * together by numeric ids. The date, place, contact and remark are kept as unparsed strings.
 * Nothing is validated or derived, and unset ids and status read 0. It carries both a numeric id
 * and a string interview_uid, the same field name that InterviewAddressBean exposes read-only.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** An interview invitation. */
public class InterviewBean implements Serializable {
    private int id;
    private int company_id;
    private int info_id;
    private int resume_id;
    private String interview_uid;
    /**
     * Kept as text, so sorting or comparing interviews by this field is a string comparison, not a
     * time comparison.
     */
    private String date;
    private String address;
    private String contact_name;
    private String mobile;
    private String phone;
    private String remark;
    /**
     * A bare int with no named constants or range check in this class, so its meaning is fixed
     * wherever it is read.
     */
    private int status;
    private boolean is_video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getResume_id() {
        return resume_id;
    }

    public void setResume_id(int resume_id) {
        this.resume_id = resume_id;
    }

    public String getInterview_uid() {
        return interview_uid;
    }

    public void setInterview_uid(String interview_uid) {
        this.interview_uid = interview_uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIs_video() {
        return is_video;
    }

    /**
     * A second accessor for is_video under the get- prefix; it and isIs_video read the same field.
     */
    public boolean getIs_video() {
        return is_video;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }
}
