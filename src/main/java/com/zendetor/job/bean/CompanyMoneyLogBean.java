/*
 * Reads one page of money log rows: total is an int count and items holds the rows, each with an
 * id, a time string, an int amount and a remark. Only items can be replaced, through setItems;
 * everything else is read through getters alone.
 */
package com.zendetor.job.bean;

import java.util.List;

/** One page of a company account log, as the backend answers it. */
public class CompanyMoneyLogBean {
    private int total;
    private List<ItemsBean> items;

    public int getTotal() { return total; }

    public List<ItemsBean> getItems() { return items; }

    public void setItems(List<ItemsBean> items) { this.items = items; }

    public static class ItemsBean {
        private String id;
        private String created_at;
        private int amount;
        private String remark;

        public String getId() { return id; }

        public String getCreated_at() { return created_at; }

        public int getAmount() { return amount; }

        public String getRemark() { return remark; }
    }
}
