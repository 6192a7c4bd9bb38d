/*
 * Holds the region tree as three nested levels: province, city (Children) and district
 * (Children2). Each level gives its label to pickers through IPickerViewData, so a three-column
 * picker can walk getChildren level by level. Provinces have no constructor and come only from
 * parsed data. Cities and districts can also be built in code with every field set at once.
 */
package com.zendetor.job.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the region tree (getCity): value is the area code, level 1 province, 2 city,
 * 3 district; all marks an entry a screen adds to stand for its whole parent ("全部").
 */
public class CityBean implements Serializable, IPickerViewData {
    private int value;
    private String label;
    private int level;
    /**
     * level and all have no getters here, so code outside this class cannot read them through this
     * type.
     */
    private boolean all;
    /**
     * Null when the data gives no cities; check it before building a picker column.
     */
    private List<Children> children;

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * The picker shows only label; value, the area code, stays on the bean for the caller to read
     * after the pick.
     */
    @Override
    public String getPickerViewText() {
        return label;
    }

    /** A city of the province. */
    public static class Children implements Serializable, IPickerViewData {
        private int value;
        private String label;
        private int level;
        private boolean all;
        private List<Children2> children;

        /**
         * Sets all five fields at once; passing all as true makes an entry that stands for the
         * whole province.
         */
        public Children(int value, String label, int level, boolean all, List<Children2> children) {
            this.value = value;
            this.label = label;
            this.level = level;
            this.all = all;
            this.children = children;
        }

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public List<Children2> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return label;
        }

        /** A district of the city. */
        public static class Children2 implements Serializable, IPickerViewData {
            private int value;
            private String label;
            private int level;
            private boolean all;

            /**
             * Districts have no children, so this is the leaf level of the tree.
             */
            public Children2(int value, String label, int level, boolean all) {
                this.value = value;
                this.label = label;
                this.level = level;
                this.all = all;
            }

            public int getValue() {
                return value;
            }

            public String getLabel() {
                return label;
            }

            @Override
            public String getPickerViewText() {
                return label;
            }
        }
    }
}
