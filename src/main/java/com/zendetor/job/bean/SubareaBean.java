/*
 * Models a two-level picker: a subarea carries its list of InfoCategory entries, and both levels
 * keep a select flag that a screen flips, so the same objects hold both the data and the user's
 * current choice. A category links back to its parent only by subarea_id, and nothing here checks
 * that it equals the parent's id. The list getter creates an empty list on first read, so callers
 * can loop over it or add to it without a null check.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A job subarea (a group of job categories) with its categories. */
public class SubareaBean implements Serializable {
    private int id;
    private String name;
    private String icon;
    private List<InfoCategory> infoCategory;
    /**
     * Neither constructor sets this, so it starts false and changes only through setSelect.
     */
    private boolean select;

    public SubareaBean() {
    }

    /**
     * Leaves select false; infoCategory may be passed as null, and getInfoCategory then replaces
     * it with an empty list.
     */
    public SubareaBean(int id, String name, String icon, List<InfoCategory> infoCategory) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.infoCategory = infoCategory;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The subarea's id under the name the category lists use for it. */
    public int getClass_id() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<InfoCategory> getInfoCategory() {
        // The new list is stored in the field, so items added to the returned list stay with this
        // subarea; after setInfoCategory(null), the next read creates a fresh empty list.
        if (infoCategory == null) {
            infoCategory = new ArrayList<>();
        }
        return infoCategory;
    }

    public void setInfoCategory(List<InfoCategory> infoCategory) {
        this.infoCategory = infoCategory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** One job category of a subarea. */
    public static class InfoCategory implements Serializable {
        private int id;
        private int subarea_id;
        private String name;
        private String icon;
        private boolean select;

        public InfoCategory() {
        }

        /**
         * The argument order differs from the field order: subarea_id comes last, after icon, so
         * check the order when calling.
         */
        public InfoCategory(int id, String name, String icon, int subarea_id) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.subarea_id = subarea_id;
        }

        /**
         * There is no setIcon, so code that uses setters alone cannot change the icon after
         * construction.
         */
        public String getIcon() {
            return icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSubarea_id() {
            return subarea_id;
        }

        public void setSubarea_id(int subarea_id) {
            this.subarea_id = subarea_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
