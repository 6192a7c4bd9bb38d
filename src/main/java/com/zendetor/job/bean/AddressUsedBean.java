package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A map address the company saved: its name, the work address shown to job seekers, and its
 * location as [longitude, latitude]; select marks the one picked in the list.
 */
public class AddressUsedBean implements Serializable {
    /**
     * There are no setters for id, name, address or location, so only reading the answer fills
     * them. The screen changes select alone.
     */
    private int id;
    private String name;
    private String address;
    /**
     * Index 0 is longitude and index 1 latitude. Nothing checks the size.
     */
    private List<Double> location;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<Double> getLocation() {
        return location;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
