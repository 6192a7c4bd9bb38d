package com.zendetor.job.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Opens the phone dialer with a number filled in (ACTION_DIAL, so no CALL_PHONE permission).
 */
public class CallPhoneUtils {

    /**
     * Asks first: a dialog with the given title, the number as its message and 拨打/取消 buttons;
     * 拨打 opens the dialer.
     */
    public static void call(Context context, String title, String phone) {
        // A missing context or number shows a toast instead of the dialog.
        if (context == null || TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("暂无联系电话");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(phone)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("拨打", (dialog, which) -> {
                    dialog.dismiss();
                    // callDict repeats the null and empty checks because it is also called
                    // directly.
                    callDict(context, phone);
                })
                .show();
    }

    /**
     * Opens the dialer straight away with the number filled in.
     */
    public static void callDict(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("暂无联系电话");
            return;
        }
        // trim drops surrounding spaces. Characters inside the number are passed to the dialer as
        // they are.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("无法打开拨号界面");
        }
    }
}
