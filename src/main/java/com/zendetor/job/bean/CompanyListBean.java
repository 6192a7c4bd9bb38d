/*
 * Holds one page of the company list as plain data. The outer bean pairs a list of company rows
 * with a PageInfo block. Each ItemsBean row nests a Logo, a Subarea and a list of Info jobs, or,
 * as an empty-state row, its own PageInfo and an emptyView value instead of company data. Each
 * accessor only reads or writes its field, with no checks or defaults, so a missing value stays
 * null for object and boxed fields and 0 for int fields. Each type implements Serializable, so
 * Java serialization can write the whole nested graph in one go.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One page of the company list (the companies tab): its companies and the page counts. */
public class CompanyListBean implements Serializable {
    /**
     * setItems stores the list it is given, and the getter hands back that same list, so adding or
     * removing rows through it changes this page; it stays null until set.
     */
    private List<ItemsBean> items;
    /**
     * Page counts for the list as a whole; null until set, so a caller reading the counts has to
     * check it first.
     */
    private PageInfo page_info;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

    /** Where the page stands: total companies, this page, the last page, and the server's note. */
    public static class PageInfo implements Serializable {
        /**
         * These counts are plain ints, so a block that lacks one reads 0, and 0 can mean either
         * none or not sent.
         */
        private int total_count;
        private int current_page;
        private int total_page;
        private String message;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /** One company row; an empty-state row carries only page_info (its message) and emptyView. */
    public static class ItemsBean implements Serializable {
        /**
         * Boxed, like is_service, auth and is_vip, so a value that was never set stays null;
         * unboxing one into an int or boolean without a null check throws NullPointerException.
         */
        private Integer id;
        private String name;
        private Logo logo;
        private Integer is_service;
        private Integer auth;
        private Boolean is_vip;
        /** Company label codes, comma separated (names in the dictionary's COMPANY_LABEL_LIST). */
        private String labels;
        private String scale_value;
        private Subarea subarea;
        /**
         * Maps string keys to string values; the getter returns this same map, so edits through it
         * change the row.
         */
        private Map<String, String> welfare_value;
        /** The company's open jobs. */
        private List<Info> infoList;
        /**
         * A row-level page block for the empty-state row, separate from the outer page_info; it is
         * null unless set.
         */
        private PageInfo page_info;
        /**
         * A primitive int, so a company row that never sets it reads 0.
         */
        private int emptyView;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Logo getLogo() {
            return logo;
        }

        public void setLogo(Logo logo) {
            this.logo = logo;
        }

        public Integer getIs_service() {
            return is_service;
        }

        public void setIs_service(Integer is_service) {
            this.is_service = is_service;
        }

        public Integer getAuth() {
            return auth;
        }

        public void setAuth(Integer auth) {
            this.auth = auth;
        }

        public Boolean getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(Boolean is_vip) {
            this.is_vip = is_vip;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getScale_value() {
            return scale_value;
        }

        public void setScale_value(String scale_value) {
            this.scale_value = scale_value;
        }

        public Subarea getSubarea() {
            return subarea;
        }

        public void setSubarea(Subarea subarea) {
            this.subarea = subarea;
        }

        public Map<String, String> getWelfare_value() {
            return welfare_value;
        }

        public void setWelfare_value(Map<String, String> welfare_value) {
            this.welfare_value = welfare_value;
        }

        public List<Info> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<Info> infoList) {
            this.infoList = infoList;
        }

        public PageInfo getPage_info() {
            return page_info;
        }

        public void setPage_info(PageInfo page_info) {
            this.page_info = page_info;
        }

        public int getEmptyView() {
            return emptyView;
        }

        public void setEmptyView(int emptyView) {
            this.emptyView = emptyView;
        }
    }

    /**
     * The company logo as a numeric id and an image url; it is Serializable so a row that holds it
     * can be serialized.
     */
    public static class Logo implements Serializable {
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

    /**
     * The company's subarea as an id and a name.
     */
    public static class Subarea implements Serializable {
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

    /** One open job of the company, as the list shows it. */
    public static class Info implements Serializable {
        /**
         * A boxed id, so a job without one reads null.
         */
        private Integer id;
        private String title;
        /**
         * The salary is kept as display text, not a number, so nothing here parses or formats it.
         */
        private String salary_display;
        /** The job's district code. */
        private String region;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }
}
