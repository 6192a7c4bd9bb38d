package com.zp0818.www.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Callback activity for WeChat. It turns an auth response into a WechatRespEvent and then closes
 * itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//APP_ID 替换为你的应用从官方网站申请到的合法appID
        // Dispatches the launching intent to onReq or onResp on this instance.
        api.handleIntent(getIntent(), this);
    }

    /**
     * 微信
     */
    @Override
    public void onReq(BaseReq intent) {

    }

    /**
     * 微信
     */
    @Override
    public void onResp(BaseResp resp) {
        // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
        if (resp instanceof SendAuth.Resp) {// 登录回调
            // The code comes from the WeChat auth response. It is posted even when the user
            // cancelled, so subscribers must handle a code that may be missing.
            String code = ((SendAuth.Resp) resp).code;
            WechatRespEvent wechatRespEvent = new WechatRespEvent();
            wechatRespEvent.setLoginSuccess(code);
            LiveEventBus.get(WechatRespEvent.class).post(wechatRespEvent);
        }

        // The activity finishes after any response, so it never stays on screen.
        if (!isFinishing()) {
            finish();
        }
    }
}
