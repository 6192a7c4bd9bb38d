// Part of the backend stand-in (the app's real server is another program): a failed call,
// answered as {"code": code, "message": message, "data": null}.
package com.zendetor.job.server;

public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
