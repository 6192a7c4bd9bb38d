package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The jobs recommended on a job detail page. */
public class JobDetailInterestBean implements Serializable {
    private String value;
    /**
     * items may be null when nothing was filled in; the getter returns this same list, not a copy.
     */
    private List<Items> items;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One recommended job: the same fields as a job of the job list. */
    public static class Items extends JobBean.Items {
    }
}
