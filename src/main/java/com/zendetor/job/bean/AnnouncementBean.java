/*
 * Holds one page of announcements: a total count beside that page's items, each a plain
 * Serializable record with getters and setters, so the whole page can travel in a Bundle.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A page of announcements. */
public class AnnouncementBean implements Serializable {
    /**
     * total is kept apart from items, so a screen can compare it with how many it has loaded to
     * tell whether more remain.
     */
    private int total;
    /**
     * Stays null until set, so check it before iterating.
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

    /** One announcement; type 2 is a link (content is its address), others open the detail. */
    public static class Items implements Serializable {
        private int id;
        private String title;
        private int type;
        private String content;
        /**
         * Kept as the text received; nothing here parses it as a date.
         */
        private String created_at;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
