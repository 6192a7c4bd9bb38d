/*
 * Fills CompanyViewStarResumeActivity's list from one page of starred resumes. The page index from
 * the response decides between replacing the list and appending to it. The page's size then
 * decides whether more pages are offered.
 */
package com.zendetor.job.ui.my.company.viewstar;

import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ActivityCompanyViewStarResumeBinding;
import com.zendetor.job.ui.MainViewModel;

// Handles a page of starred resumes; every item is marked as not viewed
class StarResumeCallback extends BaseActivity<MainViewModel, ActivityCompanyViewStarResumeBinding>.OnCallback<ViewStarResumeBean> {
    final CompanyViewStarResumeActivity activity;

    StarResumeCallback(CompanyViewStarResumeActivity activity) {
        activity.super();
        this.activity = activity;
    }

    public void onSuccess(ViewStarResumeBean data) {
        for (ViewStarResumeBean.Items i : data.getItems()) {
            i.setView(false);
        }
        // The activity's index follows the server's reply, so the next load-more request continues
        // from the page actually received.
        this.activity.mPageIndex = data.getPageIndex();
        if (this.activity.mPageIndex == 1) {
            this.activity.mBinderAdapter.setList(data.getItems());
            if (data.getItems().size() == 0) {
                this.activity.mBinderAdapter.setEmptyView(R.layout.empty);
            }
        } else {
            this.activity.mBinderAdapter.addData(data.getItems());
        }
        // A short page marks the end. For example, with mPageSize 20 and 7 items, loadMoreEnd
        // stops further loading; 20 items leave it open.
        if (data.getItems().size() < this.activity.mPageSize) {
            this.activity.mBinderAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            this.activity.mBinderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
