package com.zendetor.job.widget.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.Calendar;

/**
 * The end-date picker of a resume entry: a year wheel whose first choice is "至今" (until now),
 * and a month wheel, with cancel and confirm buttons. Confirm reports the year and month (day 1,
 * or the default day where it fits) to the OnDatePickedListener, and year 0 (month and day 0)
 * for "至今", which FormatDateUtils.getEndTime shows as "至今".
 */
public class DateEndPicker {

    /** The year reported for "至今". */
    public static final int UNTIL_NOW = 0;

    private final Activity mActivity;
    private CharSequence mTitle;
    private int mStartYear;
    private int mEndYear;
    private int mYear;
    private int mMonth;
    /**
     * The day reported for a picked month; it stays 1 unless setDefaultValue changes it.
     */
    private int mDay = 1;
    private OnDatePickedListener mListener;
    private AlertDialog mDialog;

    /** The range defaults to 60 years back through this year, the default choice to "至今". */
    public DateEndPicker(Activity activity) {
        mActivity = activity;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The range is 61 years, this year included.
        mStartYear = thisYear - 60;
        mEndYear = thisYear;
        mYear = UNTIL_NOW;
        mMonth = 1;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
    }

    /** The years offered after "至今". */
    public void setRange(int startYear, int endYear) {
        // Swapped arguments are accepted; the bounds are ordered here.
        mStartYear = Math.min(startYear, endYear);
        mEndYear = Math.max(startYear, endYear);
    }

    /** The choice shown when the picker opens; a year of 0 or less is "至今". Month counts from 1. */
    public void setDefaultValue(int year, int month, int day) {
        mYear = year <= 0 ? UNTIL_NOW : year;
        mMonth = Math.max(1, Math.min(12, month));
        // The day is not capped to the month here; report caps it when the date is confirmed.
        mDay = Math.max(1, day);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // Two more than the span: one entry for "至今", plus the inclusive range. For example, start
        // 10 and end 20 give 11 years and 12 entries.
        String[] years = new String[mEndYear - mStartYear + 2];
        years[0] = FormatDateUtils.UNTIL_NOW;
        for (int i = 1; i < years.length; i++) {
            years[i] = (mStartYear + i - 1) + "年";
        }
        NumberPicker yearWheel = new NumberPicker(mActivity);
        yearWheel.setMinValue(0);
        yearWheel.setMaxValue(years.length - 1);
        yearWheel.setDisplayedValues(years);
        yearWheel.setWrapSelectorWheel(false);
        // A year maps to index year - start + 1. A year outside the range is clamped to the first
        // or last real year, never to "至今".
        yearWheel.setValue(mYear == UNTIL_NOW ? 0 : Math.max(1, Math.min(years.length - 1, mYear - mStartYear + 1)));

        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        NumberPicker monthWheel = new NumberPicker(mActivity);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        monthWheel.setDisplayedValues(months);
        monthWheel.setValue(mMonth);
        // While "至今" is chosen, the month wheel is disabled and its value is ignored on confirm.
        monthWheel.setEnabled(yearWheel.getValue() != 0);
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> monthWheel.setEnabled(newValue != 0));

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearWheel);
        wheels.addView(monthWheel);

        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (yearWheel.getValue() == 0) {
                        report(UNTIL_NOW, 0, 0);
                    } else {
                        report(mStartYear + yearWheel.getValue() - 1, monthWheel.getValue(), mDay);
                    }
                })
                .create();
        // Clearing mDialog on dismiss makes isShowing false, so show can build a fresh dialog next
        // time.
        mDialog.setOnDismissListener(dialog -> mDialog = null);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /** Picks this year and month (from 1) and confirms, as turning the wheels and confirm does. */
    public void pick(int year, int month) {
        // The year is clamped into the range and the month into 1..12, the same bounds the wheels
        // allow.
        report(Math.max(mStartYear, Math.min(mEndYear, year)), Math.max(1, Math.min(12, month)), mDay);
        dismiss();
    }

    private void report(int year, int month, int day) {
        // Without a listener nothing is reported, though the dialog still closes.
        if (mListener == null) {
            return;
        }
        if (year == UNTIL_NOW) {
            mListener.onDatePicked(UNTIL_NOW, 0, 0);
            return;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        // Calendar months count from 0, hence month - 1. The day is capped to the month's length,
        // so a day of 31 in month 2 becomes 28 or 29.
        date.set(year, month - 1, 1);
        mListener.onDatePicked(year, month, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }
}
