/*
 * Carries the details of one video interview call as a single Serializable object: string ids for
 * the job, the company and the resume, the company's name, and int values for the room, its state
 * and a role. The ids are of mixed types: roomId is an int while jobId, toId and resumeId are
 * strings. Convert before comparing them with beans that use the other type. Every field reads
 * null or 0 until its setter is called.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** What a job seeker needs to enter a video interview room: the room, its state and the other side. */
public class VideoCallMessageBean implements Serializable {
    private String jobId;
    /** The company id. */
    private String toId;
    private String toName;
    private String resumeId;
    /**
     * An int, while VideoCallRoomBean keeps its room_id as a String, so convert when moving a
     * value between the two.
     */
    private int roomId;
    private int videoRoomState;
    private int role_type;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getVideoRoomState() {
        return videoRoomState;
    }

    public void setVideoRoomState(int videoRoomState) {
        this.videoRoomState = videoRoomState;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }
}
