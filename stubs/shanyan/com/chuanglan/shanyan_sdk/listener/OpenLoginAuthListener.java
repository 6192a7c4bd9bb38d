// Stand-in for Shanyan's OpenLoginAuthListener (com.chuanglan.shanyan_sdk.listener), a sign-in
// service: told whether the one-key login page opened (code 1000) and why not (result is JSON).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
