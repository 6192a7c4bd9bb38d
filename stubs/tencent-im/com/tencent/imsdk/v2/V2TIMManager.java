// Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2), whose SDK needs native code and
// Tencent's servers: the entry point of a small IM kept in memory in this process. One user is
// logged in at a time; the user signature is not checked (there is no server to check it).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** The store is in this process, so connecting always succeeds at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            if (callback != null) callback.onError(IMStore.ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        IMStore.setLoginUser(userID);
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        IMStore.setLoginUser(null);
        if (callback != null) callback.onSuccess();
    }

    public int getLoginStatus() {
        return IMStore.loginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Sets the logged-in user's nickname and avatar, which the peers' conversations then show. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (IMStore.loginUser() == null) {
            if (callback != null) callback.onError(IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        IMStore.setProfile(IMStore.loginUser(), info);
        if (callback != null) callback.onSuccess();
    }

    /** The logged-in user's ID, or null when nobody is logged in. */
    public String getLoginUser() {
        return IMStore.loginUser();
    }
}
