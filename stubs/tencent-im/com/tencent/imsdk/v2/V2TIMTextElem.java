// Stand-in for Tencent IM's V2TIMTextElem (com.tencent.imsdk.v2), whose SDK needs native code and
// Tencent's servers: the text of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
