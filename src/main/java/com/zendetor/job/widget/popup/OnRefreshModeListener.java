package com.zendetor.job.widget.popup;

/** The refresh chosen in RefreshModePopup: REFRESH_AUTO (set a period) or REFRESH_NOW. */
public interface OnRefreshModeListener {
    /**
     * Compare type with the popup's mode constants, not with literal numbers.
     */
    void onRefreshMode(int type);
}
