/*
 * Shows a paged job list with filters inside a fragment backed by MainViewModel. The filter state
 * lives in the fragment's own fields. Arguments seed the keyword, coordinates and job type. The
 * four filter tabs open pickers or selection screens, and their results arrive in
 * onActivityResult. Each change goes through onRefresh, which resets to page 1. loadData sends
 * every filter field plus the current page to the view model, and the job LiveData observer
 * decides whether to replace, append or end the list. setFilter and setFilterSelect keep the tab
 * captions and arrows in step with that state.
 */
package com.zendetor.job.ui.person.job.list;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.databinding.FragmentJobBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.home.adapter.JobImmediateBinder;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.person.job.list.map.MapJobActivity;
import com.zendetor.job.ui.person.select.JobRegionSelectActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.person.select.MultiLabelActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the swipe-refresh listener and the adapter's load-more listener, so both
 * gestures end in onRefresh or onLoadMore, which call loadData.
 */
public class JobFragment extends BaseFragment<MainViewModel, FragmentJobBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {


    private static final String TAG = "JobFragment";
    /**
     * 搜索关键词
     */
    public static final String KEY_WORD = "keyWord";
    /**
     * 职位类型
     */
    public static final String JOB_TYPE = "jobType";
    /**
     * Set from the arguments, kept in step with the search box by its TextWatcher, and emptied by
     * clearRefresh; it is sent with every request.
     */
    private String mKeyWord;

    /**
     * One-based page counter. onRefresh resets it to 1, and the success observer raises it only
     * after a non-empty page, so an empty or failed load asks for the same page again.
     */
    int mJobPageIndex = 1;
    int mJobPageSize = 10;
    /**
     * These start as null until a selection result or clearRefresh sets them, at which point
     * clearRefresh sets them to empty strings.
     */
    public String mSiteId, mSiteName, mAreaId, mAreaName, mTradeAreaId;
    private String mLat, mLng;
    BinderAdapter mJobAdapter;

    public String mJobSubareaLeftId = "";
    public String mJobSubareaRightId = "";
    public String mJobSubareaLabel = "";
    /**
     * A null mSalaryLow or mSalaryHigh means that side of the range is unbounded. mSalaryFace
     * becomes "1" only when the chosen salary code has both bounds zero; otherwise it stays "0".
     */
    private String mSalaryCode, mSalaryLow, mSalaryHigh, mSalaryFace = "0", mWelfareCode, mWorkExpCode, mEduCode, mCompanyLabelCode;
    //求职类型
    private String mWorkTypeCode = "";
    //结算方式 day 日结 week 周结 month 月结 endAll 完工结算
    private String mSalaryModel = "";
    /**
     * Read only from the arguments, where getInt gives 0 if the key is absent; clearRefresh does
     * not reset it.
     */
    private int mFreshGraduate;
    /**
     * Options for the settlement-mode picker used when a non-default job type is active; the first
     * entry has an empty code meaning no limit.
     */
    private List<CodeValueBean> mTypeCodeValues;

    /**
     * The request codes tell onActivityResult which screen returned. REQUEST_JOB comes back from
     * the detail screen and only triggers a refresh.
     */
    public static final int REQUEST_AREA = 1;
    public static final int REQUEST_SUBAREA = 2;
    public static final int REQUEST_MORE = 3;
    public static final int REQUEST_JOB = 4;
    /**
     * Within this code it is only cleared, in onRefresh.
     */
    List<Integer> mHasBeenShownList = new ArrayList<>();

    @Override
    public void onResume() {
        // Sets the inherited isFirst flag to false before delegating, so the base onResume always
        // sees it false here.
        isFirst = false;
        super.onResume();
    }

