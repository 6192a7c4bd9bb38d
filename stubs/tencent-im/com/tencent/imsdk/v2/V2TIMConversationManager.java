// Stand-in for Tencent IM's V2TIMConversationManager (com.tencent.imsdk.v2), whose SDK needs native
// code and Tencent's servers: lists and deletes the logged-in user's conversations in the
// in-process store and counts their unread messages.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** Replaces the one conversation listener. */
    public void setConversationListener(V2TIMConversationListener listener) {
        IMStore.setConversationListener(listener);
    }

    /** Conversations by latest activity; start with nextSeq 0 and pass each result's getNextSeq(). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (callback == null || V2TIMMessageManager.notLoggedIn(callback)) return;
        callback.onSuccess(IMStore.conversationPage(nextSeq, count));
    }

    /** conversationID is "c2c_" + the peer's user ID; its messages go with it. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (IMStore.loginUser() == null) {
            if (callback != null) callback.onError(IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (conversationID == null || !conversationID.startsWith(IMStore.C2C_PREFIX)) {
            if (callback != null) callback.onError(IMStore.ERR_INVALID_PARAMETERS, "not a one-to-one conversation ID");
            return;
        }
        IMStore.deleteConversation(conversationID.substring(IMStore.C2C_PREFIX.length()));
        if (callback != null) callback.onSuccess();
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (callback == null || V2TIMMessageManager.notLoggedIn(callback)) return;
        callback.onSuccess(IMStore.totalUnread());
    }
}
