package com.zendetor.job;

/** Build settings the code reads. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zendetor.job";
    public static final int imSdkAppId = 1400000000;

    private BuildConfig() {
    }
}
