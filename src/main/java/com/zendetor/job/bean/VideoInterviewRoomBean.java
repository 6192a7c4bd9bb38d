package com.zendetor.job.bean;

import java.io.Serializable;

/** The video room of an interview or application, with what the call needs to join it. */
public class VideoInterviewRoomBean implements Serializable {
    /** The room id. */
    private int id;
    /** The room state, as VideoCallRoomBean.Items.state. */
    private int status;
    /**
     * A string. Parse it wherever an int is wanted.
     */
    private String trtc_sdk_app_id;
    private String user_sig;
    /**
     * Reuses VideoCallRoomBean.Items, so its state and roles read as described there. Null when
     * the response leaves it out.
     */
    private VideoCallRoomBean.Items items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrtc_sdk_app_id() {
        return trtc_sdk_app_id;
    }

    public void setTrtc_sdk_app_id(String trtc_sdk_app_id) {
        this.trtc_sdk_app_id = trtc_sdk_app_id;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public VideoCallRoomBean.Items getItems() {
        return items;
    }

    public void setItems(VideoCallRoomBean.Items items) {
        this.items = items;
    }
}
