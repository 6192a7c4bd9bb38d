package com.zendetor.job.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the server's date strings and formats dates, countdowns, distances and chat times for
 * display. Unparseable or empty input gives null from getDate and "" from the formatters.
 */
public class FormatDateUtils {

    /** Shown by getEndTime for an end date that is still ongoing. */
    public static final String UNTIL_NOW = "至今";

    /**
     * Only 9 to 13 digit strings count as Unix time; 10 digits or fewer are seconds, more are
     * milliseconds.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d{9,13}$");
    // 2024-01-05T09:30:00.000000Z, 2024-01-05 09:30:00, 2024-01-05T09:30+08:00 ...
    private static final Pattern ISO = Pattern.compile(
            "^(\\d{4}-\\d{1,2}-\\d{1,2})[T ](\\d{1,2}:\\d{2})(:\\d{2})?(?:\\.\\d+)?\\s*(Z|[+-]\\d{2}:?\\d{2})?$");
    /**
     * Each pattern must consume the whole string (see parse), so "yyyy-MM" never matches
     * "2024-01-05".
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd", "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日",
            "yyyy-MM", "yyyy/MM", "yyyy年MM月"
    };

    /**
     * Parses a server date: ISO-8601 (with 'T', fractions and a zone such as "Z" or "+08:00"),
     * "yyyy-MM-dd HH:mm:ss" and shorter forms, or a Unix time in seconds or milliseconds.
     * Strings without a zone are read in the device's zone. Returns null when nothing matches.
     */
    public static Date getDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        if (DIGITS.matcher(s).matches()) {
            long value = Long.parseLong(s);
            // For example "1704418200" (10 digits) becomes 1704418200000 ms, while a 13-digit
            // value is used as is.
            return new Date(s.length() <= 10 ? value * 1000L : value);
        }
        Matcher m = ISO.matcher(s);
        if (m.matches()) {
            // Missing seconds become ":00" so one pattern reads both "09:30" and "09:30:00"; the
            // fraction is not captured and so is dropped.
            String normalized = m.group(1) + " " + m.group(2) + (m.group(3) == null ? ":00" : m.group(3));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Non-lenient, so "2024-02-30" fails instead of rolling over into March.
            format.setLenient(false);
            String zone = m.group(4);
            if (zone != null) {
                if ("Z".equals(zone)) {
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                } else {
                    // "+0800" becomes "+08:00" so that "GMT+08:00" forms a time zone id.
                    String offset = zone.contains(":") ? zone : zone.substring(0, 3) + ":" + zone.substring(3);
                    format.setTimeZone(TimeZone.getTimeZone("GMT" + offset));
                }
            }
            // A failed ISO parse still falls through to the plain patterns below.
            Date date = parse(format, normalized);
            if (date != null) {
                return date;
            }
        }
        for (String pattern : PATTERNS) {
            // A new format on every call, so no formatter state is shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            Date date = parse(format, s);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Date parse(SimpleDateFormat format, String s) {
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(s, position);
        // A parse that stops early counts as no match: "2024-01-05abc" stops at index 10 of 13 and
        // gives null.
        return date != null && position.getIndex() == s.length() ? date : null;
    }

    /**
     * "yyyy-MM-dd HH:mm", or "" for null.
     */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getTime(Date date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return "";
        }
        return format.format(date);
    }

    /**
     * A picked year and month (month 1-12) as "yyyy-MM".
     */
    public static String getTime(int year, int month) {
        // Month is 1-12, not Calendar's 0-11: (2024, 3) gives "2024-03".
        return String.format(Locale.CHINA, "%04d-%02d", year, month);
    }

    /**
     * A picked date (month 1-12) as "yyyy-MM-dd".
     */
    public static String getTime(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * Like getTime(year, month), but a year of 0 or less (the end picker's "until now" row)
     * gives "至今".
     */
    public static String getEndTime(int year, int month) {
        return year <= 0 ? UNTIL_NOW : getTime(year, month);
    }

    /**
     * Like getTime(year, month, day), but a year of 0 or less (the end picker's "until now" row)
     * gives "", which the server reads as an ongoing entry.
     */
    public static String getEndTime(int year, int month, int day) {
        return year <= 0 ? "" : getTime(year, month, day);
    }

    /**
     * A server date as "yyyy-MM".
     */
    public static String getYearMonthTime(String text) {
        return formatDate(getDate(text), "yyyy-MM");
    }

    /**
     * A server date as "yyyy-MM-dd".
     */
    public static String getYearMonthDayTime(String text) {
        return formatDate(getDate(text), "yyyy-MM-dd");
    }

    /**
     * A server date as "MM-dd HH:mm".
     */
    public static String getMonthTDayTime(String text) {
        return formatDate(getDate(text), "MM-dd HH:mm");
    }

    /**
     * A server date as a relative label ("刚刚", "5分钟前", "3天前", ...), see TimeUtils.
     */
    public static String getRelativeTime(String text) {
        Date date = getDate(text);
        return date == null ? "" : TimeUtils.getTimeFormatText(date);
    }

    /**
     * True when the date has passed. An empty or unparseable date never expires.
     */
    public static boolean isExpire(String text) {
        Date date = getDate(text);
        return date != null && date.getTime() < System.currentTimeMillis();
    }

    /**
     * An expiry date as "yyyy-MM-dd HH:mm".
     */
    public static String formatExpireTime(String text) {
        return formatDate(getDate(text), "yyyy-MM-dd HH:mm");
    }

    /**
     * A remaining time in milliseconds as "HH:mm:ss", with "N天" in front from one day up.
     * Zero or less gives "00:00:00".
     */
    public static String formatTimer(long millis) {
        // Truncates to whole seconds. For example 90061000 ms is 90061 s, which is 1 day, 1 h, 1 m
        // and 1 s, giving "1天01:01:01".
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        // Taking the remainder modulo a day first keeps hours in 0..23; days go in front instead.
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + clock : clock;
    }

    /**
     * A distance in metres: under 1 km as "850m", from 1 km as "1.2km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        // One decimal, so 1234 m shows as "1.2km".
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000d);
    }

    public static String formatDistance(int meters) {
        return formatDistance((double) meters);
    }

    public static String formatDistance(long meters) {
        return formatDistance((double) meters);
    }

    /**
     * A chat timestamp (seconds, or milliseconds when that large) as "HH:mm" today,
     * "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year and "yyyy-MM-dd HH:mm" before.
     * Zero or less gives "".
     */
    public static String translateDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        // Values below 1e11 are read as seconds: 1704418200 becomes 1704418200000 ms.
        long millis = timestamp < 100000000000L ? timestamp * 1000L : timestamp;
        Date date = new Date(millis);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        // Stepping the calendar by one day crosses month and year ends: January 1 gives December
        // 31 of the year before.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return formatDate(date, "HH:mm");
        }
        if (sameDay(yesterday, then)) {
            return "昨天 " + formatDate(date, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatDate(date, "MM-dd HH:mm");
        }
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares by year and day of year in the device's zone, which is what lets the year-end
        // case match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
