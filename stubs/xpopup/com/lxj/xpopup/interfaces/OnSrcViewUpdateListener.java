// Stand-in for XPopup's OnSrcViewUpdateListener (com.lxj.xpopup), which no registry serves:
// asked for the on-screen view that matches the image viewer's current position.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
