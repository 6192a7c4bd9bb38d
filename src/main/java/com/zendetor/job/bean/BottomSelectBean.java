package com.zendetor.job.bean;

import java.io.Serializable;

/** One picked entry in the bottom bar of a two-level picker: the left (subarea) id, the right (category) id and the name shown. */
public class BottomSelectBean implements Serializable {
    /**
     * The pair leftId and rightId locates the entry in the two lists. name is only for display.
     */
    private int leftId;
    private int rightId;
    private String name;

    public BottomSelectBean(int leftId, int rightId, String name) {
        this.leftId = leftId;
        this.rightId = rightId;
        this.name = name;
    }

    public int getLeftId() {
        return leftId;
    }

    public int getRightId() {
        return rightId;
    }

    public String getName() {
        return name;
    }
}
