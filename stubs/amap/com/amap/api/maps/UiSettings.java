// Stand-in for AMap's UiSettings (com.amap.api.maps): the map's control and gesture switches.
package com.amap.api.maps;

public class UiSettings {
    private boolean allGesturesEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    /** The stand-in's map draws no logo. */
    public void setLogoBottomMargin(int pixels) {
    }
}
