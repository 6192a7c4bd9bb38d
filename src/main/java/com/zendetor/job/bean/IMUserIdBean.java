/*
 * Holds the other side's IM user id, a target id, and the name and avatar to show, each a string
 * with a plain getter and setter; every field stays null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The IM account of the other side of a chat. */
public class IMUserIdBean implements Serializable {
    private String imUserId;
    /**
     * Kept apart from imUserId; nothing here makes the two ids agree or picks one over the other.
     */
    private String targetid;
    private String user_name;
    private String user_avatar;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
