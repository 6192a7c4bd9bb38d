package com.zendetor.job.videoupload.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Helpers of the video upload: the app's name as the package manager shows it. */
public class TVCUtils {

    private TVCUtils() {
    }

    /** The app's label, or its package name when the label cannot be read. */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // This looks up the app's own package; if the lookup fails, the catch still falls back
            // to the package name.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            // A null label also falls back to the package name, so the result is never null.
            return label != null ? label.toString() : context.getPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
