package com.zendetor.job.bean;

/** Where the user last signed in: this app or the website. */
public enum Client {
    /**
     * Only two sign-in places are known, and no constant stands for any other source.
     */
    APP,
    PC
}
