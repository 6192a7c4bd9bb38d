package com.zendetor.job.utils;

import android.content.Context;

/**
 * Converts dp values to pixels with the display density.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel: 4 dp at density 2.625 gives
        // 10.5 + 0.5 = 11 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
