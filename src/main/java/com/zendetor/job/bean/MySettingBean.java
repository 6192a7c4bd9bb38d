package com.zendetor.job.bean;

import java.io.Serializable;

/** One row of the My tab's menu: its icon, its name (what a tap is matched by) and a side value. */
public class MySettingBean implements Serializable {
    private int icon;
    /**
     * Since taps are matched by name, two rows with the same name cannot be told apart.
     */
    private String name;
    private String value;

    public MySettingBean(int icon, String name) {
        // The short form uses "" as the side value, so getValue is non-null unless set to null
        // later.
        this(icon, name, "");
    }

    public MySettingBean(int icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
