package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A group of company categories (left pane) with its categories (right pane). */
public class CompanyCategoryBean implements Serializable {
    private int id;
    private String name;
    private List<CompanyCategory> companyCategory;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CompanyCategory> getCompanyCategory() {
        return companyCategory;
    }

    /** One company category and the group (subarea) it belongs to. */
    public static class CompanyCategory implements Serializable {
        private int id;
        private int subarea_id;
        private String name;

        public int getId() {
            return id;
        }

        public int getSubarea_id() {
            return subarea_id;
        }

        public String getName() {
            return name;
        }
    }
}
