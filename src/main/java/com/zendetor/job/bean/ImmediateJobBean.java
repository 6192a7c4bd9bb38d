/*
 * Models one page of urgent jobs: items holds the entries of the page, each Items entry wrapping a
 * JobInfo, which in turn nests its Company. Reading goes from the page to an item, then to its
 * job, then to the company, and any level the answer lacks is null, so each step needs a null
 * check. The accessors of Items use names other than their fields (isSuper for is_super,
 * getJobInfo for job_info), which matters to any code that maps by accessor name rather than by
 * field.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A page of urgent (or promoted) jobs: each item wraps the job as the urgent lists show it. */
public class ImmediateJobBean implements Serializable {
    /**
     * Stored as given and never derived from items, so a page with 3 items may still report a
     * total of 40.
     */
    private int total;
    /**
     * Null when not set, since getItems has no empty-list fallback like DictBean's lists; callers
     * iterate only after a null check.
     */
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One urgent job: the job's id, whether it is a paid promotion, the job, and if it heads the list. */
    public static class Items implements Serializable {
        /**
         * The job's id appears twice, here and as job_info.id; nothing here keeps the two equal.
         */
        private int info_id;
        /**
         * Read and written through isSuper and setSuper rather than accessors named after the
         * field; a boolean, so false when absent.
         */
        private boolean is_super;
        /**
         * Nothing in this bean sets it, so it stays false unless the answer or a caller marks the
         * entry.
         */
        private boolean first;
        private JobInfo job_info;

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public boolean isSuper() {
            return is_super;
        }

        public void setSuper(boolean isSuper) {
            this.is_super = isSuper;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public JobInfo getJobInfo() {
            return job_info;
        }

        public void setJobInfo(JobInfo jobInfo) {
            this.job_info = jobInfo;
        }
    }

    /** The urgent job; its company's logo is a picture ({id, url}). */
    public static class JobInfo implements Serializable {
        private int id;
        private String title;
        private int company_id;
        private String company_name;
        private String region;
        /**
         * Reuses JobBean.Items.TradingArea rather than a type of its own, so a change to that
         * class changes what this field holds too.
         */
        private JobBean.Items.TradingArea trading_area;
        private String work_years_value;
        private String edu_value;
        private String salary_display;
        /**
         * Welfare items as a string-to-string map; null when the answer has none, and the getter
         * hands back the stored map, so edits to it change this job.
         */
        private Map<String, String> welfare_value;
        /**
         * An int, so it reads 0 when the answer leaves it out.
         */
        private int work_type;
        /**
         * Kept as the text it arrives in; no date parsing happens here.
         */
        private String info_updated_at;
        private boolean newly;
        /**
         * This is_service belongs to the job; the nested Company has its own is_service, and the
         * two are stored and read separately.
         */
        private int is_service;
        /**
         * A colour kept as a raw string; turning it into a colour, and handling null, is left to
         * the view.
         */
        private String minor_color;
        /**
         * A free string that nothing in this bean checks or limits.
         */
        private String itemType;
        /**
         * The nested company; the job also keeps company_id and company_name of its own, so those
         * can be read even when this object is null.
         */
        private Company company;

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

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public JobBean.Items.TradingArea getTrading_area() {
            return trading_area;
        }

        public void setTrading_area(JobBean.Items.TradingArea trading_area) {
            this.trading_area = trading_area;
        }

        public String getWork_years_value() {
            return work_years_value;
        }

        public void setWork_years_value(String work_years_value) {
            this.work_years_value = work_years_value;
        }

        public String getEdu_value() {
            return edu_value;
        }

        public void setEdu_value(String edu_value) {
            this.edu_value = edu_value;
        }

        public String getSalary_display() {
            return salary_display;
        }

        public void setSalary_display(String salary_display) {
            this.salary_display = salary_display;
        }

        public Map<String, String> getWelfare_value() {
            return welfare_value;
        }

        public void setWelfare_value(Map<String, String> welfare_value) {
            this.welfare_value = welfare_value;
        }

        public int getWork_type() {
            return work_type;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }

        public String getInfo_updated_at() {
            return info_updated_at;
        }

        public void setInfo_updated_at(String info_updated_at) {
            this.info_updated_at = info_updated_at;
        }

        public boolean isNewly() {
            return newly;
        }

        public void setNewly(boolean newly) {
            this.newly = newly;
        }

        public int getIs_service() {
            return is_service;
        }

        public void setIs_service(int is_service) {
            this.is_service = is_service;
        }

        public String getMinor_color() {
            return minor_color;
        }

        public void setMinor_color(String minor_color) {
            this.minor_color = minor_color;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public Company getCompany() {
            return company;
        }

        public void setCompany(Company company) {
            this.company = company;
        }

        /** The job's company as the urgent lists show it. */
        public static class Company implements Serializable {
            private int id;
            private String name;
            private UploadImageBean logo;
            /**
             * Labels come as one string, not a list, so any splitting into single labels happens
             * in the reader.
             */
            private String labels;
            /**
             * A boolean, false when absent; its accessor isIs_vip keeps the field's prefix in its
             * name.
             */
            private boolean is_vip;
            /**
             * An int, unlike the boolean is_vip, so it reads 0 when absent; it is separate from
             * the job's own is_service.
             */
            private int is_service;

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

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public boolean isIs_vip() {
                return is_vip;
            }

            public void setIs_vip(boolean is_vip) {
                this.is_vip = is_vip;
            }

            public int getIs_service() {
                return is_service;
            }

            public void setIs_service(int is_service) {
                this.is_service = is_service;
            }
        }
    }
}
