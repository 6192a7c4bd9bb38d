package com.zendetor.job.login;

import static com.zendetor.job.AppDriver.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.AppDriver;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.zendetor.job.utils.MyUtils;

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

    /** Waits until the SMS row's send button counts down, which the app starts once the SMS is sent. */
    static void awaitCountdown(View smsRow) {
        android.widget.TextView send = smsRow.findViewById(com.zendetor.job.R.id.tv_send);
        waitFor("the resend countdown", () -> send.getText().toString().endsWith("s后重试"));
    }

    /** The text of the last toast shown (the app's toasts put it in their own view), or null. */
    static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textIn(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** WeChat's reply to a login request, as WXEntryActivity posts it. */
    static void wechatReplies(String code) {
        WechatRespEvent event = new WechatRespEvent();
        event.setLoginSuccess(code);
        LiveEventBus.get(WechatRespEvent.class).post(event);
    }
}