    @Override
    protected FragmentJobBinding getViewBinding() {
        return FragmentJobBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Default layout when embedded: an editable search box. When arguments are present, this
        // is swapped below for the read-only tvSearch plus a back button.
        binding.title.etSearch.setVisibility(View.VISIBLE);
        binding.title.tvSearch.setVisibility(View.GONE);

        mSwipeRefreshLayout = binding.srl;
        Bundle bundle = getArguments();
        // Having arguments marks this as a standalone search result screen; tapping tvSearch or
        // the back arrow finishes the host activity.
        if (bundle != null) {
            mKeyWord = bundle.getString(KEY_WORD);
            mLat = bundle.getString("lat");
            mLng = bundle.getString("lng");
            mFreshGraduate = bundle.getInt("fresh_graduate");
            mWorkTypeCode = bundle.getString(JOB_TYPE);
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.title.etSearch.setVisibility(View.GONE);
            binding.title.tvSearch.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mKeyWord)) {
                binding.title.tvSearch.setText(mKeyWord);
            }

        }

        ConfigBean config = SystemConst.getConfig();

        // The config's info_list_style picks the row layout; a missing layout block or a style of
        // 0 falls back to 1. For example, style 2 registers JobBinder2Top and JobBinder2. A style
        // outside 1–3 registers no binders at all.
        int type = 1;
        if (config.getSystem_app_layout() != null) {
            if (config.getSystem_app_layout().getInfo_list_style() == 0) {
                type = 1;
            } else {
                type = config.getSystem_app_layout().getInfo_list_style();
            }
        }

        // Two binders are registered per style, one for ImmediateJobBean.Items and one for
        // JobBean.Items. The click handler below branches on those same two classes.
        mJobAdapter = new BinderAdapter();
        switch (type) {
            case 1:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobImmediateBinder(R.color.transparent));
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder( R.color.transparent));
                break;
            case 2:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobBinder2Top());
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder2());
                break;
            case 3:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobBinder3Top());
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder3());
                break;
        }

        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mJobAdapter);

        // These codes match the settlement values described at mSalaryModel. Index 0, with an
        // empty code, is also where getSelectIndex falls back when nothing matches.
        mTypeCodeValues = new ArrayList<>();
        mTypeCodeValues.add(new CodeValueBean("", "不限"));
        mTypeCodeValues.add(new CodeValueBean("day", "日结"));
        mTypeCodeValues.add(new CodeValueBean("week", "周结"));
        mTypeCodeValues.add(new CodeValueBean("month", "月结"));
        mTypeCodeValues.add(new CodeValueBean("endAll", "完工结算"));


        // The list tag is hidden in both branches. The map entry is shown only when the config's
        // map_for_work flag is set.
        if (config.isMap_for_work()) {
            binding.tagList.getRoot().setVisibility(View.GONE);
            binding.tagMap.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.tagList.getRoot().setVisibility(View.GONE);
            binding.tagMap.getRoot().setVisibility(View.GONE);
        }

        // Sets the initial captions. Tab 3 is highlighted at start when a job type came in through
        // the arguments, because that already counts as an active filter.
        setFilter(0, "");
        setFilter(1, "");
        setFilter(2, "");
        if (TextUtils.isEmpty(mWorkTypeCode)) {
            setFilter(3, "");
        } else {
            setFilter(3, "筛选");
        }


        // The observers are registered before the first loadData, so the first response is
        // handled.
        initCallback();

        loadData();
    }


    /**
     * Resets every filter, the coordinates and the keyword to empty, redraws all four tabs as
     * unselected and reloads from page 1. mFreshGraduate and the settlement list are left as they
     * are.
     */
    private void clearRefresh() {
        mSiteId = "";
        mSiteName = "";
        mAreaId = "";
        mAreaName = "";
        mTradeAreaId = "";

        mJobSubareaLeftId = "";
        mJobSubareaRightId = "";
        mJobSubareaLabel = "";
        mSalaryCode = "";
        mSalaryLow = "";
        mSalaryHigh = "";
        mSalaryFace = "0";
        mWelfareCode = "";
        mWorkExpCode = "";
        mEduCode = "";
        mCompanyLabelCode = "";
        mLat = "";
        mLng = "";
        mKeyWord = "";
        // Clearing the box fires the search TextWatcher, which re-reads mKeyWord from the now
        // empty box.
        binding.title.etSearch.setText("");
        mWorkTypeCode = "";
        mSalaryModel = "";
        setFilter(0, "");
        setFilter(1, "");
        setFilter(2, "");
        setFilter(3, "");


        onRefresh();

    }


    private void initCallback() {
        // A site change makes all current filters stale, so every filter is dropped and the list
        // reloads; the observer follows this fragment's lifecycle.
        LiveEventBus.get(SiteChangeEvent.class).observe(this, new Observer<SiteChangeEvent>() {
            @Override
            public void onChanged(SiteChangeEvent siteChangeEvent) {
                clearRefresh();
            }
        });

        // Only onSuccess is overridden. Worked case with page size 10: page 1 returns 10 items, so
        // the list is replaced and the index becomes 2. The next load-more returns 0 items, so
        // loadMoreEnd is called and the index stays 2. A first page with 0 items shows the empty
        // view and keeps the index at 1.
        mViewModel.getJobLiveData().observe(this, new Observer<Resource<JobBean>>() {
            @Override
            public void onChanged(Resource<JobBean> resource) {
                resource.handler(new OnCallback<JobBean>() {
                    @Override
                    public void onSuccess(JobBean data) {
                        if (mJobPageIndex == 1 && data.getItems().size() == 0) {
                            mJobAdapter.setList(data.getItems());
                            mJobAdapter.setEmptyView(getEmptyView());
                            mJobAdapter.getLoadMoreModule().loadMoreComplete();
                        } else if (mJobPageIndex == 1 && data.getItems().size() != 0) {
                            mJobAdapter.setList(data.getItems());
                            // loadMoreComplete is called only while load-more is enabled.
                            if (mJobAdapter.getLoadMoreModule().isEnableLoadMore())
                                mJobAdapter.getLoadMoreModule().loadMoreComplete();
                            mJobPageIndex++;
                        } else if (mJobPageIndex != 1 && data.getItems().size() == 0) {
                            // The index is not raised here, so a later load-more asks for the same
                            // page again.
                            mJobAdapter.getLoadMoreModule().loadMoreEnd();
                        } else if (mJobPageIndex != 1 && data.getItems().size() != 0) {
                            mJobAdapter.addData(data.getItems());
                            mJobAdapter.getLoadMoreModule().loadMoreComplete();
                            mJobPageIndex++;
                        }


                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In site mode the result carries site and area ids and names. Otherwise it carries a
        // trade-area id, an area value and label, and coordinates that replace any passed in
        // through the arguments.
        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (SystemConst.isHasSite()) {
                mSiteId = extras.getString("selectLeftIds");
                mSiteName = extras.getString("selectLeftNames");
                mAreaId = extras.getString("selectRightIds");
                mAreaName = extras.getString("selectRightNames");
                // A name such as "A-B" is cut to "B", the text after the first dash, so the tab
                // shows only the inner area.
                if (mAreaName.contains("-")) {
                    mAreaName = mAreaName.substring(mAreaName.indexOf("-") + 1);
                }
            } else {
                mTradeAreaId = extras.getString("tradeAreaId");
                mAreaId = extras.getString("jobAreaValue");
                mAreaName = extras.getString("jobAreaLabel");
                mLat = extras.getString("lat");
                mLng = extras.getString("lng");
            }


            Log.d(TAG, "onActivityResult: " + mSiteName + " - " + mAreaName);
            // The tab shows the area name; if the name is empty, setFilter falls back to the
            // default caption.
            setFilter(0, mAreaName);
            onRefresh();
        }
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            // The result from the category picker supplies both id levels, plus the right-hand
            // names used as the tab caption.
            mJobSubareaLeftId = extras.getString("selectLeftIds");
            mJobSubareaRightId = extras.getString("selectRightIds");
            mJobSubareaLabel = extras.getString("selectRightNames");
            setFilter(1, mJobSubareaLabel);

            onRefresh();
        }
        if (requestCode == REQUEST_MORE && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            mWelfareCode = extras.getString("welfare");
            mWorkExpCode = extras.getString("workExp");
            mEduCode = extras.getString("edu");
            mCompanyLabelCode = extras.getString("companyLabel");
            mWorkTypeCode = extras.getString("workType");
            // Tab 3 is highlighted as soon as any one of the five returned codes is non-empty.
            if (TextUtils.isEmpty(mWelfareCode) && TextUtils.isEmpty(mWorkExpCode) && TextUtils.isEmpty(mEduCode) && TextUtils.isEmpty(mCompanyLabelCode) && TextUtils.isEmpty(mWorkTypeCode)) {
                setFilter(3, "");

            } else {
                setFilter(3, "筛选");

            }
            // Job type "1" keeps the salary range and clears the settlement mode. Any other
            // non-empty type except "0" clears the salary range, for example "2" gives face "0"
            // with both bounds null. An empty type or "0" becomes "" and clears the settlement
            // mode.
            if (!TextUtils.isEmpty(mWorkTypeCode) && !mWorkTypeCode.equals("0")) {
                if (mWorkTypeCode.equals("1")) {
                    mSalaryModel = "";
                } else {
                    mSalaryFace = "0";
                    mSalaryCode = "";
                    mSalaryLow = null;
                    mSalaryHigh = null;
                }
            } else {
                mWorkTypeCode = "";
                mSalaryModel = "";
            }
            onRefresh();
        }
        // Coming back from a detail screen with RESULT_OK reloads the list from page 1.
        if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        // ivBack and tvSearch are only visible in argument mode, where they close the host
        // activity.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        binding.ivBack.setOnClickListener(view -> getActivity().finish());
        binding.title.tvSearch.setOnClickListener(view -> getActivity().finish());

        binding.title.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing only updates mKeyWord; a request is sent only on the IME search action or
                // a later refresh.
                mKeyWord = getStringByUI(binding.title.etSearch);
            }
        });

        //输入框回车
        binding.title.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves the editor's default action handling in place after the
            // refresh.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeyWord = getStringByUI(binding.title.etSearch);
                onRefresh();
                hideSoft(v);
            }
            return false;
        });

