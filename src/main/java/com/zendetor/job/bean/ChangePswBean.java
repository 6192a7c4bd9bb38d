package com.zendetor.job.bean;

import java.io.Serializable;

/** The answer to a password change or reset: the account whose password was set. */
public class ChangePswBean implements Serializable {
    /**
     * This echoes the account whose password was set. No password comes back.
     */
    private int id;
    private String username;
    /**
     * phone is kept as the answer gives it and is not formatted here.
     */
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
