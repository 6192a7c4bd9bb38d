/*
 * Holds a favourite/apply state in two shapes: a top-level id with two int flags, and a list of
 * per-job entries whose flags are booleans. The class only stores and returns what is set on it,
 * and nothing checks that the two shapes agree.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The favourite/apply state of a job for the logged-in user. */
public class JobStatusBean implements Serializable {
    private int id;
    private int is_collection;
    private int is_apply;
    /**
     * Stays null until setItems is called; getItems returns it as is, with no empty-list default,
     * so readers must check for null.
     */
    private List<Items> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** The state of one job. */
    public static class Items implements Serializable {
        private int id;
        private boolean is_applying;
        private boolean is_staring;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * isIs_applying and getIs_applying read the same field, so code using either accessor form
         * sees one value; is_staring below has the same pairing.
         */
        public boolean isIs_applying() {
            return is_applying;
        }

        public boolean getIs_applying() {
            return is_applying;
        }

        public void setIs_applying(boolean is_applying) {
            this.is_applying = is_applying;
        }

        public boolean isIs_staring() {
            return is_staring;
        }

        public boolean getIs_staring() {
            return is_staring;
        }

        public void setIs_staring(boolean is_staring) {
            this.is_staring = is_staring;
        }
    }
}
