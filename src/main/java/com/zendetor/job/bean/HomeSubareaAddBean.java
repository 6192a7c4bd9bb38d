package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;
/** The "add" tile after the followed categories on the home page; posted to open the chooser. */
public class HomeSubareaAddBean implements LiveEvent {
}
