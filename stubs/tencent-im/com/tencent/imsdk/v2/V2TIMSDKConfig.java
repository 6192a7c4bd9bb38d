// Stand-in for Tencent IM's V2TIMSDKConfig (com.tencent.imsdk.v2), whose SDK needs native code and
// Tencent's servers: the settings passed to initSDK.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
