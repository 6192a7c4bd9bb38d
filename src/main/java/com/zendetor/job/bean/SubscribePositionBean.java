/*
 * A plain id and name pair with getters and setters; id is 0 and name null until set, and the
 * class is Serializable with no nested types.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** One job category the person subscribes to. */
public class SubscribePositionBean implements Serializable {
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
