package com.zendetor.job.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zendetor.job.AppDriver;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.utils.wechat.WeChatUtils;

import org.robolectric.RuntimeEnvironment;

/** What the login tests do the same way: the config the start leaves, typing, WeChat's reply. */
final class LoginSteps {
    private LoginSteps() {
    }

    /** Loads the config from the stand-in and keeps it as the start does; resets the launch guard. */
    static void loadConfig() {
        AppDriver.loadConfig(false);
        MyUtils.resetLastTime();
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /** The text of the last toast shown (the app's toasts put it in their own view), or null. */
    static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // ShadowToast has no text for toasts built on their own view, so that view is searched
        // instead.
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        // An empty TextView is skipped, so a blank label does not hide the message.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first; the first non-empty text found wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textIn(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * WeChat's reply to a login request: WeChat starts the app's .wxapi.WXEntryActivity with its
     * answer, and the activity registered under that name posts it.
     */
    static void wechatReplies(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The package and class must match what the app registers, or the SDK's intent resolves to
        // no activity.
        args.targetPkgName = "com.zendetor.job";
        args.targetClassName = "com.zendetor.job.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=" + WeChatUtils.APP_ID;
        args.bundle = answer;
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The registered name is an alias; its targetActivity is the class that actually runs.
        ResolveInfo entry = app.getPackageManager().resolveActivity(intent, 0);
        try {
            AppDriver.launch(Class.forName(entry.activityInfo.targetActivity).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }
}
