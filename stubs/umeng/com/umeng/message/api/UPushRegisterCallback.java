// Stand-in for Umeng push's UPushRegisterCallback (com.umeng.message.api), a push service: the
// result of registering the device.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
