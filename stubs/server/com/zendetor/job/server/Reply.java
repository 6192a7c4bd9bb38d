// Part of the backend stand-in (the app's real server is another program): a success whose
// message says something (e.g. what a download will cost), answered as {"code": "200",
// "message": message, "data": data}. A handler returns it in place of the plain data.
package com.zendetor.job.server;

public final class Reply {
    final Object data;
    final String message;

    public Reply(Object data, String message) {
        this.data = data;
        this.message = message;
    }
}
