// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker on the map, holding its options.
// It is drawn as an ImageView child of the map view (tag = this marker, content description = title).
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final MarkerOverlay overlay;
    private final MarkerOptions options;
    private Animation animation;

    Marker(MarkerOverlay overlay, MarkerOptions options) {
        this.overlay = overlay;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.setIcon(icon);
        overlay.refresh(this);
    }

    public void setVisible(boolean visible) {
        options.setVisible(visible);
        if (!visible) {
            overlay.hideInfoWindow(this);
        }
        overlay.refresh(this);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    /** Opens this marker's info window (from the map's InfoWindowAdapter), closing any other. */
    public void showInfoWindow() {
        overlay.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        overlay.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return overlay.isInfoWindowShown(this);
    }

    /** Takes the marker off the map. */
    public void remove() {
        overlay.remove(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Plays the animation set with setAnimation on the marker's view; false if none is set. */
    public boolean startAnimation() {
        // Only an AlphaAnimation plays in this stub; AMap also plays its scale, translate and
        // rotate marker animations.
        return animation != null && overlay.animate(this, animation);
    }
}
