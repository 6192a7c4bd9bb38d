/*
 * Holds the sub-site list and an int switch, which reads 0 when absent. The list getter never
 * returns null: if no list was set, it creates an empty one and stores it on first read, so
 * callers can loop over it without a check.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The sub-sites a company may publish jobs in, and whether the site switch is on (1). */
public class CompanySubsiteBean implements Serializable {
    private int site_switch;
    private List<SITELIST> SITE_LIST;

    public int getSite_switch() {
        return site_switch;
    }

    public void setSite_switch(int site_switch) {
        this.site_switch = site_switch;
    }

    public List<SITELIST> getSITE_LIST() {
        // The new list is stored in the field, so later additions through the returned list stay
        // in this bean; after setSITE_LIST(null), the next read takes this path again and returns
        // a fresh empty list.
        if (SITE_LIST == null) {
            SITE_LIST = new ArrayList<>();
        }
        return SITE_LIST;
    }

    public void setSITE_LIST(List<SITELIST> SITE_LIST) {
        this.SITE_LIST = SITE_LIST;
    }

    /** One sub-site. */
    public static class SITELIST implements Serializable {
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
