// Stand-in for the OPPO push channel of Umeng push (org.android.agoo.oppo), a vendor device
// service: there is no vendor channel here, so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
