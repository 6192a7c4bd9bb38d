// Stand-in for Tencent IM's V2TIMSendCallback (com.tencent.imsdk.v2), whose SDK needs native code
// and Tencent's servers: a value callback that also reports send progress.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
