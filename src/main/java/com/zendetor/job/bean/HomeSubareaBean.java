package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import java.io.Serializable;

/** A followed category on the home page: the category group (id), the category and its name. */
public class HomeSubareaBean implements LiveEvent, Serializable {
    /**
     * id is the category group and catefory_id the category inside it; the two are different ids.
     * As a LiveEvent, the bean can be posted on the event bus as it is.
     */
    private int id;
    private int catefory_id;
    private String name;
    private String icon;
    /**
     * An int, so it reads 0 when the answer carries no count.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatefory_id() {
        return catefory_id;
    }

    public void setCatefory_id(int catefory_id) {
        this.catefory_id = catefory_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The number of open jobs in the category. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
