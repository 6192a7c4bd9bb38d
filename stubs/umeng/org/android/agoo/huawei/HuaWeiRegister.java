// Stand-in for the Huawei push channel of Umeng push (org.android.agoo.huawei), a vendor device
// service: there is no vendor channel here, so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
