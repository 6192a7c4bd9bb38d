package com.zendetor.job.widget.popup;

/** What the privacy dialog reports: agree, disagree, or open one of its links. */
public interface OnPrivacyPolicyListener {
    void onBtnConfirm();

    void onBtnCancel();

    /**
     * Gets the tapped link's url and title, for the page that opens it.
     */
    void onSkipPage(String url, String title);
}
