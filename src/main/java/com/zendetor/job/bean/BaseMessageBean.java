package com.zendetor.job.bean;

import java.io.Serializable;

/** An answer that carries its own code and message (e.g. 533: the job must be edited first). */
public class BaseMessageBean implements Serializable {
    /**
     * There are no setters, so code and message are filled only when the answer is read.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
