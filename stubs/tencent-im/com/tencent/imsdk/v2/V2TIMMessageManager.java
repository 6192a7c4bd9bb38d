// Stand-in for Tencent IM's V2TIMMessageManager (com.tencent.imsdk.v2), whose SDK needs native code
// and Tencent's servers: creates, sends, lists, deletes and marks one-to-one messages in the
// in-process store. Callbacks run at once on the calling thread.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        IMStore.addMsgListener(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        IMStore.removeMsgListener(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, new V2TIMCustomElem(data));
    }

    /**
     * Sends a one-to-one message to receiver (groupID must be null: there are no groups). The
     * message is stored for both sides; the receiver hears of it if it is the logged-in user.
     * Returns the message ID, or null when the send failed.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null || TextUtils.isEmpty(receiver) || groupID != null) {
            if (message != null) message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            if (callback != null) callback.onError(IMStore.ERR_INVALID_PARAMETERS, "invalid message or receiver");
            return null;
        }
        if (IMStore.loginUser() == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            if (callback != null) callback.onError(IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        String msgID = IMStore.send(message, receiver);
        if (callback != null) {
            callback.onProgress(100);
            // The callback has already run by the time sendMessage returns, unlike Tencent IM,
            // whose send callbacks arrive later, after the server answers.
            callback.onSuccess(message);
        }
        return msgID;
    }

    /** Up to count messages older than lastMsg (the newest when it is null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (callback == null || notLoggedIn(callback)) return;
        callback.onSuccess(IMStore.history(userID, count, lastMsg));
    }

    /** Deletes the logged-in user's copies; the peer keeps theirs. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        if (IMStore.loginUser() == null) {
            if (callback != null) callback.onError(IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (messages != null) IMStore.deleteMessages(messages);
        if (callback != null) callback.onSuccess();
    }

    /** Clears the unread count of the conversation with userID and marks the peer's copies read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (IMStore.loginUser() == null) {
            if (callback != null) callback.onError(IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!TextUtils.isEmpty(userID)) IMStore.markRead(userID);
        if (callback != null) callback.onSuccess();
    }

    static boolean notLoggedIn(V2TIMValueCallback<?> callback) {
        if (IMStore.loginUser() != null) return false;
        if (callback != null) callback.onError(IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return true;
    }
}
