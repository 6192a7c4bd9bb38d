/*
 * Holds one announcement's full detail: title and content, a start and end time as plain strings,
 * and three lists that a detail screen can lay out as sections. The nested Attachments,
 * CompanyList and JobList are plain Serializable records. CompanyList reuses UploadImageBean for
 * its logo and JobBean's nested Subarea for its trade, so changing either of those types changes
 * the shape this one expects. Any list the answer leaves out stays null, so readers must check it
 * before iterating.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** One announcement with its attachments and the companies and jobs it names. */
public class AnnouncementDetailBean implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * start_at and end_at are kept as received; nothing here parses or compares them, so any
     * ordering check belongs to the caller.
     */
    private String start_at;
    private String end_at;
    /**
     * Each of the three lists is null until set.
     */
    private List<Attachments> attachments;
    private List<CompanyList> companyList;
    private List<JobList> jobList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public List<CompanyList> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyList> companyList) {
        this.companyList = companyList;
    }

    public List<JobList> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobList> jobList) {
        this.jobList = jobList;
    }

    /** A file: its name, extension and address. */
    public static class Attachments implements Serializable {
        private String name;
        /**
         * ext is kept apart from name, so a viewer can choose an icon or handler without splitting
         * the file name.
         */
        private String ext;
        /**
         * The address from which the attachment is fetched or opened.
         */
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /** A company: logo, trade and its open-job count. */
    public static class CompanyList implements Serializable {
        private int id;
        private String name;
        /**
         * An UploadImageBean rather than a plain address, so the logo uses the same image shape as
         * uploads.
         */
        private UploadImageBean logo;
        /**
         * Borrowed from JobBean.Items.Company.Subarea, so one trade shape serves both beans.
         */
        private JobBean.Items.Company.Subarea subarea;
        /**
         * A plain count as sent; nothing here derives it from jobList.
         */
        private int job_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public UploadImageBean getLogo() {
            return logo;
        }

        public void setLogo(UploadImageBean logo) {
            this.logo = logo;
        }

        public JobBean.Items.Company.Subarea getSubarea() {
            return subarea;
        }

        public void setSubarea(JobBean.Items.Company.Subarea subarea) {
            this.subarea = subarea;
        }

        public int getJob_count() {
            return job_count;
        }

        public void setJob_count(int job_count) {
            this.job_count = job_count;
        }
    }

    /** A job: title, salary and company. */
    public static class JobList implements Serializable {
        private int id;
        private String title;
        /**
         * Ready-formatted salary text; no salary numbers are held here.
         */
        private String salary_display;
        /**
         * Only the company's name, with no id, so a job row cannot open its company from this
         * record alone.
         */
        private String company_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSalary_display() {
            return salary_display;
        }

        public void setSalary_display(String salary_display) {
            this.salary_display = salary_display;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
