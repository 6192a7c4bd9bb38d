// Stand-in for AMap's location client (com.amap.api.location): only the privacy-consent statics
// the app calls, which record the flags.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private static boolean privacyContained;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private AMapLocationClient() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
