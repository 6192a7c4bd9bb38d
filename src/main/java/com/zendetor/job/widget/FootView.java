/*
 * A full-width, centred row with 16dp above and below, holding a small grey "没有更多了" label for use
 * under a list.
 */
package com.zendetor.job.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetor.job.utils.DensityUtil;

/** The footer under the last page of a list: "没有更多了". */
public class FootView extends LinearLayout {
    public FootView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 16);
        setPadding(0, padding, 0, padding);
        // The view sets its own layout params, so it spans the parent's width even when it is
        // added without params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText("没有更多了");
        text.setTextSize(12);
        text.setTextColor(Color.parseColor("#999999"));
        addView(text);
    }
}
