package com.zendetor.job.ui.chat.chatdetails.liteav.basic;

import java.io.Serializable;

/**
 * The logged-in user's IM account: the IM user id and its signature, and the name and avatar
 * shown to the other side of a chat or call. Fields are never null.
 */
public class UserModel implements Serializable {
    public String userId = "";
    public String userSig = "";
    public String userName = "";
    public String userAvatar = "";

    public UserModel() {
    }

    public UserModel(String userId, String userSig, String userName, String userAvatar) {
        // Null arguments become "", so the fields stay non-null whatever the caller passes, as the
        // class comment promises.
        this.userId = userId == null ? "" : userId;
        this.userSig = userSig == null ? "" : userSig;
        this.userName = userName == null ? "" : userName;
        this.userAvatar = userAvatar == null ? "" : userAvatar;
    }
}
