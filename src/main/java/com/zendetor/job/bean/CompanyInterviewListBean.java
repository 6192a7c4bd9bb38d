/*
 * Holds one page of interview invitations. The outer bean carries the paging counters and the
 * list, and each InterviewBean carries the invitation's own fields plus nested objects for its
 * status label, job, company, resume and video room. SerializedName tells Gson to read and write
 * the isVideo field under the key is_video. All accessors pass values through unchanged, so nested
 * objects and lists are null until set.
 */
package com.zendetor.job.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** A page of interview invitations: those a job seeker received, or those a company sent. */
public class CompanyInterviewListBean implements Serializable {
    /**
     * total, page and last_page are only stored. Nothing here checks that page lies between 1 and
     * last_page, or that the list size agrees with total.
     */
    private int total;
    private int page;
    private int last_page;
    /**
     * data is null until set, and its getter returns the stored list, so a caller looping over it
     * needs a null check.
     */
    private List<InterviewBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<InterviewBean> getData() {
        return data;
    }

    public void setData(List<InterviewBean> data) {
        this.data = data;
    }

    /** One interview invitation. */
    public static class InterviewBean implements Serializable {
        /**
         * id is an int, while interview_uid is a separate String; the two are not tied together
         * here.
         */
        private int id;
        private String interview_uid;
        /**
         * company_id and resume_id are Strings, while info_id and the nested Company id are ints.
         * Comparing an id across them needs a conversion, e.g. "12" against 12.
         */
        private String company_id;
        private String company_name;
        private String resume_id;
        private int info_id;
        /** "yyyy-MM-dd HH:mm". */
        private String date;
        private String address;
        private String remark;
        private String contact_name;
        private String mobile;
        /** 0 to confirm, 1 accepted, 2 refused, 3 expired. */
        private int status;
        /**
         * status and status_value are separate fields, so the int code and the code/label pair are
         * never checked against each other.
         */
        private StatusValue status_value;
        /**
         * The Java name differs from the key, so this annotation is what links them. The field can
         * be renamed freely, but removing the annotation would stop the is_video key from filling
         * it.
         */
        @SerializedName("is_video")
        private boolean isVideo;
        /**
         * reject_reason is only stored; nothing here requires it when the status marks a refusal.
         */
        private String reject_reason;
        /**
         * info and job share the Info type. Either or both may be set, and nothing here picks
         * between them.
         */
        private Info info;
        private Info job;
        private Company company;
        private Resume resume;
        private Video video;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInterview_uid() {
            return interview_uid;
        }

        public void setInterview_uid(String interview_uid) {
            this.interview_uid = interview_uid;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getResume_id() {
            return resume_id;
        }

        public void setResume_id(String resume_id) {
            this.resume_id = resume_id;
        }

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public StatusValue getStatus_value() {
            return status_value;
        }

        public void setStatus_value(StatusValue status_value) {
            this.status_value = status_value;
        }

        /**
         * isVideo() returns the boolean flag, while getVideo() returns the room object. The two
         * setVideo overloads likewise write different fields, chosen by argument type.
         */
        public boolean isVideo() {
            return isVideo;
        }

        /**
         * setVideo(boolean) writes only the flag; it neither creates nor clears the video room
         * object.
         */
        public void setVideo(boolean isVideo) {
            this.isVideo = isVideo;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public Info getJob() {
            return job;
        }

        public void setJob(Info job) {
            this.job = job;
        }

        public Company getCompany() {
            return company;
        }

        public void setCompany(Company company) {
            this.company = company;
        }

        public Resume getResume() {
            return resume;
        }

        public void setResume(Resume resume) {
            this.resume = resume;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        /** The state as a code and its label: "0", "1-1".."1-3" (accepted; "1-3" the video room is open), "2", "3-0".."3-2". */
        public static class StatusValue implements Serializable {
            /**
             * value holds the code as a String such as "1-3". A check for the open room compares
             * the whole string, and the int status field is not derived from it.
             */
            private String value;
            private String label;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }

        /** The job the interview is for. */
        public static class Info implements Serializable {
            /**
             * Info's id is an int and its title may be null. The same type fills both info and
             * job.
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

        /**
         * A short company reference whose logo is a plain URL String, unlike the Image objects
         * CompanyBean and CompanyDetailBean use for logos.
         */
        public static class Company implements Serializable {
            private int id;
            private String name;
            private String logo;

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
        }

        /** The invited job seeker's resume, as the company's list shows it. */
        public static class Resume implements Serializable {
            private String id;
            private String job_id;
            private String user_id;
            private String name;
            private int age;
            /**
             * gender is an Integer, so an absent value stays null, and assigning getGender() to an
             * int then throws NullPointerException. age is an int and reads 0 when absent.
             */
            private Integer gender;
            /**
             * edu_value and work_exp_value are display Strings kept as given; no code here maps
             * them from codes.
             */
            private String edu_value;
            private String work_exp_value;
            /**
             * user_photo may be null, so getUser_photo().getUrl() needs a check first.
             */
            private Photo user_photo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJob_id() {
                return job_id;
            }

            public void setJob_id(String job_id) {
                this.job_id = job_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public Integer getGender() {
                return gender;
            }

            public void setGender(Integer gender) {
                this.gender = gender;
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

            public Photo getUser_photo() {
                return user_photo;
            }

            public void setUser_photo(Photo user_photo) {
                this.user_photo = user_photo;
            }

            /**
             * Photo has the same id and url fields as the other Image types, but is a separate
             * class nested in Resume.
             */
            public static class Photo implements Serializable {
                private int id;
                private String url;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /** The video room of a video interview; room_id is null until the room is opened. */
        public static class Video implements Serializable {
            /**
             * room_id is an Integer so it can be null. Unboxing it to an int before the room opens
             * throws NullPointerException, so check for null first.
             */
            private Integer room_id;
            /**
             * This is the room's own status and is independent of the invitation's status field.
             */
            private int status;
            /**
             * sdk_app_id and user_sig are kept as Strings exactly as set; this class neither
             * builds nor checks them.
             */
            private String sdk_app_id;
            private String user_sig;

            public Integer getRoom_id() {
                return room_id;
            }

            public void setRoom_id(Integer room_id) {
                this.room_id = room_id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSdk_app_id() {
                return sdk_app_id;
            }

            public void setSdk_app_id(String sdk_app_id) {
                this.sdk_app_id = sdk_app_id;
            }

            public String getUser_sig() {
                return user_sig;
            }

            public void setUser_sig(String user_sig) {
                this.user_sig = user_sig;
            }
        }
    }
}
