/*
 * Reads one page of log rows, each naming a meal: total is an int count and items holds the rows.
 * Only items has a setter. total and every row field have getters alone. amount is kept as text,
 * while status is an int that reads 0 when absent.
 */
package com.zendetor.job.bean;

import java.util.List;

/** One page of a company account log, as the backend answers it. */
public class CompanyMealOrderBean {
    private int total;
    private List<ItemsBean> items;

    public int getTotal() { return total; }

    public List<ItemsBean> getItems() { return items; }

    public void setItems(List<ItemsBean> items) { this.items = items; }

    public static class ItemsBean {
        private String id;
        private String created_at;
        private String amount;
        private int status;
        private String meal_name;

        public String getId() { return id; }

        public String getCreated_at() { return created_at; }

        public String getAmount() { return amount; }

        public int getStatus() { return status; }

        public String getMeal_name() { return meal_name; }
    }
}
