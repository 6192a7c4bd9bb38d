// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup), which no registry serves: a centred
// dialog with a title, a message and cancel/confirm buttons, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds the dialog in code when constructed, hiding the title, message or cancel button when its
 * text is empty or isHideCancel is set, with a fixed confirm label when none is given. The body
 * joins the card only on first show, when the confirm colour is re-read from XPopup. Each button
 * calls any listener, then dismisses.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final LinearLayout body;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        int pad = dp(20);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, dp(8));

        titleView = text(context, title, 18, Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        body.addView(titleView);

        contentView = text(context, content, 15, Color.DKGRAY);
        contentView.setPadding(0, dp(12), 0, dp(12));
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        body.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        cancelView = text(context, cancelText, 16, Color.GRAY);
        cancelView.setPadding(pad, dp(10), pad, dp(10));
        // An empty cancel text leaves nothing to tap, so it is hidden like isHideCancel.
        cancelView.setVisibility(isHideCancel || TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        buttons.addView(cancelView);
        confirmView = text(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 16, XPopup.getPrimaryColor());
        confirmView.setPadding(pad, dp(10), pad, dp(10));
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
        buttons.addView(confirmView);
        body.addView(buttons);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        confirmView.setTextColor(XPopup.getPrimaryColor());
        ((ViewGroup) getPopupContentView()).addView(body,
                new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentTextView() {
        return contentView;
    }

    public TextView getCancelTextView() {
        return cancelView;
    }

    public TextView getConfirmTextView() {
        return confirmView;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static TextView text(Context context, CharSequence value, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }
}
