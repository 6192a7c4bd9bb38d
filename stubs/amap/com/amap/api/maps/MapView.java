// Stand-in for AMap's MapView (com.amap.api.maps), a native map renderer: a plain view whose map
// object keeps markers and camera. Touches go to the map's touch listener, a tap to its click listener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One map object per view, made on first use. */
    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops map callbacks (camera, my-location) still waiting to be delivered. */
    public void onDestroy() {
        if (map != null) {
            map.cancelPending();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map != null) {
            map.dispatchTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /** A tap on the map: reports the camera target to the map click listener. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (map != null) {
            map.dispatchClick();
        }
        return true;
    }
}
