/*
 * Holds three site-wide counts in plain int fields with matching getters and setters and no logic;
 * each count reads 0 until set, so a count absent from the data shows as zero. Being Serializable,
 * the object can be stored or passed along whole.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The site's counts shown on the home page: companies, jobs and resumes. */
public class StatisticsBean implements Serializable {
    private int companyCount;
    /**
     * Holds the job count that the class comment lists between companies and resumes.
     */
    private int infoCount;
    private int resumeCount;

    public int getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(int companyCount) {
        this.companyCount = companyCount;
    }

    public int getInfoCount() {
        return infoCount;
    }

    public void setInfoCount(int infoCount) {
        this.infoCount = infoCount;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    public void setResumeCount(int resumeCount) {
        this.resumeCount = resumeCount;
    }
}
