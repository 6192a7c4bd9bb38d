// Part of the stand-in for Tencent IM (com.tencent.imsdk.v2), whose SDK needs native code and
// Tencent's servers: the one in-memory store of the process. Each user holds their own copy of
// every one-to-one conversation; listeners only hear about the logged-in user's side.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Methods that touch the maps do so while holding LOCK, take V2TIMConversation snapshots and
 * unread totals there, and call listeners only after leaving the lock. Reads, pages and deletions
 * act on the copy owned by whoever loginUser names at the time of the call.
 */
final class IMStore {
    static final String C2C_PREFIX = "c2c_";
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final Object LOCK = new Object();
    // owner user ID -> (peer user ID -> conversation)
    private static final Map<String, Map<String, Conv>> CONVERSATIONS = new HashMap<>();
    // user ID -> the profile the user set (setSelfInfo)
    private static final Map<String, V2TIMUserFullInfo> PROFILES = new HashMap<>();
    private static final List<V2TIMAdvancedMsgListener> MSG_LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile V2TIMConversationListener conversationListener;
    private static volatile String loginUser;
    private static long activityCounter;
    private static long msgCounter;

    private static final class Conv {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        long activity;

        Conv(String peer) {
            this.peer = peer;
        }

        int unread() {
            int n = 0;
            for (V2TIMMessage m : messages) {
                if (!m.self && !m.read) n++;
            }
            return n;
        }

        V2TIMConversation snapshot() {
            V2TIMMessage last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            return new V2TIMConversation(peer, unread(), last, PROFILES.get(peer));
        }
    }

    private IMStore() {
    }

    static String loginUser() {
        return loginUser;
    }

    static void setLoginUser(String userID) {
        loginUser = userID;
    }

    /** Keeps a copy of the user's profile. */
    static void setProfile(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
        copy.userID = userID;
        copy.setNickname(info == null ? null : info.getNickName());
        copy.setFaceUrl(info == null ? null : info.getFaceUrl());
        synchronized (LOCK) {
            PROFILES.put(userID, copy);
        }
    }

