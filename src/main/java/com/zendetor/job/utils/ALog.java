package com.zendetor.job.utils;

import android.util.Log;

/**
 * Short log wrapper for debug messages, written under the "ALog" tag.
 */
public class ALog {

    public static final String TAG = "ALog";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
