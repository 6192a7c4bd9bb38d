/*
 * Holds the logged-in account as one object: identity and login fields, verification state,
 * password flags, the chat id, and two nested parts, Resume and Settings. The account type decides
 * which kind of account this is. isCompanyAccount and isPersonAccount test only the values 2 and
 * 1, so any other type, including the unset default 0, makes both return false. All state sits in
 * plain fields whose getters and setters do no checks. Both nested types are Serializable, so the
 * whole object can be serialized together.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The logged-in account: type 1 is a person (job seeker), type 2 a company. */
public class UserInfoBean implements Serializable {
    private int id;
    /**
     * Read through isCompanyAccount and isPersonAccount below; keep 1 and 2 in step with those
     * methods if the numbering changes.
     */
    private int type;
    private String pid;
    /**
     * Stored exactly as given; this class neither checks nor expires it.
     */
    private String token;
    private String username;
    private String phone;
    private String avatar;
    private String real_name;
    private String id_card;
    /**
     * An int, not a boolean; ViewStarResumeBean.Items.User uses 1 for a verified real name.
     */
    private int real_name_auth;
    private String unionid;
    private String openid;
    /**
     * default_pwd and invalid_pwd are separate flags, so both may be true; nothing here ties them
     * together.
     */
    private boolean default_pwd;
    private boolean invalid_pwd;
    private boolean is_vip;
    private int auth;
    /**
     * Unlike the other fields, this name is in camel case, so any mapping by field name expects
     * that exact key.
     */
    private int platformUserId;
    /** The account's chat (IM) user id, as the backend gives it; empty when it has none. */
    private String im_userid;
    private Resume resume;
    private Settings settings;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(int real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public boolean isDefault_pwd() {
        return default_pwd;
    }

    public void setDefault_pwd(boolean default_pwd) {
        this.default_pwd = default_pwd;
    }

    public boolean isInvalid_pwd() {
        return invalid_pwd;
    }

    public void setInvalid_pwd(boolean invalid_pwd) {
        this.invalid_pwd = invalid_pwd;
    }

    /**
     * Both isIs_vip and getIs_vip return the same field, so either getter convention finds it;
     * setIs_vip updates the one flag that both read.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(int platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getIm_userid() {
        return im_userid;
    }

    public void setIm_userid(String im_userid) {
        this.im_userid = im_userid;
    }

    public Resume getResume() {
        return resume;
    }

    public void setResume(Resume resume) {
        this.resume = resume;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /** True for a company account (type 2). */
    public boolean isCompanyAccount() {
        return type == 2;
    }

    /** True for a person (job seeker) account (type 1). */
    public boolean isPersonAccount() {
        return type == 1;
    }

    /** The resume of a newly registered person. */
    public static class Resume implements Serializable {
        /**
         * Holds only an id and a clientId string, both unset until filled: id 0 and clientId null.
         */
        private int id;
        private String clientId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }

    /** The chat settings of the account. */
    public static class Settings implements Serializable {
        /**
         * An int switch; this class gives no meaning to its values beyond storing them.
         */
        private int auto_send_im_greet_switch;

        public int getAuto_send_im_greet_switch() {
            return auto_send_im_greet_switch;
        }

        public void setAuto_send_im_greet_switch(int auto_send_im_greet_switch) {
            this.auto_send_im_greet_switch = auto_send_im_greet_switch;
        }
    }
}
