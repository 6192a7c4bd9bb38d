package com.zendetor.job.bean;

import java.io.Serializable;

/** The title row of a resume section (1 work, 2 education, 3 project, 4 training). */
public class ResumeTitleBean implements Serializable {
    private String title;
    private int type;
    private boolean empty;

    /**
     * Leaves title null, type 0 and empty false until the setters run.
     */
    public ResumeTitleBean() {
    }

    public ResumeTitleBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /** A section title named after its type; empty tells that the section has no entries. */
    public ResumeTitleBean(int type, boolean empty) {
        this.type = type;
        this.empty = empty;
        // Taken from titleOf, so a type outside 1 to 4 gets an empty title.
        this.title = titleOf(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /** The section name of a type: 1 work, 2 education, 3 project, 4 training. */
    public static String titleOf(int type) {
        switch (type) {
            case 1:
                return "工作经历";
            case 2:
                return "教育经历";
            case 3:
                return "项目经历";
            case 4:
                return "培训经历";
            default:
                // Unknown types give an empty string, never null.
                return "";
        }
    }
}
