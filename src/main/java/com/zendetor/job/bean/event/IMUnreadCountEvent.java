package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** The logged-in IM user's unread message count, posted whenever it changes. */
public class IMUnreadCountEvent implements LiveEvent {
    public final long count;

    /**
     * The count is stored as given, with no range check.
     */
    public IMUnreadCountEvent(long count) {
        this.count = count;
    }
}
