package com.zendetor.job.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Validates phone numbers and e-mail addresses and masks them for display.
 */
public class CheckUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isPhone(String phone) {
        return PhoneFormatCheckUtils.isChinaPhoneLegal(phone);
    }

    public static boolean isEmail(String email) {
        // Surrounding spaces are ignored, and null is not an e-mail.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Masks the middle of a phone number: "13812345678" becomes "138****5678".
     */
    public static String hidePhone(String phone) {
        return PhoneFormatCheckUtils.hidePhone(phone);
    }

    /**
     * Masks the part before '@' except its first character (up to 3 for long names):
     * "zhangsan@qq.com" becomes "zha*****@qq.com". Text without '@' is masked like a phone number.
     */
    public static String hideEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        String e = email.trim();
        int at = e.indexOf('@');
        if (at < 0) {
            // Text without '@' is masked like a phone number.
            return hidePhone(e);
        }
        String name = e.substring(0, at);
        int keep = name.length() > 4 ? 3 : Math.min(1, name.length());
        StringBuilder sb = new StringBuilder(name.substring(0, keep));
        for (int i = keep; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.append(e.substring(at)).toString();
    }
}
