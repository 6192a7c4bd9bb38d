package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Posted on the event bus with the code of a WeChat login reply. */
public class WechatRespEvent implements LiveEvent {
    /**
     * Null until setLoginSuccess runs, so getCode returns null before then.
     */
    public String code;

    public String getCode() {
        return code;
    }

    /** Stores the auth code of a successful WeChat login. */
    public void setLoginSuccess(String code) {
        this.code = code;
    }
}
