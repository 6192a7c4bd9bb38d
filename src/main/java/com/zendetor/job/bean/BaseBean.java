package com.zendetor.job.bean;

import java.io.Serializable;

/** A plain answer with only a code and a message. */
public class BaseBean implements Serializable {
    private int code;
    /**
     * This field is msg, not message; answers whose text is under message are read with
     * BaseMessageBean.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
