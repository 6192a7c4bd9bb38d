package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

/**
 * Conversations of the logged-in IM user that the IM service reported: type 1001 new
 * conversations, 1002 changed ones (a new message, a read mark).
 */
public class IMConversationEvent implements LiveEvent {
    public static final int TYPE_NEW = 1001;
    public static final int TYPE_CHANGED = 1002;

    public final int type;
    public final List<V2TIMConversation> conversationList;

    /**
     * Neither argument is checked, and the list is stored as given, so later changes to it show in
     * the event.
     */
    public IMConversationEvent(int type, List<V2TIMConversation> conversationList) {
        this.type = type;
        this.conversationList = conversationList;
    }
}
