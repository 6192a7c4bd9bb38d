/*
 * Describes one page of a paged list of subscribed companies, read from JSON with Gson, which maps
 * each field by its own name unless @SerializedName renames it. The page holds a total, its index
 * and the items. Each Items entry is one subscription and repeats the company's id and name at top
 * level. Its nested Company carries what a row shows, including a single Info job. Logo and
 * Subarea are taken from CompanyListBean, so that class's shape is shared here. The nested types
 * declared here are Serializable; the CompanyListBean types must be Serializable too for the whole
 * page to serialize.
 */
package com.zendetor.job.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** One page of the companies the person subscribes to. */
public class SubscribeCompanyBean implements Serializable {
    /**
     * Set on its own from the data and not derived from items, so it can differ from items.size().
     */
    private int total;
    /** The page these items are (from 1). */
    @SerializedName("page")
    private int pageIndex;
    /**
     * Null when the JSON has no items key, because no initializer or getter supplies an empty
     * list, unlike SubareaBean's list getter.
     */
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One subscription: the company and when it was subscribed. */
    public static class Items implements Serializable {
        /**
         * The subscription's own id, kept separate from company_id and from Company.id.
         */
        private int id;
        /**
         * company_id and company_name repeat data also found under company, so a row can show the
         * name even when company is null.
         */
        private int company_id;
        private String company_name;
        /**
         * Kept as the raw string from the data; no date parsing happens here.
         */
        private String created_at;
        private Company company;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public Company getCompany() {
            return company;
        }

        public void setCompany(Company company) {
            this.company = company;
        }
    }

    /** The subscribed company as the row shows it, with one of its open jobs. */
    public static class Company implements Serializable {
        private int id;
        private String name;
        /**
         * Reuses CompanyListBean.Logo, so a change to that class changes what this field reads.
         */
        private CompanyListBean.Logo logo;
        private String scale_value;
        private CompanyListBean.Subarea subarea;
        /**
         * A count of open jobs, while info holds at most one job object, so the two need not agree
         * in number.
         */
        private int effective_jobs;
        /**
         * A single job, not a list; null when the JSON carries none.
         */
        private Info info;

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

        public CompanyListBean.Logo getLogo() {
            return logo;
        }

        public void setLogo(CompanyListBean.Logo logo) {
            this.logo = logo;
        }

        public String getScale_value() {
            return scale_value;
        }

        public void setScale_value(String scale_value) {
            this.scale_value = scale_value;
        }

        public CompanyListBean.Subarea getSubarea() {
            return subarea;
        }

        public void setSubarea(CompanyListBean.Subarea subarea) {
            this.subarea = subarea;
        }

        public int getEffective_jobs() {
            return effective_jobs;
        }

        public void setEffective_jobs(int effective_jobs) {
            this.effective_jobs = effective_jobs;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }
    }

    /** A job of the subscribed company. */
    public static class Info implements Serializable {
        /**
         * Only the job's id and title, which is enough to name it in the row and look it up by id.
         */
        private int id;
        private String title;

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
    }
}
