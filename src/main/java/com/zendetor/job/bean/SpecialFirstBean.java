package com.zendetor.job.bean;

/** The first special topic of a page, shown by SpecialFirstBinder; the same fields as SpecialBean.Items. */
public class SpecialFirstBean extends SpecialBean.Items {
}
