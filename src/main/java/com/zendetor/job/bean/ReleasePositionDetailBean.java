/*
 * Holds one job posting read back for editing, as non-final fields with getters only: there are no
 * setters, so values can be filled only by code that writes fields directly, as reflection-based
 * deserializers do. Each getter returns its field as stored, with no copy, default or check. Three
 * nested types hold the grouped parts: id/name pairs, the region and the map address. Each
 * implements Serializable, which Java serialization of the outer bean needs for every object it
 * holds, including the list and map instances.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A job of the company as its edit form reads it back. */
public class ReleasePositionDetailBean implements Serializable {
    /**
     * Unset int fields such as this stay 0, so 0 cannot be told apart from a missing value.
     */
    private int id;
    private String title;
    /**
     * info_subarea, info_category and trading_area share the IdName type and are null when absent,
     * so check them before calling getId or getName.
     */
    private IdName info_subarea;
    private IdName info_category;
    /**
     * work_type and its text work_type_value are read separately, and nothing here keeps them in
     * step; the same holds for edu and work_years with their _value fields.
     */
    private int work_type;
    private String work_type_value;
    private int salary_face;
    private String salary_model;
    private int salary_unit;
    /**
     * salary_low and salary_high are independent ints; nothing here checks that low is at most
     * high, and both read 0 when absent.
     */
    private int salary_low;
    private int salary_high;
    private int peoples;
    private int edu;
    private String edu_value;
    private int work_years;
    private String work_years_value;
    private String content;
    private RegionInfo regionInfo;
    private IdName trading_area;
    private AddressInfo addressInfo;
    private String address;
    private String contact_name;
    private String contact_mobile;
    private String contact_phone;
    private String contact_email;
    private String qq;
    private int fresh_graduate;
    /**
     * One string; splitting it on commas into codes is up to the caller.
     */
    private String welfare;
    /**
     * The concrete map stored here must itself be serializable for Java serialization of this bean
     * to succeed.
     */
    private Map<String, String> welfare_value;
    private int is_privacy;

    public int getId() {
        return id;
    }

    /** "pre-title:name" when it was saved with one of the company's pre-titles. */
    public String getTitle() {
        return title;
    }

    public IdName getInfo_subarea() {
        return info_subarea;
    }

    public IdName getInfo_category() {
        return info_category;
    }

    public int getWork_type() {
        return work_type;
    }

    public String getWork_type_value() {
        return work_type_value;
    }

    public int getSalary_face() {
        return salary_face;
    }

    /** Part time: day, week, month or endAll. */
    public String getSalary_model() {
        return salary_model;
    }

    /** Part time: 1 per hour, 2 per day, 3 per piece. */
    public int getSalary_unit() {
        return salary_unit;
    }

    public int getSalary_low() {
        return salary_low;
    }

    public int getSalary_high() {
        return salary_high;
    }

    public int getPeoples() {
        return peoples;
    }

    public int getEdu() {
        return edu;
    }

    public String getEdu_value() {
        return edu_value;
    }

    public int getWork_years() {
        return work_years;
    }

    public String getWork_years_value() {
        return work_years_value;
    }

    public String getContent() {
        return content;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public IdName getTrading_area() {
        return trading_area;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getQq() {
        return qq;
    }

    public int getFresh_graduate() {
        return fresh_graduate;
    }

    /** The welfare codes, comma-separated. */
    public String getWelfare() {
        return welfare;
    }

    public Map<String, String> getWelfare_value() {
        // Returns the stored map itself, so a caller's changes show in this bean.
        return welfare_value;
    }

    public int getIs_privacy() {
        return is_privacy;
    }

    /** An id and its name (trade, category, trade area). */
    public static class IdName implements Serializable {
        /**
         * With no setters, id and name are filled only by field-level deserialization; id is 0 and
         * name is null when absent.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** The job's district code and the site it belongs to. */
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

    /** The saved map address of the job; location is [longitude, latitude]. */
    public static class AddressInfo implements Serializable {
        private int id;
        private String name;
        /**
         * Null when absent; the list's length is not checked, so confirm it holds two entries
         * before reading index 1.
         */
        private List<Double> location;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Double> getLocation() {
            return location;
        }
    }
}
