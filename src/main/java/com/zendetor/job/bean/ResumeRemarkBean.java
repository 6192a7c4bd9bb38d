package com.zendetor.job.bean;

import java.io.Serializable;

/** The check before applying: the resume's review remark (why it did not pass, when it did not). */
public class ResumeRemarkBean implements Serializable {
    /**
     * Holds the reason text only when the review did not pass.
     */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
