/*
 * Pairs a left-column entry with its right-column list; the select flag is stored on its own and
 * is not tied to whether any right entry is picked.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A left-column entry of the two-pane chooser, holding the right-column entries under it. */
public class MultiChooseLeftBean implements Serializable {
    private int id;
    private String name;
    private boolean select;
    private List<MultiChooseRightBean> rightBeans;

    public MultiChooseLeftBean() {
    }

    public MultiChooseLeftBean(int id, String name, List<MultiChooseRightBean> rightBeans) {
        this.id = id;
        this.name = name;
        this.rightBeans = rightBeans;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Replaces a null list with a new empty one and keeps it, so items a caller adds to the
     * returned list are seen by later calls; a setRightBeans(null) is undone on the next get.
     */
    public List<MultiChooseRightBean> getRightBeans() {
        if (rightBeans == null) {
            rightBeans = new ArrayList<>();
        }
        return rightBeans;
    }

    public void setRightBeans(List<MultiChooseRightBean> rightBeans) {
        this.rightBeans = rightBeans;
    }
}
