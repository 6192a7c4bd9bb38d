package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Posted on the event bus after a login. */
public class LoginEvent implements LiveEvent {
}
