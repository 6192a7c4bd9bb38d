package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;
/** A job tab picked on the home page: its type (urgent, latest, nearby, interested) and position. */
public class TabSelectBusBean implements LiveEvent {
    /**
     * Final fields: every observer of the event gets the same values, and none can alter them for
     * the others.
     */
    private final String type;
    private final int pos;

    public TabSelectBusBean(String type, int pos) {
        this.type = type;
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public int getPos() {
        return pos;
    }
}
