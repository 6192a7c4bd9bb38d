package com.zendetor.job.bean;

import java.io.Serializable;

/** A trade area (business district) of a site. */
public class TradeAreaBean implements Serializable {
    /**
     * There are no setters; only Gson fills these, by field name.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
