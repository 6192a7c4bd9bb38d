/*
 * Holds a single boolean answer, false until set; isIs_need_refresh_audit and
 * getIs_need_refresh_audit both return the same field, so either accessor style reads the same
 * value.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** Whether the resume must be refreshed (re-audited) before applying. */
public class RefreshResumeCheckBean implements Serializable {
    private boolean is_need_refresh_audit;

    public boolean isIs_need_refresh_audit() {
        return is_need_refresh_audit;
    }

    public boolean getIs_need_refresh_audit() {
        return is_need_refresh_audit;
    }

    public void setIs_need_refresh_audit(boolean is_need_refresh_audit) {
        this.is_need_refresh_audit = is_need_refresh_audit;
    }
}
