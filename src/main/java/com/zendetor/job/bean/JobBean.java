/*
 * A serializable container for one page of job results: a reported total plus a list of Items.
 * Each Items flattens a job's listing fields and nests TradingArea and Company objects, and
 * Company in turn nests a Subarea. The only logic is Items.getEmpJobName, which picks the employer
 * name or falls back to the title, and distance starts at -1 rather than 0. InterestJobBean
 * extends this class with an empty body, so its pages have the same shape.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A page of jobs. */
public class JobBean implements Serializable {
    /**
     * The count reported with the page. Nothing ties it to items.size(), so the two can differ,
     * e.g. total 57 with 20 items on the first page.
     */
    private int total;
    /**
     * Null until setItems is called. getItems hands back this same list reference, so a caller
     * that mutates it changes this page.
     */
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One job of a list. */
    public static class Items implements Serializable {
        private int id;
        private String title;
        /**
         * company_id and the company object are stored separately, and nothing here keeps
         * company_id equal to company.getId().
         */
        private int company_id;
        private String company_name;
        private String contact_name;
        private String region;
        /**
         * This TradingArea is Items' own nested type, distinct from JobDetailBean.TradingArea
         * although the fields match, so values move between the two only by copying.
         */
        private TradingArea trading_area;
        private String work_years_value;
        private String edu_value;
        private String salary_display;
        /**
         * Map of strings as stored. It may be null, and its iteration order depends on whichever
         * map implementation was set.
         */
        private Map<String, String> welfare_value;
        private int work_type;
        private String info_updated_at;
        private String updated_at;
        private String expired_at;
        /**
         * newly, first, last and style are stored as given; no method here derives first or last
         * from a position in items.
         */
        private boolean newly;
        private boolean first;
        private boolean last;
        private int style;
        /**
         * Starts at -1, not 0, so an Items whose distance was never set reads -1 and is not
         * mistaken for one at distance 0. A check for distance >= 0 separates set values from this
         * default.
         */
        private int distance = -1;
        /**
         * Coordinates are kept as strings, so they may be null and must be parsed before any
         * numeric use.
         */
        private String latitude;
        private String longitude;
        private String minor_color;
        /**
         * An int, unlike Company.is_vip, which is boolean. This field and company.is_service are
         * separate and can differ.
         */
        private int is_service;
        /**
         * Null until setCompany is called, so getCompany().getName() needs a null check. Its name
         * is also set separately from company_name above and can differ from it.
         */
        private Company company;
        /**
         * A free string with no check against a fixed set of values.
         */
        private String itemType;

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

        public Map<String, String> getWelfare_value() {
            return welfare_value;
        }

        public void setWelfare_value(Map<String, String> welfare_value) {
            this.welfare_value = welfare_value;
        }

        public int getWork_type() {
            return work_type;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }

        public String getInfo_updated_at() {
            return info_updated_at;
        }

        public void setInfo_updated_at(String info_updated_at) {
            this.info_updated_at = info_updated_at;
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

        public boolean isNewly() {
            return newly;
        }

        public void setNewly(boolean newly) {
            this.newly = newly;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getMinor_color() {
            return minor_color;
        }

        public void setMinor_color(String minor_color) {
            this.minor_color = minor_color;
        }

        public int getIs_service() {
            return is_service;
        }

        public void setIs_service(int is_service) {
            this.is_service = is_service;
        }

        public Company getCompany() {
            return company;
        }

        public void setCompany(Company company) {
            this.company = company;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        /** The name shown on the map marker: the employer, or the job title when the employer is unknown. */
        public String getEmpJobName() {
            // Uses company_name only when it is non-null and non-empty. E.g. company_name "" with
            // title "Cashier" gives "Cashier", and with both null the result is null, so a caller
            // showing it must still handle null. A name made only of spaces counts as non-empty
            // and is returned as is.
            return company_name != null && !company_name.isEmpty() ? company_name : title;
        }

        /** A trading area (business district). */
        public static class TradingArea implements Serializable {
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

        /** The company that posted a job. */
        public static class Company implements Serializable {
            private int id;
            private String name;
            private String short_name;
            /**
             * The logo is a plain String here, while JobDetailBean.Company keeps it as an Image
             * with an id and url. The two Company classes are separate types and cannot be
             * assigned to each other.
             */
            private String logo;
            private String labels;
            /**
             * isIs_vip and getIs_vip both return this one field.
             */
            private boolean is_vip;
            private int is_service;
            private int auth;
            private String scale_value;
            /**
             * Null when the company was filled without one, so company.getSubarea().getName()
             * needs a check at each step.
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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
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

            /** The industry of a company. */
            public static class Subarea implements Serializable {
                /**
                 * Like TradingArea, a bare id-name pair: id reads 0 and name null until set.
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
}
