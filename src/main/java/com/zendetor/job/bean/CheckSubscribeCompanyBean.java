package com.zendetor.job.bean;

import java.io.Serializable;

/** Whether the user subscribes to a company. */
public class CheckSubscribeCompanyBean implements Serializable {
    /**
     * This is false until set, so an unread answer reads as not subscribed.
     */
    private boolean subscribe;

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
