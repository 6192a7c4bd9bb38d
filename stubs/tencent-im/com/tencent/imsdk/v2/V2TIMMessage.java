// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2), whose SDK needs native code and
// Tencent's servers: one message as one side of a one-to-one conversation holds it.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;
    // Data kept on this device only (not sent); empty until setLocalCustomData.
    String localCustomData = "";
    String msgID;
    // Seconds since the epoch.
    long timestamp;
    int status;
    boolean self;
    boolean peerRead;
    // Read by its owner (only counts for messages received from the peer).
    boolean read;
    String sender;
    // The other side of the conversation that holds this copy.
    String peer;

    V2TIMMessage(int elemType, V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
    }

    /** The receiving side's copy of a message just sent. */
    V2TIMMessage receivedCopy() {
        V2TIMMessage copy = new V2TIMMessage(elemType, textElem, customElem);
        copy.msgID = msgID;
        copy.timestamp = timestamp;
        copy.status = status;
        copy.self = false;
        copy.sender = sender;
        copy.peer = sender;
        return copy;
    }

    public int getElemType() {
        return elemType;
    }

    /** Null unless this is a text message. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Null unless this is a custom message. */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    /** Keeps data with this copy of the message on this device; the peer's copy is untouched. */
    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData == null ? "" : localCustomData;
    }

    /** The other side of the one-to-one conversation that holds this copy. */
    public String getUserID() {
        return peer;
    }

    /** The user who sent the message. */
    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMsgID() {
        return msgID;
    }
}
