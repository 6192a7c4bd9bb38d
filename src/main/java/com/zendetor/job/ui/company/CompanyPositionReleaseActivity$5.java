/*
 * Stores the allowed title prefixes. When a position's detail is already loaded, it splits the
 * saved title into a prefix and a name. A title such as "X:Sales" gives name "Sales", and prefix
 * "X" only if X is one of the received prefixes; otherwise the prefix is blank.
 */
package com.zendetor.job.ui.company;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.List;

class CompanyPositionReleaseActivity$5 extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding>.OnCallback<List<String>> {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$5(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        activity = receiver;
    }

    public void onSuccess(List<String> data) {
        activity.mPreTitles = data;
        // Without loaded detail there is no title to split, and only the list is kept.
        if (activity.mReleasePositionDetailBean != null) {
            // Splits on ":". For example, "A:Sales" gives ["A","Sales"], and "Sales" gives one
            // element. Only the first two parts are read, so any text after a second colon is
            // dropped.
            String[] arr = activity.mReleasePositionDetailBean.getTitle().split("\\:");
            if (arr.length == 1) {
                activity.mName = arr[0];
                activity.mPreTitle = "";
            } else {
                activity.mName = arr[1];
                activity.mPreTitle = "";
                // Keeps arr[0] only on an exact match. An unknown prefix leaves mPreTitle empty,
                // while the name still becomes the text after the colon.
                for (String s : activity.mPreTitles) {
                    if (arr[0].equals(s)) {
                        activity.mPreTitle = arr[0];
                    }
                }
            }
            activity.mHeaderPositionReleaseBinding.positionName.tvInfoValue.setText(activity.mName);
            activity.mHeaderPositionReleaseBinding.positionCompany.tvInfoValue.setText(activity.mPreTitle);
        }
    }
}
