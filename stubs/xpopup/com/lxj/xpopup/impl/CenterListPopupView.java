// Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup), which no registry serves: a
// centred list of text rows; clicking a row reports it and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a list in code when constructed: an optional bold title, hidden when empty, then one row
 * per data entry, or none for null data. The list joins the card only on first show, and a row
 * click reports its index and text to any listener, then dismisses.
 */
public class CenterListPopupView extends CenterPopupView {
    private final LinearLayout body;
    private final TextView titleView;
    private final List<TextView> itemViews = new ArrayList<>();

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        int pad = dp(16);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(0, dp(8), 0, dp(8));

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        body.addView(titleView);

        String[] items = data == null ? new String[0] : data;
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            final String text = items[i];
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(pad, dp(12), pad, dp(12));
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, text);
                }
                dismiss();
            });
            itemViews.add(row);
            body.addView(row);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((ViewGroup) getPopupContentView()).addView(body,
                new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /** The row for data[position]; performClick() on it picks that item. */
    public TextView getItemView(int position) {
        return itemViews.get(position);
    }

    /** Number of rows. */
    public int getItemCount() {
        return itemViews.size();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
