/*
 * Handles the trade-area list. A non-empty list shows the trade selector row. An empty list hides
 * the row and clears the chosen trade's id, name and displayed text.
 */
package com.zendetor.job.ui.company;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.TradeAreaBean;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.List;

class CompanyPositionReleaseActivity$2 extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding>.OnCallback<List<TradeAreaBean>> {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$2(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        activity = receiver;
    }

    public void onSuccess(List<TradeAreaBean> data) {
        if (data.size() > 0) {
            // 0 is View.VISIBLE.
            activity.mHeaderPositionReleaseBinding.positionTrade.cslMenu.setVisibility(0);

        } else {
            // 8 is View.GONE. The label is set from the just-cleared name, so the stored value and
            // the shown text both end up empty.
            activity.mHeaderPositionReleaseBinding.positionTrade.cslMenu.setVisibility(8);
            activity.mTradeId = "";
            activity.mTradeName = "";
            activity.mHeaderPositionReleaseBinding.positionTrade.tvInfoValue.setText(activity.mTradeName);
        }
    }
}
