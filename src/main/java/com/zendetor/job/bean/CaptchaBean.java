package com.zendetor.job.bean;

import java.io.Serializable;

/** The captcha token returned for a checked picture code; it goes along with the SMS request. */
public class CaptchaBean implements Serializable {
    /**
     * This is a token to send back as is, not the code the user typed.
     */
    private String captcha;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
