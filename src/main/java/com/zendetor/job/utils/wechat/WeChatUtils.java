/*
 * Runs WeChat login in three steps that share one IWXAPI in sApi: init registers the app with
 * WeChat, login asks the WeChat app for an auth code, and getWechatUserByCode trades that code on
 * a background thread for an access token and then the user's profile. init must run before login,
 * since login treats a null sApi the same as a missing WeChat app. Both web requests go through
 * get, and a failure at any step ends in a toast, not in a listener call.
 */
package com.zendetor.job.utils.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.net.NetConst;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat login: registers the app with WeChat, asks WeChat for an auth code, and turns the code
 * WXEntryActivity receives into the WeChat user.
 */
public class WeChatUtils {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static IWXAPI sApi;

    public static void init(Context context) {
        sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        sApi.registerApp(APP_ID);
    }

    /** Asks WeChat for a login code; WXEntryActivity posts it as a WechatRespEvent. */
    public static void login() {
        // Either case only shows a toast and sends no request.
        if (sApi == null || !sApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        sApi.sendReq(req);
    }

    /** Exchanges the code for the WeChat user; the listener runs on the main thread, only on success. */
    public static void getWechatUserByCode(String code, OnWechatUserListener listener) {
        // A plain thread is used because OkHttp's execute blocks; results return to the main
        // looper through a Handler.
        new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                String base = NetConst.getWechatApiUrl();
                JsonObject token = get(client, base + "sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                        + "&code=" + code + "&grant_type=authorization_code");
                // An error answer from WeChat carries errmsg in place of access_token, and
                // throwing here sends it to the same failure toast as network errors.
                if (!token.has("access_token")) {
                    throw new IllegalStateException(String.valueOf(token.get("errmsg")));
                }
                // The profile request needs both the token and the openid from the first answer.
                JsonObject user = get(client, base + "sns/userinfo?access_token=" + token.get("access_token").getAsString()
                        + "&openid=" + token.get("openid").getAsString());
                WechatUserInfoBean bean = new Gson().fromJson(user, WechatUserInfoBean.class);
                new Handler(Looper.getMainLooper()).post(() -> listener.onWechatUser(bean));
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showShort("微信登录失败"));
            }
        }).start();
    }

    private static JsonObject get(OkHttpClient client, String url) throws Exception {
        // try-with-resources closes the response after its body is read.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // The whole body must be a JSON object; a null body or non-JSON text throws, which the
            // caller's catch turns into the failure toast.
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    public interface OnWechatUserListener {
        void onWechatUser(WechatUserInfoBean infoBean);
    }
}
