/*
 * Holds the resume fields that one change request may carry and turns the set ones into form
 * fields. A caller either uses one of the two constructors, one for the basic info and one for the
 * basic info with the job intent, or starts empty and calls single setters. toFields then writes
 * each non-null field under its underscore key and leaves the others out of the map, so a field
 * that was never set is not part of the request at all. Every value is a string, dates, salaries
 * and codes included, and is passed through unchanged.
 */
package com.zendetor.job.bean.request;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a resume change; only the fields that are set (not null) are sent, so one
 * request can change the basic info, the job intent, or a single field.
 */
public class ResumeRequest implements Serializable {
    /**
     * Each field is null until it is set, and null is the only thing that marks a field as absent;
     * an empty string counts as set and is sent.
     */
    private String name;
    private String gender;
    private String birthday;
    private String edu;
    private String work_exp;
    private String marriage;
    private String privacy;
    private String user_photo;
    private String info_category;
    private String info_subarea;
    private String job_salary_from;
    private String job_salary_to;
    private String job_region;
    private String work_type;
    private String job_instant;

    /**
     * Leaves every field null, so toFields returns an empty map until a setter runs.
     */
    public ResumeRequest() {
    }

    /** The basic info; photoId is the id of an uploaded avatar, or null to keep the old one. */
    public ResumeRequest(String name, String gender, String birthday, String edu, String workExp,
                         String marriage, String privacy, String photoId) {
        // None of the job-intent fields are set here, so a request built this way never carries
        // them.
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.edu = edu;
        this.work_exp = workExp;
        this.marriage = marriage;
        this.privacy = privacy;
        this.user_photo = photoId;
    }

    /** The quick registration: basic info together with the job intent. */
    public ResumeRequest(String name, String gender, String birthday, String edu, String infoCategory,
                         String infoSubarea, String salaryFrom, String salaryTo, String jobRegion,
                         String workExp, String workType, String jobInstant, String marriage) {
        // privacy and user_photo stay null here, so quick registration sends neither; note that
        // the argument order differs from the field order, with workExp coming after jobRegion and
        // marriage last.
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.edu = edu;
        this.info_category = infoCategory;
        this.info_subarea = infoSubarea;
        this.job_salary_from = salaryFrom;
        this.job_salary_to = salaryTo;
        this.job_region = jobRegion;
        this.work_exp = workExp;
        this.work_type = workType;
        this.job_instant = jobInstant;
        this.marriage = marriage;
    }

    /** The set fields as form fields, named as the resume's JSON keys. */
    public Map<String, Object> toFields() {
        // A LinkedHashMap keeps the puts in this order, so the form always lists its fields in the
        // same order, from name to job_instant.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("edu", edu);
        map.put("work_exp", work_exp);
        map.put("marriage", marriage);
        map.put("privacy", privacy);
        map.put("user_photo", user_photo);
        map.put("info_category", info_category);
        map.put("info_subarea", info_subarea);
        map.put("job_salary_from", job_salary_from);
        map.put("job_salary_to", job_salary_to);
        map.put("job_region", job_region);
        map.put("work_type", work_type);
        map.put("job_instant", job_instant);
        // Removing through the values view deletes whole entries. Example: the basic-info
        // constructor with photoId null and every other argument set leaves seven entries, name
        // through privacy, and no job-intent keys.
        map.values().removeIf(value -> value == null);
        return map;
    }

    /**
     * The getters and setters map one to one onto the fields; setting a field back to null drops
     * it from the next toFields result.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    /**
     * The underscore names match the keys that toFields writes.
     */
    public String getWork_exp() {
        return work_exp;
    }

    public void setWork_exp(String work_exp) {
        this.work_exp = work_exp;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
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

    public String getJob_salary_from() {
        return job_salary_from;
    }

    public void setJob_salary_from(String job_salary_from) {
        this.job_salary_from = job_salary_from;
    }

    public String getJob_salary_to() {
        return job_salary_to;
    }

    public void setJob_salary_to(String job_salary_to) {
        this.job_salary_to = job_salary_to;
    }

    public String getJob_region() {
        return job_region;
    }

    public void setJob_region(String job_region) {
        this.job_region = job_region;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public String getJob_instant() {
        return job_instant;
    }

    public void setJob_instant(String job_instant) {
        this.job_instant = job_instant;
    }
}
