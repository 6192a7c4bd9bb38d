package com.zendetor.job.net;

/** Network settings. */
public final class NetConst {
    /** The code the server answers when the login token is missing or expired. */
    public static final String TOKEN_CODE = "401";
    /**
     * Each answer's code is compared with this string. Any other code, a different 2xx included,
     * is treated as a failure.
     */
    public static final String SUCCESS_CODE = "200";

    private NetConst() {
    }

    /** The backend's base URL: the system property app.baseUrl, else the backend on this machine. */
    public static String getBaseUrl() {
        return System.getProperty("app.baseUrl", "http://127.0.0.1:8080/");
    }

    /** WeChat's open API: the system property app.wechatApiUrl, else WeChat's own. */
    public static String getWechatApiUrl() {
        return System.getProperty("app.wechatApiUrl", "https://api.weixin.qq.com/");
    }
}
