// Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder): the address at a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final PlaceList.Place place;
    private final String building;
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    RegeocodeAddress(PlaceList.Place place, String building, List<PoiItem> pois) {
        this.place = place;
        this.building = building;
        this.streetNumber = new StreetNumber(place.street, place.number);
        this.pois = pois;
    }

    /** Province, city, district, township, street, number and building, run together. */
    public String getFormatAddress() {
        return place.province + place.city + place.district + place.township + place.street + place.number + building;
    }

    public String getAdCode() {
        return place.adcode;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    /** The place list has no neighbourhoods, so this is empty. */
    public String getNeighborhood() {
        return "";
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
