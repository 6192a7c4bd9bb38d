package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Posted when a job was published or changed, so the position lists reload. */
public class ReleaseEvent implements LiveEvent {
}
