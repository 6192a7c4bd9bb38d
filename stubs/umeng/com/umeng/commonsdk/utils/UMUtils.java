// Stand-in for Umeng's UMUtils (com.umeng.commonsdk.utils): tells whether this is the app's main
// process.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class UMUtils {
    /**
     * True when the current process name equals the package name, and also when the name cannot be
     * found (as under a test runner, where the app runs in one process).
     */
    public static boolean isMainProgress(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (name == null || name.isEmpty()) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        return name == null || name.isEmpty() || name.equals(context.getPackageName());
    }
}
