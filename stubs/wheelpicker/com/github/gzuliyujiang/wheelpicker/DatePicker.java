// Stand-in for AndroidPicker's DatePicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: a dialog holding an android.widget.DatePicker limited to a year range, with cancel and
// confirm buttons; confirm reports the date (month counted from 1) to the OnDatePickedListener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import java.util.Calendar;

/**
 * The range defaults to 100 years back through 10 years ahead, the default date to today; both
 * are kept inside each other. Tests can confirm a date with {@link #pick(int, int, int)}, which
 * reports it (kept inside the range) exactly as the confirm button does and closes the dialog.
 */
public class DatePicker {

    private final Activity mActivity;
    private CharSequence mTitle;
    private int mStartYear;
    private int mEndYear;
    private int mYear;
    private int mMonth;
    private int mDay;
    private OnDatePickedListener mListener;
    private AlertDialog mDialog;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        mStartYear = today.get(Calendar.YEAR) - 100;
        mEndYear = today.get(Calendar.YEAR) + 10;
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
    }

    /** Years that can be picked, from January 1 of startYear to December 31 of endYear. */
    public void setRange(int startYear, int endYear) {
        mStartYear = Math.min(startYear, endYear);
        mEndYear = Math.max(startYear, endYear);
    }

    /** The date shown when the dialog opens; month counts from 1. */
    public void setDefaultValue(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Calendar initial = clamp(mYear, mMonth, mDay);
        android.widget.DatePicker widget = new android.widget.DatePicker(mActivity);
        widget.setMinDate(rangeStart().getTimeInMillis());
        widget.setMaxDate(rangeEnd().getTimeInMillis());
        widget.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH), null);
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setView(widget)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) ->
                        report(widget.getYear(), widget.getMonth() + 1, widget.getDayOfMonth()))
                .create();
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

    /** Picks this date (month from 1) and confirms, as setting it and then confirm does. */
    public void pick(int year, int month, int day) {
        report(year, month, day);
        dismiss();
    }

    private void report(int year, int month, int day) {
        Calendar date = clamp(year, month, day);
        if (mListener != null) {
            mListener.onDatePicked(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar clamp(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        day = Math.max(1, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.set(Calendar.DAY_OF_MONTH, day);
        if (date.before(rangeStart())) {
            return rangeStart();
        }
        if (date.after(rangeEnd())) {
            return rangeEnd();
        }
        return date;
    }

    private Calendar rangeStart() {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(mStartYear, Calendar.JANUARY, 1);
        return start;
    }

    private Calendar rangeEnd() {
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(mEndYear, Calendar.DECEMBER, 31);
        return end;
    }
}
