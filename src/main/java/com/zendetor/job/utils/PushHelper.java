/*
 * Sets up Umeng push in two stages. preInit registers the app key and channel, and init runs the
 * full UMConfigure setup. When the SystemConst push switch is on, init also registers the device
 * and binds an alias. pushSetting installs handlers that keep the launcher badge in step with a
 * counter stored in SystemConst, and that route notification taps by their extra "type" field.
 * Vendor push channels are registered last.
 */
package com.zendetor.job.utils;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.CompanyDetailActivity;
import com.zendetor.job.ui.JobDetailActivity;
import com.zendetor.job.ui.WebViewActivity;
import com.zendetor.job.ui.chat.liteav.basic.UserModelManager;
import com.zendetor.job.ui.company.CompanyResumeDetailActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * The same channel name is given to both UMConfigure.preInit and UMConfigure.init.
     */
    public static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_APPSECRET");
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", CHANNEL);

    }


    public static void init(Context context, String imUserId) {
        // A null or empty imUserId falls back to the user id held by UserModelManager. That id may
        // also be empty, and the alias logic below covers that case.
        if (TextUtils.isEmpty(imUserId)) {
            imUserId = UserModelManager.getInstance().getUserModel().userId;
        }
        // UMConfigure.init runs even when push is switched off. The return below only skips push
        // registration, the handlers and the vendor channels.
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPSECRET");
        if (!SystemConst.getPushOpen()) {
            return;
        }
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName("com.zendetor.job");
        // Installs the message and click handlers on the same PushAgent instance before
        // registration starts.
        pushSetting(context);
        // Copied into an effectively final local because the anonymous callback cannot capture the
        // parameter, which is reassigned above.
        String finalImUserId = imUserId;
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i("deviceToken --> " + deviceToken);
                // The alias is the IM user id if present. Otherwise it is siteId + "_" + pid when
                // a pid is stored, for example siteId 12 and pid 345 give "12_345". Otherwise it
                // stays empty and no alias is added.
                String account = "";
                if (!TextUtils.isEmpty(finalImUserId)) {
                    account = finalImUserId;
                } else if (TextUtils.isEmpty(SystemConst.getPid())) {
                    account = "";
                } else {
                    account = SystemConst.getConfig().getSiteId() + "_" + SystemConst.getPid();
                }
                if (!TextUtils.isEmpty(account)) {
                    LogUtils.d("onSuccess: " + account);
                    // The alias is bound under type NT_Push. The result is only logged, so a
                    // failed binding leaves the device without an alias and nothing retries it.
                    pushAgent.addAlias(account, "NT_Push", (isSuc, message) -> {
                        LogUtils.i("setAlias " + isSuc + " msg:" + message);
                    });
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                // A registration failure is only logged, so no alias is bound on that run.
                LogUtils.e("register failure：--> code:" + code + ",desc:" + desc);
            }
        });

        // Vendor channels are registered right after register is issued, not after it succeeds,
        // because the register result only arrives through the callback.
        registerDeviceChannel(context);
    }


    private static void registerDeviceChannel(Context context) {
        //注册小米、华为、魅族、OPPO、vivo推送通道
        MiPushRegistar.register(context, "null", "null");
        // HuaWeiRegister takes an Application, hence the cast of the application context.
        HuaWeiRegister.register((Application) context.getApplicationContext());
        MeizuRegister.register(context, "null", "null");
        OppoRegister.register(context, "null", "null");
        VivoRegister.register(context);
    }

    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setDisplayNotificationNumber(0);
        UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i(TAG, "notification receiver:" + uMessage.getRaw().toString());
                // Each displayed notification increments the stored badge counter and applies the
                // new value to the launcher badge. Opening or dismissing a notification decrements
                // it again.
                BadgeHelper.setCount(SystemConst.addPushBadgeNum(), context);

            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                Log.i(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setMessageHandler(umengMessageHandler);


        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i(TAG, "click openActivity: " + uMessage.getRaw().toString());

            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i(TAG, "click launchApp: " + uMessage.getRaw().toString());
                // Opening a notification lowers the badge counter, matching the increment made
                // when it was displayed. This happens before routing, so it applies even when the
                // type is missing.
                BadgeHelper.setCount(SystemConst.reducePushBadgeNum(), context);
                // Routing uses extra "type". Types 1, 2 and 3 open the resume, job or company
                // detail with extra "id", and type 4 opens extra "url" in a WebView. A missing
                // type returns early, and any other value does nothing.
                String pushType = uMessage.extra.get("type");
                if (pushType == null) {
                    return;
                }
                switch (pushType){
                    case "1"://简历详情
                        String resumeId = uMessage.extra.get("id");
                        CompanyResumeDetailActivity.skipTo(context,resumeId);
                        break;
                    case "2"://职位详情
                        String jobId = uMessage.extra.get("id");
                        // Job and company ids are parsed as int. A missing or non-numeric id makes
                        // Integer.parseInt throw NumberFormatException, while the resume id is
                        // passed on as a string.
                        JobDetailActivity.Companion.skipTo(context, Integer.parseInt(jobId));
                        break;
                    case "3"://企业详情
                        String companyId = uMessage.extra.get("id");
                        CompanyDetailActivity.Companion.skipTo(context, Integer.parseInt(companyId));
                        break;
                    case "4"://地址
                        WebViewActivity.skipTo(context, uMessage.extra.get("url"), "", false);
                        break;
                }
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
                // Dismissing also lowers the counter, so a notification that leaves the tray by
                // either click or swipe undoes its increment.
                BadgeHelper.setCount(SystemConst.reducePushBadgeNum(), context);

            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                Log.i(TAG, "dealWithCustomAction: " + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }
}
