// Stand-in for Tencent IM's V2TIMConversation (com.tencent.imsdk.v2), whose SDK needs native code
// and Tencent's servers: a snapshot of one one-to-one conversation of the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, int unreadCount, V2TIMMessage lastMessage) {
        this.userID = userID;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return IMStore.C2C_PREFIX + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** No profiles are kept, so the peer's user ID is its name. */
    public String getShowName() {
        return userID;
    }

    /** No profiles are kept, so there is no avatar. */
    public String getFaceUrl() {
        return "";
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Null when the conversation holds no messages. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
