package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The company's own jobs as its position manager lists them (one page of items). */
public class JobReleaseBean implements Serializable {
    /**
     * total counts all the company's jobs, while items holds only the current page, so the list
     * can be shorter than total.
     */
    private int total;
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * One job of the company: its counts, its pin (has_top), its automatic refresh period
     * (refresh_cron, hours; 0 none) and its review state (is_validated 0 pending, 1 passed,
     * 2 refused with validated_reason).
     */
    public static class Items implements Serializable {
        /**
         * Items has getters only; nothing in this class writes its fields after construction.
         */
        private int id;
        private String title;
        private String content;
        /**
         * company_id and company_name sit beside company, and nothing here checks that they agree.
         */
        private int company_id;
        private String company_name;
        private Company company;
        /**
         * Dates stay as the text received; no parsing happens in this class.
         */
        private String created_at;
        private String expired_at;
        private int expired_status_code;
        private int views;
        private int collect_num;
        private int total_apply_resume_num;
        private int interview_num;
        /**
         * Integer rather than int, so an absent count stays null instead of reading 0.
         */
        private Integer match_resume_num;
        /**
         * has_tops is a single flag and has_top the list of pins; nothing here keeps the two in
         * step.
         */
        private boolean has_tops;
        private List<HasTop> has_top;
        /**
         * Primitive ints read 0 when absent, so refresh_cron 0 and is_validated 0 also cover
         * missing values.
         */
        private int refresh_cron;
        private int is_validated;
        private String validated_reason;
        private Subarea info_subarea;
        /**
         * work_years and edu are codes; their display text comes in the _value fields beside them.
         */
        private int work_years;
        private String work_years_value;
        private int edu;
        private String edu_value;
        private int region;
        /**
         * regionInfo may be null even when region holds an id.
         */
        private RegionInfo regionInfo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public Company getCompany() {
            return company;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getExpired_at() {
            return expired_at;
        }

        /** 2 when the job has stopped (its stop date is expired_at). */
        public int getExpired_status_code() {
            return expired_status_code;
        }

        public int getViews() {
            return views;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public int getTotal_apply_resume_num() {
            return total_apply_resume_num;
        }

        public int getInterview_num() {
            return interview_num;
        }

        /** Resumes that match the job; null or negative when matching is off. */
        public Integer getMatch_resume_num() {
            return match_resume_num;
        }

        public boolean isHas_tops() {
            return has_tops;
        }

        public List<HasTop> getHas_top() {
            return has_top;
        }

        public int getRefresh_cron() {
            return refresh_cron;
        }

        public int getIs_validated() {
            return is_validated;
        }

        public String getValidated_reason() {
            return validated_reason;
        }

        public Subarea getInfo_subarea() {
            return info_subarea;
        }

        public int getWork_years() {
            return work_years;
        }

        public String getWork_years_value() {
            return work_years_value;
        }

        public int getEdu() {
            return edu;
        }

        public String getEdu_value() {
            return edu_value;
        }

        /** The district id of the job. */
        public int getRegion() {
            return region;
        }

        public RegionInfo getRegionInfo() {
            return regionInfo;
        }

        /** One pin of the job: super (is_super 1) or plain, and when it ends. */
        public static class HasTop implements Serializable {
            private int is_super;
            /**
             * The pin's end as text, not parsed here.
             */
            private String expired_at;

            public int getIs_super() {
                return is_super;
            }

            public String getExpired_at() {
                return expired_at;
            }
        }

        /** The company of the job; the logo is a plain address. */
        public static class Company implements Serializable {
            private int id;
            private String name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }

        /** The job's trade (subarea). */
        public static class Subarea implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /** The job's district: its code, its site and its name. */
        public static class RegionInfo implements Serializable {
            private int code;
            private int site_id;
            private String name;

            public int getCode() {
                return code;
            }

            public int getSite_id() {
                return site_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
