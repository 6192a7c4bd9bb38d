/*
 * The full record of one job and the concrete InfoBean: getTitle meets InfoBean's abstract method
 * by returning the title field, so code holding an InfoBean reads the title through it. Compared
 * with JobBean.Items, it adds content, user_id, an InfoCategory, a free address plus a structured
 * AddressInfo, and a views count. It lacks list-only fields such as distance and style. Every
 * nested class is its own type, separate from JobBean's classes of the same name, and Company.logo
 * is an Image object rather than a string. No method derives anything; getters return the stored
 * references directly.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The detail of a job. */
public class JobDetailBean extends InfoBean {
    private int id;
    private String title;
    /**
     * company_id is stored independently of company.getId(), and nothing keeps them equal.
     */
    private int company_id;
    private String company_name;
    private String contact_name;
    /**
     * Body text as stored; its format is not inspected here.
     */
    private String content;
    private int user_id;
    private InfoCategory info_category;
    private String region;
    private TradingArea trading_area;
    private String work_years_value;
    private String edu_value;
    private String salary_display;
    private Map<String, String> welfare_value;
    private int work_type;
    /**
     * address is a free string and addressInfo a structured form. Each is set separately, so
     * either can be null or disagree with the other.
     */
    private String address;
    private AddressInfo addressInfo;
    private String updated_at;
    private String expired_at;
    /**
     * A stored count; nothing here increments it when the detail is read.
     */
    private int views;
    /**
     * Null until set, so getCompany().getLogo().getUrl() needs a null check at each step.
     */
    private Company company;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Overrides InfoBean.getTitle and returns null until setTitle is called, so InfoBean callers
     * get null for a bean with no title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public InfoCategory getInfo_category() {
        return info_category;
    }

    public void setInfo_category(InfoCategory info_category) {
        this.info_category = info_category;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public TradingArea getTrading_area() {
        return trading_area;
    }

    public void setTrading_area(TradingArea trading_area) {
        this.trading_area = trading_area;
    }

    public String getWork_years_value() {
        return work_years_value;
    }

    public void setWork_years_value(String work_years_value) {
        this.work_years_value = work_years_value;
    }

    public String getEdu_value() {
        return edu_value;
    }

    public void setEdu_value(String edu_value) {
        this.edu_value = edu_value;
    }

    public String getSalary_display() {
        return salary_display;
    }

    public void setSalary_display(String salary_display) {
        this.salary_display = salary_display;
    }

    /**
     * Same Map shape as in JobBean.Items. It may be null, and it is not copied, so a caller
     * mutating the returned map changes this bean.
     */
    public Map<String, String> getWelfare_value() {
        return welfare_value;
    }

    public void setWelfare_value(Map<String, String> welfare_value) {
        this.welfare_value = welfare_value;
    }

    /**
     * An int code with no named constants here; it reads 0 when unset.
     */
    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /** A trading area (business district). */
    public static class TradingArea implements Serializable {
        /**
         * A type separate from JobBean.Items.TradingArea despite identical fields; converting
         * between them means copying id and name.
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

    /** The category of a job. */
    public static class InfoCategory implements Serializable {
        /**
         * A bare id-name pair: id reads 0 and name null when unset.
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

    /** The work address; location is [longitude, latitude]. */
    public static class AddressInfo implements Serializable {
        private int id;
        /**
         * address, display_address and display_name are three strings kept side by side; neither
         * display field is computed from address.
         */
        private String address;
        private String display_address;
        private String display_name;
        /**
         * E.g. with location [10.5, 20.25], get(0) is the longitude 10.5 and get(1) the latitude
         * 20.25. Nothing checks the size: a null list throws NullPointerException, and a list
         * shorter than two throws IndexOutOfBoundsException on get(1).
         */
        private List<Double> location;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDisplay_address() {
            return display_address;
        }

        public void setDisplay_address(String display_address) {
            this.display_address = display_address;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public List<Double> getLocation() {
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }
    }

    /** The company that posted a job. */
    public static class Company implements Serializable {
        private int id;
        private String name;
        private String short_name;
        /**
         * An Image with an id and url rather than JobBean's String, so reading its url needs
         * getLogo() to be non-null first.
         */
        private Image logo;
        private String labels;
        /**
         * isIs_vip and getIs_vip both return this field.
         */
        private boolean is_vip;
        private int is_service;
        private int auth;
        private String scale_value;
        /**
         * Null until setSubarea is called; a company with no industry set keeps it null.
         */
        private Subarea subarea;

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

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public Image getLogo() {
            return logo;
        }

        public void setLogo(Image logo) {
            this.logo = logo;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        public boolean getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public int getIs_service() {
            return is_service;
        }

        public void setIs_service(int is_service) {
            this.is_service = is_service;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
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

        /** An uploaded image or file. */
        public static class Image implements Serializable {
            /**
             * id reads 0 and url null until set; nothing checks that url is well formed.
             */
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

        /** The industry of a company. */
        public static class Subarea implements Serializable {
            /**
             * Its own type, separate from JobBean.Items.Company.Subarea; id reads 0 and name null
             * when unset.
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
