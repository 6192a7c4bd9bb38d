/*
 * Turns a past Date into a relative label by comparing it with the current time. Under a minute
 * gives 刚刚, then whole minutes, hours or days ago. Dates more than a week back show as a month-day
 * date, and more than a "year" back as a full date.
 */
package com.zendetor.job.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 分钟
     */
    private static final long minute = 60 * 1000;// 1分钟
    /**
     * 小时
     */
    private static final long hour = 60 * minute;// 1小时
    /**
     * 日
     */
    private static final long day = 24 * hour;// 1天
    /**
     * 周
     */
    private static final long week = 7 * day;
    /**
     * 月
     */
    private static final long month = 31 * day;
    /**
     * 年
     */
    private static final long year = 12 * month;

    /**
     * 返回文字描述的日期
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // Positive for past dates. A future date gives a negative diff that fails every check and
        // yields 刚刚.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;

        // year is 12 * 31 days, which is 372 days, so a date 366 days back still gets the
        // month-day form without the year.
        if (diff > year) {
            return FormatDateUtils.getTime(date, new SimpleDateFormat("yyyy年MM月dd号"));
        }
        if (diff > week) {
            return FormatDateUtils.getTime(date, new SimpleDateFormat("MM月dd号"));
        }
        // The checks use a strict >, so exactly 7 days gives 7天前. Integer division floors the
        // count, so 3 days 5 hours gives 3天前 and 90 seconds gives 1分钟前.
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

}
