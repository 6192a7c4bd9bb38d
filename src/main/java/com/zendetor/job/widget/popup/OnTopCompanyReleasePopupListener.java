package com.zendetor.job.widget.popup;

/** The choice in TopCompanyReleasePopup: release only, or release and pin with a type ("normal" or "super") and days ("7"). */
public interface OnTopCompanyReleasePopupListener {
    void onOnlyRelease();

    /**
     * Gets the type and day as strings, for example "super" and "7"; onOnlyRelease carries
     * neither.
     */
    void onReleaseAndTop(String type, String day);
}
