/*
 * A plain mutable holder in which each field has one setter and at least one getter, and nothing
 * is checked or derived, so nulls and empty strings pass through as set. Unset booleans read false
 * and im_user_id reads 0, which cannot be told apart from a real value. It is Serializable with no
 * declared serialVersionUID, so its stream identity is computed from the class shape. Adding,
 * removing or renaming a field makes copies serialized earlier unreadable.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The contact of a job: direct numbers, or a privacy (virtual) number with its expiry. */
public class InfoContactBean implements Serializable {
    private boolean has_auth;
    private String contact;
    private int im_user_id;
    private boolean privacyNumber;
    private String contact_mobile;
    private String contact_phone;
    private String phone_a;
    private String phone_b_extension;
    /**
     * Kept as the raw string, and no parsing or expiry check happens here, so any comparison with
     * the current time is left to whoever reads it.
     */
    private String expire_time;

    public boolean isHas_auth() {
        return has_auth;
    }

    /**
     * Returns the same field as isHas_auth under the get-prefixed name, so the two must stay in
     * step if the field changes.
     */
    public boolean getHas_auth() {
        return has_auth;
    }

    public void setHas_auth(boolean has_auth) {
        this.has_auth = has_auth;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getIm_user_id() {
        return im_user_id;
    }

    public void setIm_user_id(int im_user_id) {
        this.im_user_id = im_user_id;
    }

    public boolean isPrivacyNumber() {
        return privacyNumber;
    }

    public void setPrivacyNumber(boolean privacyNumber) {
        this.privacyNumber = privacyNumber;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getPhone_a() {
        return phone_a;
    }

    public void setPhone_a(String phone_a) {
        this.phone_a = phone_a;
    }

    public String getPhone_b_extension() {
        return phone_b_extension;
    }

    public void setPhone_b_extension(String phone_b_extension) {
        this.phone_b_extension = phone_b_extension;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
