/*
 * Receives the WeChat SDK callback this activity is launched with. onCreate passes the launching
 * intent to the SDK, which calls onReq or onResp back on this object. A login (SendAuth) response
 * becomes a WechatRespEvent posted on LiveEventBus for any observer of that type.
 */
package cn.lanleno.www.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatch to onReq or onResp happens inside this call, so api must be created on the line
        // above first.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Posted for each SendAuth response, with its code field passed on as is.
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            WechatRespEvent event = new WechatRespEvent();
            event.setLoginSuccess(code);
            LiveEventBus.get(WechatRespEvent.class).post(event);
        }
        // Runs for any response type, so the activity closes once a response arrives.
        if (!isFinishing()) {
            finish();
        }
    }
}
