// Stand-in for Tencent IM's V2TIMOfflinePushInfo (com.tencent.imsdk.v2), whose SDK needs native code
// and Tencent's servers: the offline-push text of a message. The in-process IM has no offline
// push, so it only keeps these values.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    boolean pushDisabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void disablePush(boolean disable) {
        this.pushDisabled = disable;
    }
}
