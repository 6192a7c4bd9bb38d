package com.zendetor.job.bean;

/** One tick of a countdown: the seconds left as text, or completed at the end. */
public class CountDownBean {
    /**
     * Immutable, so each tick is a new bean and an observer's copy never changes.
     */
    private final boolean completed;
    private final String msg;

    public CountDownBean(boolean completed, String msg) {
        this.completed = completed;
        this.msg = msg;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getMsg() {
        return msg;
    }
}
