package com.zendetor.job.bean;

import java.io.Serializable;

/**
 * One row of the experience editor: its name, the shown value, the hint for an empty value, and
 * the value sent to the server (a code or a full date) where that differs from the shown one.
 */
public class ResumeExpBean implements Serializable {
    private String name;
    private String value;
    private String hint;
    /**
     * Null when built with the three-argument constructor; then value is also what is sent.
     */
    private String property;

    public ResumeExpBean(String name, String value, String hint) {
        this.name = name;
        this.value = value;
        this.hint = hint;
    }

    /**
     * Delegates first, so name, value and hint are set exactly as the short form sets them.
     */
    public ResumeExpBean(String name, String value, String hint, String property) {
        this(name, value, hint);
        this.property = property;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
