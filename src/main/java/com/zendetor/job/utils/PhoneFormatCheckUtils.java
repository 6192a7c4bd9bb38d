package com.zendetor.job.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers and masks them for display.
 */
public class PhoneFormatCheckUtils {

    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number (1, then 3-9, then nine digits).
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // Input is trimmed first, so " 13812345678 " passes.
        return phone != null && CHINA_MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * "13812345678" becomes "138****5678". Other strings of 7 or more characters keep their first
     * 3 and last 4 characters; shorter ones and null come back unchanged ("" for null).
     */
    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String p = phone.trim();
        if (isChinaPhoneLegal(p)) {
            return p.substring(0, 3) + "****" + p.substring(7);
        }
        if (p.length() < 7) {
            return p;
        }
        StringBuilder sb = new StringBuilder(p.substring(0, 3));
        // Example: "0755123456" (10 chars) gives "075***3456". Exactly 7 chars gives no stars and
        // comes back unchanged.
        for (int i = 3; i < p.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(p.substring(p.length() - 4)).toString();
    }
}
