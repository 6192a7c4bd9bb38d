/*
 * Carries a phone check answer in several forms at once: the booleans id, exists and is_exist, the
 * int isRegister and a message. Nothing here ties them together, so each caller reads the one its
 * answer fills.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** Whether a phone number is already registered. */
public class ExistPhoneBean implements Serializable {
    private boolean id;
    private boolean exists;
    private boolean is_exist;
    /**
     * An int, not a boolean, so it reads 0 when the answer never sets it.
     */
    private int isRegister;
    private String msg;

    public boolean isId() {
        return id;
    }

    public void setId(boolean id) {
        this.id = id;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isIs_exist() {
        return is_exist;
    }

    /**
     * Returns the same field as isIs_exist, so either name reads is_exist.
     */
    public boolean getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(boolean is_exist) {
        this.is_exist = is_exist;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
