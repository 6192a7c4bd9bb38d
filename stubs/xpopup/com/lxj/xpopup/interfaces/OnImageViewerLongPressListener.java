// Stand-in for XPopup's OnImageViewerLongPressListener (com.lxj.xpopup), which no registry
// serves: told when the image viewer's image is long-pressed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
