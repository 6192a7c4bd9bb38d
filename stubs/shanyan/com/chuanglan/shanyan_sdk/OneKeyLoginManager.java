// Stand-in for Shanyan's OneKeyLoginManager (com.chuanglan.shanyan_sdk), a sign-in service that
// needs the carrier's mobile network: one-key login is never available here, so opening the login
// page reports that, and the app takes its own login screen instead.
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    // Any code but 1000 means the login page did not open.
    private static final int CODE_UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private boolean loadingVisible = true;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
    }

    /**
     * Reports at once to openListener that one-key login is not available (code 1023, result JSON
     * with "innerCode" and "innerDesc"); the login page never opens, so loginListener is not called.
     */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String result;
        try {
            result = new JSONObject()
                    .put("innerCode", CODE_UNAVAILABLE)
                    .put("innerDesc", "本机号码一键登录不可用，请使用其他方式登录")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, result);
    }

    /** The login page never opens, so there is nothing to close. */
    public void finishAuthActivity() {
    }
}
