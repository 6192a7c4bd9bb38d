package com.zendetor.job.base;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.widget.date.DateEndPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the pickers that the screens show through BaseActivity and BaseFragment: an option list,
 * a date, a birthday and an end date with "至今", each titled and opened at the given date.
 */
public final class PickerFactory {

    private PickerFactory() {
    }

    public static OptionPicker optionPicker(Activity activity, String title) {
        OptionPicker picker = new OptionPicker(activity);
        picker.setTitle(title);
        return picker;
    }

    /** A date from 60 years back to 10 years ahead, opened at the date or else today. */
    public static DatePicker datePicker(Activity activity, String title, String date) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Each picker reads the current year, so the range moves with the clock. With year Y the
        // range is Y-60 to Y+10.
        return datePicker(activity, title, date, thisYear - 60, thisYear + 10, Calendar.getInstance());
    }

    /** A birthday from 100 to 16 years back, opened at the date or else 25 years back. */
    public static DatePicker birthdayPicker(Activity activity, String title, String date) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar fallback = Calendar.getInstance();
        // clear() zeroes the time fields, so the fallback is midnight and not the current time of
        // day.
        fallback.clear();
        // January 1 of 25 years back lies inside the 100-to-16-years-back range that the picker
        // offers.
        fallback.set(thisYear - 25, Calendar.JANUARY, 1);
        return datePicker(activity, title, date, thisYear - 100, thisYear - 16, fallback);
    }

    /** An end date up to this year or "至今", opened at the date, or this month when it is empty. */
    public static DateEndPicker dateEndPicker(Activity activity, String title, String date) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        DateEndPicker picker = new DateEndPicker(activity);
        picker.setTitle(title);
        // The range ends at this year. "至今" is the picker's own choice and has no year.
        picker.setRange(thisYear - 60, thisYear);
        Calendar value = calendarOf(date, Calendar.getInstance());
        // Calendar months run from 0 and the picker's from 1, hence the +1.
        picker.setDefaultValue(value.get(Calendar.YEAR), value.get(Calendar.MONTH) + 1, value.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    private static DatePicker datePicker(Activity activity, String title, String date, int startYear, int endYear, Calendar fallback) {
        DatePicker picker = new DatePicker(activity);
        picker.setTitle(title);
        picker.setRange(startYear, endYear);
        Calendar value = calendarOf(date, fallback);
        // Calendar months run from 0 and the picker's from 1. A March date has MONTH 2 and is
        // passed as 3.
        picker.setDefaultValue(value.get(Calendar.YEAR), value.get(Calendar.MONTH) + 1, value.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    /** The date of a server or picker date string ("yyyy-MM-dd", "yyyy-MM" ...), else the fallback. */
    private static Calendar calendarOf(String date, Calendar fallback) {
        // A string that getDate turns into null, such as an empty one, opens the picker at the
        // fallback.
        Date parsed = FormatDateUtils.getDate(date);
        if (parsed == null) {
            return fallback;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return calendar;
    }
}
