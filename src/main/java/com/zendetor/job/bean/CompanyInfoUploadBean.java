package com.zendetor.job.bean;

/** The trailing "add" tile of a company profile photo row. */
public class CompanyInfoUploadBean {
}
