// Part of the backend stand-in (the app's real server is another program): one call's form
// fields, its token and the account that token belongs to.
package com.zendetor.job.server;

import java.util.Collections;
import java.util.Map;

public class Request {
    private final String name;
    private final Map<String, String> fields;
    private final String token;
    private final State.Account account;

    public Request(String name, Map<String, String> fields, String token, State.Account account) {
        this.name = name;
        this.fields = fields;
        this.token = token == null ? "" : token;
        this.account = account;
    }

    /** The endpoint name, e.g. "getConfig". */
    public String name() {
        return name;
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    /** The field's value, or null when it was not sent. */
    public String field(String key) {
        return fields.get(key);
    }

    public String field(String key, String fallback) {
        String value = fields.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intField(String key, int fallback) {
        String value = fields.get(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数错误: " + key);
        }
    }

    /** The field's value; a missing or empty one fails with code 400. */
    public String requireField(String key, String messageIfMissing) {
        String value = fields.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError("400", messageIfMissing);
        }
        return value;
    }

    /** The "token" header as sent ("" when absent). */
    public String token() {
        return token;
    }

    /** The logged-in account, or null. */
    public State.Account account() {
        return account;
    }

    /** The logged-in account; without one the call fails with code 401. */
    public State.Account requireLogin() {
        if (account == null) {
            throw new ApiError("401", "请先登录");
        }
        return account;
    }
}
