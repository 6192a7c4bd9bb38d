/*
 * Wraps the instant-messaging SDK's singleton manager in static helpers that initialise the SDK,
 * log a user in and out, page through one-to-one history and conversations, build and send
 * messages, and turn a custom message into an IMChatConvBean. The class keeps no state of its own.
 * Every call goes straight to V2TIMManager or its message and conversation managers, and results
 * come back asynchronously through the callback the caller passes in. The SDK is initialised once
 * through initIMSDK, and every other helper acts on that same singleton.
 */
package com.zendetor.job.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.zendetor.job.bean.IMChatConvBean;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class IMUtils {

    /**
     * Connection progress and failures are only written to the log. Nothing is returned to the
     * caller, so a failed connection is seen only in the log output.
     */
    public static void initIMSDK(Context context, int sdkAppID) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        V2TIMManager.getInstance().initSDK(context, sdkAppID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LogUtils.d("正在连接到腾讯云服务器");
            }

            @Override
            public void onConnectSuccess() {
                LogUtils.d("已经成功连接到腾讯云服务器");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                LogUtils.d("连接腾讯云服务器失败");
            }
        });
    }


    /**
     * An empty or null userID makes this a no-op, and the callback never fires. When the SDK
     * reports login status 1, the new login is issued only from inside the logout success
     * callback, so the two sessions never overlap. If logout fails, no login is attempted and the
     * caller's callback is not invoked.
     */
    public static void login(String userID, String userSig, V2TIMCallback callback) {
        if (!TextUtils.isEmpty(userID)) {
            //登录
            if (1 == V2TIMManager.getInstance().getLoginStatus()) {
                //已登录时先退出登录
                logOut(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        V2TIMManager.getInstance().login(userID, userSig, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                V2TIMManager.getInstance().login(userID, userSig, callback);
            }
        }
    }

    public static void logOut(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    public static String getLoginUser() {
        String loginUserId = V2TIMManager.getInstance().getLoginUser();
        return loginUserId;
    }

    /**
     * Pages through the one-to-one history with userId. lastMsg is the anchor message the SDK
     * pages from, and count caps how many messages come back.
     */
    public static void getMessageList(String userId, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, count, lastMsg, callback);
    }

    /**
     * The listener is added rather than replacing earlier ones. Each call should be paired with
     * removeMessageListener on the same instance, or the old listener keeps receiving messages.
     */
    public static void setMessageListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
    }

    public static void removeMessageListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
    }

    public static V2TIMMessage createMessageText(String message) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        return v2TIMMessage;
    }

    /**
     * The byte payload built here is what formatChatConvBean later decodes back into text and
     * parses as JSON.
     */
    public static V2TIMMessage createMessageCustom(byte[] customText) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(customText);
        return v2TIMMessage;
    }

    /**
     * Sends the message to userId as a one-to-one message. The null group id selects the user
     * receiver, the priority is the default one, and false for online-only allows offline
     * delivery. The offline push info leaves the title and description empty but keeps offline
     * push enabled.
     */
    public static void sendMessage(V2TIMMessage v2TIMMessage,
                                   String userId,
                                   V2TIMSendCallback<V2TIMMessage> callback) {

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        //离线标题
        v2TIMOfflinePushInfo.setTitle("");
        //离线描述
        v2TIMOfflinePushInfo.setDesc("");
        //是否关闭离线推送
        v2TIMOfflinePushInfo.disablePush(false);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, callback);
    }

    public static void deleteMessages(ArrayList<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().deleteMessages(messages, callback);
    }

    public static void markMessageAsRead(String userId, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, callback);
    }
    public static void setConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getConversationManager().setConversationListener(listener);
    }

    /**
     * Fetches one page of at most 50 conversations starting at the nextSeq cursor. The result
     * carries the cursor to pass on the following call.
     */
    public static void getConversationList(long nextSeq,V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 50, callback);
    }

    public static void deleteConversation(String conversationID,V2TIMCallback callback) {
        V2TIMManager.getConversationManager().deleteConversation(conversationID, callback);
    }

    public static void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(callback);
    }

    /**
     * Delegates to the same conversation-manager setter as setConversationListener. The listener
     * passed here should therefore handle the unread-count change callback along with any other
     * conversation events.
     */
    public static void setOnTotalUnreadMessageCountChanged(V2TIMConversationListener listener) {
        V2TIMManager.getConversationManager().setConversationListener(listener);
    }

    /**
     * Only custom-element messages are decoded; every other element type returns null. Non-empty
     * local custom data takes precedence over the element's own payload. The payload bytes are
     * turned into text with the platform default charset before any parsing.
     */
    public static IMChatConvBean formatChatConvBean(V2TIMMessage v2TIMMessage){
        switch (v2TIMMessage.getElemType()){
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                try {
                    String customElement = v2TIMMessage.getLocalCustomData();
                    if(TextUtils.isEmpty(customElement)){
                        byte[] bytes = v2TIMMessage.getCustomElem().getData();
                        if(bytes == null) return null;
                        String customChat = new String(bytes);

                        // This is a plain substring test, so the quoted word type appearing
                        // anywhere in the text, even as a value, sends the payload down the
                        // full-bean path. A payload without it becomes a VIDEO_CALL bean. If Gson
                        // fails on that payload, the bean is still returned, with a null
                        // VideoCallBean.
                        if(!customChat.contains("\"type\"")){
                            IMChatConvBean chatConvBean = new IMChatConvBean();
                            chatConvBean.setType("VIDEO_CALL");
                            IMChatConvBean.VideoCallBean videoCallBean;
                            try {
                                videoCallBean = GsonUtils.fromJson(customChat,IMChatConvBean.VideoCallBean.class);
                                chatConvBean.setVideoCallBean(videoCallBean);
                            }catch (Exception e){
                                videoCallBean = null;
                                chatConvBean.setVideoCallBean(videoCallBean);
                            }
                            return chatConvBean;
                        }

                        return GsonUtils.fromJson(customChat, IMChatConvBean.class);
                    }else {
                        return GsonUtils.fromJson(customElement, IMChatConvBean.class);
                    }

                }catch (Exception e){
                    // Any other failure lands here as null. Examples are malformed JSON on the
                    // full-bean path or local data, or a message without a custom element.
                    return null;
                }
        }
        return null;
    }
    /**
     * True when userId contains ADMIN, in exactly that case, anywhere in the string. A null userId
     * throws NullPointerException.
     */
    public static boolean isKefu(String userId){
        return userId.contains("ADMIN");
    }
}
