/*
 * Holds the block list as a list of Items, each naming one blocked company by record id, company
 * id, company name and creation time. Every accessor only reads or writes its field, and items is
 * null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The companies the person has blocked (getShieldCompany); a blocked company sees none of them. */
public class ShieldCompanyBean implements Serializable {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items implements Serializable {
        /**
         * Id of the block record itself, not of the company; company_id below holds that.
         */
        private int id;
        private int company_id;
        private String company_name;
        /**
         * When the block was made, as a string; it is not parsed here.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
