// Stand-in for Tencent IM's V2TIMAdvancedMsgListener (com.tencent.imsdk.v2), whose SDK needs native
// code and Tencent's servers: told of each message that reaches the logged-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
