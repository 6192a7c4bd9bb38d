// Stand-in for AMap's map object (com.amap.api.maps.AMap), which draws through native code: it keeps
// the markers (shown as child views of the map view), the camera, the UI settings and the listeners.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MarkerOverlay;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Camera moves are reported to the camera listener (onCameraChange, then onCameraChangeFinish)
 * on the next main-looper turn, as the native map reports them after drawing. With my-location on
 * and a listener set, the device position ({@link #setDevicePosition}) is reported the same way.
 */
public class AMap {
    private static double deviceLatitude = 30.2741;
    private static double deviceLongitude = 120.1551;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MarkerOverlay markers;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(deviceLatitude, deviceLongitude);
    private float zoom = 10f;
    private int centerX = -1;
    private int centerY = -1;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private boolean locationPending;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationListener;

    AMap(ViewGroup mapView) {
        markers = new MarkerOverlay(mapView);
    }

    /** Sets where the device is, as the my-location layer of every map reports it. */
    public static void setDevicePosition(double latitude, double longitude) {
        deviceLatitude = latitude;
        deviceLongitude = longitude;
    }

    public Marker addMarker(MarkerOptions options) {
        return markers.add(options);
    }

    /** Removes every marker and any open info window. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3f, Math.min(20f, update.zoom));
        }
        CameraPosition position = new CameraPosition(target, zoom);
        handler.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
                cameraListener.onCameraChangeFinish(position);
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Metres per screen pixel at the camera's zoom and latitude (256-pixel tiles, zoom 0 = world). */
    public float getScalePerPixel() {
        double metresPerPixelAtZoom0 = 2 * Math.PI * 6378137 / 256;
        return (float) (metresPerPixelAtZoom0 * Math.cos(Math.toRadians(target.latitude)) / Math.pow(2, zoom));
    }

    /** Sets the screen point, in pixels, where the camera target is drawn. */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        // The point is only stored and moves nothing here. In AMap it sets where on screen the
        // camera target is drawn.
        centerY = y;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        reportLocation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is kept but never drawn. AMap uses it to draw the my-location marker.
        myLocationStyle = style;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        markers.setInfoWindowAdapter(adapter);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markers.setOnMarkerClickListener(listener);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
        reportLocation();
    }

    private void reportLocation() {
        if (!myLocationEnabled || myLocationListener == null || locationPending) {
            return;
        }
        locationPending = true;
        handler.post(() -> {
            locationPending = false;
            if (myLocationEnabled && myLocationListener != null) {
                Location location = new Location("amap");
                location.setLatitude(deviceLatitude);
                location.setLongitude(deviceLongitude);
                location.setTime(System.currentTimeMillis());
                myLocationListener.onMyLocationChange(location);
            }
        });
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void dispatchClick() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(target);
        }
    }

    void cancelPending() {
        handler.removeCallbacksAndMessages(null);
        locationPending = false;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
