// Stand-in for Shanyan's ShanYanCustomInterface (com.chuanglan.shanyan_sdk.listener), a sign-in
// service: told of a click on a custom view added to the login page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
