/*
 * Holds one page of topics as a total, a pageIndex and a list of Items. Each Items carries a
 * topic's id, name, pic_type, special_url and h5_url. Every accessor only reads or writes one
 * field, so no layout is worked out here.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A page of special topics: each has a picture, how many share a row (pic_type) and its page. */
public class SpecialBean implements Serializable {
    private int total;
    /**
     * Spelled pageIndex, unlike page_index in ResumesBean; the page this answer holds.
     */
    private int pageIndex;
    private List<Items> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One topic; pic_type 0 is not shown on the home page. */
    public static class Items implements Serializable {
        private int id;
        private String name;
        /**
         * An int with no range check here; only the value 0 has a stated meaning.
         */
        private int pic_type;
        /**
         * special_url and h5_url are two separate strings; nothing here picks between them or
         * checks either for null.
         */
        private String special_url;
        private String h5_url;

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

        public int getPic_type() {
            return pic_type;
        }

        public void setPic_type(int pic_type) {
            this.pic_type = pic_type;
        }

        public String getSpecial_url() {
            return special_url;
        }

        public void setSpecial_url(String special_url) {
            this.special_url = special_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
