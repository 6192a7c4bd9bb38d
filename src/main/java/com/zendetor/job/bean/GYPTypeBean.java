/*
 * Holds one option of a qualification list as a code string paired with the label shown for it;
 * both are null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** One code/label option of a qualification list. */
public class GYPTypeBean implements Serializable {
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
