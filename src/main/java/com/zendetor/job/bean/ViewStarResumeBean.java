/*
 * Models one page of a paged list that serves both the viewed and the starred resume lists. The
 * page holds a total, its index and the items. Each item nests the resume as a row shows it, the
 * owner's verification state and the wanted job categories. Only view is set by the screen rather
 * than the data, which lets one Items type mark which list a row belongs to. Every nested type is
 * Serializable, so the whole page can be serialized; a new nested field must be Serializable too.
 * Lists and nested objects are null until filled.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** One page of the resumes the company viewed or starred; pageIndex counts from 1. */
public class ViewStarResumeBean implements Serializable {
    /**
     * Set on its own from the data and not derived from items, so it can differ from items.size().
     */
    private int total;
    private int pageIndex;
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

    /** One viewed or starred resume; view is set by the screen (true in the viewed list). */
    public static class Items implements Serializable {
        /**
         * The item's own id; resume_id is a separate field for the resume, and the nested Resume
         * carries its own id too.
         */
        private int id;
        private int resume_id;
        /**
         * Kept as the raw string from the data; no date parsing happens here.
         */
        private String updated_at;
        /**
         * Defaults to false, so in the starred list it stays false unless the screen sets it.
         */
        private boolean view;
        private Resume resume;
        private User user;
        /**
         * A list, so one resume can name several wanted categories; null rather than empty when
         * absent.
         */
        private List<JobIntent> job_intent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getResume_id() {
            return resume_id;
        }

        public void setResume_id(int resume_id) {
            this.resume_id = resume_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public boolean isView() {
            return view;
        }

        public void setView(boolean view) {
            this.view = view;
        }

        public Resume getResume() {
            return resume;
        }

        public void setResume(Resume resume) {
            this.resume = resume;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public List<JobIntent> getJob_intent() {
            return job_intent;
        }

        public void setJob_intent(List<JobIntent> job_intent) {
            this.job_intent = job_intent;
        }

        /** The resume as the row shows it; has_download when the company downloaded it. */
        public static class Resume implements Serializable {
            private int id;
            private String name;
            /**
             * An int code; this class gives no mapping from the number to a gender.
             */
            private int gender;
            /**
             * age is a number, while edu_value and work_exp_value are strings rather than codes,
             * so no lookup is needed here to show them.
             */
            private int age;
            private String edu_value;
            private String work_exp_value;
            private String job_region;
            /**
             * Defaults to false when the data leaves it out.
             */
            private boolean has_download;
            /**
             * A nested object holding only a url; it may be null when absent from the data, so
             * check it before reading the url.
             */
            private UserPhoto user_photo;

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

            public String getJob_region() {
                return job_region;
            }

            public void setJob_region(String job_region) {
                this.job_region = job_region;
            }

            public boolean isHas_download() {
                return has_download;
            }

            public void setHas_download(boolean has_download) {
                this.has_download = has_download;
            }

            public UserPhoto getUser_photo() {
                return user_photo;
            }

            public void setUser_photo(UserPhoto user_photo) {
                this.user_photo = user_photo;
            }

            /** The owner's photo. */
            public static class UserPhoto implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /** The resume's owner: 1 when their real name is verified. */
        public static class User implements Serializable {
            /**
             * An int, so compare it with 1 rather than treating it as a boolean; the unset default
             * 0 reads as not verified.
             */
            private int real_name_auth;

            public int getReal_name_auth() {
                return real_name_auth;
            }

            public void setReal_name_auth(int real_name_auth) {
                this.real_name_auth = real_name_auth;
            }
        }

        /** One wanted job category. */
        public static class JobIntent implements Serializable {
            /**
             * The same id and name pair as SubscribePositionBean, kept as its own nested type
             * here.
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
    }
}