    static void addMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !MSG_LISTENERS.contains(listener)) MSG_LISTENERS.add(listener);
    }

    static void removeMsgListener(V2TIMAdvancedMsgListener listener) {
        MSG_LISTENERS.remove(listener);
    }

    static void setConversationListener(V2TIMConversationListener listener) {
        conversationListener = listener;
    }

    /** Stores msg, sent by the logged-in user, in both sides' conversations; returns its ID. */
    static String send(V2TIMMessage msg, String receiver) {
        String sender;
        V2TIMMessage received = null;
        boolean newConversation = false;
        V2TIMConversation receiverConv = null;
        long receiverUnread = 0;
        boolean senderNew;
        V2TIMConversation senderConv;
        synchronized (LOCK) {
            sender = loginUser;
            msg.msgID = sender + "-" + System.currentTimeMillis() + "-" + (++msgCounter);
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.self = true;
            msg.sender = sender;
            msg.peer = receiver;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            senderNew = conversation(sender, receiver, false) == null;
            Conv mine = conversation(sender, receiver, true);
            mine.messages.add(msg);
            senderConv = mine.snapshot();
            if (!receiver.equals(sender)) {
                received = msg.receivedCopy();
                newConversation = conversation(receiver, sender, false) == null;
                Conv conv = conversation(receiver, sender, true);
                conv.messages.add(received);
                receiverConv = conv.snapshot();
                receiverUnread = totalUnread(receiver);
            }
        }
        if (received != null && receiver.equals(loginUser)) {
            for (V2TIMAdvancedMsgListener listener : MSG_LISTENERS) {
                listener.onRecvNewMessage(received);
            }
            tellConversation(receiverConv, newConversation);
            V2TIMConversationListener listener = conversationListener;
            if (listener != null) {
                listener.onTotalUnreadMessageCountChanged(receiverUnread);
            }
        }
        tellConversation(senderConv, senderNew);
        return msg.msgID;
    }

    /** Tells the conversation listener, if any, of a new or changed conversation. */
    private static void tellConversation(V2TIMConversation conversation, boolean isNew) {
        V2TIMConversationListener listener = conversationListener;
        if (listener != null) {
            List<V2TIMConversation> list = Collections.singletonList(conversation);
            if (isNew) listener.onNewConversation(list);
            else listener.onConversationChanged(list);
        }
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    static List<V2TIMMessage> history(String peer, int count, V2TIMMessage last) {
        synchronized (LOCK) {
            List<V2TIMMessage> result = new ArrayList<>();
            Conv conv = conversation(loginUser, peer, false);
            if (conv == null || count <= 0) return result;
            int end = last == null ? conv.messages.size() : indexOf(conv, last.msgID);
            // A last message this conversation does not hold ends the paging.
            if (last != null && end == conv.messages.size()) return result;
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(conv.messages.get(i));
            }
            return result;
        }
    }

    /** A page of the logged-in user's conversations, latest activity first; nextSeq is an offset. */
    static V2TIMConversationResult conversationPage(long nextSeq, int count) {
        synchronized (LOCK) {
            List<Conv> all = new ArrayList<>(owned(loginUser).values());
            all.sort((a, b) -> Long.compare(b.activity, a.activity));
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            List<V2TIMConversation> page = new ArrayList<>();
            for (Conv conv : all.subList(from, to)) page.add(conv.snapshot());
            return new V2TIMConversationResult(to, to >= all.size(), page);
        }
    }

    static long totalUnread() {
        synchronized (LOCK) {
            return totalUnread(loginUser);
        }
    }

    /** Marks the peer's messages read for the logged-in user and as peer-read on the peer's side. */
    static void markRead(String peer) {
        String me;
        V2TIMConversation changed = null;
        long unread = 0;
        synchronized (LOCK) {
            me = loginUser;
            Conv mine = conversation(me, peer, false);
            if (mine != null && mine.unread() > 0) {
                for (V2TIMMessage m : mine.messages) {
                    if (!m.self) m.read = true;
                }
                changed = mine.snapshot();
                unread = totalUnread(me);
            }
            Conv theirs = conversation(peer, me, false);
            if (theirs != null) {
                for (V2TIMMessage m : theirs.messages) {
                    if (m.self) m.peerRead = true;
                }
            }
        }
        V2TIMConversationListener listener = conversationListener;
        if (changed != null && listener != null) {
            listener.onConversationChanged(Collections.singletonList(changed));
            listener.onTotalUnreadMessageCountChanged(unread);
        }
    }

    static void deleteConversation(String peer) {
        boolean hadUnread;
        long unread;
        synchronized (LOCK) {
            Conv removed = owned(loginUser).remove(peer);
            hadUnread = removed != null && removed.unread() > 0;
            unread = totalUnread(loginUser);
        }
        V2TIMConversationListener listener = conversationListener;
        if (hadUnread && listener != null) listener.onTotalUnreadMessageCountChanged(unread);
    }

    /** Removes the logged-in user's copies of the given messages. */
    static void deleteMessages(List<V2TIMMessage> messages) {
        boolean hadUnread = false;
        long unread;
        synchronized (LOCK) {
            for (V2TIMMessage msg : messages) {
                if (msg == null || msg.peer == null) continue;
                Conv conv = conversation(loginUser, msg.peer, false);
                if (conv == null) continue;
                int i = indexOf(conv, msg.msgID);
                if (i < conv.messages.size()) {
                    V2TIMMessage removed = conv.messages.remove(i);
                    if (!removed.self && !removed.read) hadUnread = true;
                }
            }
            unread = totalUnread(loginUser);
        }
        V2TIMConversationListener listener = conversationListener;
        if (hadUnread && listener != null) listener.onTotalUnreadMessageCountChanged(unread);
    }

    private static Map<String, Conv> owned(String owner) {
        return CONVERSATIONS.computeIfAbsent(owner, k -> new HashMap<>());
    }

    private static Conv conversation(String owner, String peer, boolean create) {
        Map<String, Conv> convs = owned(owner);
        Conv conv = convs.get(peer);
        if (conv == null && create) {
            conv = new Conv(peer);
            convs.put(peer, conv);
        }
        if (conv != null && create) conv.activity = ++activityCounter;
        return conv;
    }

    /** Index of the message with msgID, or the list size when it is not there. */
    private static int indexOf(Conv conv, String msgID) {
        for (int i = 0; i < conv.messages.size(); i++) {
            if (conv.messages.get(i).msgID.equals(msgID)) return i;
        }
        return conv.messages.size();
    }

    private static long totalUnread(String owner) {
        long total = 0;
        for (Conv conv : owned(owner).values()) total += conv.unread();
        return total;
    }
}
