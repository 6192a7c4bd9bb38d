package com.zendetor.job.bean;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The site dictionary: the sub-sites (cities) and the regions of each, as the server's dict
 * answer gives them.
 */
public class DictBean implements Serializable {
    /**
     * The field names are the JSON keys, so renaming one without a SerializedName leaves it
     * unfilled.
     */
    private List<SITELIST> SITE_LIST;
    private List<REGIONLISTV2> REGION_LIST_V2;
    /**
     * Company label names by code. A public field under this name because Kotlin callers read it
     * as dict.cOMPANY_LABEL_LIST (no getter name gives that property).
     */
    @com.google.gson.annotations.SerializedName("COMPANY_LABEL_LIST")
    public com.google.gson.JsonObject cOMPANY_LABEL_LIST;

    public List<SITELIST> getSITE_LIST() {
        // Never returns null: a missing list is replaced by an empty one and kept on the bean, so
        // items added to it are seen by the next call.
        if (SITE_LIST == null) {
            SITE_LIST = new ArrayList<>();
        }
        return SITE_LIST;
    }

    /**
     * A null set here becomes a new empty list on the next get.
     */
    public void setSITE_LIST(List<SITELIST> SITE_LIST) {
        this.SITE_LIST = SITE_LIST;
    }

    /**
     * Same lazy empty list as getSITE_LIST; with no setter, only deserialization fills it.
     */
    public List<REGIONLISTV2> getREGION_LIST_V2() {
        if (REGION_LIST_V2 == null) {
            REGION_LIST_V2 = new ArrayList<>();
        }
        return REGION_LIST_V2;
    }

    /** One sub-site; pickers show its name. */
    public static class SITELIST implements Serializable, TextProvider {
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

        @Override
        public String provideText() {
            return name;
        }
    }

    /** One region: its code (value), its name (label) and the sub-site it belongs to. */
    public static class REGIONLISTV2 implements Serializable, TextProvider {
        /**
         * value is the region's code and label its shown name; provideText gives the label, not
         * the code.
         */
        private int value;
        private String label;
        /**
         * Ties the region to its sub-site, per the class comment; compare it with SITELIST.getId()
         * to list one sub-site's regions.
         */
        private int site_id;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getSite_id() {
            return site_id;
        }

        public void setSite_id(int site_id) {
            this.site_id = site_id;
        }

        @Override
        public String provideText() {
            return label;
        }
    }
}
