/*
 * Handles one page of subscribed companies for SubscribeActivity and writes directly into its page
 * index and adapter. The page number comes from the response. Page 1 replaces the list, and if it
 * is empty, installs an empty view whose button posts an InnerJumpBean for "/enterprise" and
 * closes the activity. Later pages are appended, and a page shorter than mPageSize ends load-more.
 */
package com.zendetor.job.ui.chat.subscribe;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.SubscribeCompanyBean;
import com.zendetor.job.databinding.ActivitySubscribeBinding;
import com.zendetor.job.databinding.EmptySubscribeBinding;
import com.zendetor.job.ui.MainViewModel;

class SubscribeCallback extends BaseActivity<MainViewModel, ActivitySubscribeBinding>.OnCallback<SubscribeCompanyBean> {

    final SubscribeActivity activity;

    SubscribeCallback(SubscribeActivity activity) {
        // OnCallback is an inner class of BaseActivity, so it must be created with the activity as
        // its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(SubscribeCompanyBean data) {
        //重置页码
        activity.mPageIndex = data.getPageIndex();
        if (activity.mPageIndex == 1) {
            activity.mBinderAdapter.setList(data.getItems());
            if (data.getItems().size() == 0) {
                // The empty view is built only when page 1 has no items, and it is inflated
                // unattached because the adapter, not the layout, takes ownership of it.
                EmptySubscribeBinding binding = EmptySubscribeBinding.inflate(activity.getLayoutInflater(), activity.binding.rl, false);
                binding.btEmptySubscribe.setOnClickListener(view -> {
                    LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/enterprise", ""));
                    activity.finish();
                });
                activity.mBinderAdapter.setEmptyView(binding.getRoot());
            }
        } else {
            activity.mBinderAdapter.addData(data.getItems());
        }
        // With mPageSize 10, a page of 7 items calls loadMoreEnd to mark the end of data, while a
        // full page of 10 calls loadMoreComplete.
        if (data.getItems().size() < activity.mPageSize) {
            activity.mBinderAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            activity.mBinderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
