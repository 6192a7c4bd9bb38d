/*
 * Fades the company screen's title bar as the NestedScrollView scrolls: across the first
 * foldHeight pixels the background goes from transparent toward opaque white and the three title
 * icons from a white tint toward black. Past the fold nothing is updated, so the last colors set
 * remain.
 */
package com.zendetor.job.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.widget.NestedScrollView

class TitleFadeScrollListener(private val foldHeight: Int, private val activity: CompanyDetailActivity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Within the fold height, blend the title bar toward opaque white and its icons toward black
        if (scrollY < foldHeight) {
            // alpha runs from 255 at the top down toward 0 at the fold; e.g. foldHeight 400 and
            // scrollY 100 give 300 / 400 * 255 = 191.25, truncated to 191.
            val alpha = (foldHeight - scrollY) * 1.0 / foldHeight * 255
            activity.cslTitle.setBackgroundColor(Color.argb(255 - alpha.toInt(), 255 - alpha.toInt(), 255 - alpha.toInt(), 255 - alpha.toInt()))
            activity.ivTitleLeft.colorFilter =
                PorterDuffColorFilter(
                    Color.rgb(alpha.toInt(), alpha.toInt(), alpha.toInt()),
                    PorterDuff.Mode.SRC_ATOP
                )
            activity.ivTitleRight1.colorFilter =
                PorterDuffColorFilter(
                    Color.rgb(alpha.toInt(), alpha.toInt(), alpha.toInt()),
                    PorterDuff.Mode.SRC_ATOP
                )
            activity.ivTitleRight2.colorFilter =
                PorterDuffColorFilter(
                    Color.rgb(alpha.toInt(), alpha.toInt(), alpha.toInt()),
                    PorterDuff.Mode.SRC_ATOP
                )
        }
    }
}
