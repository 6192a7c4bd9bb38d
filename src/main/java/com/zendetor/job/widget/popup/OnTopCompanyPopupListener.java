package com.zendetor.job.widget.popup;

/** The pin chosen in TopCompanyPopup: its type ("normal" or "super") and its days ("7"). */
public interface OnTopCompanyPopupListener {
    /**
     * Both values arrive as strings; days, such as "7", must be parsed.
     */
    void onCompanyTop(String topType, String days);
}
