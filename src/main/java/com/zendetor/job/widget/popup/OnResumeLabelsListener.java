package com.zendetor.job.widget.popup;

/** Told by the resume labels popup when the user opens label settings or saved the labels. */
public interface OnResumeLabelsListener {
    /** The user asked to manage the labels themselves (the popup has closed). */
    void onSkipLabelPage();

    /** The resume's labels were saved on the server (the popup has closed). */
    void onSaveResumeLabels();
}
