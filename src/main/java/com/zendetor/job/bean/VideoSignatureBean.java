package com.zendetor.job.bean;

/** The signature (and the video store's app id) an upload of the company video must carry. */
public class VideoSignatureBean {
    /**
     * No setters and not Serializable; only Gson fills these.
     */
    private String signature;
    private String appid;

    public String getSignature() {
        return signature;
    }

    public String getAppid() {
        return appid;
    }
}
