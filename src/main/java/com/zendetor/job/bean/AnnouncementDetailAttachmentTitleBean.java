package com.zendetor.job.bean;

/** The fixed heading row of an announcement's attachments; its layout holds the text. */
public class AnnouncementDetailAttachmentTitleBean {
}
