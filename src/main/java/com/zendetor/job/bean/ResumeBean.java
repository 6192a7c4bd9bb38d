/*
 * Carries one resume as plain mutable state: each scalar, label and nested list sits in its own
 * field with a getter and setter that copy nothing and check nothing, and the nested static
 * classes hold the repeated sections. Only four read methods near the end derive a value (avatar
 * fallback, gender text, age text, education text); every other getter returns its field as
 * stored. Several facts are held twice, as a code and its text or as a string and a list, and no
 * method keeps those pairs in step. Every nested type implements Serializable, which Java
 * serialization of the outer bean requires for each object it holds.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A job seeker resume: basic info, job intent, experience sections, skills and custom fields. */
public class ResumeBean implements Serializable {
    /**
     * Stays 0 until set, since int fields default to 0; 0 cannot be told apart from an unset id.
     */
    private int id;
    private String name;
    private String phone;
    /**
     * Read only through getAvatar, which falls back to user_photo when this is null or empty;
     * there is no plain getter for the raw value.
     */
    private String avatar;
    /**
     * getSexLabel maps 1 and 2 to text; every other value, including the default 0, becomes an
     * empty string.
     */
    private int gender;
    /**
     * getAgesLabel shows this only when it is above 0, so 0 and negative ages both read as
     * unknown.
     */
    private int age;
    private String birthday;
    /**
     * The code and edu_value below are set separately; changing one does not update the other, and
     * getEducationLabel reads only edu_value.
     */
    private int edu;
    private String edu_value;
    private int marriage;
    private String marriage_value;
    /**
     * Paired with work_exp_value the same way; getWorkYearsLabel reads only the text.
     */
    private int work_exp;
    private String work_exp_value;
    private int work_type;
    private String work_type_value;
    private int job_instant;
    private String job_instant_value;
    private int privacy;
    private String privacy_description;
    private String maskLayer;
    private int realNameAuth;
    /**
     * A double, unlike the int counters; it is 0.0 until set.
     */
    private double score;
    /**
     * An int with no range check here, so values outside 0 to 100 pass through unchanged.
     */
    private int complete_percent;
    private String info_category;
    private String info_subarea;
    private String info_category_show;
    /**
     * A single string beside the job_regions list and the job_region_show text; the setters of the
     * three are independent, so a caller changing one must set the others itself.
     */
    private String job_region;
    private String job_region_show;
    /**
     * Null until set; the getter returns this same list, so a caller that edits it edits the bean.
     */
    private List<Integer> job_regions;
    /**
     * job_salary_from and job_salary_to are separate ints with no check that from is at most to;
     * both read 0 when unset.
     */
    private int job_salary_from;
    private int job_salary_to;
    private String title;
    private String jobname;
    private String job_status_label;
    private String city_label;
    private String industry_label;
    private String work_cities_label;
    private String salary_month_label;
    private String advantage;
    private String intro;
    private String description;
    /**
     * Kept alongside skill_arr as text; neither setter derives one from the other.
     */
    private String skill;
    private List<SkillBean> skill_arr;
    private String english_value;
    private String other_level;
    private String has_certi_id;
    private String is_hyzk;
    /**
     * Read through two getters, isIs_collected and getIs_collected, both returning this field, so
     * code using either accessor style sees the same value; false until set.
     */
    private boolean is_collected;
    /**
     * These four counters are plain ints with no bounds or update logic here; each reads 0 until
     * set.
     */
    private int imNum;
    private int interviewNum;
    private int applyNum;
    private int collectNum;
    /**
     * Used by getAvatar only when avatar is null or empty; if this is null too, getAvatar returns
     * null.
     */
    private Image user_photo;
    private List<LabelValue> labelValue;
    private List<InfoCateforyArrObj> infoCateforyArrObj;
    /**
     * Each section list is null, not empty, until set, so loops over the getter need a null check.
     */
    private List<Works> works;
    private List<Educations> educations;
    private List<Projects> projects;
    private List<Trains> trains;
    /**
     * Custom values appear three ways: this code/value list, the key/label/value list
     * custom_fields, and the ten fixed custom_field_N strings; nothing here copies between them.
     */
    private List<CustomArr> custom_arr;
    private List<CustomFieldsBean> custom_fields;
    /**
     * Ten fixed slots, 1 through 10, each with its own getter and setter; there is no indexed
     * access, so another slot would need another field and accessor pair.
     */
    private String custom_field_1;
    private String custom_field_2;
    private String custom_field_3;
    private String custom_field_4;
    private String custom_field_5;
    private String custom_field_6;
    private String custom_field_7;
    private String custom_field_8;
    private String custom_field_9;
    private String custom_field_10;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the raw value only; getAvatar decides between it and user_photo on each read, so
     * setting an empty string here lets the photo URL win.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public String getEdu_value() {
        return edu_value;
    }

