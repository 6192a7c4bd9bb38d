/*
 * Holds one answer of labels as a total count and a list of Items, each with an id, a name, a
 * colour string and a sort number. Every method only reads or writes one field, so sorting by sort
 * or parsing the colour is left to callers.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** One page of the company's resume labels. */
public class ResumeLabelBean implements Serializable {
    /**
     * Label count as sent; it is not computed from items.
     */
    private int total;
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

    /** A label: its name, its colour ("#RRGGBB") and its place in the list. */
    public static class Items implements Serializable {
        private int id;
        private String name;
        private String icon_color;
        /**
         * Position number of the label; the list keeps the order it was given in and is not sorted
         * by this.
         */
        private int sort;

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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
