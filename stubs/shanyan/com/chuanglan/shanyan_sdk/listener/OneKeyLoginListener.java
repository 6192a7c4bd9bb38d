// Stand-in for Shanyan's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener), a sign-in
// service: told the outcome of a tap on the one-key login button (result is JSON).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
