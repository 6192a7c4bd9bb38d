/*
 * A right-column entry that carries its parent's identity itself, through leftId and, when given,
 * leftName, so it can be read without the left entry object.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/**
 * A right-column entry of the two-pane chooser: its id, the id and name of its left entry, whether
 * it is picked, and the search key it is shown with.
 */
public class MultiChooseRightBean implements Serializable {
    private int id;
    private int leftId;
    private String name;
    private String leftName;
    private boolean select;
    /**
     * key has no constructor parameter; it stays null until setKey is called.
     */
    private String key;

    public MultiChooseRightBean() {
    }

    /**
     * Leaves leftName and key null; only the setters fill them afterwards.
     */
    public MultiChooseRightBean(int id, int leftId, String name, boolean select) {
        this.id = id;
        this.leftId = leftId;
        this.name = name;
        this.select = select;
    }

    /**
     * Delegates the shared fields to the four-argument constructor, then adds leftName.
     */
    public MultiChooseRightBean(int id, int leftId, String name, String leftName, boolean select) {
        this(id, leftId, name, select);
        this.leftName = leftName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeftId() {
        return leftId;
    }

    public void setLeftId(int leftId) {
        this.leftId = leftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
