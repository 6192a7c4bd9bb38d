// Stand-in for AMap's TextureMapView (com.amap.api.maps), a native map renderer: a plain view.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
