// Stand-in for Tencent IM's V2TIMConversation (com.tencent.imsdk.v2), whose SDK needs native code
// and Tencent's servers: a snapshot of one one-to-one conversation of the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final V2TIMUserFullInfo profile;

    V2TIMConversation(String userID, int unreadCount, V2TIMMessage lastMessage, V2TIMUserFullInfo profile) {
        this.userID = userID;
        this.profile = profile;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return IMStore.C2C_PREFIX + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's nickname (as the peer set it with setSelfInfo), else the peer's user ID. */
    public String getShowName() {
        String nickName = profile == null ? null : profile.getNickName();
        return nickName == null || nickName.isEmpty() ? userID : nickName;
    }

    /** The peer's avatar address, "" when the peer set none. */
    public String getFaceUrl() {
        String faceUrl = profile == null ? null : profile.getFaceUrl();
        return faceUrl == null ? "" : faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Null when the conversation holds no messages. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
