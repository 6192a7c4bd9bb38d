/*
 * Fills CompanyViewStarResumeActivity's list from one page of viewed resumes. Page 1 replaces the
 * list, and any later page is appended. The page size is then compared with mPageSize to end or
 * continue loading.
 */
package com.zendetor.job.ui.my.company.viewstar;

import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ActivityCompanyViewStarResumeBinding;
import com.zendetor.job.ui.MainViewModel;

// Handles a page of viewed resumes; every item is marked as viewed
class ViewResumeCallback extends BaseActivity<MainViewModel, ActivityCompanyViewStarResumeBinding>.OnCallback<ViewStarResumeBean> {
    final CompanyViewStarResumeActivity activity;

    ViewResumeCallback(CompanyViewStarResumeActivity activity) {
        activity.super();
        this.activity = activity;
    }

    public void onSuccess(ViewStarResumeBean data) {
        for (ViewStarResumeBean.Items i : data.getItems()) {
            i.setView(true);
        }
        // Stored from the response so the activity's next request asks for the page after this
        // one.
        this.activity.mPageIndex = data.getPageIndex();
        if (this.activity.mPageIndex == 1) {
            this.activity.mBinderAdapter.setList(data.getItems());
            if (data.getItems().size() == 0) {
                this.activity.mBinderAdapter.setEmptyView(R.layout.empty);
            }
        } else {
            this.activity.mBinderAdapter.addData(data.getItems());
        }
        // For example, with mPageSize 10, a page of 10 keeps load-more open, and a page of 9 or
        // fewer ends it.
        if (data.getItems().size() < this.activity.mPageSize) {
            this.activity.mBinderAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            this.activity.mBinderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
