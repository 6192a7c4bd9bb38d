// Stand-in for Umeng push's alias callback (com.umeng.message.api), a push service: the result of
// binding an alias; the app passes it as a (boolean, String) lambda.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
