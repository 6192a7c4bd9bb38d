package com.zendetor.job.bean;

import java.io.Serializable;

/**
 * The check before applying for a job: is the resume complete, and was the job already applied for.
 */
public class JobApplyCheckBean implements Serializable {
    /**
     * Each flag has both an is- and a get- getter reading the same field. Both flags are false
     * until they are set.
     */
    private boolean is_complete_resume;
    private boolean is_apply;

    public boolean isIs_complete_resume() {
        return is_complete_resume;
    }

    public boolean getIs_complete_resume() {
        return is_complete_resume;
    }

    public void setIs_complete_resume(boolean is_complete_resume) {
        this.is_complete_resume = is_complete_resume;
    }

    public boolean isIs_apply() {
        return is_apply;
    }

    public boolean getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(boolean is_apply) {
        this.is_apply = is_apply;
    }
}
