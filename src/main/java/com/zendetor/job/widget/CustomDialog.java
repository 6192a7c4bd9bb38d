/*
 * Builds a centred dialog entirely in code. The constructor assembles a white, rounded column
 * holding a title, a message, a one-pixel divider and a 48dp button row. The setters fill these
 * parts in and return the dialog, so calls can be chained. Buttons share the row with equal
 * weight, so the row splits evenly between however many there are. A button with no listener
 * dismisses the dialog; when it has one, closing is left to that listener.
 */
package com.zendetor.job.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

/**
 * A plain centred dialog: a title, a message and one or two buttons. Each button tells its
 * listener, which decides whether the dialog closes.
 */
public class CustomDialog extends Dialog {

    /** Receives a button's click. */
    public interface OnButtonClickListener {
        void onClick(CustomDialog dialog);
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final LinearLayout mButtons;
    private TextView mLeftButton;
    private TextView mRightButton;

    public CustomDialog(Context context) {
        super(context);
        // Dropping the window feature keeps the platform's own title bar off, so mTitle is the
        // only title shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shared padding of 20dp in pixels. The message uses half of it on top, so it sits close
        // under the title.
        int pad = DensityUtil.dp2px(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(DensityUtil.dp2px(context, 280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dp2px(context, 8));
        root.setBackground(bg);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(17);
        mTitle.setPadding(pad, pad, pad, 0);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.parseColor("#666666"));
        mMessage.setTextSize(14);
        mMessage.setPadding(pad, pad / 2, pad, pad);
        root.addView(mMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtons = new LinearLayout(context);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48)));

        setContentView(root);
        // The window's own background is made transparent, so only the rounded white drawable
        // shows and its corners are not covered by a square backdrop.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public CustomDialog setTitleText(String title) {
        mTitle.setText(title);
        // A null or empty title hides the view with GONE, so it takes no space and the message
        // moves up. Setting non-empty text later shows it again.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The left (secondary) button; without it the right button fills the row. */
    public CustomDialog setLeftButton(String text, OnButtonClickListener listener) {
        // Index 0 keeps the left button first in the row, even if setRightButton ran before it.
        mLeftButton = addButton(text, Color.parseColor("#999999"), listener, 0);
        return this;
    }

    /** The right (main) button, in the theme colour. */
    public CustomDialog setRightButton(String text, OnButtonClickListener listener) {
        // Inserting at the current child count appends, so the right button lands after any button
        // already in the row.
        mRightButton = addButton(text, MyThemeUtils.mMainColorRes, listener, mButtons.getChildCount());
        return this;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getLeftButton() {
        return mLeftButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    /**
     * Width 0 with weight 1 makes the buttons share the row. One button fills it, and two get half
     * each. index is the button's position among the row's children.
     */
    private TextView addButton(String text, int color, OnButtonClickListener listener, int index) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        // With no listener the click just dismisses the dialog. Otherwise the listener alone
        // decides what happens, including whether to close.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
        mButtons.addView(button, index, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }
}
