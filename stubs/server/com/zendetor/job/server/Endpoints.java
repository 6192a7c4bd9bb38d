// Part of the backend stand-in (the app's real server is another program): the list of
// endpoint groups. Each area adds one line here.
package com.zendetor.job.server;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(BackendServer server, State state) {
        ConfigEndpoints.register(server, state);
        DictEndpoints.register(server, state);
        LoginEndpoints.register(server, state);
        HomeEndpoints.register(server, state);
        JobEndpoints.register(server, state);
        CompanyEndpoints.register(server, state);
        ResumeEndpoints.register(server, state);
        MyEndpoints.register(server, state);
        MessageEndpoints.register(server, state);
        PositionEndpoints.register(server, state);
        JobDetailEndpoints.register(server, state);
        CompanyInfoEndpoints.register(server, state);
        // After the areas whose getCompanyInfo it adds the not-viewed resume count to.
        CompanyResumeEndpoints.register(server, state);
    }
}
