package com.zendetor.job.bean;

/** The answer to an SMS exchange: the message to show. */
public class ExchangeSmsBean {
    /**
     * No setter, so only deserialization fills it; null when the answer has no message.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