//        地图找工作
        ClickUtils.viewClick(binding.tagMap.getRoot(), view -> {
            // Both location permissions are requested, with explain and settings dialogs; the map
            // screen opens only when every requested permission is granted.
            PermissionX.init(this)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason((scope, deniedList) -> {
                        scope.showRequestReasonDialog(deniedList, "地图职位需要位置信息，请允许获取位置信息", "确定", "取消");
                    })
                    .onForwardToSettings((scope, deniedList) -> {
                        scope.showForwardToSettingsDialog(deniedList, "地图职位需要位置信息，请前往设置打开定位权限", "确定", "取消");
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            MapJobActivity.skipTo(this);
                        }
                    });
        });
//        列表找工作
        ClickUtils.viewClick(binding.tagList.getRoot(), view -> {
            // The list tag is hidden in both branches of initData, so this runs only if that tag
            // is made visible elsewhere.
            getActivity().finish();
        });
        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change calls hideSoft, which does nothing unless the search box
                // has focus.
                hideSoft(binding.rl);
            }
        });


        /**
         * 事件监听
         */
        ClickUtils.adapterItemClick(mJobAdapter, adapterItemClickBean -> {
            hideSoft(adapterItemClickBean.view);

            // Classes are matched by exact name, so a subclass would match neither branch.
            // Immediate items open the detail screen by getInfo_id, and regular items by getId,
            // both with REQUEST_JOB.
            Object item = adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            if (ImmediateJobBean.Items.class.getName().equals(item.getClass().getName())) {
                //立即求职
                ImmediateJobBean.Items items = (ImmediateJobBean.Items) item;

                JobDetailActivity.Companion.skipTo(JobFragment.this, items.getInfo_id(), REQUEST_JOB);
            } else if (JobBean.Items.class.getName().equals(item.getClass().getName())) {
                JobBean.Items items = ( JobBean.Items) item;
                JobDetailActivity.Companion.skipTo(JobFragment.this, items.getId(), REQUEST_JOB);
            }
        });


        binding.jobArea.cslFilter.setOnClickListener(v -> {
            hideSoft(v);
            // Both branches use REQUEST_AREA, but the extras they return differ, and
            // onActivityResult checks the same isHasSite flag to read them. The site screen is
            // launched from the activity with mode 8; the region screen is launched from this
            // fragment.
            if (SystemConst.isHasSite()) {
                MultiChooseActivity.skipTo(getActivity(), 8, mSiteId, mAreaId, REQUEST_AREA);
            } else {
                JobRegionSelectActivity.skipTo(this, mTradeAreaId, mAreaId, REQUEST_AREA);
            }
        });
        binding.jobSubarea.cslFilter.setOnClickListener(view -> {
            hideSoft(view);
            // Empty category ids are sent as "0" rather than as empty strings.
            MultiChooseActivity.skipTo(getActivity(), 3, TextUtils.isEmpty(mJobSubareaLeftId) ? "0" : mJobSubareaLeftId, TextUtils.isEmpty(mJobSubareaRightId) ? "0" : mJobSubareaRightId, REQUEST_SUBAREA);
        });
        binding.jobSalary.cslFilter.setOnClickListener(view -> {
            hideSoft(view);

            // With no job type, or type "1", this tab is a salary range picker; for any other type
            // it becomes the settlement-mode picker.
            if (TextUtils.isEmpty(mWorkTypeCode) || mWorkTypeCode.equals("1")) {
                List<CodeValueBean> salaryList = SystemConst.getSalaryList(false);
                OptionPicker picker = getOptionPicker("薪资范围");
                picker.setData(salaryList);
                picker.setOnOptionPickedListener((position, item) -> {
                    CodeValueBean option = (CodeValueBean) item;
                    mSalaryCode = option.getCode();
                    if (!TextUtils.isEmpty(mSalaryCode)) {
                        // Codes have the form "low-high". For example, "3000-5000" gives low 3000,
                        // high 5000 and face "0". "0-5000" gives a null low bound. "0-0" gives
                        // both bounds null and face "1".
                        String[] splits = mSalaryCode.split("-");
                        mSalaryLow = splits[0];
                        mSalaryHigh = splits[1];
                        if (mSalaryLow.equals("0")) {
                            mSalaryLow = null;
                        }
                        if (mSalaryHigh.equals("0")) {
                            mSalaryHigh = null;
                        }
                        if (mSalaryLow == null & mSalaryHigh == null) {
                            mSalaryFace = "1";
                        } else {
                            mSalaryFace = "0";
                        }

                        // The tab is highlighted with the fixed caption passed here rather than
                        // the chosen option's text.
                        setFilter(2, "薪资范围");
                        onRefresh();
                    } else {
                        mSalaryFace = "0";
                        mSalaryCode = "";
                        mSalaryLow = null;
                        mSalaryHigh = null;
                        setFilter(2, "");
                        onRefresh();
                    }

                });
                // Preselects the option whose code matches the current one, or index 0 when none
                // does.
                picker.setDefaultPosition(getSelectIndex(mSalaryCode, salaryList));
                picker.show();
            } else {
                OptionPicker picker = getOptionPicker("结算方式");
                picker.setData(mTypeCodeValues);
                picker.setOnOptionPickedListener((position, item) -> {
                    CodeValueBean option = (CodeValueBean) item;
                    // An empty code (no limit) clears the highlight; any other code highlights the
                    // tab, and both cases reload page 1.
                    mSalaryModel = option.getCode();
                    if (!TextUtils.isEmpty(mSalaryModel)) {
                        setFilter(2, "薪资范围");
                        onRefresh();
                    } else {
                        setFilter(2, "");
                        onRefresh();
                    }
                });
                picker.setDefaultPosition(getSelectIndex(mSalaryModel, mTypeCodeValues));
                picker.show();
            }


        });
        binding.jobMore.cslFilter.setOnClickListener(view -> {
            hideSoft(view);
            // Passes the current five codes with REQUEST_MORE; the returned codes are read in
            // onActivityResult.
            MultiLabelActivity.skipToJob(getActivity(), mWelfareCode, mWorkExpCode, mEduCode, mCompanyLabelCode, mWorkTypeCode, REQUEST_MORE);
        });

        // Load-more requests go to onLoadMore, which reuses the page index already advanced by the
        // observer.
        mJobAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mJobAdapter.getLoadMoreModule().setOnLoadMoreListener(this);


    }

    @Override
    protected void loadData() {
        // Sends the page, the page size of 10, every filter field and a fixed 3000 after the
        // coordinates. Null and empty fields are passed through as they are.
        mViewModel.getJob(mJobPageIndex, mJobPageSize, mSiteId, mAreaId, mTradeAreaId, mLat, mLng, 3000, mJobSubareaLeftId, mJobSubareaRightId, mSalaryLow, mSalaryHigh, mSalaryFace, mWelfareCode, mWorkExpCode, mEduCode, mCompanyLabelCode, mKeyWord, mWorkTypeCode, mFreshGraduate, mSalaryModel);
    }

    @Override
    public void onRefresh() {
        // Every filter change and every swipe ends here, so results always restart at page 1.
        mHasBeenShownList.clear();
        mJobPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The success path already advanced mJobPageIndex to the next page after a non-empty page.
        loadData();
    }

    /**
     * Acts only while the search box has focus: it clears the focus first, then hides the keyboard
     * for the given view.
     */
    public void hideSoft(View v) {
        if (binding.title.etSearch.hasFocus()) {
            binding.title.etSearch.clearFocus();
            KeyboardUtils.hideSoftInput(v);
        }
    }


    /**
     * @param position 0 - 工作区域，1-职位分类，2-薪资范围，3-筛选
     */
    public void setFilter(int position, String name) {
        // setFilter is public and can be called when binding is null; in that case the tabs are
        // left untouched.
        if (binding == null) {
            return;
        }
        switch (position) {
            case 0:
                setFilterSelect(!TextUtils.isEmpty(name), binding.jobArea.tvName, "工作区域", name, binding.jobArea.ivDown);
                break;
            case 1:

                // For this tab only, a name equal to the tab's own default caption also counts as
                // unselected.
                if (!TextUtils.isEmpty(name) && !name.equals("职位分类")) {
                    setFilterSelect(true, binding.jobSubarea.tvName, "职位分类", name, binding.jobSubarea.ivDown);
                } else {
                    setFilterSelect(false, binding.jobSubarea.tvName, "职位分类", name, binding.jobSubarea.ivDown);
                }
                break;

            case 2:
                setFilterSelect(!TextUtils.isEmpty(name), binding.jobSalary.tvName, "薪资范围", name, binding.jobSalary.ivDown);
                break;
            case 3:
                setFilterSelect(!TextUtils.isEmpty(name), binding.jobMore.tvName, "筛选", name, binding.jobMore.ivDown);
                break;
        }
    }

    /**
     * When selected, the tab shows name in the theme's main colour with the selected arrow tinted.
     * Otherwise it shows the default caption passed as id, in grey, with the normal arrow and the
     * tint cleared.
     */
    private void setFilterSelect(boolean isSelect, TextView tv, String id, String name, ImageView arrow) {
        if (isSelect) {
            tv.setText(name);
            tv.setTextColor(MyThemeUtils.mMainColorRes);
            Glide.with(getContext()).load(R.drawable.down_select).into(arrow);
            MyThemeUtils.setImageViewColor(arrow);
        } else {
            tv.setText(id);
            tv.setTextColor(getResources().getColor(R.color.color_333333));
            Glide.with(getContext()).load(R.drawable.down_normal).into(arrow);
            MyThemeUtils.setImageViewColorClear(arrow);
        }
    }

    /**
     * Scans the whole list and keeps the last index whose code equals selectCode; with no match,
     * including a null code, it returns 0. For example, "week" in the settlement list gives 2.
     */
    public int getSelectIndex(String selectCode, List<CodeValueBean> codeValues) {
        int select = 0;
        for (int i = 0; i < codeValues.size(); i++) {
            CodeValueBean bean = codeValues.get(i);
            if (bean.getCode().equals(selectCode)) {
                select = i;
            }
        }
        return select;

    }
}