    public void setEdu_value(String edu_value) {
        this.edu_value = edu_value;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getMarriage_value() {
        return marriage_value;
    }

    public void setMarriage_value(String marriage_value) {
        this.marriage_value = marriage_value;
    }

    public int getWork_exp() {
        return work_exp;
    }

    public void setWork_exp(int work_exp) {
        this.work_exp = work_exp;
    }

    public String getWork_exp_value() {
        return work_exp_value;
    }

    public void setWork_exp_value(String work_exp_value) {
        this.work_exp_value = work_exp_value;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getWork_type_value() {
        return work_type_value;
    }

    public void setWork_type_value(String work_type_value) {
        this.work_type_value = work_type_value;
    }

    public int getJob_instant() {
        return job_instant;
    }

    public void setJob_instant(int job_instant) {
        this.job_instant = job_instant;
    }

    public String getJob_instant_value() {
        return job_instant_value;
    }

    public void setJob_instant_value(String job_instant_value) {
        this.job_instant_value = job_instant_value;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getPrivacy_description() {
        return privacy_description;
    }

    public void setPrivacy_description(String privacy_description) {
        this.privacy_description = privacy_description;
    }

    public String getMaskLayer() {
        return maskLayer;
    }

    public void setMaskLayer(String maskLayer) {
        this.maskLayer = maskLayer;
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

    public int getComplete_percent() {
        return complete_percent;
    }

    public void setComplete_percent(int complete_percent) {
        this.complete_percent = complete_percent;
    }

    public String getInfo_category() {
        return info_category;
    }

    public void setInfo_category(String info_category) {
        this.info_category = info_category;
    }

    public String getInfo_subarea() {
        return info_subarea;
    }

    public void setInfo_subarea(String info_subarea) {
        this.info_subarea = info_subarea;
    }

    public String getInfo_category_show() {
        return info_category_show;
    }

    public void setInfo_category_show(String info_category_show) {
        this.info_category_show = info_category_show;
    }

    public String getJob_region() {
        return job_region;
    }

    public void setJob_region(String job_region) {
        this.job_region = job_region;
    }

    public String getJob_region_show() {
        return job_region_show;
    }

    public void setJob_region_show(String job_region_show) {
        this.job_region_show = job_region_show;
    }

    public List<Integer> getJob_regions() {
        return job_regions;
    }

    public void setJob_regions(List<Integer> job_regions) {
        this.job_regions = job_regions;
    }

    public int getJob_salary_from() {
        return job_salary_from;
    }

    public void setJob_salary_from(int job_salary_from) {
        this.job_salary_from = job_salary_from;
    }

    public int getJob_salary_to() {
        return job_salary_to;
    }

    public void setJob_salary_to(int job_salary_to) {
        this.job_salary_to = job_salary_to;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJob_status_label() {
        return job_status_label;
    }

    public void setJob_status_label(String job_status_label) {
        this.job_status_label = job_status_label;
    }

    public String getCity_label() {
        return city_label;
    }

    public void setCity_label(String city_label) {
        this.city_label = city_label;
    }

    public String getIndustry_label() {
        return industry_label;
    }

    public void setIndustry_label(String industry_label) {
        this.industry_label = industry_label;
    }

    public String getWork_cities_label() {
        return work_cities_label;
    }

    public void setWork_cities_label(String work_cities_label) {
        this.work_cities_label = work_cities_label;
    }

    public String getSalary_month_label() {
        return salary_month_label;
    }

    public void setSalary_month_label(String salary_month_label) {
        this.salary_month_label = salary_month_label;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public List<SkillBean> getSkill_arr() {
        return skill_arr;
    }

    public void setSkill_arr(List<SkillBean> skill_arr) {
        this.skill_arr = skill_arr;
    }

    public String getEnglish_value() {
        return english_value;
    }

    public void setEnglish_value(String english_value) {
        this.english_value = english_value;
    }

    public String getOther_level() {
        return other_level;
    }

    public void setOther_level(String other_level) {
        this.other_level = other_level;
    }

    public String getHas_certi_id() {
        return has_certi_id;
    }

    public void setHas_certi_id(String has_certi_id) {
        this.has_certi_id = has_certi_id;
    }

    public String getIs_hyzk() {
        return is_hyzk;
    }

    public void setIs_hyzk(String is_hyzk) {
        this.is_hyzk = is_hyzk;
    }

    public boolean isIs_collected() {
        return is_collected;
    }

    public boolean getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    public int getImNum() {
        return imNum;
    }

    public void setImNum(int imNum) {
        this.imNum = imNum;
    }

    public int getInterviewNum() {
        return interviewNum;
    }

    public void setInterviewNum(int interviewNum) {
        this.interviewNum = interviewNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public Image getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(Image user_photo) {
        this.user_photo = user_photo;
    }

    public List<LabelValue> getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(List<LabelValue> labelValue) {
        this.labelValue = labelValue;
    }

    public List<InfoCateforyArrObj> getInfoCateforyArrObj() {
        return infoCateforyArrObj;
    }

    public void setInfoCateforyArrObj(List<InfoCateforyArrObj> infoCateforyArrObj) {
        this.infoCateforyArrObj = infoCateforyArrObj;
    }

    public List<Works> getWorks() {
        return works;
    }

    public void setWorks(List<Works> works) {
        this.works = works;
    }

    public List<Educations> getEducations() {
        return educations;
    }

    public void setEducations(List<Educations> educations) {
        this.educations = educations;
    }

    public List<Projects> getProjects() {
        return projects;
    }

    public void setProjects(List<Projects> projects) {
        this.projects = projects;
    }

    public List<Trains> getTrains() {
        return trains;
    }

    public void setTrains(List<Trains> trains) {
        this.trains = trains;
    }

    public List<CustomArr> getCustom_arr() {
        return custom_arr;
    }

    public void setCustom_arr(List<CustomArr> custom_arr) {
        this.custom_arr = custom_arr;
    }

    public List<CustomFieldsBean> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(List<CustomFieldsBean> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public String getCustom_field_1() {
        return custom_field_1;
    }

    public void setCustom_field_1(String custom_field_1) {
        this.custom_field_1 = custom_field_1;
    }

    public String getCustom_field_2() {
        return custom_field_2;
    }

    public void setCustom_field_2(String custom_field_2) {
        this.custom_field_2 = custom_field_2;
    }

    public String getCustom_field_3() {
        return custom_field_3;
    }

    public void setCustom_field_3(String custom_field_3) {
        this.custom_field_3 = custom_field_3;
    }

    public String getCustom_field_4() {
        return custom_field_4;
    }

    public void setCustom_field_4(String custom_field_4) {
        this.custom_field_4 = custom_field_4;
    }

    public String getCustom_field_5() {
        return custom_field_5;
    }

    public void setCustom_field_5(String custom_field_5) {
        this.custom_field_5 = custom_field_5;
    }

    public String getCustom_field_6() {
        return custom_field_6;
    }

    public void setCustom_field_6(String custom_field_6) {
        this.custom_field_6 = custom_field_6;
    }

    public String getCustom_field_7() {
        return custom_field_7;
    }

    public void setCustom_field_7(String custom_field_7) {
        this.custom_field_7 = custom_field_7;
    }

    public String getCustom_field_8() {
        return custom_field_8;
    }

    public void setCustom_field_8(String custom_field_8) {
        this.custom_field_8 = custom_field_8;
    }

    public String getCustom_field_9() {
        return custom_field_9;
    }

    public void setCustom_field_9(String custom_field_9) {
        this.custom_field_9 = custom_field_9;
    }

    public String getCustom_field_10() {
        return custom_field_10;
    }

    public void setCustom_field_10(String custom_field_10) {
        this.custom_field_10 = custom_field_10;
    }

    /** The avatar URL: the avatar field, or else the URL of the uploaded photo. */
    public String getAvatar() {
        // An empty string counts as missing, the same as null; for example avatar "" with a photo
        // whose url is "a.png" yields "a.png".
        if (avatar != null && !avatar.isEmpty()) {
            return avatar;
        }
        // With avatar unset and user_photo null the result is null; with user_photo present its
        // url is returned even if that url is itself null or empty.
        return user_photo == null ? null : user_photo.getUrl();
    }

    /** The gender as text: 1 男, 2 女, otherwise empty. */
    public String getSexLabel() {
        // The switch on the int gender has no other cases, so gender 3 gives "" just like the
        // unset default 0.
        switch (gender) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "";
        }
    }

    /** The work experience as text, or null when it is not filled in. */
    public String getWorkYearsLabel() {
        // Unlike getEducationLabel, null is passed through rather than turned into "", so a caller
        // putting this in a text view must allow for null.
        return work_exp_value;
    }

    /** The age as text, empty when unknown. */
    public String getAgesLabel() {
        // For example age 28 gives "28", while 0 (the unset default) or -1 give "".
        return age > 0 ? String.valueOf(age) : "";
    }

    /** The education as text, empty when not filled in. */
    public String getEducationLabel() {
        // Only null is replaced; an edu_value of "" comes back as "" and any other text comes back
        // unchanged, without looking at the edu code.
        return edu_value == null ? "" : edu_value;
    }

    /** An uploaded image. */
    public static class Image implements Serializable {
        /**
         * Image, like every nested section type, implements Serializable so that serializing the
         * resume does not fail on its user_photo field.
         */
        private int id;
        /**
         * The only part of the image that getAvatar reads; it may be null, which getAvatar returns
         * as is.
         */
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

    /** A label the company put on this resume. */
    public static class LabelValue implements Serializable {
        private int id;
        private String name;
        /**
         * Stored as a string exactly as given; no parsing or format check happens here.
         */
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

    /** One intended job category. */
    public static class InfoCateforyArrObj implements Serializable {
        private int id;
        private String name;
        /**
         * An int, while the resume's own info_subarea is a String; no code here converts between
         * or compares them.
         */
        private int subarea_id;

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

        public int getSubarea_id() {
            return subarea_id;
        }

        public void setSubarea_id(int subarea_id) {
            this.subarea_id = subarea_id;
        }
    }

    /** One work experience. */
    public static class Works implements Serializable {
        private int id;
        private String company;
        private String job;
        private String content;
        /**
         * join_at and leave_at are plain strings; nothing here parses them or checks that join
         * comes before leave, so ordering or date math is up to the caller.
         */
        private String join_at;
        private String leave_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJoin_at() {
            return join_at;
        }

        public void setJoin_at(String join_at) {
            this.join_at = join_at;
        }

        public String getLeave_at() {
            return leave_at;
        }

        public void setLeave_at(String leave_at) {
            this.leave_at = leave_at;
        }
    }

    /** One education. */
    public static class Educations implements Serializable {
        private int id;
        private String school;
        private String major;
        /**
         * The int code and education_value are separate fields, set independently, like edu and
         * edu_value on the resume.
         */
        private int education;
        private String education_value;
        /**
         * Dates stay as the strings given; an unset leave_at is null rather than an empty string.
         */
        private String join_at;
        private String leave_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public String getEducation_value() {
            return education_value;
        }

        public void setEducation_value(String education_value) {
            this.education_value = education_value;
        }

        public String getJoin_at() {
            return join_at;
        }

        public void setJoin_at(String join_at) {
            this.join_at = join_at;
        }

        public String getLeave_at() {
            return leave_at;
        }

        public void setLeave_at(String leave_at) {
            this.leave_at = leave_at;
        }
    }

    /** One project experience. */
    public static class Projects implements Serializable {
        private int id;
        private String name;
        private String content;
        /**
         * Same string dates as in Works, with no parsing or order check here.
         */
        private String join_at;
        private String leave_at;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJoin_at() {
            return join_at;
        }

        public void setJoin_at(String join_at) {
            this.join_at = join_at;
        }

        public String getLeave_at() {
            return leave_at;
        }

        public void setLeave_at(String leave_at) {
            this.leave_at = leave_at;
        }
    }

    /** One training or certificate. */
    public static class Trains implements Serializable {
        private int id;
        private String name;
        /**
         * certificate and description are independent strings; either may be null while name is
         * set.
         */
        private String certificate;
        private String description;
        private String join_at;
        private String leave_at;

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

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getJoin_at() {
            return join_at;
        }

        public void setJoin_at(String join_at) {
            this.join_at = join_at;
        }

        public String getLeave_at() {
            return leave_at;
        }

        public void setLeave_at(String leave_at) {
            this.leave_at = leave_at;
        }
    }

    /** The value of one custom field, by code. */
    public static class CustomArr implements Serializable {
        /**
         * Nothing here keeps codes unique across the custom_arr list, so two entries may share one
         * code.
         */
        private String code;
        private String field_value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getField_value() {
            return field_value;
        }

        public void setField_value(String field_value) {
            this.field_value = field_value;
        }
    }

    /** One custom field with its label and value. */
    public static class CustomFieldsBean implements Serializable {
        /**
         * Nothing here keeps keys unique within custom_fields; label and value are independent
         * strings, each null until set.
         */
        private String key;
        private String label;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
