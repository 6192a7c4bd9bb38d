// Stand-in for Umeng push's PushAgent (com.umeng.message), a push service that needs Umeng's
// servers: registering gives a device token made and kept on this device, aliases are kept in
// memory, and the handlers and settings are kept (no messages arrive without the service).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private static String appKey;
    private static String messageSecret;

    private final Context context;
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private String deviceToken;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setup(Context context, String key, String secret) {
        appKey = key;
        messageSecret = secret;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /** Reports this device's token; it is made once and kept in the app's preferences. */
    public void register(UPushRegisterCallback callback) {
        if (appKey == null) {
            callback.onFailure("-1", "PushAgent.setup was not called");
            return;
        }
        synchronized (this) {
            if (deviceToken == null) {
                SharedPreferences prefs = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
                deviceToken = prefs.getString("device_token", null);
                if (deviceToken == null) {
                    // A random UUID without its four dashes gives 32 hex digits, unlike Umeng
                    // push, whose device token comes from its servers.
                    deviceToken = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("device_token", deviceToken).apply();
                }
            }
        }
        callback.onSuccess(deviceToken);
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Binds alias under type; fails when the device is not registered or the alias is empty. */
    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        boolean ok;
        synchronized (this) {
            ok = deviceToken != null && alias != null && !alias.isEmpty();
            if (ok) aliases.computeIfAbsent(type, k -> new HashSet<>()).add(alias);
        }
        if (callback != null) callback.onMessage(ok, ok ? "alias added" : "not registered or empty alias");
    }
}
