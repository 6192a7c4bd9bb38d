/*
 * Shows a company-side, paged and filterable list of resumes with a site selector, keyword search
 * and four filter tabs (area, intent subarea, experience, more). Loading is a chain: getConfig
 * succeeds, which requests getDict; the dict success resolves the current site and calls
 * getResumes, and the resumes observer fills or extends the adapter. onRefresh restarts that whole
 * chain from page 1, while onLoadMore only bumps the page and calls getResumes. A site switch,
 * whether picked by hand or driven by a ResumeMatchEvent, goes through SiteChangeEvent, which
 * resets every filter field before either applying the match data or refreshing. Filter pickers
 * return through onActivityResult, which stores the result, relabels the tab and refreshes.
 */
package com.zendetor.job.ui.company.resumes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.ResumesBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.bean.event.ResumeMatchEvent;
import com.zendetor.job.databinding.FragmentCompanyResumesBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.company.select.CompanyLabelFilterActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.person.select.JobRegionSelectActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.person.select.MultiLabelActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.http.HttpUtils;
import com.zendetor.job.utils.http.OnGetSiteHostListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull-to-refresh and load-more listener, so both paging entry points live in
 * this class.
 */
public class CompanyResumesFragment extends BaseFragment<MainViewModel, FragmentCompanyResumesBinding> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "CompanyResumesFragment";
    BinderAdapter mBinderAdapter;
    /**
     * One-based page for the next request; onRefresh resets it to 1 and onLoadMore increments it
     * before asking.
     */
    int mPageIndex = 1;
    /**
     * Fixed page size sent with every resumes request.
     */
    int mPageSize = 20;
    /**
     * 求职意向(站点ID,区域，二级区域，子区域)
     */
    private String mSiteId = "";
    /**
     * With sites enabled this holds the ids returned under "selectRightIds"; without sites it
     * holds "jobAreaValue".
     */
    private String mJobAreaCode = "";
    private String mJobAreaLabel = "";
    /**
     * Subarea ids as returned by the subarea picker; a match event sets the right id to the
     * negated left id, e.g. info_subarea 12 gives "12" and "-12".
     */
    public String mJobSubareaLeftId = "";
    public String mJobSubareaRightId = "";
    public String mJobSubareaLabel = "";
    /**
     * "-1" is the default experience id; a match event with work_exp 0 also maps to "-1".
     */
    private String mExpIds = "-1";
    private String mExpName = "";
    /**
     * The six "more" codes default to "0", and the site-change reset puts them back to "0".
     */
    private String mAgeCode = "0";
    private String mEduCode = "0";
    private String mPhotoCode = "0";
    private String mGenderCode = "0";
    private String mInstantCode = "0";
    private String mWorkTypeCode = "0";

    /**
     * Request codes that onActivityResult matches to decide which filter result arrived.
     */
    public static final int REQUEST_AREA = 1;
    public static final int REQUEST_SUBAREA = 2;
    public static final int REQUEST_EXP = 3;
    public static final int REQUEST_MORE = 4;
    public static final int REQUEST_RESUME_DETAIL = 5;
    public static final int REQUEST_MY_RESUME = 6;

    /**
     * Null until the first dict success; the site picker and the match-event site lookup read its
     * site list.
     */
    DictBean mDictBean;
    List<Integer> mHasBeenShownList = new ArrayList<>();
    /**
     * Index of the current site in the dict site list, used as the picker's default position; only
     * set when a stored site id is found in the list.
     */
    int mCityIndex;
    /**
     * Kept in sync on every edit but only triggers a request on the search action; it is still
     * sent with any later refresh or load-more.
     */
    private String mKeyWord;
    ConfigBean mConfigBean;

    @Override
    protected FragmentCompanyResumesBinding getViewBinding() {
        // Inflated from the fragment's layout inflater; the base class uses this binding for the
        // views below.
        return FragmentCompanyResumesBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Assigned here because setListener attaches the refresh listener to this inherited field.
        mSwipeRefreshLayout = binding.srl;


        // The title's static search text is swapped for the editable field so the list can be
        // searched in place.
        binding.titleCompanyResumes.search.tvSearch.setVisibility(View.GONE);
        binding.titleCompanyResumes.search.etSearch.setVisibility(View.VISIBLE);
        binding.titleCompanyResumes.search.etSearch.setHint("搜索简历");


        binding.titleCompanyResumes.tvChange.setText("我要求职");
        MyThemeUtils.setImageViewColor(binding.titleCompanyResumes.ivChange);
        MyThemeUtils.setTextViewColor(binding.titleCompanyResumes.tvChange);
        Glide.with(this).load(R.drawable.resuem_job).into(binding.titleCompanyResumes.ivChange);

        // The list style defaults to 1 and stays 1 when the layout config is missing or its style
        // is 0; e.g. a style of 2 selects ResumesBinder2.
        ConfigBean configBean = SystemConst.getConfig();
        int resume_list_style = 1;
        if (configBean.getSystem_app_layout() != null && configBean.getSystem_app_layout().getResume_list_style() != 0) {
            resume_list_style = configBean.getSystem_app_layout().getResume_list_style();
        }


        mBinderAdapter = new BinderAdapter();
        // Exactly one binder is registered for ResumesBean.Items, chosen by the style above.
        switch (resume_list_style) {
            case 1:
                mBinderAdapter.addItemBinder(ResumesBean.Items.class, new ResumesBinder());
                break;
            case 2:
                mBinderAdapter.addItemBinder(ResumesBean.Items.class, new ResumesBinder2());
                break;
            case 3:
                mBinderAdapter.addItemBinder(ResumesBean.Items.class, new ResumesBinder3());
                break;
        }

        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.rl.setAdapter(mBinderAdapter);

        // Passing empty text shows each tab's default label and the unselected look.
        setFilter(0, "");
        setFilter(1, "");
        setFilter(2, "");
        setFilter(3, "");


        // Resets every filter field to the same values as its initializer and clears the search
        // box, so a new site starts unfiltered.
        LiveEventBus.get(SiteChangeEvent.class).observe(this, siteChangeEvent -> {
            mSiteId = "";
            mJobAreaCode = "";
            mJobAreaLabel = "";
            mJobSubareaLeftId = "";
            mJobSubareaRightId = "";
            mJobSubareaLabel = "";
            mExpIds = "-1";
            mExpName = "";
            mAgeCode = "0";
            mEduCode = "0";
            mPhotoCode = "0";
            mGenderCode = "0";
            mInstantCode = "0";
            mWorkTypeCode = "0";
            mKeyWord = "";
            binding.titleCompanyResumes.search.etSearch.setText("");

            setFilter(0, "");
            setFilter(1, "");
            setFilter(2, "");
            setFilter(3, "");

            // A match event rides along when the switch came from ResumeMatchEvent;
            // setResumeMatchEventData ends in onRefresh, so either branch reloads exactly once.
            if (siteChangeEvent.resumeMatchEvent != null) {
                setResumeMatchEventData(siteChangeEvent.resumeMatchEvent);
            } else {
                onRefresh();
            }
        });

        // First link of the load chain: a config success asks for the dict, whose success then
        // loads resumes.
        mViewModel.getConfigLiveData().observe(this, new Observer<Resource<ConfigBean>>() {
            @Override
            public void onChanged(Resource<ConfigBean> Resource) {
                Resource.handler(new OnCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean data) {
                        mViewModel.getDict();
                        mConfigBean = data;
                    }
                });
            }
        });


        // A toast appears only when neither a stored site URL nor a fetched host exists; otherwise
        // the fetched host is stored.
        HttpUtils.getSiteHost(new OnGetSiteHostListener() {
            @Override
            public void onSiteHost(String siteName, String host) {
                if (TextUtils.isEmpty(SystemConst.getSiteUrl()) && TextUtils.isEmpty(host)) {
                    ToastUtils.showShort("获取域名配置失败，分享链接可能失效");
                } else {
                    SystemConst.setSiteUrl(host);
                }
            }
        });

        // Applies a resume-match request, switching to the event's site first when it differs from
        // the current one.
        LiveEventBus.get(ResumeMatchEvent.class).observe(this, new Observer<ResumeMatchEvent>() {
            @Override
            public void onChanged(ResumeMatchEvent matchEvent) {
                Integer site_id = matchEvent.site_id;
                int siteId = SystemConst.getSiteId();
                // When site_id is null or already current, the match data is applied directly with
                // no site switch.
                if (site_id != null && siteId != site_id) {
                    DictBean.SITELIST sitelist = null;
                    // mDictBean is null until the first dict success; without a site list the
                    // match is applied on the current site.
                    List<DictBean.SITELIST> sites = mDictBean != null ? mDictBean.getSITE_LIST() : null;
                    if (sites != null) {
                        for (DictBean.SITELIST siteBean : sites) {
                            if (siteBean.getId() == site_id) {
                                sitelist = siteBean;
                                break;
                            }
                        }
                    }
                    // When the site is found, the match is re-posted inside a SiteChangeEvent so
                    // that its observer's reset runs first and the match values are applied after
                    // it; applying them here would let that reset wipe them out.
                    if (sitelist != null) {
                        SystemConst.setSiteId(sitelist.getId());
                        binding.titleCompanyResumes.tvCity.setText(sitelist.getName());
                        SiteChangeEvent siteChangeEvent = new SiteChangeEvent();
                        siteChangeEvent.resumeMatchEvent = matchEvent;
                        LiveEventBus.get(SiteChangeEvent.class).post(siteChangeEvent);
                    } else {
                        setResumeMatchEventData(matchEvent);
                    }
                } else {
                    setResumeMatchEventData(matchEvent);
                }

            }
        });


        // The response's own page_index decides whether the list is replaced (page 1) or appended.
        mViewModel.getResumesLiveData().observe(this, new Observer<Resource<ResumesBean>>() {
            @Override
            public void onChanged(Resource<ResumesBean> resumesBeanResource) {
                resumesBeanResource.handler(new OnCallback<ResumesBean>() {
                    @Override
                    public void onSuccess(ResumesBean data) {
                        List<ResumesBean.Items> list = data.getItems();
                        // On page 1 an empty result ends load-more and shows the empty state;
                        // otherwise the list is replaced.
                        if (data.getPage_index() == 1) {
                            if (list.size() == 0) {
                                mBinderAdapter.getLoadMoreModule().loadMoreEnd(true);
                                showEmpty();
                            } else {
                                mBinderAdapter.setList(list);

                                int totalPage = data.getPage_count();

                                // E.g. page_count 3: page_index 3 ends load-more, page_index 1
                                // completes it so the next scroll can call onLoadMore.
                                if (totalPage == data.getPage_index()) {
                                    //last page
                                    mBinderAdapter.getLoadMoreModule().loadMoreEnd(true);
                                } else {
                                    mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                                showContent();
                            }
                        } else {
                            // An empty later page ends load-more and leaves the existing rows
                            // unchanged.
                            if (list.size() == 0) {
                                // no more data
                                mBinderAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                mBinderAdapter.addData(list);

                                int totalPage = data.getPage_count();

                                if (totalPage == data.getPage_index()) {
                                    //last page
                                    mBinderAdapter.getLoadMoreModule().loadMoreEnd(true);
                                } else {
                                    mBinderAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
            }
        });

        // Second link of the chain: stores the dict globally, resolves which site is current, then
        // loads resumes.
        mViewModel.getDictBeanLiveData().observe(this, new Observer<Resource<DictBean>>() {
            @Override
            public void onChanged(Resource<DictBean> dictBeanResource) {
                dictBeanResource.handler(new OnCallback<DictBean>() {
                    @Override
                    public void onSuccess(DictBean data) {
                        mViewModel.getSwitch();
                        SystemConst.setDict(data);
                        mDictBean = data;
                        List<DictBean.SITELIST> siteList = mDictBean.getSITE_LIST();
                        if (siteList != null && siteList.size() > 0) {
                            binding.titleCompanyResumes.cslCity.setVisibility(View.VISIBLE);
                            int siteId = SystemConst.getSiteId();
                            // A site id of 0 means none is chosen yet, so the first site in the
                            // list becomes current.
                            if (siteId == 0) {
                                SystemConst.setSiteId(siteList.get(0).getId());
                                binding.titleCompanyResumes.tvCity.setText(siteList.get(0).getName());
                            } else {
                                // Looks up the stored site id to show its name and record its
                                // index for the picker.
                                for (int i = 0; i < siteList.size(); i++) {
                                    if (siteList.get(i).getId() == siteId) {
                                        binding.titleCompanyResumes.tvCity.setText(siteList.get(i).getName());
                                        mCityIndex = i;
                                    }
                                }
                                // An empty city label after the loop is taken to mean no site
                                // matched the stored id, and the first site is used instead.
                                if (TextUtils.isEmpty(binding.titleCompanyResumes.tvCity.getText().toString())) {
                                    SystemConst.setSiteId(mDictBean.getSITE_LIST().get(0).getId());
                                    binding.titleCompanyResumes.tvCity.setText(mDictBean.getSITE_LIST().get(0).getName());
                                }
                            }
                        } else {
                            // Without any sites the selector is hidden and the site id is set to
                            // 0.
                            binding.titleCompanyResumes.cslCity.setVisibility(View.GONE);
                            SystemConst.setSiteId(0);
                        }

                        // mPageIndex is 1 here after any refresh, so this request replaces the
                        // list.
                        binding.titleCompanyResumes.cslSearchTitle.setVisibility(View.VISIBLE);
                        getResumes();
                    }
                });
            }
        });
        // Caches the company profile in SystemConst on success.
        mViewModel.getMyCompanyLiveData().observe(this, new Observer<Resource<CompanyBean>>() {
            @Override
            public void onChanged(Resource<CompanyBean> companyBeanResource) {
                companyBeanResource.handler(new OnCallback<CompanyBean>() {
                    @Override
                    public void onSuccess(CompanyBean data) {
                        SystemConst.setCompanyBean(data);
                    }
                });
            }
        });
        // Feeds the unread-resume badge on the host activity.
        mViewModel.getCompanyInfoLiveData().observe(this, new Observer<Resource<CompanyInfoBean>>() {
            @Override
            public void onChanged(Resource<CompanyInfoBean> companyInfoBeanResource) {
                companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
                    @Override
                    public void onSuccess(CompanyInfoBean data) {
                        // The unread badge on MainActivity follows the count; 0 takes it off.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).setMyUnReadCount(data.getNot_view_resumes());
                        }

                    }
                });
            }
        });

        // Company profile and info are only requested for company accounts.
        if (isCompanyAccount()) {
            mViewModel.getMyCompany();
            mViewModel.getCompanyInfo();
        }
        // Starts the config-dict-resumes chain; the loading state stays until the resumes observer
        // shows content or the empty view.
        mViewModel.getConfig();
        showLoading();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Each branch checks both the request code and RESULT_OK, stores the picker's result, relabels
     * its tab and refreshes from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();

            // With sites, the area picker returns the site ids and area ids; only the part after
            // the first "-" of the label is kept, e.g. "A-B" becomes "B".
            if (SystemConst.isHasSite()) {
                mSiteId = b.getString("selectLeftIds");
                mJobAreaCode = b.getString("selectRightIds");

                mJobAreaLabel = b.getString("selectRightNames");
                if (mJobAreaLabel.contains("-")) {
                    mJobAreaLabel = mJobAreaLabel.substring(mJobAreaLabel.indexOf("-") + 1);
                }

            } else {
                // Without sites the region picker returns its own keys for the area value and
                // label.
                mJobAreaCode = b.getString("jobAreaValue");
                mJobAreaLabel = b.getString("jobAreaLabel");

            }


            setFilter(0, mJobAreaLabel);
            onRefresh();
        }
        // Subarea results keep both id sets, so reopening the picker can preselect them.
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            mJobSubareaLeftId = b.getString("selectLeftIds");
            mJobSubareaRightId = b.getString("selectRightIds");
            mJobSubareaLabel = b.getString("selectRightNames");
            setFilter(1, mJobSubareaLabel);
            onRefresh();
        }
        // Experience comes back as plain extras holding an id string and a display name.
        if (requestCode == REQUEST_EXP && resultCode == Activity.RESULT_OK) {
            mExpIds = data.getStringExtra("id");
            mExpName = data.getStringExtra("name");

            setFilter(2, mExpName);
            onRefresh();
        }
        // The "more" tab shows the generic label "更多" unless all six returned codes are empty or
        // missing.
        if (requestCode == REQUEST_MORE && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            mAgeCode = b.getString("age");
            mEduCode = b.getString("edu");
            mPhotoCode = b.getString("photo");
            mGenderCode = b.getString("gender");
            mInstantCode = b.getString("instant");
            mWorkTypeCode = b.getString("workType");

            if (TextUtils.isEmpty(mAgeCode) && TextUtils.isEmpty(mEduCode) && TextUtils.isEmpty(mPhotoCode) && TextUtils.isEmpty(mGenderCode) && TextUtils.isEmpty(mInstantCode) && TextUtils.isEmpty(mWorkTypeCode)) {
                setFilter(3, "");
            } else {
                setFilter(3, "更多");
            }

            onRefresh();
        }

        // Returning from a resume detail or from the user's own resume reloads the list.
        if (requestCode == REQUEST_RESUME_DETAIL && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_MY_RESUME && resultCode == Activity.RESULT_OK) {
            onRefresh();

        }
    }

    @Override
    protected void setListener() {
        // Uses mSwipeRefreshLayout and mBinderAdapter created in initData, so it must run after
        // initData.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Picking a site stores its id and label, then posts a SiteChangeEvent with no match
        // attached, whose observer resets the filters and refreshes.
        binding.titleCompanyResumes.cslCity.setOnClickListener(view -> {
            hideSoft(view);
            OptionPicker picker = getOptionPicker("选择分站");
            picker.setOnOptionPickedListener((position, item) -> {
                DictBean.SITELIST siteBean = (DictBean.SITELIST) item;
                SystemConst.setSiteId(siteBean.getId());
                binding.titleCompanyResumes.tvCity.setText(siteBean.getName());
                SiteChangeEvent siteChangeEvent = new SiteChangeEvent();
                LiveEventBus.get(SiteChangeEvent.class).post(siteChangeEvent);
            });
            picker.setData(mDictBean.getSITE_LIST());
            // Preselects the site whose index the dict observer last recorded.
            picker.setDefaultPosition(mCityIndex);
            picker.show();
        });

        // Only afterTextChanged does work, copying the current text into mKeyWord.
        binding.titleCompanyResumes.search.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mKeyWord = getStringByUI(binding.titleCompanyResumes.search.etSearch);
            }
        });
        // The search action reloads from page 1; returning false leaves the editor's default
        // action handling in place.
        binding.titleCompanyResumes.search.etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mKeyWord = getStringByUI(binding.titleCompanyResumes.search.etSearch);
                onRefresh();
            }
            return false;
        });
        // Any change in scroll state drops focus from the search box and hides the keyboard.
        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoft(binding.rl);

            }
        });


        // Switches the main screen to the job-seeker side.
        binding.titleCompanyResumes.cslChange.setOnClickListener(view -> {
            hideSoft(view);
            MainActivity.skipTo(this, "", MainActivity.TYPE_PERSON);
        });
        // With sites the multi-choose picker gets the current site and area ids; otherwise the
        // region picker gets the area code.
        binding.resumeArea.cslFilter.setOnClickListener(view -> {
            hideSoft(view);
            if (SystemConst.isHasSite()) {

                MultiChooseActivity.skipTo(getActivity(), 8, mSiteId, mJobAreaCode, REQUEST_AREA);

            } else {
                JobRegionSelectActivity.skipTo(this, String.valueOf(mJobAreaCode), REQUEST_AREA);
            }
        });
        binding.resumeIntent.cslFilter.setOnClickListener(view ->{
            hideSoft(view);
                    // Empty subarea ids are sent as "0" so the picker always receives a value.
                    MultiChooseActivity.skipTo(getActivity(), 5, TextUtils.isEmpty(mJobSubareaLeftId) ? "0" : mJobSubareaLeftId, TextUtils.isEmpty(mJobSubareaRightId) ? "0" : mJobSubareaRightId, REQUEST_SUBAREA);
                });
        binding.resumeExp.cslFilter.setOnClickListener(view -> {
            hideSoft(view);
            // The current experience ids are passed so the filter screen can preselect them.
            CompanyLabelFilterActivity.skipTo(getActivity(), 2, mExpIds, REQUEST_EXP);
        });
        binding.resumeMore.cslFilter.setOnClickListener(view -> {
            hideSoft(view);
            // All six current codes are passed so the more-filter screen opens with them
            // preselected.
            MultiLabelActivity.skipToCompany(getActivity(), mAgeCode, mEduCode, mPhotoCode, mGenderCode, mInstantCode, mWorkTypeCode, REQUEST_MORE);
        });

        // A logged-in person account tapping a resume whose id equals its own user id opens its
        // own resume editor; any other tap opens the company-side detail.
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideSoft(view);
            ResumesBean.Items item = (ResumesBean.Items) adapter.getItem(position);
            if (isLogin() && isPersonAccount() && String.valueOf(item.getId()).equals(SystemConst.getUserId())) {
                MyResumeActivity.skipTo(this, REQUEST_MY_RESUME);
            } else {
                CompanyResumeDetailActivity.skipTo(this, String.valueOf(item.getId()), 1, REQUEST_RESUME_DETAIL);
            }
        });
    }


    /**
     * Positions 0 to 3 map to the area, intent, experience and more tabs; empty text shows the
     * default label, and any other position does nothing.
     */
    public void setFilter(int pos, String txt) {
        switch (pos) {
            case 0:
                setFilterSelect(!TextUtils.isEmpty(txt), binding.resumeArea.tvName, "求职区域", txt, binding.resumeArea.ivDown);
                break;
            case 1:
                // The intent tab also counts its own default label as unselected.
                setFilterSelect((!TextUtils.isEmpty(txt) && !txt.equals("求职意向")), binding.resumeIntent.tvName, "求职意向", txt, binding.resumeIntent.ivDown);
                break;
            case 2:
                setFilterSelect(!TextUtils.isEmpty(txt), binding.resumeExp.tvName, "工作经验", txt, binding.resumeExp.ivDown);
                break;
            case 3:
                setFilterSelect(!TextUtils.isEmpty(txt), binding.resumeMore.tvName, "更多", txt, binding.resumeMore.ivDown);
                break;
        }
    }

    /**
     * Selected tabs show the given text in the theme's main colour with a tinted select arrow;
     * unselected tabs show the default text in grey with the tint cleared.
     */
    private void setFilterSelect(boolean isSelect, TextView tvName, String normal, String selected, ImageView arrow) {

        if (isSelect) {
            tvName.setText(selected);
            tvName.setTextColor(MyThemeUtils.mMainColorRes);
            Glide.with(getContext()).load(R.drawable.down_select).into(arrow);
            MyThemeUtils.setImageViewColor(arrow);
        } else {
            tvName.setText(normal);
            tvName.setTextColor(getResources().getColor(R.color.color_333333));
            Glide.with(getContext()).load(R.drawable.down_normal).into(arrow);
            MyThemeUtils.setImageViewColorClear(arrow);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and restarts from config, so config and dict are refetched before page 1
        // of resumes is requested.
        mHasBeenShownList.clear();
        mPageIndex = 1;
        mViewModel.getConfig();
    }

    @Override
    public void onLoadMore() {
        // The page is bumped before the request, and the response's page_index routes it to the
        // append branch.
        mPageIndex++;
        getResumes();
    }

    public void getResumes() {
        // Sends every current filter field and the keyword, so a load-more uses the same filters
        // as the page before it.
        mViewModel.getResumes(mPageIndex, mPageSize, mSiteId, mJobAreaCode, mJobSubareaLeftId, mJobSubareaRightId, mExpIds, mAgeCode, mEduCode, mPhotoCode, mGenderCode, mInstantCode, mWorkTypeCode, mKeyWord);
    }


    /**
     * Only acts while the search field has focus, clearing that focus before hiding the keyboard.
     */
    public void hideSoft(View view) {
        if (binding.titleCompanyResumes.search.etSearch.hasFocus()) {
            binding.titleCompanyResumes.search.etSearch.clearFocus();
            KeyboardUtils.hideSoftInput(view);
        }
    }

    /**
     * Turns each match field into its filter, resetting the ones that are null; of the "more"
     * codes only edu is set, e.g. edu 3 gives mEduCode "3" and the label "更多".
     */
    private void setResumeMatchEventData(ResumeMatchEvent matchEvent) {
        if (matchEvent.regions != null) {
            mJobAreaCode = String.valueOf(matchEvent.regions);
            mJobAreaLabel = matchEvent.regions_value;
            setFilter(0, mJobAreaLabel);
        } else {
            mJobAreaCode = "";
            mJobAreaLabel = "";
            setFilter(0, "");
        }
        if (matchEvent.info_subarea != null) {
            mJobSubareaLeftId = String.valueOf(matchEvent.info_subarea);
            // The right id is the negated subarea value, taken from the match data.
            mJobSubareaRightId = String.valueOf(-matchEvent.info_subarea);
            mJobSubareaLabel = matchEvent.info_subarea_value;
            setFilter(1, mJobSubareaLabel);
        } else {
            mJobSubareaLeftId = "";
            mJobSubareaRightId = "";
            mJobSubareaLabel = "";
            setFilter(1, "");
        }
        if (matchEvent.work_exp != null) {
            // A work_exp of 0 maps to the default experience id "-1".
            mExpIds = matchEvent.work_exp == 0 ? "-1" : String.valueOf(matchEvent.work_exp);
            mExpName = matchEvent.work_exp_value;
            setFilter(2, mExpName);
        } else {
            mExpIds = "-1";
            mExpName = "";
            setFilter(2, "");
        }
        if (matchEvent.edu != null) {
            mEduCode = String.valueOf(matchEvent.edu);
            setFilter(3, "更多");
        } else {
            mEduCode = "0";
            setFilter(3, "");
        }

        // Reloads from page 1 with the new filters.
        onRefresh();
    }
}
