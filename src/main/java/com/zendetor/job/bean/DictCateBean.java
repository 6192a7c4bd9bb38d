/*
 * Holds one dictionary category as an id and a name with its list of SiteDict items, each item
 * being another id and name pair; both levels are Serializable, so a whole category can be
 * serialized in one piece.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A dictionary category with its items; category 2 holds the hot job searches. */
public class DictCateBean implements Serializable {
    private int id;
    private String name;
    /**
     * Stays null until set, and getSite_dict hands back the stored list itself, so callers test it
     * for null and any change they make to it shows in this category.
     */
    private List<SiteDict> site_dict;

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

    public List<SiteDict> getSite_dict() {
        return site_dict;
    }

    public void setSite_dict(List<SiteDict> site_dict) {
        this.site_dict = site_dict;
    }

    /** One item of the category. */
    public static class SiteDict implements Serializable {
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
