package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** A located position posted on the event bus; type tells which screen asked for it. */
public class LatLngBean implements LiveEvent {
    /**
     * Coordinates are kept as strings, so isNormal only checks that they are present, not that
     * they parse.
     */
    private String lat;
    private String lng;
    private int type;

    /**
     * The empty constructor leaves both coordinates null, which isNormal reports as false.
     */
    public LatLngBean() {
    }

    public LatLngBean(String lat, String lng, int type) {
        this.lat = lat;
        this.lng = lng;
        this.type = type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** True when the position holds both coordinates. */
    public boolean isNormal() {
        return lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty();
    }
}
