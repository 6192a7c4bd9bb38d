/*
 * Sends debug, info and error text to android.util.Log under one fixed tag; String.valueOf turns a
 * null message into "null".
 */
package com.zendetor.job.utils;

import android.util.Log;

/**
 * android.util.Log wrappers that write under the app's tag.
 */
public class LogUtils {

    public static final String TAG = "ZendetorJob";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
