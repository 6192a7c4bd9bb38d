/*
 * Shows a paged, pull-to-refresh list of companies that can be filtered by area, industry
 * category, welfare and a search keyword. Each filter screen returns through onActivityResult,
 * which stores the chosen code and label, repaints the matching filter bar through setFilter and
 * calls onRefresh. onRefresh clears the shown-id cache and goes back to page 1 before loadData
 * sends every current filter to the view model. Results arrive through the observed company-list
 * LiveData: page 1 replaces the adapter list, or shows a single empty-view item, and later pages
 * append. A site-change event clears every filter and the keyword, then refreshes.
 */
package com.zendetor.job.ui.person.company.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CompanyListBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.databinding.FragmentCompanyBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.select.JobRegionSelectActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.person.select.MultiLabelActivity;
import com.zendetor.job.ui.person.select.SingleLabelActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 企业列表
 */

public class CompanyFragment extends BaseFragment<MainViewModel, FragmentCompanyBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Request codes 1, 2 and 3 for the area, category and welfare screens; onActivityResult tells
     * the returned results apart only by these values.
     */
    public static final int REQUEST_AREA = 1;
    public static final int REQUEST_SUBAREA = REQUEST_AREA + 1;
    public static final int REQUEST_MORE = REQUEST_AREA + 2;
    CompanyListAdapter mAdapter;
    /**
     * The 1-based page to fetch. onRefresh sets it to 1 and onLoadMore raises it, and both list
     * callbacks branch on whether it is 1, so it must be set before loadData runs.
     */
    int mPageIndex = 1;
    /**
     * Page size sent with every list request.
     */
    int mPageSize = 10;
    /**
     * The filter codes sent to the server stay null until a filter is chosen or a site change sets
     * them to empty strings; the matching *Value fields hold only the labels shown on the filter
     * bars.
     */
    private String mSiteId;
    private String mAreaCode;
    private String mSubareaCode;
    private String mWelfareCode;
    private String mKeyWord;
    /**
     * Ids collect across every page of one query and are cleared only by onRefresh, so an id that
     * comes back on more than one page is shown once.
     */
    List<Integer> mHasBeenShownList = new ArrayList<>();  //接口返回的已显示数据id缓存
    private String mAreaValue;
    private String mSubareaValue;
    private String mWelfareValue;

    @Override
    protected FragmentCompanyBinding getViewBinding() {
        return FragmentCompanyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The swipe layout goes into the inherited field, because setListener and both list
        // callbacks reach it through mSwipeRefreshLayout.
        mSwipeRefreshLayout = binding.srl;
        mAdapter = new CompanyListAdapter();
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mAdapter);

        // All three filter bars start in their unselected state with their default titles.
        setFilter(0, "");
        setFilter(1, "");
        setFilter(2, "");

        //切换站点成功通知
        LiveEventBus.get(SiteChangeEvent.class).observe(this, siteChangeEvent -> {
            // Every filter code, label and the keyword are reset to empty strings, and the search
            // box is cleared, so the refresh below asks for an unfiltered first page of the new
            // site.
            mSiteId = "";
            mAreaValue = "";
            mAreaCode = "";
            mSubareaCode = "";
            mSubareaValue = "";
            mWelfareCode = "";
            mWelfareValue = "";
            mKeyWord = "";
            binding.edtSearch.setText("");
            setFilter(0, "");
            setFilter(1, "");
            setFilter(2, "");
            onRefresh();
        });

        //订阅 企业列表 通知
        mViewModel.getCompanyListLiveData().observe(this, companyListBeanResource ->
                companyListBeanResource.handler(new OnCallback<CompanyListBean>() {
                    @Override
                    public void onError(@NotNull Resource<CompanyListBean> response) {
                        // On the first page, the spinner stops and the list becomes one
                        // placeholder item that carries the error message and the empty-view
                        // status, so the adapter shows the message instead of old rows.
                        if (mPageIndex == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setList(new ArrayList<>());
                            CompanyListBean.ItemsBean emptyObject = new CompanyListBean.ItemsBean();
                            CompanyListBean.PageInfo pageInfo = new CompanyListBean.PageInfo();
                            pageInfo.setMessage(response.getMessage());
                            emptyObject.setPage_info(pageInfo);
                            emptyObject.setEmptyView(SystemConst.statusCode_empty);
                            List<CompanyListBean.ItemsBean> tempList = new ArrayList<>();
                            tempList.add(emptyObject);
                            mAdapter.setList(tempList);
                        } else {
                            // A failed later page steps the page number back so the next load
                            // asks for the same page again.
                            mPageIndex--;
                        }
                        // Runs on both branches, so the load-more footer leaves its loading state
                        // and another load can start.
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(@org.jetbrains.annotations.Nullable CompanyListBean data) {
                        // Duplicates are removed before the page is shown, and the remaining ids
                        // are recorded so later pages drop them.
                        mSwipeRefreshLayout.setRefreshing(false);
                        //过滤掉已经展示的数据
                        data.getItems().removeIf(i -> mHasBeenShownList.contains(i.getId()));
                        //记录已展示数据id，下次不再使用
                        data.getItems().forEach(i -> mHasBeenShownList.add(i.getId()));
                        // The first page replaces the list. If the server reports a total count of
                        // 0, it is replaced again by one placeholder item that carries the
                        // server's message.
                        if (mPageIndex == 1) {
                            mAdapter.setList(data.getItems());
                            if (data.getPage_info().getTotal_count() == 0) {
                                CompanyListBean.ItemsBean emptyObject = new CompanyListBean.ItemsBean();
                                CompanyListBean.PageInfo pageInfo = new CompanyListBean.PageInfo();
                                pageInfo.setMessage(data.getPage_info().getMessage());
                                emptyObject.setPage_info(pageInfo);
                                emptyObject.setEmptyView(SystemConst.statusCode_empty);
                                List<CompanyListBean.ItemsBean> tempList = new ArrayList<>();
                                tempList.add(emptyObject);
                                mAdapter.setList(tempList);
                            }
                        } else {
                            // Later pages are appended after the rows already shown.
                            mAdapter.addData(data.getItems());
                        }

                        // When the current page reaches the total, loadMoreEnd shows the
                        // end-of-list footer and no further onLoadMore calls follow. For example,
                        // page 3 of 3 ends the list, and page 2 of 3 only completes this load.
                        if (data.getPage_info().getCurrent_page() == data.getPage_info().getTotal_page()) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                })
        );

        // The industry category list is requested once, apart from the company list.
        mViewModel.getCompanySubareaList(); //查询企业行业分类列表
        // The first request uses page 1 with all filters still null.
        loadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With sites enabled, the picker returns site ids plus area ids and names. The label keeps
        // only the text after the first "-", so "A-B" is shown as "B" and "A-B-C" as "B-C".
        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (SystemConst.isHasSite()) {
                mSiteId = extras.getString("selectLeftIds");
                mAreaCode = extras.getString("selectRightIds");
                mAreaValue = extras.getString("selectRightNames");
                if (mAreaValue.contains("-")) { //只显示 "-" 后面的区域名
                    mAreaValue = mAreaValue.substring(mAreaValue.indexOf("-") + 1);
                }
            } else {
                // Without sites, the region picker returns its code and label under different
                // keys.
                mAreaCode = extras.getString("jobAreaValue");
                mAreaValue = extras.getString("jobAreaLabel");
            }
            // Repaints the area bar, then reloads from page 1 with the new area.
            setFilter(0, mAreaValue);
            onRefresh();
        }
        // The category screen returns a single id and name.
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            mSubareaCode = extras.getString("id");
            mSubareaValue = extras.getString("name");
            setFilter(1, mSubareaValue);
            onRefresh();
        }
        if (requestCode == REQUEST_MORE && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            mWelfareCode = extras.getString("welfare");
            mWelfareValue = extras.getString("welfare_value");
            // A null or empty welfare label puts the bar back to its default title.
            if (TextUtils.isEmpty(mWelfareValue)) {
                setFilter(2, "");
            } else {
                setFilter(2, mWelfareValue);
            }
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A tap opens the detail screen with the tapped company's id and -1.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CompanyListBean.ItemsBean data = mAdapter.getData().get(position);
            CompanyDetailActivity.Companion.skipTo(this, data.getId(), -1);
        });
        //收起键盘
        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state while the search box has focus drops the focus and
                // hides the keyboard.
                if (binding.edtSearch.hasFocus()) {
                    binding.edtSearch.clearFocus();
                    MyUtils.hideSoftKeyboard(binding.edtSearch, getContext());
                }
            }
        });
        //搜索
        binding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false leaves every other
            // action to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text becomes the keyword, so searching with a blank box removes the
                // keyword filter.
                mKeyWord = binding.edtSearch.getText().toString().trim();
                binding.edtSearch.clearFocus();  //清除焦点 关闭键盘
                MyUtils.hideSoftKeyboard(binding.edtSearch, getContext());
                onRefresh();
                return true;
            }
            return false;
        });
        //筛选
        binding.companyArea.cslFilter.setOnClickListener(v -> {
            // With sites, the multi-choose screen opens with type 8 and the current site and area;
            // otherwise the region picker opens with the current area code. Both use REQUEST_AREA.
            if (SystemConst.isHasSite()) {
                MultiChooseActivity.skipTo(getActivity(), 8, mSiteId, mAreaCode, REQUEST_AREA);
            } else {
                JobRegionSelectActivity.skipTo(this, mAreaCode, REQUEST_AREA);
            }
        });
        binding.companySubarea.cslFilter.setOnClickListener(view -> openCompanySubarea());
        binding.companyWelfare.cslFilter.setOnClickListener(view -> MultiLabelActivity.skipToType(getActivity(), 3, mWelfareCode, REQUEST_MORE));
        // Load-more is enabled here, and this fragment's onLoadMore is called when the list nears
        // its end.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    public void openCompanySubarea() {
        // Opens the single-choice screen with type 1003, preselecting the current category code.
        SingleLabelActivity.skipTo(getActivity(), 1003, mSubareaCode, REQUEST_SUBAREA);
    }


    /**
     * 搜索框获取焦点并弹出键盘
     */
    public void openSearch() {
        // Asks for focus both normally and as if from touch before showing the keyboard.
        binding.edtSearch.requestFocus();
        binding.edtSearch.requestFocusFromTouch();
        MyUtils.showSoftKeyboard(binding.edtSearch, mContext);
    }


    @Override
    protected void loadData() {
        // Sends the current page and every filter. Unset filters go as null before any site change
        // and as empty strings after one.
        mViewModel.getCompanyList(mPageIndex, mPageSize, mSiteId, mAreaCode, mSubareaCode, mWelfareCode, mKeyWord);
    }

    @Override
    public void onResume() {
        isFirst = false;
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The cache is cleared first, so items of the new query are not filtered out against ids
        // from the old one.
        mHasBeenShownList.clear();
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and onError undoes it for a failed page, so
        // the next load asks for that page again.
        mPageIndex++;
        loadData();
    }

    /**
     * 搜索栏更新
     *
     * @param position 位置
     * @param name     显示值
     */
    public void setFilter(int position, String name) {
        // A bar shows as selected only for a non-empty label other than its "any" value: "不限" for
        // area and welfare, "全部" for category. For example, setFilter(1, "全部") shows the default
        // title "行业分类". Positions other than 0 to 2 are ignored.
        switch (position) {
            case 0:
                setFilterSelect(!TextUtils.isEmpty(name) && !name.equals("不限"), binding.companyArea.tvName, "工作区域", name, binding.companyArea.ivDown);
                break;
            case 1:
                setFilterSelect(!TextUtils.isEmpty(name) && !name.equals("全部"), binding.companySubarea.tvName, "行业分类", name, binding.companySubarea.ivDown);
                break;
            case 2:
                setFilterSelect(!TextUtils.isEmpty(name) && !name.equals("不限"), binding.companyWelfare.tvName, "企业福利", name, binding.companyWelfare.ivDown);
                break;
            default:
                break;
        }
    }

    private void setFilterSelect(boolean isSelect, TextView textView, String defaultText, String selectText, ImageView imageView) {
        // Selected bars use the theme's main color and a tinted down_select arrow. Unselected bars
        // use color_333333 and down_normal with the tint cleared, so a bar can switch back and
        // forth.
        if (isSelect) {
            textView.setText(selectText);
            textView.setTextColor(MyThemeUtils.mMainColorRes);
            Glide.with(getContext()).load(R.drawable.down_select).into(imageView);
            MyThemeUtils.setImageViewColor(imageView);
        } else {
            textView.setText(defaultText);
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            Glide.with(getContext()).load(R.drawable.down_normal).into(imageView);
            MyThemeUtils.setImageViewColorClear(imageView);
        }
    }


}
