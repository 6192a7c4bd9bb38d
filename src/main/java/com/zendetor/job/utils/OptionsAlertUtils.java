package com.zendetor.job.utils;

import android.app.Activity;

import com.zendetor.job.widget.CustomDialog;

/** Alerts with a single button. */
public class OptionsAlertUtils {

    /** Receives the alert's button click; the alert closes after it. */
    public interface DialogCallBack {
        void onClick(CustomDialog customDialog);
    }

    private OptionsAlertUtils() {
    }

    /**
     * Shows a title, a message and one button. The dialog closes only through the button unless
     * cancelable is set; the callback runs before it closes.
     */
    public static CustomDialog showExpire(Activity activity, String buttonText, boolean cancelable, String title, String message, DialogCallBack callBack) {
        // The callback runs before dismiss, so it still sees the open dialog. If it throws, the
        // dialog stays up.
        CustomDialog dialog = new CustomDialog(activity)
                .setTitleText(title)
                .setMessage(message)
                .setRightButton(buttonText, d -> {
                    if (callBack != null) {
                        callBack.onClick(d);
                    }
                    d.dismiss();
                });
        // One flag governs both back-press and outside-touch cancelling.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The dialog is returned even when the activity is finishing and it was never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
