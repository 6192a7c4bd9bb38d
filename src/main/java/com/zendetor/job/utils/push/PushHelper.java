/*
 * Sets up the push library in two steps. preInit registers the app key and channel early. init
 * completes the base configuration and then, only when push is enabled in SystemConst, registers
 * the vendor channels, installs the message and click handlers, registers the device, and binds an
 * alias once a device token arrives. The handlers keep an icon badge count stored in SystemConst
 * in step with notifications. A tapped notification either posts an event for the main screen or
 * opens a resume, job, company or web page, depending on its extras.
 */
package com.zendetor.job.utils.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.event.MainShowMessageEvent;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.chat.chatdetails.liteav.basic.UserModelManager;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.LogUtils;
import com.zendetor.job.utils.MyUtils;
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
    public static final String CHANNEL="Umeng";
    private static final String TAG=PushHelper.class.getSimpleName();

    /**
     * 预初始化
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", CHANNEL);
    }

    /**
     * 友盟推送初始化
     */
    public static void init(Context context,String imUserId) {
        // A null or empty id falls back to the id held by UserModelManager. That value may itself
        // be empty, which the alias step below allows for.
        if(TextUtils.isEmpty(imUserId)){
            imUserId = UserModelManager.getInstance().getUserModel().userId;
        }
        //组件初始化
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        // The base library init above runs even when push is switched off; only the remaining push
        // setup is skipped.
        if(!SystemConst.getPushOpen()) {
            return;
        }

        // Vendor channels are registered and the agent is set up before the instance is fetched
        // and configured. register comes last, after pushSetting has installed the handlers.
        registerDeviceChannel(context);
        PushAgent.setup(context, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理实例
        PushAgent instance = PushAgent.getInstance(context);
        instance.setResourcePackageName("com.zendetor.job");
        //推送设置
        pushSetting(context);


        // imUserId is reassigned above, so an effectively-final copy is needed for the anonymous
        // callback to capture it.
        String finalImUserId = imUserId;
        instance.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i("deviceToken --> "+deviceToken);
                // The alias is the IM user id if there is one. Otherwise it is siteId_pid when a
                // pid exists; for example, site 3 and pid 42 give "3_42". With neither available,
                // no alias is bound.
                String alias = finalImUserId;
                //没有im_user_id时用站点id_pid作为别名
                if(TextUtils.isEmpty(alias)&&!TextUtils.isEmpty(SystemConst.getPid())){
                    alias = SystemConst.getConfig().getSiteId()+ "_"+SystemConst.getPid();
                }
                if(!TextUtils.isEmpty(alias)){
                    LogUtils.d("onSuccess: "+alias);
                    // NT_Push is passed as the alias type, and the outcome is only logged.
                    instance.addAlias(alias, "NT_Push",
                            (success, msg) -> LogUtils.i("setAlias "+success+" msg:"+msg));
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtils.e("register failure："+ "--> code:" + errCode + ",desc:" + errDesc);
            }
        });

    }

    /**
     * 注册离线厂商
     */
    private static void registerDeviceChannel(Context context) {
        MiPushRegistar.register(context, "null", "null", false);
        HuaWeiRegister.register(context.getApplicationContext());
        MeizuRegister.register(context, "null", "null");
        OppoRegister.register(context,"null","null");
        VivoRegister.register(context);
    }

    /**
     * 通知推送回调
     */
    private static void pushSetting(Context context) {
        PushAgent instance = PushAgent.getInstance(context);
        instance.setDisplayNotificationNumber(0);
        instance.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i(TAG, "notification receiver:" + uMessage.getRaw().toString());
                // The badge grows only while MainActivity is not present. Each such notification
                // adds one, and the new total is written to the app icon.
                boolean exsitMianActivity = MyUtils.isExsitMianActivity(context, MainActivity.class);
                if(!exsitMianActivity){
                    //未在首页，添加角标
                    int count = SystemConst.addPushBadgeNum();
                    BadgeHelper.setCount(count,context);
                }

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
        });
        instance.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i(TAG, "click launchApp: " + uMessage.getRaw().toString());

                //启动应用减少角标
                int count = SystemConst.reducePushBadgeNum();
                BadgeHelper.setCount(count,context);

                // "im".equals is null-safe, so a missing msg_type takes the other branch. For an
                // IM message, only a MainShowMessageEvent is posted.
                if ("im".equals(uMessage.extra.get("msg_type"))) {
                    // im消息
                    String key_to_user_id = uMessage.extra.get("to_user_id");
                    String key_from_user_id = uMessage.extra.get("from_user_id");
                    LiveEventBus.get(MainShowMessageEvent.class).post(new MainShowMessageEvent());
                }else {
                    // 其他消息
                    String type = uMessage.extra.get("type");
                    // A missing type does nothing beyond the badge update above. Types 1 to 4 open
                    // the resume, job, company and web pages in that order, and type 4 reads url
                    // instead of id. Job and company ids go through Integer.parseInt, which throws
                    // on a missing or non-numeric id.
                    if (type != null) {
                        switch (type) {
                            case "1"://简历
                                CompanyResumeDetailActivity.skipTo(context,uMessage.extra.get("id"));
                                break;
                            case "2"://职位
                                String jobId = uMessage.extra.get("id");
                                JobDetailActivity.Companion.skipTo(context,Integer.parseInt(jobId));
                                break;
                            case "3"://公司
                                String companyId = uMessage.extra.get("id");
                                CompanyDetailActivity.Companion.skipTo(context,Integer.parseInt(companyId));
                                break;
                            case "4"://URL
                                WebViewActivity.skipTo(context,uMessage.extra.get("url"),"",false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
                //清除通知减少角标
                int count = SystemConst.reducePushBadgeNum();
                BadgeHelper.setCount(count,context);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                Log.i(TAG, "dealWithCustomAction: " + uMessage.getRaw().toString());

            }
        });
    }
}
