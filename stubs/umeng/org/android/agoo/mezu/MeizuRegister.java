// Stand-in for the Meizu push channel of Umeng push (org.android.agoo.mezu), a vendor device
// service: there is no vendor channel here, so registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
