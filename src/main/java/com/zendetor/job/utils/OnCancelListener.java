package com.zendetor.job.utils;

/**
 * Called when the user cancels a dialog.
 */
public interface OnCancelListener {

    /**
     * Takes no arguments, so the handler must capture any state it needs beforehand.
     */
    void onCancel();
}
