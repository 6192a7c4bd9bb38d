package com.zendetor.job.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * Assorted helpers: dialling, downloads, the soft keyboard, a launch guard against double taps,
 * app/activity state checks, a top toast and a short vibration.
 */
public class MyUtils {

    /** Two launches closer together than this count as one tap, in ms. */
    public static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * 0 means no launch recorded yet. elapsedRealtime counts from boot and never goes back, so
     * clock changes can't shorten or stretch the guard.
     */
    private static long sLastClickTime;

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String phone) {
        CallPhoneUtils.callDict(context, phone);
    }

    /**
     * Downloads {@code url} with the system DownloadManager into the public Downloads folder as
     * {@code fileName}, showing {@code description} in the notification while it runs.
     */
    public static void downloadFile(Context context, String url, String description, String fileName) {
        // Both cases end in the same toast, and nothing is enqueued.
        if (context == null || TextUtils.isEmpty(url)) {
            ToastUtils.showShort("下载地址无效");
            return;
        }
        String name = TextUtils.isEmpty(fileName) ? getPathName(url) : fileName;
        // Non-http(s) urls, which the Request constructor rejects, and an unusable Downloads
        // folder both land in the catch.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setDescription(description);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            // The start toast repeats description when there is one, and a generic text otherwise.
            ToastUtils.showShort(TextUtils.isEmpty(description) ? "开始下载" : description);
        } catch (Exception e) {
            ToastUtils.showShort("下载失败");
        }
    }

    /**
     * The file name at the end of a url or path, without query or fragment:
     * "https://a.com/x/resume.pdf?t=1" gives "resume.pdf". Empty input gives "".
     */
    public static String getPathName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        // The fragment is cut before the query because a '#' part may itself hold a '?', as in
        // "a.pdf#x?y".
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // With no '/' left, lastIndexOf is -1 and the whole string comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void hideSoftKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // showSoftInput only acts for the view that holds focus, so focus comes first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Launch guard: true (and the time is remembered) when at least MIN_CLICK_INTERVAL has passed
     * since the last true; false for a repeated tap inside that interval.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: launches at 5000 and 5600 ms give true then false, and one at 6000 gives true
        // again. A false never moves the window.
        if (sLastClickTime == 0 || now - sLastClickTime >= MIN_CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    /** Forgets the last launch, so the next isFastClick() returns true. */
    public static void resetLastTime() {
        sLastClickTime = 0;
    }

    /**
     * 1 when the package's process is in the foreground, 2 when it runs in the background,
     * 0 when it is not running.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        // Names must match exactly, so a separate process such as "pkg:push" is not counted.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return 0;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (TextUtils.equals(info.processName, packageName)) {
                // Any importance other than foreground, such as visible, service or cached, counts
                // as 2.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
            }
        }
        return 0;
    }

    /**
     * True when an activity of class {@code cls} is alive in the app: in the activity stack the
     * app keeps, or at the bottom or top of one of the app's tasks.
     */
    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        // An activity that is finishing does not count as alive.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ComponentName target = new ComponentName(context, cls);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                // baseActivity and topActivity are read only from API 23 on. Below that, the task
                // check never matches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (target.equals(info.baseActivity) || target.equals(info.topActivity))) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // the task went away while we looked
            }
        }
        return false;
    }

    /**
     * A short toast near the top of the screen.
     */
    public static void showTopToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // The application context keeps the toast from holding an activity after it closes. From
        // Android 11, text toasts ignore setGravity.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Placed 80dp below the top edge, converted to pixels for this screen.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dp2px(context, 80));
        toast.show();
    }

    /**
     * A short vibration (VIBRATE permission).
     */
    @SuppressWarnings("deprecation")
    public static void vibrator(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 200 ms at the device's default strength. The pre-O call gets the same length.
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        } catch (SecurityException e) {
            // no VIBRATE permission
        }
    }
}
