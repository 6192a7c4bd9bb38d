// Stand-in for XPopup's per-popup settings (com.lxj.xpopup), which no registry serves:
// the options XPopup.Builder hands to the popup it builds.
package com.lxj.xpopup.core;

public final class PopupOptions {
    /** Tapping the dim area around the popup dismisses it. */
    public boolean dismissOnTouchOutside = true;
    /** Stored only; the stand-in does not intercept the back key. */
    public boolean dismissOnBackPressed = true;
    /** Corner radius of the popup's white card in px; negative means the default. */
    public float borderRadius = -1f;
    /** Stored only. */
    public boolean enableDrag = true;
    /** Stored only. */
    public boolean isViewMode = false;
}
