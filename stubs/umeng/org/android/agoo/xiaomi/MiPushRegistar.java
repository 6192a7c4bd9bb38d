// Stand-in for the Xiaomi push channel of Umeng push (org.android.agoo.xiaomi), a vendor device
// service: there is no vendor channel here, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
