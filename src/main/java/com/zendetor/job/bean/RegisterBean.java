package com.zendetor.job.bean;

import java.io.Serializable;

/**
 * The answer to a registration: the new account's id, token and type, and the resume (person) or
 * platform user (company) made for it; code and msg tell why nothing was made.
 */
public class RegisterBean implements Serializable {
    private int id;
    private int type;
    private String pid;
    private String token;
    /**
     * Ints default to 0, so a resume id or platform user id that was never set reads as 0, not as
     * missing.
     */
    private int resumeId;
    private int platformUserId;
    /**
     * code and msg stay null until set; the class comment gives them as the reason nothing was
     * made.
     */
    private String code;
    private String msg;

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

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public int getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(int platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
