package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted by the label edit popup: close only closes it; otherwise an id of 0 asks to create the
 * label and any other id to edit that label.
 */
public class ResumeLabelEditEvent implements LiveEvent {
    private int id;
    private String name;
    private String color;
    private int sort;
    private boolean close;

    public ResumeLabelEditEvent() {
    }

    /**
     * Leaves close false, so receivers read this as create (id 0) or edit by id.
     */
    public ResumeLabelEditEvent(int id, String name, String color, int sort) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.sort = sort;
    }

    /** An event that only asks to close the popup. */
    public static ResumeLabelEditEvent closeEvent() {
        // Uses the empty constructor, so id stays 0; receivers must test close before id, or a
        // close reads as a create.
        ResumeLabelEditEvent event = new ResumeLabelEditEvent();
        event.close = true;
        return event;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
