/*
 * Holds the site configuration as one flat bean plus three nested types: SystemAppLayout for
 * colours and styles, CodePublicityBean for phone and code rules, and AppGuideImage for guide
 * images. Most fields have a plain getter and setter. The two SMS exchange prices are read only
 * through getExchangeSmsPrice, while getTopJobPrice and getSuperTopJobPrice choose between a plain
 * and a VIP price by a flag. Primitive fields read 0 or false when absent, and close_account is a
 * boxed Boolean that can be null. Every type here implements Serializable, so the whole
 * configuration can be serialized at once.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The site configuration loaded at start. */
public class ConfigBean implements Serializable {
    private String name;
    /**
     * siteId and adcode are ints, so an absent value reads 0, the same as a real zero.
     */
    private int siteId;
    private int adcode;
    /**
     * A raw int; this bean defines no constants for its values.
     */
    private int login_type;
    /**
     * The contact fields are text kept as given; none is validated or formatted here.
     */
    private String kefu_mobile;
    private String kefu_tel;
    private String kefu_code;
    private String kefu_desc;
    /**
     * Plain strings stored as given; the bean neither trims nor checks them.
     */
    private String copyright;
    private String icp;
    private String human_resource_license;
    private String telecom_business_license;
    private String site_config_public_security_record;
    /**
     * Template text stored next to company_missive_enable; the getter returns the template
     * whatever the flag says.
     */
    private String company_missive_tpl;
    /**
     * These switches are primitive booleans, so each reads false when it was never set.
     */
    private boolean company_missive_enable;
    private boolean addon_reward_enable;
    private boolean company_certificate_is_not_null;
    private boolean company_video_upload;
    private boolean one_phone_number_with_diffent_role;
    private boolean vip_company_video_interview_enable_flag;
    private boolean vip_company_audit_not_pass_has_audit_job;
    private boolean map_for_work;
    private boolean mobile_home_entry_multiple_row;
    private boolean real_name_auth;
    /**
     * A boxed Boolean, unlike the other switches, so it is null when not set; unboxing
     * getClose_account() in a condition without a null check throws NullPointerException.
     */
    private Boolean close_account;
    /**
     * These three are int codes with no named values here, and each reads 0 when absent.
     */
    private int resume_region_limit;
    private int system_job_audit;
    private int company_photo_album_show;
    /**
     * A list of rule strings, null until set; the getter returns the stored list itself.
     */
    private List<String> resume_match_rules;
    /**
     * A script string kept as text; nothing here runs or checks it.
     */
    private String bottom_script;
    /**
     * The version and the download link are strings; the bean does not compare the version with
     * anything, and app_forced_to_update is a separate flag.
     */
    private String app_android_version_number;
    private String app_android_download_url;
    private boolean app_forced_to_update;
    /**
     * Each plain price has a VIP twin, read by the choosing methods below; as ints, an unset price
     * reads 0.
     */
    private int top_job_price;
    /**
     * The two SMS prices have no getters or setters; getExchangeSmsPrice at the end of the class
     * is their only reader.
     */
    private int exchange_sms_price;
    private int vip_exchange_sms_price;
    private int vip_top_job_price;
    private int super_top_job_price;
    private int vip_super_top_job_price;
    /**
     * The nested objects are null until set, so reading a style through getSystem_app_layout()
     * needs a null check first.
     */
    private SystemAppLayout system_app_layout;
    /**
     * The login rules object is null until set, so reading phoneLength through it needs a check
     * first.
     */
    private CodePublicityBean codePublicity;
    /**
     * The guide images in list order; null until set.
     */
    private List<AppGuideImage> appGuideImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getAdcode() {
        return adcode;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public String getKefu_mobile() {
        return kefu_mobile;
    }

    public void setKefu_mobile(String kefu_mobile) {
        this.kefu_mobile = kefu_mobile;
    }

    public String getKefu_tel() {
        return kefu_tel;
    }

    public void setKefu_tel(String kefu_tel) {
        this.kefu_tel = kefu_tel;
    }

    public String getKefu_code() {
        return kefu_code;
    }

    public void setKefu_code(String kefu_code) {
        this.kefu_code = kefu_code;
    }

    public String getKefu_desc() {
        return kefu_desc;
    }

    public void setKefu_desc(String kefu_desc) {
        this.kefu_desc = kefu_desc;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getIcp() {
        return icp;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public String getHuman_resource_license() {
        return human_resource_license;
    }

    public void setHuman_resource_license(String human_resource_license) {
        this.human_resource_license = human_resource_license;
    }

    public String getTelecom_business_license() {
        return telecom_business_license;
    }

    public void setTelecom_business_license(String telecom_business_license) {
        this.telecom_business_license = telecom_business_license;
    }

    public String getSite_config_public_security_record() {
        return site_config_public_security_record;
    }

    public void setSite_config_public_security_record(String site_config_public_security_record) {
        this.site_config_public_security_record = site_config_public_security_record;
    }

    public String getCompany_missive_tpl() {
        return company_missive_tpl;
    }

    public void setCompany_missive_tpl(String company_missive_tpl) {
        this.company_missive_tpl = company_missive_tpl;
    }

    public boolean isCompany_missive_enable() {
        return company_missive_enable;
    }

    public void setCompany_missive_enable(boolean company_missive_enable) {
        this.company_missive_enable = company_missive_enable;
    }

    public boolean isAddon_reward_enable() {
        return addon_reward_enable;
    }

    public void setAddon_reward_enable(boolean addon_reward_enable) {
        this.addon_reward_enable = addon_reward_enable;
    }

    public boolean isCompany_certificate_is_not_null() {
        return company_certificate_is_not_null;
    }

    public void setCompany_certificate_is_not_null(boolean company_certificate_is_not_null) {
        this.company_certificate_is_not_null = company_certificate_is_not_null;
    }

    public boolean isCompany_video_upload() {
        return company_video_upload;
    }

    public void setCompany_video_upload(boolean company_video_upload) {
        this.company_video_upload = company_video_upload;
    }

    public boolean isOne_phone_number_with_diffent_role() {
        return one_phone_number_with_diffent_role;
    }

    public void setOne_phone_number_with_diffent_role(boolean one_phone_number_with_diffent_role) {
        this.one_phone_number_with_diffent_role = one_phone_number_with_diffent_role;
    }

    public boolean isVip_company_video_interview_enable_flag() {
        return vip_company_video_interview_enable_flag;
    }

    public void setVip_company_video_interview_enable_flag(boolean vip_company_video_interview_enable_flag) {
        this.vip_company_video_interview_enable_flag = vip_company_video_interview_enable_flag;
    }

    public boolean isVip_company_audit_not_pass_has_audit_job() {
        return vip_company_audit_not_pass_has_audit_job;
    }

    public void setVip_company_audit_not_pass_has_audit_job(boolean vip_company_audit_not_pass_has_audit_job) {
        this.vip_company_audit_not_pass_has_audit_job = vip_company_audit_not_pass_has_audit_job;
    }

    public boolean isMap_for_work() {
        return map_for_work;
    }

    public void setMap_for_work(boolean map_for_work) {
        this.map_for_work = map_for_work;
    }

    public boolean isMobile_home_entry_multiple_row() {
        return mobile_home_entry_multiple_row;
    }

    public void setMobile_home_entry_multiple_row(boolean mobile_home_entry_multiple_row) {
        this.mobile_home_entry_multiple_row = mobile_home_entry_multiple_row;
    }

    /**
     * Named get rather than is, unlike the other boolean getters here, yet it returns a primitive
     * boolean that reads false when unset.
     */
    public boolean getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(boolean real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    /**
     * Returns the boxed value as stored, null included; it is never defaulted to false.
     */
    public Boolean getClose_account() {
        return close_account;
    }

    public void setClose_account(Boolean close_account) {
        this.close_account = close_account;
    }

    public int getResume_region_limit() {
        return resume_region_limit;
    }

    public void setResume_region_limit(int resume_region_limit) {
        this.resume_region_limit = resume_region_limit;
    }

    public int getSystem_job_audit() {
        return system_job_audit;
    }

    public void setSystem_job_audit(int system_job_audit) {
        this.system_job_audit = system_job_audit;
    }

    public int getCompany_photo_album_show() {
        return company_photo_album_show;
    }

    public void setCompany_photo_album_show(int company_photo_album_show) {
        this.company_photo_album_show = company_photo_album_show;
    }

    public List<String> getResume_match_rules() {
        return resume_match_rules;
    }

    public void setResume_match_rules(List<String> resume_match_rules) {
        this.resume_match_rules = resume_match_rules;
    }

    public String getBottom_script() {
        return bottom_script;
    }

    public void setBottom_script(String bottom_script) {
        this.bottom_script = bottom_script;
    }

    public String getApp_android_version_number() {
        return app_android_version_number;
    }

    public void setApp_android_version_number(String app_android_version_number) {
        this.app_android_version_number = app_android_version_number;
    }

    public String getApp_android_download_url() {
        return app_android_download_url;
    }

    public void setApp_android_download_url(String app_android_download_url) {
        this.app_android_download_url = app_android_download_url;
    }

    public boolean isApp_forced_to_update() {
        return app_forced_to_update;
    }

    public void setApp_forced_to_update(boolean app_forced_to_update) {
        this.app_forced_to_update = app_forced_to_update;
    }

    /**
     * Returns the plain price alone; getTopJobPrice(boolean) chooses by VIP status instead.
     */
    public int getTop_job_price() {
        return top_job_price;
    }

    public void setTop_job_price(int top_job_price) {
        this.top_job_price = top_job_price;
    }

    public int getVip_top_job_price() {
        return vip_top_job_price;
    }

    public void setVip_top_job_price(int vip_top_job_price) {
        this.vip_top_job_price = vip_top_job_price;
    }

    public int getSuper_top_job_price() {
        return super_top_job_price;
    }

    public void setSuper_top_job_price(int super_top_job_price) {
        this.super_top_job_price = super_top_job_price;
    }

    public int getVip_super_top_job_price() {
        return vip_super_top_job_price;
    }

    public void setVip_super_top_job_price(int vip_super_top_job_price) {
        this.vip_super_top_job_price = vip_super_top_job_price;
    }

    public SystemAppLayout getSystem_app_layout() {
        return system_app_layout;
    }

    public void setSystem_app_layout(SystemAppLayout system_app_layout) {
        this.system_app_layout = system_app_layout;
    }

    public CodePublicityBean getCodePublicity() {
        return codePublicity;
    }

    public void setCodePublicity(CodePublicityBean codePublicity) {
        this.codePublicity = codePublicity;
    }

    public List<AppGuideImage> getAppGuideImage() {
        return appGuideImage;
    }

    public void setAppGuideImage(List<AppGuideImage> appGuideImage) {
        this.appGuideImage = appGuideImage;
    }

    /** The daily price of pinning a job, for a VIP company or not. */
    public int getTopJobPrice(boolean isVip) {
        // With top_job_price 10 and vip_top_job_price 8, getTopJobPrice(true) returns 8 and
        // getTopJobPrice(false) returns 10; a VIP price of 0 is returned as 0, with no fallback to
        // the plain price.
        return isVip ? vip_top_job_price : top_job_price;
    }

    /** The daily price of super-pinning a job, for a VIP company or not. */
    public int getSuperTopJobPrice(boolean isVip) {
        // Makes the same choice over the super prices: with super_top_job_price 20 and
        // vip_super_top_job_price 15, passing true returns 15 and false returns 20.
        return isVip ? vip_super_top_job_price : super_top_job_price;
    }

    /** The app styles: main colour and the list and detail styles (1, 2 or 3). */
    public static class SystemAppLayout implements Serializable {
        /**
         * The colour is kept as a string and not parsed here.
         */
        private String main_color;
        /**
         * The style numbers are plain ints; nothing here limits them to 1, 2 or 3, and an unset
         * style reads 0.
         */
        private int info_list_style;
        private int info_detail_style;
        private int resume_list_style;
        private int company_list_style;
        private int company_detail_style;

        public String getMain_color() {
            return main_color;
        }

        public void setMain_color(String main_color) {
            this.main_color = main_color;
        }

        public int getInfo_list_style() {
            return info_list_style;
        }

        public void setInfo_list_style(int info_list_style) {
            this.info_list_style = info_list_style;
        }

        public int getInfo_detail_style() {
            return info_detail_style;
        }

        public void setInfo_detail_style(int info_detail_style) {
            this.info_detail_style = info_detail_style;
        }

        public int getResume_list_style() {
            return resume_list_style;
        }

        public void setResume_list_style(int resume_list_style) {
            this.resume_list_style = resume_list_style;
        }

        public int getCompany_list_style() {
            return company_list_style;
        }

        public void setCompany_list_style(int company_list_style) {
            this.company_list_style = company_list_style;
        }

        public int getCompany_detail_style() {
            return company_detail_style;
        }

        public void setCompany_detail_style(int company_detail_style) {
            this.company_detail_style = company_detail_style;
        }
    }

    /** The phone and code rules of the login forms. */
    public static class CodePublicityBean implements Serializable {
        /**
         * The lengths are ints that read 0 when not set; nothing here checks a phone number or
         * code against them or against phoneRegex.
         */
        private int phoneLength;
        /**
         * The pattern is kept as a string and not compiled here, so this bean does not catch a bad
         * pattern.
         */
        private String phoneRegex;
        /**
         * vcodeLength and codeLength are two separate lengths, and the bean does not relate them.
         */
        private int vcodeLength;
        private int codeLength;

        public int getPhoneLength() {
            return phoneLength;
        }

        public void setPhoneLength(int phoneLength) {
            this.phoneLength = phoneLength;
        }

        public String getPhoneRegex() {
            return phoneRegex;
        }

        public void setPhoneRegex(String phoneRegex) {
            this.phoneRegex = phoneRegex;
        }

        public int getVcodeLength() {
            return vcodeLength;
        }

        public void setVcodeLength(int vcodeLength) {
            this.vcodeLength = vcodeLength;
        }

        public int getCodeLength() {
            return codeLength;
        }

        public void setCodeLength(int codeLength) {
            this.codeLength = codeLength;
        }
    }

    /** One guide page image. */
    public static class AppGuideImage implements Serializable {
        /**
         * The image id and url as given; url is null until set.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The e-coin price of one SMS exchange, the member's price for a VIP company; 0 = not offered. */
    public int getExchangeSmsPrice(boolean vip) {
        // With exchange_sms_price 5 and vip_exchange_sms_price 3, getExchangeSmsPrice(true)
        // returns 3 and false returns 5; a VIP price of 0 is returned as 0, not replaced by the
        // plain price.
        return vip ? vip_exchange_sms_price : exchange_sms_price;
    }
}
