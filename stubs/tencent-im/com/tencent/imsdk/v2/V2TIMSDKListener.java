// Stand-in for Tencent IM's V2TIMSDKListener (com.tencent.imsdk.v2), whose SDK needs native code
// and Tencent's servers: connection events of the in-process IM.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
