// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder), a server lookup: reverse
// geocoding answers from the place list in PlaceList, on the main looper, as the real one answers
// asynchronously.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The address is that of the nearest place in the list. The building is that place's title when it
 * lies within the query radius (otherwise empty). With extensions "all", the POIs are the places
 * within the radius, nearest first; with "base" there are none.
 */
public class GeocodeSearch {
    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        if (query == null || query.getPoint() == null) {
            handler.post(() -> target.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER));
            return;
        }
        RegeocodeResult result = new RegeocodeResult(lookUp(query));
        handler.post(() -> target.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    private static RegeocodeAddress lookUp(RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        List<PlaceList.Place> byDistance = new ArrayList<>(PlaceList.PLACES);
        byDistance.sort(Comparator.comparingDouble(place -> place.distanceTo(lat, lng)));
        PlaceList.Place nearest = byDistance.get(0);
        String building = nearest.distanceTo(lat, lng) <= query.getRadius() ? nearest.title : "";
        List<PoiItem> pois = new ArrayList<>();
        if ("all".equals(query.getExtensions())) {
            for (PlaceList.Place place : byDistance) {
                if (place.distanceTo(lat, lng) <= query.getRadius()) {
                    pois.add(place.toPoiItem());
                }
            }
        }
        return new RegeocodeAddress(nearest, building, pois);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
