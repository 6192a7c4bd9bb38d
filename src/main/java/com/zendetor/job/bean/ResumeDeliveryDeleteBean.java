package com.zendetor.job.bean;

import java.io.Serializable;

/** The answer of a delete or undo (unfavourite a job, unblock a company): whether it was done. */
public class ResumeDeliveryDeleteBean implements Serializable {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }

    /**
     * Same value as isOk; both getter forms read the one field.
     */
    public boolean getOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
