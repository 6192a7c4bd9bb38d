package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** One page of the resumes sent to the company's jobs (applications), with the page numbers. */
public class ReceiveResumeBean implements Serializable {
    /**
     * Paging numbers are kept as received; nothing here checks that current_page is at most
     * last_page.
     */
    private int current_page;
    private int last_page;
    /**
     * total counts all applications, while data holds only this page.
     */
    private int total;
    private List<Items> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getTotal() {
        return total;
    }

    public List<Items> getData() {
        return data;
    }

    /**
     * One application: the job applied for (info), the resume, its owner (user), whether the
     * company has seen it ("已查看" or "未查看"), has blocked the person, and the labels it gave.
     */
    public static class Items implements Serializable {
        /**
         * id names the application and resume_id the resume it points to; they are two separate
         * ids.
         */
        private int id;
        private int resume_id;
        private String updated_at;
        /**
         * viewed_status is the only field with a setter, so it alone can change after the row is
         * filled, for example to "已查看".
         */
        private String viewed_status;
        private boolean is_black;
        /**
         * info, resume and user are nested objects and may be null when absent.
         */
        private Info info;
        private Resume resume;
        private User user;
        private List<LabelValue> labelValue;

        public int getId() {
            return id;
        }

        public int getResume_id() {
            return resume_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getViewed_status() {
            return viewed_status;
        }

        public void setViewed_status(String viewed_status) {
            this.viewed_status = viewed_status;
        }

        public boolean isIs_black() {
            return is_black;
        }

        public Info getInfo() {
            return info;
        }

        public Resume getResume() {
            return resume;
        }

        public User getUser() {
            return user;
        }

        public List<LabelValue> getLabelValue() {
            return labelValue;
        }

        /** The job applied for. */
        public static class Info implements Serializable {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /** The resume as the row shows it; audit 3 is waiting for review. */
        public static class Resume implements Serializable {
            private String name;
            private int audit;
            /**
             * age and gender are ints that read 0 when absent, so 0 is not always a real value.
             */
            private int age;
            private int gender;
            private String edu_value;
            private String work_exp_value;
            private String job_region;
            /**
             * user_photo wraps its address in an Image, and the photo may be null.
             */
            private Image user_photo;

            public String getName() {
                return name;
            }

            public int getAudit() {
                return audit;
            }

            public int getAge() {
                return age;
            }

            public int getGender() {
                return gender;
            }

            public String getEdu_value() {
                return edu_value;
            }

            public String getWork_exp_value() {
                return work_exp_value;
            }

            public String getJob_region() {
                return job_region;
            }

            public Image getUser_photo() {
                return user_photo;
            }
        }

        /** A picture. */
        public static class Image implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /** The applicant: real-name verified (1), and whether the resume is complete (status 1). */
        public static class User implements Serializable {
            /**
             * Both flags are ints; only 1 carries the meaning given above, and an absent value
             * reads 0.
             */
            private int real_name_auth;
            private int status;

            public int getReal_name_auth() {
                return real_name_auth;
            }

            public int getStatus() {
                return status;
            }
        }

        /** A label the company put on the resume, with its colour ("#RRGGBB"). */
        public static class LabelValue implements Serializable {
            private int id;
            private String name;
            /**
             * icon_color is kept as text; nothing here checks the "#RRGGBB" form.
             */
            private String icon_color;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon_color() {
                return icon_color;
            }
        }
    }
}
