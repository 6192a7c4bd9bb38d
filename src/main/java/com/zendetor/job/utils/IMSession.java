package com.zendetor.job.utils;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.bean.event.IMConversationEvent;
import com.zendetor.job.bean.event.IMUnreadCountEvent;
import com.zendetor.job.ui.chat.chatdetails.liteav.basic.UserModel;
import com.zendetor.job.ui.chat.chatdetails.liteav.basic.UserModelManager;

import java.util.List;

/**
 * The signed-in account's chat (IM) session. sync() logs in to IM with the chat user id the
 * backend gives the account (UserInfoBean.im_userid), keeps that account in UserModelManager (the
 * chat screen and push read it there) and gives IM the account's name and avatar (the other side's
 * conversation list shows them), or logs out of IM when nobody is signed in. What IM then
 * reports is passed on as events: new and changed conversations as IMConversationEvent (the
 * message list), the unread total as IMUnreadCountEvent (the messages tab's badge).
 */
public final class IMSession {
    private static final V2TIMConversationListener LISTENER = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            LiveEventBus.get(IMConversationEvent.class).post(new IMConversationEvent(IMConversationEvent.TYPE_NEW, conversationList));
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            LiveEventBus.get(IMConversationEvent.class).post(new IMConversationEvent(IMConversationEvent.TYPE_CHANGED, conversationList));
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            postUnread(totalUnreadCount);
        }
    };

    private IMSession() {
    }

    /** Brings IM in line with the signed-in account, then posts the unread total. */
    public static void sync() {
        // The same static listener object is handed over on every sync.
        IMUtils.setOnTotalUnreadMessageCountChanged(LISTENER);
        // Without a token the account counts as signed out, even if a user bean is still stored.
        UserInfoBean user = TextUtils.isEmpty(SystemConst.getToken()) ? null : SystemConst.getUserInfoBean();
        String imUserId = user == null ? null : user.getIm_userid();
        if (TextUtils.isEmpty(imUserId)) {
            // Logs out only when IM reports a logged-in user.
            if (!TextUtils.isEmpty(IMUtils.getLoginUser())) {
                IMUtils.logOut(null);
            }
            if (!TextUtils.isEmpty(UserModelManager.getInstance().getUserModel().userId)) {
                UserModelManager.getInstance().clearUserModel();
            }
            // Posting 0 clears the badge once nobody is signed in.
            postUnread(0);
            return;
        }
        // The model is set before login finishes, so it already holds the new account even when
        // login then fails.
        UserModelManager.getInstance().setUserModel(new UserModel(imUserId, "", user.getUsername(), user.getAvatar()));
        // Already logged in as this id: no second login, only the profile and the unread total are
        // refreshed.
        if (imUserId.equals(IMUtils.getLoginUser())) {
            setProfile(user);
            refreshUnread();
            return;
        }
        // On failure this is only logged; no unread total is posted, so the badge keeps its last
        // value.
        IMUtils.login(imUserId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                setProfile(user);
                refreshUnread();
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.d("IM login failed: " + code + " " + desc);
            }
        });
    }

    /** The account's name and avatar as its IM profile. */
    private static void setProfile(UserInfoBean user) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(user.getUsername());
        info.setFaceUrl(user.getAvatar());
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.d("IM profile not set: " + code + " " + desc);
            }
        });
    }

    /** Asks IM for the unread total and posts it. */
    public static void refreshUnread() {
        IMUtils.getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                postUnread(count == null ? 0 : count);
            }

            @Override
            public void onError(int code, String desc) {
                // An error posts 0 rather than leaving an old count on the badge.
                postUnread(0);
            }
        });
    }

    private static void postUnread(long count) {
        LiveEventBus.get(IMUnreadCountEvent.class).post(new IMUnreadCountEvent(count));
    }
}
