package com.zendetor.job.bean;

import java.io.Serializable;

/** A job as the company's pin request reads it: its title (JobDetailBean is one). */
public abstract class InfoBean implements Serializable {
    /**
     * Subclasses supply the job title; JobDetailBean returns its own title field.
     */
    public abstract String getTitle();
}
