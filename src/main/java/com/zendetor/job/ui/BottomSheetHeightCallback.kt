/*
 * Feeds a caller-supplied height setter from bottom sheet state changes: the full app screen
 * height when collapsed, and the screen height minus the company header while dragging, with other
 * states left unchanged.
 */
package com.zendetor.job.ui

import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetHeightCallback(
    private val setBottomSheetHeight: (height: Int) -> Unit,
    private val activity: CompanyDetailActivity
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                setBottomSheetHeight(ScreenUtils.getAppScreenHeight())
            }
            BottomSheetBehavior.STATE_DRAGGING -> {
                // measuredHeight is zero until the header has been measured, which leaves the full
                // height; e.g. a 2000 screen minus a 300 header gives 1700.
                setBottomSheetHeight(ScreenUtils.getAppScreenHeight() - activity.binding.style3.companyHeaderLayout.root.measuredHeight)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
