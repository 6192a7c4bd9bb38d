/*
 * Holds one page of browsing records as the server sends it: the page counters, and a list of
 * records that each point to a company with its open jobs or to a followed job with its company.
 * Every type is a plain holder of fields and accessors, with no checks or logic. Every nested type
 * is Serializable, so the whole tree can be written out, for example as an Intent extra or into a
 * Bundle.
 */
package com.zendetor.job.base;

import java.io.Serializable;
import java.util.List;

/** A page of browsing records: the companies that viewed my resume, or the jobs I follow. */
public class BrowseListBean implements Serializable {
    /**
     * These counters are stored as sent. Nothing here checks that page lies within last_page or
     * that items holds at most page_size entries. Each one reads 0 when never set.
     */
    private int total;
    private int page;
    private int page_size;
    private int last_page;
    /**
     * Null when never set. getItems hands back this same list, so a caller that changes it changes
     * the bean. The list's own class must also be Serializable, as ArrayList is, for the bean to
     * serialise.
     */
    private List<ItemsBean> items;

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

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** One record; "who viewed me" fills company, "I follow" fills info. */
    public static class ItemsBean implements Serializable {
        /**
         * The ids are primitive, so a missing one reads as 0 and cannot be told apart from a real
         * 0.
         */
        private int id;
        private int info_id;
        private int company_id;
        /** When the view or follow happened. */
        private String created_at;
        /**
         * Either of these may be null, so code must check the one it reads before calling its
         * getters.
         */
        private CompanyBean company;
        private InfoBean info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public CompanyBean getCompany() {
            return company;
        }

        public void setCompany(CompanyBean company) {
            this.company = company;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /** The company that viewed my resume, with its open jobs. */
        public static class CompanyBean implements Serializable {
            private int id;
            private String name;
            private Logo logo;
            /**
             * is_service and is_vip are boxed here, unlike in InfoCompany, so they can be null.
             * Unboxing getIs_service() into an int or getIs_vip() into a boolean then throws
             * NullPointerException.
             */
            private Integer is_service;
            private Boolean is_vip;
            private int auth;
            /** Label codes, comma separated. */
            private String labels;
            private String scale_value;
            private Subarea subarea;
            /**
             * The company's open jobs, each reduced to an id and a title; null when never set.
             */
            private List<InfoListBean> infoList;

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

            /**
             * May be null, so check it before reading getUrl.
             */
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

            public Boolean getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(Boolean is_vip) {
                this.is_vip = is_vip;
            }

            /**
             * auth is returned as sent; its values are not checked here.
             */
            public int getAuth() {
                return auth;
            }

            public void setAuth(int auth) {
                this.auth = auth;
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

            /**
             * Returns the stored list itself, or null.
             */
            public List<InfoListBean> getInfoList() {
                return infoList;
            }

            public void setInfoList(List<InfoListBean> infoList) {
                this.infoList = infoList;
            }

            /**
             * An image record; the url is kept as sent, with no check that it is present or well
             * formed.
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
             * The company's subarea, reduced to an id and a name.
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

            /**
             * A job reduced to its id and title.
             */
            public static class InfoListBean implements Serializable {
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
        }

        /** The job I follow. */
        public static class InfoBean implements Serializable {
            private int id;
            private String title;
            /**
             * newly is false when never set.
             */
            private boolean newly;
            /**
             * work_type is an int code with no mapping here; it reads 0 when unset.
             */
            private int work_type;
            private String salary_display;
            /**
             * Strings here are stored as sent; dates such as info_updated_at are not parsed.
             */
            private String info_updated_at;
            private String region;
            /**
             * Both company_name and company carry a name. The flat field has its own setter and is
             * not kept in step with company.getName().
             */
            private String company_name;
            private InfoCompany company;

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

            public boolean getNewly() {
                return newly;
            }

            public void setNewly(boolean newly) {
                this.newly = newly;
            }

            public int getWork_type() {
                return work_type;
            }

            public void setWork_type(int work_type) {
                this.work_type = work_type;
            }

            public String getSalary_display() {
                return salary_display;
            }

            public void setSalary_display(String salary_display) {
                this.salary_display = salary_display;
            }

            public String getInfo_updated_at() {
                return info_updated_at;
            }

            public void setInfo_updated_at(String info_updated_at) {
                this.info_updated_at = info_updated_at;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            /**
             * May be null; company_name can still be read without it.
             */
            public InfoCompany getCompany() {
                return company;
            }

            public void setCompany(InfoCompany company) {
                this.company = company;
            }

            /**
             * A lighter company view than CompanyBean. is_service and is_vip are primitives here,
             * so a missing value reads as 0 or false rather than null, and there is no logo, auth
             * or job list.
             */
            public static class InfoCompany implements Serializable {
                private int id;
                private String name;
                private int is_service;
                private boolean is_vip;
                /**
                 * The same comma-separated label codes as CompanyBean.labels; splitting them is
                 * left to the reader.
                 */
                private String labels;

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

                public int getIs_service() {
                    return is_service;
                }

                public void setIs_service(int is_service) {
                    this.is_service = is_service;
                }

                /**
                 * Primitive, so never null, unlike CompanyBean.getIs_vip().
                 */
                public boolean getIs_vip() {
                    return is_vip;
                }

                public void setIs_vip(boolean is_vip) {
                    this.is_vip = is_vip;
                }

                public String getLabels() {
                    return labels;
                }

                public void setLabels(String labels) {
                    this.labels = labels;
                }
            }
        }
    }
}
