package com.zendetor.job.bean;

import java.io.Serializable;

/** An uploaded image: the id the server stores it under and its address. */
public class UploadImageBean implements Serializable {
    /**
     * A string, unlike most ids here, so compare it with equals rather than ==.
     */
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
