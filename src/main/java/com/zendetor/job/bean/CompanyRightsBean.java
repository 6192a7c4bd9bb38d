/*
 * Carries a company account's rights as flat fields, each with a plain getter and setter that
 * checks or derives nothing. Counts are primitive ints, so an absent count reads 0. The plan name,
 * both time values and site_list stay as strings and are null when absent.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/**
 * A company account's rights and balances (getCompanyRights): its plan and when it ends, daily
 * publish/refresh and download quotas, e-coins, resume folders, SMS and job-fair tickets.
 */
public class CompanyRightsBean implements Serializable {
    /**
     * The quota fields hold raw counts; nothing here compares them with what has been used or
     * stops them from going negative.
     */
    private int publish_position_quota;
    private int refresh_position_quota;
    /**
     * The refresh frequency is kept apart from refresh_position_quota, and the bean never combines
     * the two.
     */
    private int refresh_position_frequency;
    private String meal_name;
    /**
     * vip_expired_at and vip_max_time are kept as text, not parsed dates, so the bean does no date
     * maths; remain_days is stored on its own, not computed from them.
     */
    private String vip_expired_at;
    private int remain_days;
    private String vip_max_time;
    /**
     * The total and the remaining count are two stored fields with nothing tying them, so setting
     * create_update_count to 10 leaves surplus_create_update_count as it was.
     */
    private int create_update_count;
    private int surplus_create_update_count;
    /**
     * Balances such as e_money, sms_count and fair_ticket are whole numbers in an int, with no
     * unit or cap kept here.
     */
    private int e_money;
    private int view_resumes;
    private int sms_count;
    private int fair_ticket;
    /**
     * The maximum and surplus download numbers form the same kind of pair as the update counts:
     * each is set and read on its own.
     */
    private int max_download_num;
    private int surplus_download_num;
    /**
     * site_list is a single string, not a list, so any splitting into sites is up to the reader.
     */
    private String site_list;

    public int getPublish_position_quota() {
        return publish_position_quota;
    }

    public void setPublish_position_quota(int publish_position_quota) {
        this.publish_position_quota = publish_position_quota;
    }

    public int getRefresh_position_quota() {
        return refresh_position_quota;
    }

    public void setRefresh_position_quota(int refresh_position_quota) {
        this.refresh_position_quota = refresh_position_quota;
    }

    public int getRefresh_position_frequency() {
        return refresh_position_frequency;
    }

    public void setRefresh_position_frequency(int refresh_position_frequency) {
        this.refresh_position_frequency = refresh_position_frequency;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public String getVip_expired_at() {
        return vip_expired_at;
    }

    public void setVip_expired_at(String vip_expired_at) {
        this.vip_expired_at = vip_expired_at;
    }

    public int getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(int remain_days) {
        this.remain_days = remain_days;
    }

    public String getVip_max_time() {
        return vip_max_time;
    }

    public void setVip_max_time(String vip_max_time) {
        this.vip_max_time = vip_max_time;
    }

    public int getCreate_update_count() {
        return create_update_count;
    }

    public void setCreate_update_count(int create_update_count) {
        this.create_update_count = create_update_count;
    }

    public int getSurplus_create_update_count() {
        return surplus_create_update_count;
    }

    public void setSurplus_create_update_count(int surplus_create_update_count) {
        this.surplus_create_update_count = surplus_create_update_count;
    }

    public int getE_money() {
        return e_money;
    }

    public void setE_money(int e_money) {
        this.e_money = e_money;
    }

    public int getView_resumes() {
        return view_resumes;
    }

    public void setView_resumes(int view_resumes) {
        this.view_resumes = view_resumes;
    }

    public int getSms_count() {
        return sms_count;
    }

    public void setSms_count(int sms_count) {
        this.sms_count = sms_count;
    }

    public int getFair_ticket() {
        return fair_ticket;
    }

    public void setFair_ticket(int fair_ticket) {
        this.fair_ticket = fair_ticket;
    }

    public int getMax_download_num() {
        return max_download_num;
    }

    public void setMax_download_num(int max_download_num) {
        this.max_download_num = max_download_num;
    }

    public int getSurplus_download_num() {
        return surplus_download_num;
    }

    public void setSurplus_download_num(int surplus_download_num) {
        this.surplus_download_num = surplus_download_num;
    }

    public String getSite_list() {
        return site_list;
    }

    public void setSite_list(String site_list) {
        this.site_list = site_list;
    }
}
