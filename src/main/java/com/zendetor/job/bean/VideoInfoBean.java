package com.zendetor.job.bean;

/** The company's uploaded video: the address it plays from. */
public class VideoInfoBean {
    /**
     * Not Serializable, and there is no setter; only Gson fills it.
     */
    private String h5_url;

    public String getH5Url() {
        return h5_url;
    }
}
