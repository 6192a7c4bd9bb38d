package com.zendetor.job.bean;

import java.io.Serializable;

/** One shortcut menu entry of the home page: title, icon and the page it opens. */
public class MenuBean implements Serializable {
    private int id;
    private String title;
    private String icon;
    /**
     * url is the page the entry opens, kept as plain text; nothing here checks its form.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
