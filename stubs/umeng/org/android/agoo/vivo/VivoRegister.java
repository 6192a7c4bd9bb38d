// Stand-in for the vivo push channel of Umeng push (org.android.agoo.vivo), a vendor device
// service: there is no vendor channel here, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
