// Stand-in for AMap's RegeocodeQuery (com.amap.api.services.geocoder): a point to turn into an
// address, with a radius in metres for nearby POIs.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;
    private String extensions = "base";

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    /** "base" (address only) or "all" (address and nearby POIs). */
    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }

    public String getExtensions() {
        return extensions;
    }
}
