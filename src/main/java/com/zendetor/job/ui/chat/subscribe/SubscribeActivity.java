/*
 * Shows the user's subscribed job positions as labels in a list header, with their subscribed
 * companies as a paged list below, all fed by the shared view model's live data. initData builds
 * the adapter and header, registers three observers and starts the first load; setListener wires
 * up paging, the edit button and the row clicks. Every load asks for both the positions and the
 * current company page, so paging and refresh fetch the positions again too. Unsubscribing a
 * company, or RESULT_OK coming back from the position picker or the company detail screen, resets
 * to page 1 and reloads.
 */
package com.zendetor.job.ui.chat.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.SubscribeCompanyBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.SubscribeCompanyBean;
import com.zendetor.job.bean.SubscribePositionBean;
import com.zendetor.job.bean.request.SubscribeCompanyRequest;
import com.zendetor.job.databinding.ActivitySubscribeBinding;
import com.zendetor.job.databinding.EmptySubscribeBinding;
import com.zendetor.job.databinding.HeaderSubscribeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.List;

public class SubscribeActivity extends BaseActivity<MainViewModel, ActivitySubscribeBinding> implements OnLoadMoreListener {

    /**
     * Request codes passed to the picker and detail screens; onActivityResult matches them to tell
     * which screen returned.
     */
    public final static int REQUEST_POSITION = 1;
    public final static int REQUEST_COMPANY = 2;

    /**
     * One-based page number sent with each company query; refresh resets it to 1 and onLoadMore
     * advances it by one.
     */
    int mPageIndex = 1;
    int mPageSize = 20;
    BinderAdapter mBinderAdapter;
    HeaderSubscribeBinding mHeaderSubscribeBinding;
    /**
     * Comma-separated ids of the current subscribed positions, handed to the picker on edit; it is
     * rebuilt on each position result and holds null until the first one arrives.
     */
    String mSelectRightIds;


    public static void skipTo(BaseActivity baseActivity) {
        baseActivity.skipIntent(SubscribeActivity.class);
    }

    public static void skipTo(BaseFragment baseFragment) {
        baseFragment.skipIntent(SubscribeActivity.class);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(SubscribeCompanyBean.Items.class, new SubscribeCompanyBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        mHeaderSubscribeBinding = HeaderSubscribeBinding.inflate(getLayoutInflater());
        MyThemeUtils.setViewBackground(mHeaderSubscribeBinding.tvSubscribeEdit);

        // Keeps the header shown alongside the empty view, so the position labels and the edit
        // button stay reachable when there are no companies.
        mBinderAdapter.setHeaderWithEmptyEnable(true);
        mBinderAdapter.setHeaderView( mHeaderSubscribeBinding.getRoot());

        mViewModel.getSubscribePositionLiveData().observe(this, new Observer<Resource<List<SubscribePositionBean>>>() {
            @Override
            public void onChanged(Resource<List<SubscribePositionBean>> listResource) {
                listResource.handler(new OnCallback<List<SubscribePositionBean>>() {
                    @Override
                    public void onSuccess(List<SubscribePositionBean> data) {
                        // Reset before rebuilding so ids from an earlier result never carry over;
                        // an empty result leaves it as an empty string.
                        mSelectRightIds = "";
                        if (data.size() == 0) {
                            mHeaderSubscribeBinding.tvSubscribeEmpty.setVisibility(View.VISIBLE);
                            mHeaderSubscribeBinding.lvPosition.setVisibility(View.GONE);
                        } else {
                           // Comma-separated ids of the subscribed positions
                           for (SubscribePositionBean subscribePositionBean : data) {
                               // The first id goes in without a separator: ids 3 then 7 give "3",
                               // then "3,7".
                               if (TextUtils.isEmpty(mSelectRightIds)) {
                                   mSelectRightIds = mSelectRightIds + subscribePositionBean.getId();
                               } else {
                                   mSelectRightIds = mSelectRightIds + "," + subscribePositionBean.getId();
                               }
                           }

                            mHeaderSubscribeBinding.tvSubscribeEmpty.setVisibility(View.GONE);
                            mHeaderSubscribeBinding.lvPosition.setVisibility(View.VISIBLE);
                            // The same bean list becomes the label data, and each label shows the
                            // position's name.
                            mHeaderSubscribeBinding.lvPosition.setLabels(data, (label, position, positionBean) -> positionBean.getName());
                        }
                    }
                });
            }
        });

        mViewModel.getSubscribeCompanyLiveData().observe(this, resource -> resource.handler(new SubscribeCallback(this)));


        // Fires after an unsubscribe sent from a row's more icon; on success the list reloads from
        // page 1 and a short toast confirms the cancellation.
        mViewModel.getSubscribeCompanyResultLiveData().observe(this, resource -> {
            resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    refresh();
                    ToastUtils.showShort("已取消订阅");
                }
            });
        });

        // First load, for page 1 of the companies and for the positions.
        loadData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker and the detail screen each trigger a full refresh only when they return
        // RESULT_OK; any other result leaves the list as it is.
        if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK) {
            refresh();
        }

        if (requestCode == REQUEST_COMPANY && resultCode == RESULT_OK) {
            refresh();
        }

    }

    @Override
    protected void setListener() {
        binding.titleSubscribe.ivLeft.setOnClickListener(v -> {
            finish();
        });

        // Paging is switched on here, once initData has built the adapter, and each load-more
        // callback lands in onLoadMore.
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mHeaderSubscribeBinding.tvSubscribeEdit.setOnClickListener(v -> {
            MultiChooseActivity.skipTo(this, 7, mSelectRightIds, REQUEST_POSITION);
        });

        // The more icon in a company row sends a request with subscribe set to false for that
        // row's company; the list changes only when the result observer refreshes it.
        mBinderAdapter.addChildClickViewIds(R.id.iv_job_more);
        ClickUtils.adapterItemChildClick(mBinderAdapter, adapterItemClickBean -> {
            switch (adapterItemClickBean.view.getId()) {
                case R.id.iv_job_more:

                    SubscribeCompanyBean.Items item = (SubscribeCompanyBean.Items) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
                    SubscribeCompanyRequest subscribeCompanyRequest = new SubscribeCompanyRequest();
                    subscribeCompanyRequest.setCompany_id(item.getCompany_id());
                    subscribeCompanyRequest.setSubscribe(false);
                    mViewModel.subscribeCompany(subscribeCompanyRequest);

                    break;
            }
        });

        // A tap on a company row opens its detail screen for a result, so RESULT_OK coming back
        // refreshes this list.
        ClickUtils.adapterItemClick(mBinderAdapter, adapterItemClickBean -> {
            SubscribeCompanyBean.Items item = (SubscribeCompanyBean.Items) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            CompanyDetailActivity.Companion.skipTo(this, item.getCompany_id(), REQUEST_COMPANY);
        });

    }

    @Override
    protected ActivitySubscribeBinding getViewBinding() {
        return ActivitySubscribeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Both requests go out on every load, so a load-more also fetches the position labels
        // again.
        mViewModel.getSubscribePosition();
        mViewModel.getSubscribeCompany(mPageIndex, mPageSize);
    }

    public void refresh() {
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advances before loading, so after page 1 the next request asks for page 2 with 20 per
        // page.
        mPageIndex ++;
        loadData();
    }
}
