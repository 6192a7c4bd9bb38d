package com.zendetor.job.bean;

/** A page of the jobs of the followed categories (getInterestJob): the same page as a JobBean, its rows JobBean.Items. */
public class InterestJobBean extends JobBean {
}
