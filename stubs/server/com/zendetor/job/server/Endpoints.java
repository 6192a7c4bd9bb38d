// Part of the backend stand-in (the app's real server is another program): the list of
// endpoint groups. Each area adds one line here.
package com.zendetor.job.server;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(BackendServer server, State state) {
        ConfigEndpoints.register(server, state);
    }
}
