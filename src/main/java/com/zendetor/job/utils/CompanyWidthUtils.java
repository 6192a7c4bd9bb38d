package com.zendetor.job.utils;

import android.content.Context;
import android.view.View;

/**
 * Works out how wide a company name may grow in a row that also shows the service, auth and
 * company badges after it: the screen width minus the row's fixed margins and the badges shown.
 */
public class CompanyWidthUtils {

    /** Horizontal space a list row keeps for its card margins and paddings, in dp. */
    private static final float LIST_RESERVED_DP = 60;
    /** Width of the service badge and of the auth badge, in dp. */
    private static final float BADGE_DP = 18;
    /** Gap in front of each badge, in dp. */
    private static final float GAP_DP = 4;
    /** Width of a row's delete icon, in dp. */
    private static final float DELETE_DP = 24;
    /** The name is never squeezed below this, in dp. */
    private static final float MIN_NAME_DP = 60;

    /**
     * For list rows whose badges have been laid out: subtracts their measured widths (0 when a
     * badge is not laid out yet or hidden) and one gap for each badge that has a width.
     */
    public static int getMaxWidth(Context context, int serviceWidth, int authWidth, int labelWidth) {
        // For example, on a 1080 px wide screen at density 3, 60 dp reserves 180 px.
        int used = DensityUtil.dp2px(context, LIST_RESERVED_DP);
        // Each badge with a width takes its width plus a 4 dp gap. A 0 width adds nothing, not
        // even the gap.
        used += badge(context, serviceWidth) + badge(context, authWidth) + badge(context, labelWidth);
        // The result is never below 60 dp, even when the badges use more than the screen.
        return clamp(context, screenWidth(context) - used);
    }

    /**
     * For list rows: subtracts a fixed width for the visible service and auth badges and the
     * measured width of the company label when it is visible.
     */
    public static int getMaxWidth(Context context, boolean service, boolean auth, boolean company, int companyWidth) {
        // For example, at 1080 px and density 3, with service and auth shown and no label: 1080 -
        // 180 - 66 - 66 = 768 px.
        return clamp(context, screenWidth(context) - DensityUtil.dp2px(context, LIST_RESERVED_DP)
                - badges(context, service, auth, company, companyWidth));
    }

    /**
     * As above, for rows that also show a delete icon at the end of the company line (delete):
     * the icon's width is kept free too.
     */
    public static int getMaxWidth(Context context, boolean service, boolean auth, boolean company, int companyWidth, boolean delete) {
        // The inner call is already clamped, so subtracting the 28 dp for the icon can go below 60
        // dp. The outer clamp restores the minimum.
        return clamp(context, getMaxWidth(context, service, auth, company, companyWidth)
                - (delete ? DensityUtil.dp2px(context, DELETE_DP + GAP_DP) : 0));
    }

    /**
     * For the job detail header: like getMaxWidth, with the header's own horizontal margin in dp.
     */
    public static int getJobMaxWidth(Context context, int marginDp, boolean service, boolean auth, boolean company, int companyWidth) {
        // marginDp is the total horizontal margin taken in one amount, not per side.
        return clamp(context, screenWidth(context) - DensityUtil.dp2px(context, marginDp)
                - badges(context, service, auth, company, companyWidth));
    }

    /** The width the view asks for now, 0 when it is gone: for badges whose text or visibility was just set. */
    public static int measuredWidth(View view) {
        // A GONE view takes no space. An INVISIBLE one still does and is measured.
        if (view.getVisibility() == View.GONE) {
            return 0;
        }
        // UNSPECIFIED asks for the natural size with no width limit, so long text is not cut
        // short.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measures now, before the next layout pass, so text or visibility set just before is
        // counted.
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    private static int badges(Context context, boolean service, boolean auth, boolean company, int companyWidth) {
        int used = 0;
        if (service) {
            used += DensityUtil.dp2px(context, BADGE_DP + GAP_DP);
        }
        if (auth) {
            used += DensityUtil.dp2px(context, BADGE_DP + GAP_DP);
        }
        if (company) {
            used += badge(context, companyWidth);
        }
        return used;
    }

    private static int badge(Context context, int width) {
        // A width of 0 or less means the badge takes no space, so no gap is added either.
        return width > 0 ? width + DensityUtil.dp2px(context, GAP_DP) : 0;
    }

    private static int screenWidth(Context context) {
        // Whole display width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int clamp(Context context, int width) {
        return Math.max(width, DensityUtil.dp2px(context, MIN_NAME_DP));
    }
}
