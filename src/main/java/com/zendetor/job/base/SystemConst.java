package com.zendetor.job.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.UserInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the app keeps between screens and runs: the agreement flag, the config, the login token
 * and user, and small flags, stored in the app's preferences.
 */
public class SystemConst {
    private static final String PREFS = "system_const";
    private static final Gson GSON = new Gson();
    private static ConfigBean sConfig;

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private static void write(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    public static boolean hasAgreePrivacyAgreement() {
        return prefs().getBoolean("agreePrivacyAgreement", false);
    }

    public static void setAgreePrivacyAgreement(boolean agree) {
        prefs().edit().putBoolean("agreePrivacyAgreement", agree).apply();
    }

    public static ConfigBean getConfig() {
        if (sConfig == null) {
            sConfig = read("config", ConfigBean.class);
        }
        return sConfig;
    }

    public static void setConfig(ConfigBean config) {
        sConfig = config;
        write("config", config);
    }

    /** The guide is shown until the user has entered or skipped it once. */
    public static boolean showGuide() {
        return prefs().getBoolean("showGuide", true);
    }

    public static void setShowGuide(boolean show) {
        prefs().edit().putBoolean("showGuide", show).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** True when the key was not marked today. */
    public static boolean isFirstDaily(String key) {
        return !today().equals(prefs().getString("daily_" + key, ""));
    }

    public static void setFirstDaily(String key) {
        prefs().edit().putString("daily_" + key, today()).apply();
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static UserInfoBean getUserInfoBean() {
        return read("userInfo", UserInfoBean.class);
    }

    public static void setUserInfoBean(UserInfoBean userInfo) {
        write("userInfo", userInfo);
    }

    public static String getPid() {
        return prefs().getString("pid", "");
    }

    public static void setPid(String pid) {
        prefs().edit().putString("pid", pid).apply();
    }

    public static boolean getPushOpen() {
        return prefs().getBoolean("pushOpen", true);
    }

    public static void setPushOpen(boolean open) {
        prefs().edit().putBoolean("pushOpen", open).apply();
    }

    /** Counts one more unread push for the launcher badge and returns the count. */
    public static int addPushBadgeNum() {
        int count = prefs().getInt("pushBadgeNum", 0) + 1;
        prefs().edit().putInt("pushBadgeNum", count).apply();
        return count;
    }

    /** Counts one push as read and returns the count left, never below zero. */
    public static int reducePushBadgeNum() {
        int count = Math.max(0, prefs().getInt("pushBadgeNum", 0) - 1);
        prefs().edit().putInt("pushBadgeNum", count).apply();
        return count;
    }
}
