/*
 * Wraps the search answer as a list of Items, each holding only an id and a name. There are no
 * paging fields, so the list is all this bean carries, and items stays null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** Companies whose name holds the keyword (searchCompany), for the block list's search. */
public class SearchCompanyBean implements Serializable {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * One matching company as its id and its name.
     */
    public static class Items implements Serializable {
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
