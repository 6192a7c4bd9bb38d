/*
 * Mirrors a paged list answer: the outer object holds the paging counters and a list of Items.
 * Each Items pairs the application's own ids and timestamps with a nested Info for the job and a
 * nested Company for the employer. No method computes anything: every accessor only reads or
 * writes its field, and getPageIndex returns the same page value as getPage. Callers reach the job
 * through getItems and then getInfo or getCompany, each of which stays null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the job seeker's applications (also the shape of the favourite-job list). */
public class ResumeDeliveryBean implements Serializable {
    /**
     * Count across all pages; it is not derived from items, so items.size() can be smaller.
     */
    private int total;
    private int page;
    private int page_size;
    /**
     * Number of the final page as sent; nothing here checks that page is at most last_page.
     */
    private int last_page;
    /**
     * Null until set; setItems stores the given reference and getItems returns it, so edits
     * through the returned list change this bean.
     */
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Same value getPageIndex returns; both read page.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** The page this answer holds (1-based). */

    public int getPageIndex() { return page; }

    /** One application: the job applied for, its company, and whether the company viewed it. */
    public static class Items implements Serializable {
        /** The application (apply log) id. */
        private int id;
        /** The job id. */
        private int info_id;
        /**
         * Employer id of the application, kept beside the nested company object; nothing here
         * checks that the two ids agree.
         */
        private int company_id;
        /**
         * Id of the resume that was sent, a different field from resume_user_id, the account that
         * owns it.
         */
        private int resume_id;
        /** The applicant's account id. */
        private int resume_user_id;
        /**
         * Creation time as a string; no parsing happens in this class.
         */
        private String created_at;
        /** When the application was sent (or last updated). */
        private String updated_at;
        /** "已查看" or "未查看". */
        private String viewed_status;
        /** Null: no video interview; 0 applying, 1 or 4 can join, 2 refused, 3 finished. */
        private Integer video_interview_status;
        /**
         * The job applied for; info_id above holds its id again, and neither is checked against
         * the other.
         */
        private Info info;
        /**
         * The employer; null when not filled.
         */
        private Company company;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public int getResume_id() {
            return resume_id;
        }

        public void setResume_id(int resume_id) {
            this.resume_id = resume_id;
        }

        public int getResume_user_id() {
            return resume_user_id;
        }

        public void setResume_user_id(int resume_user_id) {
            this.resume_user_id = resume_user_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getViewed_status() {
            return viewed_status;
        }

        public void setViewed_status(String viewed_status) {
            this.viewed_status = viewed_status;
        }

        /**
         * Boxed so that null can stand for no video interview; unboxing a null result into an int
         * throws NullPointerException, so compare it with null first.
         */
        public Integer getVideo_interview_status() {
            return video_interview_status;
        }

        public void setVideo_interview_status(Integer video_interview_status) {
            this.video_interview_status = video_interview_status;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public Company getCompany() {
            return company;
        }

        public void setCompany(Company company) {
            this.company = company;
        }

        /** The job as the row shows it. */
        public static class Info implements Serializable {
            /**
             * Job id, held apart from the row's info_id.
             */
            private int id;
            private String title;
            /**
             * Whether the job is marked new; false by default.
             */
            private boolean newly;
            /** 2 part-time. */
            private int work_type;
            private String region;
            /**
             * Held as strings rather than codes; this class neither formats nor checks them, and
             * the same holds for edu_value and salary_display.
             */
            private String work_years_value;
            private String edu_value;
            private String salary_display;
            /**
             * The company name again at job level, beside Company.name of the same row.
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

            public boolean isNewly() {
                return newly;
            }

            public void setNewly(boolean newly) {
                this.newly = newly;
            }

            public int getWork_type() {
                return work_type;
            }

            public void setWork_type(int work_type) {
                this.work_type = work_type;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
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

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }
        }

        /**
         * The employer as the row shows it: id, name, logo, labels and two flags.
         */
        public static class Company implements Serializable {
            private int id;
            private String name;
            private String logo;
            /**
             * Labels is one string, not a list, and nothing here splits it.
             */
            private String labels;
            /**
             * is_service is an int while is_vip is a boolean; the accessor isIs_vip keeps the
             * field name after the is prefix.
             */
            private int is_service;
            private boolean is_vip;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public int getIs_service() {
                return is_service;
            }

            public void setIs_service(int is_service) {
                this.is_service = is_service;
            }

            public boolean isIs_vip() {
                return is_vip;
            }

            public void setIs_vip(boolean is_vip) {
                this.is_vip = is_vip;
            }
        }
    }
}
