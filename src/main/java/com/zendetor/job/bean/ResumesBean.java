/*
 * Carries one page of resumes found by a company search: paging counters and a list of Items. Each
 * Items holds a candidate's summary fields plus four nested shapes: Labels for freshness,
 * UserPhoto for the photo url, a list of InfoCateforyArrObj for wanted job categories and a list
 * of LabelValue for the company's own labels. Every accessor only reads or writes its field, so
 * any nested object or list is null until set, and callers walk getItems and then each nested
 * getter.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** One page of the resume search (the company's talent pool): page_index counts from 1, page_count is the number of pages. */
public class ResumesBean implements Serializable {
    /**
     * Number of matching resumes over all pages, independent of items.size().
     */
    private int total;
    private int page_index;
    /**
     * Kept as sent; when page_index equals page_count this is the final page, and nothing here
     * keeps page_index within 1 to page_count.
     */
    private int page_count;
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One resume in the list. */
    public static class Items implements Serializable {
        private int id;
        private String name;
        /**
         * An int code whose values this class does not define.
         */
        private int gender;
        private int age;
        private String edu_value;
        private String work_exp_value;
        /**
         * An int rather than a boolean, so any value can arrive; this class gives none of them a
         * meaning.
         */
        private int realNameAuth;
        /**
         * A double held as sent; no range is checked.
         */
        private double score;
        /**
         * A plain flag with no logic behind it here; false by default.
         */
        private boolean first;
        private String resume_updated_at;
        /**
         * Region ids as boxed Integers; nothing here checks the list for null or for null
         * elements.
         */
        private List<Integer> job_regions;
        /**
         * A single object, not a list, so each resume carries at most one freshness label.
         */
        private Labels labels;
        /**
         * Null when no photo object was set, so check it before calling getUrl on it.
         */
        private UserPhoto user_photo;
        /**
         * One entry per wanted category, in the order received; it may be null or empty, as
         * nothing here fills it.
         */
        private List<InfoCateforyArrObj> infoCateforyArrObj;
        /**
         * The company's labels on this resume; the same shape as ResumeLabelBean.Items without
         * sort.
         */
        private List<LabelValue> labelValue;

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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getEdu_value() {
            return edu_value;
        }

        public void setEdu_value(String edu_value) {
            this.edu_value = edu_value;
        }

        public String getWork_exp_value() {
            return work_exp_value;
        }

        public void setWork_exp_value(String work_exp_value) {
            this.work_exp_value = work_exp_value;
        }

        public int getRealNameAuth() {
            return realNameAuth;
        }

        public void setRealNameAuth(int realNameAuth) {
            this.realNameAuth = realNameAuth;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public String getResume_updated_at() {
            return resume_updated_at;
        }

        public void setResume_updated_at(String resume_updated_at) {
            this.resume_updated_at = resume_updated_at;
        }

        public List<Integer> getJob_regions() {
            return job_regions;
        }

        public void setJob_regions(List<Integer> job_regions) {
            this.job_regions = job_regions;
        }

        public Labels getLabels() {
            return labels;
        }

        public void setLabels(Labels labels) {
            this.labels = labels;
        }

        public UserPhoto getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(UserPhoto user_photo) {
            this.user_photo = user_photo;
        }

        public List<InfoCateforyArrObj> getInfoCateforyArrObj() {
            return infoCateforyArrObj;
        }

        public void setInfoCateforyArrObj(List<InfoCateforyArrObj> infoCateforyArrObj) {
            this.infoCateforyArrObj = infoCateforyArrObj;
        }

        public List<LabelValue> getLabelValue() {
            return labelValue;
        }

        public void setLabelValue(List<LabelValue> labelValue) {
            this.labelValue = labelValue;
        }

        /** How fresh the resume is: en "today", "7day" or "new", with its name. */
        public static class Labels implements Serializable {
            private String name;
            /**
             * The short key to branch on; name is the text that goes with it.
             */
            private String en;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }
        }

        /** The owner's photo. */
        public static class UserPhoto implements Serializable {
            /**
             * Photo address as a string; a null or empty url is not filtered here.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /** One wanted job category. */
        public static class InfoCateforyArrObj implements Serializable {
            /**
             * Category id; name below is its text.
             */
            private int id;
            private String name;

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
        }

        /** One of the company's labels on the resume; icon_color is "#RRGGBB". */
        public static class LabelValue implements Serializable {
            private int id;
            private String name;
            private String icon_color;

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

            public String getIcon_color() {
                return icon_color;
            }

            public void setIcon_color(String icon_color) {
                this.icon_color = icon_color;
            }
        }
    }
}
