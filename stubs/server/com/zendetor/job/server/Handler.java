// Part of the backend stand-in (the app's real server is another program): one endpoint.
package com.zendetor.job.server;

@FunctionalInterface
public interface Handler {
    /** Answers the request's data (may be null), or throws an ApiError for a failure code. */
    Object handle(Request request);
}
