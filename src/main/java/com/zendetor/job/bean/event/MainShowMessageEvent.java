package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Posted on the event bus to show the message tab. */
public class MainShowMessageEvent implements LiveEvent {
}
