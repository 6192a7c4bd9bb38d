/*
 * Holds a flag for whether to show a prompt, with msg as the text that goes with it.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** Whether a prompt should be shown. */
public class CheckShowBean implements Serializable {
    private boolean show;
    private String msg;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
