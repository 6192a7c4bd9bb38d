/*
 * Gathers in one Serializable bean every kind of custom chat payload: a type string, then one
 * section per kind (JobInfo, Resume, InterviewLog, VideoCallBean) and flat name, address, lat, lng
 * and url fields for locations and images. Which sections are filled is not enforced here, so a
 * reader checks type first and then reads the matching part, expecting the rest to be null. The
 * nested types are Serializable too, so a whole payload can pass through Java serialization
 * together, as long as imConv holds a serializable value.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The custom payload of a chat message (job card, resume card, interview invitation, location,
 * image, video call record), or the conversation info of a resume.
 */
public class IMChatConvBean implements Serializable {
    /**
     * Names which kind of payload this is; the bean never checks it against the sections that are
     * actually filled.
     */
    private String type;
    private JobInfo jobInfo;
    private Resume resume;
    private InterviewLog interviewLog;
    private VideoCallBean videoCallBean;
    /**
     * A long, so it reads 0 when the payload does not carry it.
     */
    private long fromMsgNum;
    private String name;
    private String address;
    /**
     * Latitude and longitude are kept as strings, so any map or distance use has to parse them and
     * cope with null or non-numeric text.
     */
    private String lat;
    private String lng;
    private String url;
    /**
     * Typed as Object, so it can hold any value; Java serialization of this bean only succeeds if
     * whatever is stored here is Serializable as well.
     */
    private Object imConv;
    /**
     * Defaults to false, so a payload without the flag reads as not yet accepted.
     */
    private boolean isReceiveInvitation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public Resume getResume() {
        return resume;
    }

    public void setResume(Resume resume) {
        this.resume = resume;
    }

    public InterviewLog getInterviewLog() {
        return interviewLog;
    }

    public void setInterviewLog(InterviewLog interviewLog) {
        this.interviewLog = interviewLog;
    }

    public VideoCallBean getVideoCallBean() {
        return videoCallBean;
    }

    public void setVideoCallBean(VideoCallBean videoCallBean) {
        this.videoCallBean = videoCallBean;
    }

    public long getFromMsgNum() {
        return fromMsgNum;
    }

    public void setFromMsgNum(long fromMsgNum) {
        this.fromMsgNum = fromMsgNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getImConv() {
        return imConv;
    }

    public void setImConv(Object imConv) {
        this.imConv = imConv;
    }

    /** True once the other side accepted the invitation (sent the resume or accepted the interview). */
    public boolean isReceiveInvitation() {
        return isReceiveInvitation;
    }

    /**
     * The setter drops the is prefix that the field and getter keep, which under the JavaBeans
     * naming rules gives one property, receiveInvitation, with a matching getter and setter.
     */
    public void setReceiveInvitation(boolean receiveInvitation) {
        isReceiveInvitation = receiveInvitation;
    }

    /** The job of a job card. */
    public static class JobInfo implements Serializable {
        private int id;
        private String title;
        /**
         * The salary is kept as ready text, not as numbers, so no range or currency can be read
         * from it here.
         */
        private String salary_display;
        /**
         * The company is kept both as an id and as a name; nothing here keeps the two consistent.
         */
        private int company_id;
        private String company_name;
        private String region;
        private String work_years;
        private String edu;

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

        public String getWork_years() {
            return work_years;
        }

        public void setWork_years(String work_years) {
            this.work_years = work_years;
        }

        public String getEdu() {
            return edu;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }
    }

    /** The resume of a resume card. */
    public static class Resume implements Serializable {
        private int id;
        private String name;
        /**
         * An Integer rather than an int, so a missing age stays null instead of reading as 0;
         * unboxing it into an int without a null check would throw a NullPointerException.
         */
        private Integer age;
        private String work_exp_value;
        private String edu_value;
        private String job_instant_value;
        private String catalog;
        /**
         * The resume's categories as plain strings in list order; null when the payload has none.
         */
        private List<String> infoCateforyArrObj;
        /**
         * Only one education entry is held here, not a list.
         */
        private ResumeEduInfo resumeEduInfo;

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

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public String getWork_exp_value() {
            return work_exp_value;
        }

        public void setWork_exp_value(String work_exp_value) {
            this.work_exp_value = work_exp_value;
        }

        public String getEdu_value() {
            return edu_value;
        }

        public void setEdu_value(String edu_value) {
            this.edu_value = edu_value;
        }

        public String getJob_instant_value() {
            return job_instant_value;
        }

        public void setJob_instant_value(String job_instant_value) {
            this.job_instant_value = job_instant_value;
        }

        public String getCatalog() {
            return catalog;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public List<String> getInfoCateforyArrObj() {
            return infoCateforyArrObj;
        }

        public void setInfoCateforyArrObj(List<String> infoCateforyArrObj) {
            this.infoCateforyArrObj = infoCateforyArrObj;
        }

        public ResumeEduInfo getResumeEduInfo() {
            return resumeEduInfo;
        }

        public void setResumeEduInfo(ResumeEduInfo resumeEduInfo) {
            this.resumeEduInfo = resumeEduInfo;
        }

        /** The latest education of a resume. */
        public static class ResumeEduInfo implements Serializable {
            private String school;
            private String major;

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getMajor() {
                return major;
            }

            public void setMajor(String major) {
                this.major = major;
            }
        }
    }

    /** An interview invitation. */
    public static class InterviewLog implements Serializable {
        private int id;
        /**
         * The interview time is kept as the text it arrives in and is never parsed into a date
         * type here.
         */
        private String date;
        private String address;
        private String contact_name;
        /**
         * Mobile and phone are two separate numbers; either may be null, so a card showing a
         * contact checks both.
         */
        private String mobile;
        private String phone;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /** A video call record. */
    public static class VideoCallBean implements Serializable {
        private String message;
        /**
         * The room is identified by a string, while status is an int that reads 0 when the record
         * does not carry it.
         */
        private String room_id;
        private int status;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
