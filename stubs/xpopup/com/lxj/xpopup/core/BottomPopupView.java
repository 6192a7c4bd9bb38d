// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup), which no registry serves: a popup
// whose full-width white card sits at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int cardGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    boolean cardFillsWidth() {
        return true;
    }

    @Override
    float[] cardRadii(float r) {
        return new float[] {r, r, r, r, 0, 0, 0, 0};
    }
}
