package com.zendetor.job.bean;

/**
 * The bar under a home job list. job: 1 urgent, 2 latest, 3 nearby, 4 followed; type: 1 "more",
 * 2 empty.
 */
public class JobBottomBean {
    /**
     * Both values are fixed at construction, and no range is checked.
     */
    private final int job;
    private final int type;

    public JobBottomBean(int job, int type) {
        this.job = job;
        this.type = type;
    }

    public int getJob() {
        return job;
    }

    public int getType() {
        return type;
    }
}
