package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import java.io.Serializable;

/**
 * An in-app jump to a route (tab), posted on the event bus; lat/lng go along for the nearby job
 * list.
 */
public class InnerJumpBean implements LiveEvent, Serializable {
    /**
     * These fields are public, so code can change them without going through the setters below.
     */
    public String url;
    public String title;
    public String lat;
    public String lng;

    /**
     * All fields stay null until they are set.
     */
    public InnerJumpBean() {
    }

    public InnerJumpBean(String url) {
        this.url = url;
    }

    public InnerJumpBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /** The route to jump to, e.g. "/job" or "/companyMine". */
    public String getRoute() {
        // This reads the same field as getUrl. Setting url therefore changes the route as well.
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
