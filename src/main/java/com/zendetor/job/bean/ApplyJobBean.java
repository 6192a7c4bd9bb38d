package com.zendetor.job.bean;

import java.io.Serializable;

/** The answer of applying for a job: the job and the new application's id. */
public class ApplyJobBean implements Serializable {
    /**
     * Both ids default to 0 until set, and nothing here checks that they are present.
     */
    private int id;
    private int info_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }
}
