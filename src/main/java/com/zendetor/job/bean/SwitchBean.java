/*
 * Holds ten int switches, one per field, each read and written through a matching getter and
 * setter with no checks. Nothing here limits the values to 0 or 1; callers compare them. An unset
 * field reads 0, the off value, so a switch missing from the data counts as off. Being
 * Serializable, the whole set can be stored or passed along as one object.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The site's switches (1 on, 0 off) for the home sections and the job contact view. */
public class SwitchBean implements Serializable {
    /**
     * This field, special_topic and info_category have no _status suffix but hold the same 1 or 0
     * values as the rest.
     */
    private int shortcut_menu;
    private int home_statistics_status;
    private int notice_status;
    private int special_topic;
    private int info_category;
    private int qiyejipin_status;
    private int zuixinzhaopin_status;
    private int near_jobs_status;
    private int interested_position_status;
    /**
     * The one switch that the class comment places outside the home sections. It reads 0, off,
     * when the data omits it, like the others.
     */
    private int info_contact_view_status;

    public int getShortcut_menu() {
        return shortcut_menu;
    }

    public void setShortcut_menu(int shortcut_menu) {
        this.shortcut_menu = shortcut_menu;
    }

    public int getHome_statistics_status() {
        return home_statistics_status;
    }

    public void setHome_statistics_status(int home_statistics_status) {
        this.home_statistics_status = home_statistics_status;
    }

    public int getNotice_status() {
        return notice_status;
    }

    public void setNotice_status(int notice_status) {
        this.notice_status = notice_status;
    }

    public int getSpecial_topic() {
        return special_topic;
    }

    public void setSpecial_topic(int special_topic) {
        this.special_topic = special_topic;
    }

    public int getInfo_category() {
        return info_category;
    }

    public void setInfo_category(int info_category) {
        this.info_category = info_category;
    }

    public int getQiyejipin_status() {
        return qiyejipin_status;
    }

    public void setQiyejipin_status(int qiyejipin_status) {
        this.qiyejipin_status = qiyejipin_status;
    }

    public int getZuixinzhaopin_status() {
        return zuixinzhaopin_status;
    }

    public void setZuixinzhaopin_status(int zuixinzhaopin_status) {
        this.zuixinzhaopin_status = zuixinzhaopin_status;
    }

    public int getNear_jobs_status() {
        return near_jobs_status;
    }

    public void setNear_jobs_status(int near_jobs_status) {
        this.near_jobs_status = near_jobs_status;
    }

    public int getInterested_position_status() {
        return interested_position_status;
    }

    public void setInterested_position_status(int interested_position_status) {
        this.interested_position_status = interested_position_status;
    }

    public int getInfo_contact_view_status() {
        return info_contact_view_status;
    }

    public void setInfo_contact_view_status(int info_contact_view_status) {
        this.info_contact_view_status = info_contact_view_status;
    }
}
