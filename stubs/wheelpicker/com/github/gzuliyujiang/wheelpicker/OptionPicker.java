// Stand-in for AndroidPicker's OptionPicker (com.github.gzuliyujiang.wheelpicker), which no
// registry serves: a dialog listing the options (one checked), with cancel and confirm buttons;
// confirm reports the checked option to the OnOptionPickedListener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Item text is TextProvider.provideText() when the item implements it, else toString(). Tests
 * can confirm a pick with {@link #pick(int)}, which reports it exactly as the confirm button does
 * and closes the dialog.
 */
public class OptionPicker {

    private final Activity mActivity;
    private CharSequence mTitle;
    private final List<Object> mData = new ArrayList<>();
    private int mDefaultPosition;
    private int mChecked;
    private OnOptionPickedListener mListener;
    private AlertDialog mDialog;

    public OptionPicker(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
    }

    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    /** The option checked when the dialog opens; out-of-range values check the first one. */
    public void setDefaultPosition(int position) {
        mDefaultPosition = position;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        mChecked = mDefaultPosition >= 0 && mDefaultPosition < mData.size() ? mDefaultPosition : 0;
        String[] texts = new String[mData.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = itemText(mData.get(i));
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setSingleChoiceItems(texts, mData.isEmpty() ? -1 : mChecked, (dialog, which) -> mChecked = which)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> report(mChecked))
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

    /** Picks the option at this position and confirms, as tapping it and then confirm does. */
    public void pick(int position) {
        if (position < 0 || position >= mData.size()) {
            throw new IndexOutOfBoundsException("No option at " + position + " of " + mData.size());
        }
        mChecked = position;
        report(position);
        dismiss();
    }

    private void report(int position) {
        if (mListener != null && position >= 0 && position < mData.size()) {
            mListener.onOptionPicked(position, mData.get(position));
        }
    }

    private static String itemText(Object item) {
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return String.valueOf(item);
    }
}
