package com.zendetor.job.utils;

/**
 * Called when the user confirms a dialog.
 */
public interface OnDialogListener {

    /**
     * No result is passed; the handler decides what confirming means.
     */
    void onConfirm();
}
