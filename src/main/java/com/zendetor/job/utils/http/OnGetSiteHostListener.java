package com.zendetor.job.utils.http;

/** Receives the picked sub-site's name and web address; both are "" when they could not be had. */
public interface OnGetSiteHostListener {
    /**
     * Runs on the main thread. Check for "" before using either value.
     */
    void onSiteHost(String siteName, String host);
}
