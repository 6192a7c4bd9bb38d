package com.zendetor.job.bean;

/** The company's uploaded video: its id and the address it plays from. */
public class VideoInfoBean {
    private String video_id;
    private String h5_url;

    public String getVideo_id() {
        return video_id;
    }

    public String getH5Url() {
        return h5_url;
    }
}
