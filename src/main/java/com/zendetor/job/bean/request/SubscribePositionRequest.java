package com.zendetor.job.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The body of a job-category subscription: the ids of the subscribed categories. */
public class SubscribePositionRequest implements Serializable {
    private List<Integer> category = new ArrayList<>();

    public List<Integer> getCategory() {
        return category;
    }

    public void setCategory(List<Integer> category) {
        // Null becomes an empty list, so getCategory never returns null. A non-null list is kept
        // as given, not copied.
        this.category = category == null ? new ArrayList<>() : category;
    }
}
