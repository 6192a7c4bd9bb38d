package com.zendetor.job.bean;

/** A page of the latest jobs (getLatestJob): the same page as a JobBean, its rows JobBean.Items. */
public class LatestJobBean extends JobBean {
}
