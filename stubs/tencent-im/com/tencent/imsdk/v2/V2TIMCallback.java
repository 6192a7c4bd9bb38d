// Stand-in for Tencent IM's V2TIMCallback (com.tencent.imsdk.v2), whose SDK needs native code and
// Tencent's servers: the result of a call that returns no value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
