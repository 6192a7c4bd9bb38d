// Part of the backend stand-in (the app's real server is another program): the app config and
// the daily login log.
package com.zendetor.job.server;

public final class ConfigEndpoints {
    private ConfigEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        server.register("getConfig", request -> state.config());
        server.register("loginLog", request -> {
            state.addLoginLog(request.requireLogin());
            return null;
        });
    }
}
