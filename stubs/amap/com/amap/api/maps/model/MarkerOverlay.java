// Part of the AMap stand-in, not of AMap's API: draws a map's markers and its one open info window
// as child views of the map view, and sends marker taps to the marker click listener.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarkerOverlay {
    private final ViewGroup mapView;
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private AMap.OnMarkerClickListener markerClickListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    public MarkerOverlay(ViewGroup mapView) {
        this.mapView = mapView;
    }

    public Marker add(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        ImageView view = new ImageView(mapView.getContext());
        view.setTag(marker);
        view.setOnClickListener(v -> onMarkerTapped(marker));
        markers.put(marker, view);
        // The view is never moved to the marker's position, so every marker sits at the map view's
        // top-left corner, unlike AMap, which draws it at its LatLng.
        mapView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh(marker);
        return marker;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers.keySet())) {
            remove(marker);
        }
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on a marker: the click listener handles it, or else the info window opens. */
    private void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        showInfoWindow(marker);
    }

    void remove(Marker marker) {
        hideInfoWindow(marker);
        ImageView view = markers.remove(marker);
        if (view != null) {
            mapView.removeView(view);
        }
    }

    void refresh(Marker marker) {
        ImageView view = markers.get(marker);
        if (view == null) {
            return;
        }
        MarkerOptions options = marker.getOptions();
        BitmapDescriptor icon = options.getIcon();
        if (icon == null) {
            view.setImageDrawable(null);
        } else if (icon.bitmap != null) {
            view.setImageBitmap(icon.bitmap.isRecycled() ? null : icon.bitmap);
        } else {
            view.setImageResource(icon.resId);
        }
        view.setContentDescription(options.getTitle());
        view.setVisibility(options.isVisible() ? View.VISIBLE : View.GONE);
    }

    void showInfoWindow(Marker marker) {
        if (!markers.containsKey(marker) || !marker.isVisible()) {
            return;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(mapView.getContext());
            String title = marker.getTitle() == null ? "" : marker.getTitle();
            String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
            text.setText(snippet.isEmpty() ? title : title + "\n" + snippet);
            window = text;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindow = window;
        infoWindowMarker = marker;
        mapView.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker && infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    boolean animate(Marker marker, Animation animation) {
        ImageView view = markers.get(marker);
        // Only alpha fades play. Any other animation type returns false and nothing moves, whereas
        // AMap also plays its rotate, scale, translate and set animations.
        if (view == null || !(animation instanceof AlphaAnimation)) {
            return false;
        }
        AlphaAnimation alpha = (AlphaAnimation) animation;
        android.view.animation.AlphaAnimation fade =
                new android.view.animation.AlphaAnimation(alpha.getFromAlpha(), alpha.getToAlpha());
        fade.setDuration(animation.getDuration());
        fade.setInterpolator(animation.getInterpolator());
        view.startAnimation(fade);
        return true;
    }
}
