/*
 * Builds the job app's home screen, a pull-to-refresh list whose header holds a banner, shortcut
 * icons, statistics, announcements, special topics and categories, followed by up to four job
 * sections that share one adapter. Loading runs as a chain of view-model observers: loadData asks
 * for the config, the config observer asks for the dictionary and banners, and the dictionary
 * observer asks for the feature switches. The switches decide which header parts and job tabs
 * exist. Each job section's observer then requests the next enabled section, appending rows to
 * mJobAdapter. A scroll listener keeps the tab bar in step with the visible section, and tapping a
 * tab scrolls to that section's recorded start position.
 */
package com.zendetor.job.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.AnnouncementAdapter;
import com.zendetor.job.adapter.BannerImageAdapter;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.HomeSubareaAddBinder;
import com.zendetor.job.adapter.HomeSubareaBinder;
import com.zendetor.job.adapter.IconBinder;
import com.zendetor.job.adapter.ImmediateJobBinder;
import com.zendetor.job.adapter.InterestJobBinder;
import com.zendetor.job.adapter.JobBottomBinder;
import com.zendetor.job.adapter.JobTabBinder;
import com.zendetor.job.adapter.LatestJobBinder;
import com.zendetor.job.adapter.NearByJobBinder;
import com.zendetor.job.adapter.SpecialBinder;
import com.zendetor.job.adapter.SpecialFirstBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.IconBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.InterestJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.JobTabBean;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.bean.LatestJobBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.SpecialFirstBean;
import com.zendetor.job.bean.StatisticsBean;
import com.zendetor.job.bean.SwitchBean;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.databinding.AdDialogBinding;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.databinding.HomeFooterBinding;
import com.zendetor.job.databinding.HomeHeaderBinding;
import com.zendetor.job.utils.AppUpdateUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.LogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.utils.http.HttpUtils;
import com.zendetor.job.utils.http.OnGetSiteHostListener;
import com.permissionx.guolindev.PermissionX;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnRefreshListener so a swipe-down on the SwipeRefreshLayout calls onRefresh, which
 * restarts the whole load chain from the config request.
 */
public class HomeFragment extends BaseFragment<MainViewModel, FragmentHomeBinding> implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragment";
    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult.
     * REQUEST_SUBAREA and REQUEST_ACCOUNT reload on RESULT_OK, REQUEST_LOGIN_POSITION opens the
     * category chooser after a login, REQUEST_LOC_SETTING resumes the nearby load, and
     * REQUEST_LOGIN_SUBSCRIBE opens subscriptions after a login.
     */
    public static final int REQUEST_SUBAREA = 1;
    public static final int REQUEST_LOGIN_POSITION = 2;
    public static final int REQUEST_ACCOUNT = 3;
    public static final int REQUEST_JOB = 4;
    public static final int REQUEST_LOC_SETTING = 5;
    public static final int REQUEST_LOGIN_SUBSCRIBE = 6;


    HomeHeaderBinding mHeaderBinding;
    HomeFooterBinding mFooterBinding;
    /**
     * Scratch list shared by every job-section observer. Each observer clears it first and then
     * fills it with its own rows before handing it to setList or addData, so it never holds more
     * than one section's batch.
     */
    List<Object> mData;
    /**
     * Set by the config observer and read by setFooter. Job sections are only requested after the
     * config, dictionary and switch responses in turn, so it is already set when setFooter runs.
     */
    ConfigBean mConfigBean;
    /**
     * Items shown in the top carousel. The banner observer pads it with one empty Ad when the
     * server sends none, so it always has at least one entry.
     */
    List<BannerBean.Ads.Ad> mAdvertises;
    private SwitchBean mSwitchBean;
    /**
     * The single main list. It holds one JobTabBean row and then, for each enabled section, its
     * job items followed by one JobBottomBean row that marks the section's end.
     */
    BinderAdapter mJobAdapter;
    /**
     * Rebuilt on every switch response. Its show flags tell each section observer whether it is
     * the first section (replace the list with setList) or a later one (append with addData), and
     * which section to request next.
     */
    JobTabBean mJobTabBean;
    DictBean mDictBean;
    private BinderAdapter mIconAdapter;
    BinderAdapter mSpecialAdapter;
    BinderAdapter mHomeSubareaAdapter;
    ImmediateJobBean mImmediateJobBean;
    LatestJobBean mLatestJobBean;
    JobBean mNearByJobBean;
    private InterestJobBean mInterestJobBean;
    /**
     * Kept parallel to the tab bar: entry i is the item class name of the section shown by tab i.
     * getTabPosition uses it to turn a visible row's class into a tab index.
     */
    private List<String> mTabClassNames;

    /**
     * The latest location event. The nearby section's "more" row copies its lat and lng into the
     * jump event.
     */
    private LatLngBean mLatLngBean;

    /**
     * Data index where each section's first job item sits, or -1 before that section loads. The
     * tab click handler scrolls to these. For example, 10 immediate jobs give [tab, 10 items,
     * bottom], so mImmediatePos is 1 and a following latest section gets mLatestPos 12.
     */
    int mImmediatePos = -1;
    int mLatestPos = -1;
    int mNearByPos = -1;
    private int mInterestPos = -1;
    private boolean canScroll = false; //是由点击tab产生的scroll
    private boolean isClick = false; //是否是点击产生的scroll

    private boolean canClick = false;  //是否可点击
    /**
     * Reset to false by loadData. The first TabSelectBusBean after a load only sets the inner flag
     * and is ignored. Later bus events set the outer flag, so the tab selection they cause is not
     * swallowed by the outer-flag guard in onTabSelected.
     */
    private boolean canTabInnerScrollToTop = false;
    private boolean canTabOuterScrollToTop = false;

    /**
     * Set when location is started from a user action. The next successful type-0 location event
     * then runs a full onRefresh instead of only requesting nearby jobs, and clears the flag.
     */
    private boolean refresh;

    /**
     * Special topics are paged. The index starts at 1 and is overwritten by each response's page
     * index. A page shorter than mSpecialPageSize (10) turns load-more off.
     */
    int mSpecialPageIndex = 1;
    int mSpecialPageSize = 10;

    /**
     * Index in the dictionary's SITE_LIST of the saved site. The city picker uses it as its
     * default position.
     */
    int mCityIndex = 0;
    /**
     * The countdown that closes the daily ad dialog, together with its task and the dialog itself.
     * showAdDialog cancels any earlier timer before starting a new one, and onDestroy dismisses
     * the dialog.
     */
    private Timer mAdTimer;
    private TimerTask mAdTimerTask;
    private AlertDialog mAdDDialog;


    @Override
    protected FragmentHomeBinding getViewBinding() {
        return FragmentHomeBinding.inflate(getLayoutInflater());
    }

    /**
     * Only builds adapters and registers observers and bus listeners. No request is sent here
     * except the site-host lookup; the data chain starts from getConfig in loadData.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Stores the refresh layout in the base-class field. onScrolled later enables it only
        // while the list sits at its very top.
        mSwipeRefreshLayout = binding.srl;
        mData = new ArrayList<>();
        mAdvertises = new ArrayList<>();
        mTabClassNames = new ArrayList<>();

        // One binder per row class. Every object type put into the job list, including the tab row
        // and bottom rows, must have a binder registered here for the adapter to render it.
        mJobAdapter = new BinderAdapter();
        mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new ImmediateJobBinder());
        mJobAdapter.addItemBinder(LatestJobBean.Items.class, new LatestJobBinder());
        mJobAdapter.addItemBinder(JobBean.Items.class, new NearByJobBinder());
        mJobAdapter.addItemBinder(InterestJobBean.Items.class, new InterestJobBinder());
        mJobAdapter.addItemBinder(JobTabBean.class, new JobTabBinder());
        mJobAdapter.addItemBinder(JobBottomBean.class, new JobBottomBinder());

        mHeaderBinding = HomeHeaderBinding.inflate(getLayoutInflater());
        mFooterBinding = HomeFooterBinding.inflate(getLayoutInflater());
        mJobAdapter.addHeaderView(mHeaderBinding.getRoot());
        // The header and footer stay visible even when the empty view is shown, which happens when
        // every job section is switched off.
        mJobAdapter.setHeaderWithEmptyEnable(true);
        mJobAdapter.setFooterWithEmptyEnable(true);

        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mJobAdapter);

        mIconAdapter = new BinderAdapter();
        mIconAdapter.addItemBinder(IconBean.class, new IconBinder());
        // Starts as a 5-column grid. The icon observer replaces this layout manager depending on
        // the single-row or multi-row config.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);//5列
        mHeaderBinding.rlMenu.setLayoutManager(manager);
        mHeaderBinding.rlMenu.setAdapter(mIconAdapter);

        mSpecialAdapter = new BinderAdapter();
        mSpecialAdapter.addItemBinder(SpecialBean.Items.class, new SpecialBinder());
        mSpecialAdapter.addItemBinder(SpecialFirstBean.class, new SpecialFirstBinder());
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderBinding.rlSpecial.setLayoutManager(manager1);
        mHeaderBinding.rlSpecial.setAdapter(mSpecialAdapter);

        mHomeSubareaAdapter = new BinderAdapter();
        mHomeSubareaAdapter.addItemBinder(HomeSubareaBean.class, new HomeSubareaBinder());
        mHomeSubareaAdapter.addItemBinder(HomeSubareaAddBean.class, new HomeSubareaAddBinder());
        mHeaderBinding.positionType.rl.setAdapter(mHomeSubareaAdapter);
        // Turned off so the category list inside the header does not take nested scroll events
        // from the outer job list.
        mHeaderBinding.positionType.rl.setNestedScrollingEnabled(false);

        binding.tabRl.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);

        // Location results arrive through the event bus. Only type 0 events are acted on, and only
        // once mJobTabBean exists, which means the switch response has already arrived.
        LiveEventBus.get(LatLngBean.class).observe(this, latLngBean -> {
            this.mLatLngBean = latLngBean;
            if (mLatLngBean.isNormal()) {
                if (mLatLngBean.getType() == 0 && mJobTabBean != null) {
                    if (refresh) {
                        onRefresh();
                        refresh = false;
                    } else {
                        String keyword = null;
                        // Loads the first nearby page of 10 at the reported coordinates with no
                        // keyword filter.
                        mViewModel.getNearByJob(1, 10, mLatLngBean.getLat(), mLatLngBean.getLng(), keyword);
                    }
                }
            } else { //定位失败 附近职位无法显示
                // On failure, posts an empty JobBean into the nearby observer so the section still
                // gets its bottom row and the chain continues to the interest section or ends the
                // loading.
                mViewModel.getJobLiveData().postValue(Resource.success(new JobBean()));
                ToastUtils.showShort("获取定位失败，附近列表无法显示，请稍后再试");
                LogUtils.e("请检查高德地图的Key是否正确");
            }
        });

        // A site change, posted by the city picker, reloads everything so all sections reflect the
        // new site.
        LiveEventBus.get(SiteChangeEvent.class).observe(this, siteChangeEvent -> {
            onRefresh();
        });

        mViewModel.getConfigLiveData().observe(this, configBeanResource -> {
            configBeanResource.handler(new OnCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean data) {
                    // The loading dialog opened here stays up through the whole chain.
                    // cancelLoading is called by whichever job section loads last, or by the
                    // switch observer when no section is enabled.
                    showLoading("");
                    mViewModel.getDict();
                    // Requests four ad slots in one call. The banner observer reads ad 23 for the
                    // carousel, 24 for the top ad, 25 for the footer ad and 32 for the daily
                    // popup.
                    mViewModel.getBanner("23,24,25,32");
                    SystemConst.setConfig(data);
                    mConfigBean = data;
                    AppUpdateUtils.showUpdateDialog(getActivity(),data.getApp_android_version_number(),data.isApp_forced_to_update(),data.getApp_android_download_url());
                }
            });
        });

        // Fetched once per initData. The callback returns without storing only when both the
        // stored site URL and the new host are empty; in every other case it stores the new host.
        HttpUtils.getSiteHost(new OnGetSiteHostListener() {
            @Override
            public void onSiteHost(String siteName, String host) {
                if (TextUtils.isEmpty(SystemConst.getSiteUrl()) && TextUtils.isEmpty(host)){
                    ToastUtils.showShort("获取域名配置失败，分享链接可能失效");
                    return;
                }
                SystemConst.setSiteUrl(host);
                LogUtils.d("Host: " + host);
            }
        });

        mViewModel.getDictBeanLiveData().observe(this, dictBeanResource -> {
            dictBeanResource.handler(new OnCallback<DictBean>() {
                @Override
                public void onSuccess(DictBean data) {
                    // The switch request is sent before the site handling below, so header
                    // sections and job tabs always load after the dictionary has arrived.
                    mViewModel.getSwitch();
                    SystemConst.setDict(data);
                    mDictBean = data;
                    List<DictBean.SITELIST> sitelistList = mDictBean.getSITE_LIST();
                    if (sitelistList != null && sitelistList.size() > 0) {
                        binding.title.cslCity.setVisibility(View.VISIBLE);
                        int siteId = SystemConst.getSiteId();
                        if (siteId == 0) { //没有保存siteId 第一次从接口获取
                            //默认为第一个
                            SystemConst.setSiteId(sitelistList.get(0).getId());
                            binding.title.tvCity.setText(sitelistList.get(0).getName());
                        } else {  //否则从本地拿siteId 然后显示对应的名称
                            // The loop has no break, so the last entry whose id matches wins. For
                            // example, a saved siteId 7 with ids [3, 7, 9] shows the second name
                            // and sets mCityIndex to 1.
                            for (int i = 0; i < sitelistList.size(); i++) {
                                if (sitelistList.get(i).getId() == siteId) {
                                    binding.title.tvCity.setText(sitelistList.get(i).getName());
                                    mCityIndex = i;
                                }
                            }
                            if (TextUtils.isEmpty(binding.title.tvCity.getText().toString())) { //如果从本地拿到了siteId  但是接口返回的分站中也没有该id 名称默认选择第一个
                                SystemConst.setSiteId(mDictBean.getSITE_LIST().get(0).getId());
                                binding.title.tvCity.setText(mDictBean.getSITE_LIST().get(0).getName());
                            }
                        }
                    } else {
                        // With no site list, the city picker is hidden and the stored site id is
                        // reset to 0.
                        binding.title.cslCity.setVisibility(View.GONE);
                        SystemConst.setSiteId(0);
                    }
                    binding.title.cslTitle.setVisibility(View.VISIBLE);
                }
            });
        });

        mViewModel.getSwitchLiveData().observe(this, new Observer<Resource<SwitchBean>>() {
            @Override
            public void onChanged(Resource<SwitchBean> switchBeanResource) {
                switchBeanResource.handler(new OnCallback<SwitchBean>() {
                    @Override
                    public void onSuccess(SwitchBean data) {
                        mSwitchBean = data;
                        SystemConst.setSwitch(data);

                        // Each header part follows the same rule: a switch value of 1 shows the
                        // part and requests its data, and any other value hides it without a
                        // request.
                        if (mSwitchBean.getShortcut_menu() == 1){
                            mViewModel.getIcon();
                            mHeaderBinding.rlMenu.setVisibility(View.VISIBLE);
                        }else {
                            mHeaderBinding.rlMenu.setVisibility(View.GONE);
                        }

                        if (mSwitchBean.getHome_statistics_status() == 1){
                            mViewModel.getStatistics();
                            mHeaderBinding.statistics.cslStatistics.setVisibility(View.VISIBLE);
                        }else {
                            mHeaderBinding.statistics.cslStatistics.setVisibility(View.GONE);
                        }

                        if (mSwitchBean.getNotice_status() == 1){
                            mViewModel.getAnnouncement(1, 3);
                            mHeaderBinding.ivLine2.setVisibility(View.VISIBLE);
                            mHeaderBinding.info.cslInfo.setVisibility(View.VISIBLE);
                        }else {
                            mHeaderBinding.ivLine2.setVisibility(View.GONE);
                            mHeaderBinding.info.cslInfo.setVisibility(View.GONE);
                        }

                        if (mSwitchBean.getSpecial_topic() == 1){
                            // Paging restarts at 1, and load-more is turned back on because an
                            // earlier short page may have switched it off.
                            mSpecialPageIndex = 1;
                            mSpecialAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            loadSpecialData();
                            mHeaderBinding.ivLine3.setVisibility(View.VISIBLE);
                            mHeaderBinding.rlSpecial.setVisibility(View.VISIBLE);
                        }else {
                            mHeaderBinding.ivLine3.setVisibility(View.GONE);
                            mHeaderBinding.rlSpecial.setVisibility(View.GONE);
                        }

                        if (mSwitchBean.getInfo_category() == 1){
                            mViewModel.getHomeSubarea(SystemConst.getUserId(),SystemConst.getLocalSubareaIdsStr());
                            mHeaderBinding.positionType.cslPosition.setVisibility(View.VISIBLE);
                            mHeaderBinding.ivLine4.setVisibility(View.VISIBLE);
                        }else {
                            mHeaderBinding.positionType.cslPosition.setVisibility(View.GONE);
                            mHeaderBinding.ivLine4.setVisibility(View.GONE);
                        }

                        // Tabs, the JobTabBean and mTabClassNames are rebuilt together so tab
                        // index i always matches mTabClassNames entry i. For example, with
                        // immediate off and the rest on, the tabs are latest, nearby and interest
                        // at indexes 0 to 2.
                        binding.tabRl.tab.removeAllTabs();
                        mJobTabBean = new JobTabBean();
                        mTabClassNames.clear();

                        if (mSwitchBean.getQiyejipin_status() == 1) {
                            mJobTabBean.setShowImmediate(true);
                            binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("急聘"));
                            mTabClassNames.add(ImmediateJobBean.Items.class.getName());
                        } else {
                            mJobTabBean.setShowImmediate(false);
                        }
                        if (mSwitchBean.getZuixinzhaopin_status() == 1) {
                            mJobTabBean.setShowLatest(true);
                            binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("最新"));
                            mTabClassNames.add(LatestJobBean.Items.class.getName());
                        } else {
                            mJobTabBean.setShowLatest(false);
                        }
                        if (mSwitchBean.getNear_jobs_status() == 1) {
                            mJobTabBean.setShowNearBy(true);
                            binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("附近"));
                            mTabClassNames.add(JobBean.Items.class.getName());
                        } else {
                            mJobTabBean.setShowNearBy(false);
                        }
                        if (mSwitchBean.getInterested_position_status() == 1) {
                            mJobTabBean.setShowInterest(true);
                            binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("我关注"));
                            mTabClassNames.add(InterestJobBean.Items.class.getName());
                        } else {
                            mJobTabBean.setShowInterest(false);
                        }

                        // Only the first enabled section is requested here, in the fixed order
                        // immediate, latest, nearby, interest. Each section's observer requests
                        // the one after it. With none enabled, the list shows the empty view and
                        // loading ends.
                        if (mSwitchBean.getQiyejipin_status() == 1) {
                            mViewModel.getImmediateJob(1, 10);
                        } else if (mSwitchBean.getZuixinzhaopin_status() == 1) {
                            mViewModel.getLatestJob(1, 10);
                        } else if (mSwitchBean.getNear_jobs_status() == 1) {
                            loadNearByJob(false);
                        } else if (mSwitchBean.getInterested_position_status() == 1) {
                            loadInterestJob();
                        } else {
                            mJobAdapter.setEmptyView(R.layout.empty);
                            mJobAdapter.setList(new ArrayList<>());
                            cancelLoading();
                        }

                    }
                });
            }
        });

        mViewModel.getBannerLiveData().observe(this, bannerBeanResource -> {
            bannerBeanResource.handler(new OnCallback<BannerBean>() {
                @Override
                public void onSuccess(BannerBean data) {
                    mAdvertises.clear();
                    mAdvertises.addAll(data.getAds().getAd23());
                    // The empty Ad keeps the carousel's space reserved. The click handler below
                    // ignores it because its URL is empty.
                    if (mAdvertises.size() == 0) { //为了不留坑 轮播图没有也让其保持占位
                        mAdvertises.add(new BannerBean.Ads.Ad());
                    }
                    mHeaderBinding.banner.setAdapter(new BannerImageAdapter(getContext(), mAdvertises))
                            .setIndicator(new RectangleIndicator(getContext()));
                    mHeaderBinding.banner.setOnBannerListener((data1, position) -> {
                        BannerBean.Ads.Ad ad = (BannerBean.Ads.Ad) data1;
                        if (!TextUtils.isEmpty(ad.getUrl())) {
                            WebViewActivity.skipTo(HomeFragment.this, ad.getUrl(), ad.getTitle(), true);
                        }
                    });
                    mHeaderBinding.adHomeTop.setData(data.getAds().getAd24(), mViewModel);
                    mFooterBinding.adHomeBottom.setData(data.getAds().getAd25(), mViewModel);

                    // Marks the key before showing the dialog, so the popup appears only while
                    // isFirstDaily still reports true for firstDailyAD.
                    if (SystemConst.isFirstDaily("firstDailyAD")) {
                        SystemConst.setFirstDaily("firstDailyAD");
                        showAdDialog(data.getAds().getAd32());
                    }

                }
            });
        });

        mViewModel.getIconLiveData().observe(this, listResource -> {
            listResource.handler(new OnCallback<List<IconBean>>() {
                @Override
                public void onSuccess(List<IconBean> data) {
                    // The config decides the layout. Multi-row uses a 5-column vertical grid with
                    // no page indicator. Single-row uses a one-row horizontal grid with a page
                    // indicator covering 5 icons per page.
                    if (SystemConst.getConfig().isMobile_home_entry_multiple_row()) { //多行
                        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);//5列
                        mHeaderBinding.rlMenu.setLayoutManager(manager);
                        mHeaderBinding.indicator.setVisibility(View.GONE);
                    } else { //单行
                        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
                        mHeaderBinding.rlMenu.setLayoutManager(manager1);
                        mHeaderBinding.rlMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && mHeaderBinding.indicator.getVisibility() == View.VISIBLE){
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    int lastItem = layoutManager.findLastVisibleItemPosition();
                                    // The indicator page is the last visible icon's position
                                    // divided by 5. For example, if the last visible icon is at
                                    // position 9, page 1 is selected.
                                    mHeaderBinding.indicator.setSelection(lastItem/5);
                                }
                            }
                        });
                        // Computes the page count as the ceiling of size / 5: 12 icons give 3
                        // pages and 10 give 2. An empty list gives 0, which takes the else branch
                        // with a count of 0.
                        Integer pagerCount;
                        if (data.size()%5 == 0){
                            pagerCount = data.size()/5;
                        }else {
                            pagerCount = data.size()/5 + 1;
                        }
                        if (pagerCount == 1){
                            mHeaderBinding.indicator.setVisibility(View.GONE);
                        }else {
                            mHeaderBinding.indicator.setVisibility(View.VISIBLE);
                            mHeaderBinding.indicator.setSelectedColor(MyThemeUtils.mMainColorRes);
                            mHeaderBinding.indicator.setCount(pagerCount);
                            mHeaderBinding.indicator.setSelection(0);
                        }
                    }
                    mIconAdapter.setList(data);
                }
            });
        });

        mViewModel.getStatisticsLiveData().observe(this, statisticsBeanResource -> {
            statisticsBeanResource.handler(new OnCallback<StatisticsBean>() {
                @Override
                public void onSuccess(StatisticsBean data) {
                    mHeaderBinding.statistics.compnay.tvMenuName.setText("企业：");
                    mHeaderBinding.statistics.compnay.tvMenuVaule.setText(String.valueOf(data.getCompanyCount()));

                    mHeaderBinding.statistics.position.tvMenuName.setText("职位：");
                    mHeaderBinding.statistics.position.tvMenuVaule.setText(String.valueOf(data.getInfoCount()));

                    mHeaderBinding.statistics.resume.tvMenuName.setText("简历：");
                    mHeaderBinding.statistics.resume.tvMenuVaule.setText(String.valueOf(data.getResumeCount()));
                }
            });
        });

        mViewModel.getAnnouncementLiveData().observe(this, announcementBeanResource -> {
            announcementBeanResource.handler(new OnCallback<AnnouncementBean>() {
                @Override
                public void onSuccess(AnnouncementBean data) {
                    // Announcements scroll vertically in a banner. Type 2 items treat their
                    // content as a URL to open in the web view; all other types open the detail
                    // screen by id.
                    mHeaderBinding.info.banner.setAdapter(new AnnouncementAdapter(data.getItems()))
                            .setOrientation(Banner.VERTICAL)
                            .setPageTransformer(new ZoomOutPageTransformer())
                            ;
                    mHeaderBinding.info.banner.setOnBannerListener((data1, position) -> {
                        AnnouncementBean.Items items = (AnnouncementBean.Items) data1;
                        if (items.getType() == 2) {
                            WebViewActivity.skipTo(HomeFragment.this, items.getContent(), items.getTitle(), true);
                        } else {
                            AnnouncementDetailActivity.skipTo(HomeFragment.this, items.getId());
                        }

                    });
                    mHeaderBinding.info.tvMore.setOnClickListener(v -> skipIntent(AnnouncementListActivity.class));
                }
            });
        });

        mViewModel.getSpecialLiveData().observe(this, specialBeanResource -> {
            specialBeanResource.handler(new OnCallback<SpecialBean>() {
                @Override
                public void onSuccess(SpecialBean data) {
                    // The page index comes from the response rather than the local counter, so the
                    // setList/addData choice below follows the page the server actually returned.
                    mSpecialPageIndex = data.getPageIndex();
                    if (mSpecialPageIndex == 1 && data.getItems().size() == 0) {
                        mHeaderBinding.ivLine3.setVisibility(View.GONE);
                        mHeaderBinding.rlSpecial.setVisibility(View.GONE);
                    } else {
                        List<Object> mSpecialItems = new ArrayList<>();
                        for (SpecialBean.Items item : data.getItems()) {
                            // Only items whose pic_type is not 0 are shown.
                            if (item.getPic_type() != 0) {
                                mSpecialItems.add(item);
                            }
                        }
                        // Later pages keep the section visible even when they add nothing. On page
                        // 1 this branch requires at least one kept item, so get(0) below always
                        // has an element.
                        if (mSpecialItems.size() > 0 || mSpecialPageIndex > 1) {
                            mHeaderBinding.ivLine3.setVisibility(View.VISIBLE);
                            mHeaderBinding.rlSpecial.setVisibility(View.VISIBLE);
                            if (data.getPageIndex() == 1){
                                // The first item of page 1 is converted into a SpecialFirstBean by
                                // a Gson round trip that copies the fields with matching names, so
                                // SpecialFirstBinder renders it with its own layout.
                                SpecialBean.Items item = (SpecialBean.Items) mSpecialItems.get(0);
                                Gson gson = new Gson();
                                SpecialFirstBean bean = gson.fromJson(gson.toJson(item),SpecialFirstBean.class);
                                mSpecialItems.set(0,bean);
                            }

                            if (mSpecialPageIndex == 1) {
                                mSpecialAdapter.setList(mSpecialItems);
                            } else {
                                mSpecialAdapter.addData(mSpecialItems);
                            }
                            // The end check uses the raw item count, not the filtered one. For
                            // example, 10 raw items with only 3 kept still count as a full page,
                            // so more pages can load.
                            if (data.getItems().size() < mSpecialPageSize){
                                mSpecialAdapter.getLoadMoreModule().loadMoreEnd();
                                mSpecialAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            }else {
                                mSpecialAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                        } else {
                            mHeaderBinding.ivLine3.setVisibility(View.GONE);
                            mHeaderBinding.rlSpecial.setVisibility(View.GONE);
                        }

                    }
                }
            });
        });

        mViewModel.getHomeSubareaLiveData().observe(this, listResource -> {
            listResource.handler(new OnCallback<List<HomeSubareaBean>>() {
                @Override
                public void onSuccess(List<HomeSubareaBean> data) {
                    List<Object> mObjs = new ArrayList<>();
                    mObjs.addAll(data);
                    // A HomeSubareaAddBean tile is always appended after the categories; clicking
                    // it opens the category chooser.
                    mObjs.add(new HomeSubareaAddBean());
                    mHomeSubareaAdapter.setList(mObjs);
                }
            });
        });

        // Immediate jobs are always the first section when enabled, so this observer replaces the
        // list: the tab row at index 0, items from index 1, then bottom row (1, 1). It then
        // requests the next enabled section.
        mViewModel.getImmediateJobLiveData().observe(this, immediateJobBeanResource -> {
            immediateJobBeanResource.handler(new OnCallback<ImmediateJobBean>() {
                @Override
                public void onSuccess(ImmediateJobBean data) {
                    mImmediateJobBean = data;
                    mData.clear();
                    mData.add(mJobTabBean);
                    mImmediatePos = mData.size();
                    mData.addAll(data.getItems());
                    mData.add(new JobBottomBean(1, 1));
                    mJobAdapter.setList(mData);
                    mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                    setFooter();
                    if (mJobTabBean == null) return;
                    if (mJobTabBean.isShowLatest()) {
                        mViewModel.getLatestJob(1, 10);
                    } else if (mJobTabBean.isShowNearBy()) {
                        loadNearByJob(false);
                    } else if (mJobTabBean.isShowInterest()) {
                        loadInterestJob();
                    } else {
                        cancelLoading();
                    }
                }
            });
        });

        mViewModel.getLatestJobLiveData().observe(this, latestJobBeanResource -> {
            latestJobBeanResource.handler(new OnCallback<LatestJobBean>() {
                @Override
                public void onSuccess(LatestJobBean data) {
                    mLatestJobBean = data;
                    // If immediate jobs are shown, latest jobs are appended. Their start is the
                    // adapter size before the append. Otherwise this is the first section and
                    // replaces the list after a new tab row.
                    if (mJobTabBean.isShowImmediate()) {
                        mLatestPos = mJobAdapter.getData().size();
                        mData.clear();
                        mData.addAll(data.getItems());
                        mData.add(new JobBottomBean(2, 1));
                        mJobAdapter.addData(mData);
                    } else {
                        mData.clear();
                        mData.add(mJobTabBean);
                        mLatestPos = mData.size();
                        mData.addAll(data.getItems());
                        mData.add(new JobBottomBean(2, 1));
                        mJobAdapter.setList(mData);
                        mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                        setFooter();
                    }
                    if (mJobTabBean.isShowNearBy()) {
                        loadNearByJob(false);
                    } else if (mJobTabBean.isShowInterest()) {
                        loadInterestJob();
                    } else {
                        cancelLoading();
                    }
                }
            });
        });

        mViewModel.getJobLiveData().observe(this, jobBeanResource -> {
            jobBeanResource.handler(new OnCallback<JobBean>() {
                @Override
                public void onSuccess(JobBean data) {
                    mNearByJobBean = data;
                    // Nearby jobs are the first section only when immediate and latest are both
                    // off. Null items produce bottom row (3, 2), which the click handler treats as
                    // a retry that calls loadNearByJob(true).
                    if (mJobTabBean != null && !mJobTabBean.isShowImmediate() && !mJobTabBean.isShowLatest()) {

                        mData.clear();
                        mData.add(mJobTabBean);
                        mNearByPos = mData.size();
                        if (mNearByJobBean.getItems() != null) {
                            mData.addAll(mNearByJobBean.getItems());
                            mData.add(new JobBottomBean(3, 1));
                        } else {
                            mData.add(new JobBottomBean(3, 2));
                        }

                        mJobAdapter.setList(mData);
                        mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                        setFooter();

                    } else {
                        mNearByPos = mJobAdapter.getData().size();
                        mData.clear();
                        if (mNearByJobBean.getItems() != null) {
                            mData.addAll(mNearByJobBean.getItems());
                            mData.add(new JobBottomBean(3, 1));
                        } else {
                            mData.add(new JobBottomBean(3, 2));
                        }

                        mJobAdapter.addData(mData);
                    }
                    if (mJobTabBean != null && mJobTabBean.isShowInterest()) {
                        loadInterestJob();
                    } else {
                        cancelLoading();
                    }
                }
            });
        });

        mViewModel.getCustomSubareaLiveData().observe(this, listResource -> {
            listResource.handler(new OnCallback<List<Integer>>() {
                @Override
                public void onSuccess(List<Integer> data) {
                    // Logged-in path of loadInterestJob. With no custom categories, an empty
                    // InterestJobBean is posted straight to the interest observer so the section
                    // still ends and loading stops; otherwise jobs are requested by user id with
                    // an empty id string.
                    if (data.size() == 0) {
                        mViewModel.getInterestJobLiveData().postValue(Resource.success(new InterestJobBean()));
                    } else {
                        String userId = SystemConst.getUserId();
                        Log.d(TAG, "onSuccess: " + userId);
                        mViewModel.getInterestJob(1, 10, "", userId);
                    }
                }
            });
        });

        mViewModel.getInterestJobLiveData().observe(this, interestJobBeanResource -> {
            interestJobBeanResource.handler(new OnCallback<InterestJobBean>() {
                @Override
                public void onSuccess(InterestJobBean data) {
                    // The interest section is always last in the chain, so this observer ends the
                    // loading in both branches. It appends unless it is the only enabled section.
                    // An empty result gives bottom row (4, 2), whose click opens the category
                    // chooser.
                    if (mJobTabBean == null || mJobTabBean.isShowImmediate() || mJobTabBean.isShowLatest() || mJobTabBean.isShowNearBy()) {
                        mInterestPos = mJobAdapter.getData().size();
                        mData.clear();
                        if (data.getItems() != null && data.getItems().size() > 0) {
                            mData.addAll(data.getItems());
                            mData.add(new JobBottomBean(4, 1));
                        } else {
                            mData.add(new JobBottomBean(4, 2));
                        }
                        mJobAdapter.addData(mData);
                    } else {
                        mData.clear();
                        mData.add(mJobTabBean);
                        mInterestPos = mData.size();
                        if (data.getItems() != null && data.getItems().size() > 0) {
                            mData.addAll(data.getItems());
                            mData.add(new JobBottomBean(4, 1));
                        } else {
                            mData.add(new JobBottomBean(4, 2));
                        }
                        mJobAdapter.setList(mData);
                        mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                        setFooter();
                    }
                    cancelLoading();
                }
            });
        });

        mViewModel.getResumeLiveData().observe(this, resumeBeanResource -> {
            resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                @Override
                public void onSuccess(ResumeBean data) {
                    // A privacy value of 100 shows the closed-resume tip. Otherwise the
                    // completeness tip appears when the score is below 0.8 and
                    // showHomeTipsComplete allows it, and setHomeTipsComplete is then called.
                    if (data.getPrivacy() == 100){
                        //关闭状态
                        binding.bottomTips.csl.setVisibility(View.VISIBLE);
                        binding.bottomTips.tvTipsTitle.setText("您的简历当前为关闭状态");
                        binding.bottomTips.tvTipsContent.setText("关闭状态的简历无法投递且无法被查看");
                        binding.bottomTips.btTips.setText("去修改");

                        binding.bottomTips.csl.setOnClickListener(v -> {

                        });
                        binding.bottomTips.ivTipsClose.setOnClickListener(v -> {
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                        binding.bottomTips.btTips.setOnClickListener(v -> {
                            BasicPersonInfoActivity.skipTo(HomeFragment.this, 2, REQUEST_ACCOUNT);
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                    }else {
                        if (data.getScore() < 0.8 && SystemConst.showHomeTipsComplete()){
                            binding.bottomTips.csl.setVisibility(View.VISIBLE);
                            binding.bottomTips.tvTipsTitle.setText("完善简历，让好工作主动找你！");
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            style.append("填写完整简历，可将求职时间缩短47%");
                            // The span covers fixed character offsets 13 to 17 of the sentence
                            // appended above. If the sentence changes, these offsets must move
                            // too. updateDrawState removes the underline and applies the highlight
                            // color.
                            style.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {

                                }
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(HomeFragment.this.getResources().getColor(R.color.color_fe6135));
                                }
                            },13,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // LinkMovementMethod lets the ClickableSpan take touches, and the
                            // fully transparent highlight color hides the press highlight on the
                            // text.
                            binding.bottomTips.tvTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
                            binding.bottomTips.tvTipsContent.setHighlightColor(Color.parseColor("#00FFFFFF"));
                            binding.bottomTips.tvTipsContent.setText(style);
                            binding.bottomTips.btTips.setText("去完善");

                            binding.bottomTips.csl.setOnClickListener(v -> {

                            });
                            binding.bottomTips.ivTipsClose.setOnClickListener(v -> {
                                binding.bottomTips.csl.setVisibility(View.GONE);
                            });
                            binding.bottomTips.btTips.setOnClickListener(v -> {
                                MyResumeActivity.skipTo(HomeFragment.this,3);
                                binding.bottomTips.csl.setVisibility(View.GONE);
                            });
                            SystemConst.setHomeTipsComplete();
                        }
                    }
                }
            });
        });

        // Sets up the title's "recruit" switch entry; its icon and text are tinted with the
        // theme's main color.
        binding.title.tvChange.setText("我要招人");
        MyThemeUtils.setTextViewColor(binding.title.tvChange);
        Glide.with(this).load(R.drawable.home_zhaopin).into(binding.title.ivChange);
        MyThemeUtils.setImageViewColor(binding.title.ivChange);

    }

    /**
     * Shows only the first ad of slot 32, and does nothing for an empty list. Tapping the image
     * opens the ad's URL only when it starts with http.
     */
    public void showAdDialog(List<BannerBean.Ads.Ad> adBean){
        if (adBean.size() > 0){
            AdDialogBinding adDialogBinding = AdDialogBinding.inflate(getLayoutInflater());
            BannerBean.Ads.Ad ad = adBean.get(0);
            Glide.with(this).load(ad.getImage()).into(adDialogBinding.ivAdDialog);
            adDialogBinding.ivAdDialog.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(ad.getUrl()) && ad.getUrl().startsWith("http")){
                    WebViewActivity.skipTo(this, adBean.get(0).getUrl(), adBean.get(0).getTitle(), true);
                }
            });

            // Any earlier timer and task are cancelled first so two countdowns never drive the
            // same dialog.
            if (mAdTimer != null){
                mAdTimer.cancel();
                mAdTimer = null;
            }

            if (mAdTimerTask != null){
                mAdTimerTask.cancel();
                mAdTimerTask = null;
            }

            mAdTimer = new Timer();
            // The bar starts at 100 and the task subtracts 1 every 100 ms, starting at once. It
            // reaches 0 after 100 ticks, about ten seconds, then dismisses the dialog and stops
            // the timer.
            adDialogBinding.pbAdClose.setProgress(100);
            mAdTimerTask = new TimerTask() {
                @Override
                public void run() {
                    adDialogBinding.pbAdClose.setProgress(adDialogBinding.pbAdClose.getProgress() - 1);
                    if (adDialogBinding.pbAdClose.getProgress() == 0){
                        mAdDDialog.dismiss();
                        mAdTimer.cancel();
                        mAdTimerTask.cancel();
                    }
                }
            };
            mAdTimer.schedule(mAdTimerTask,0,100);
            
            adDialogBinding.pbAdClose.setOnClickListener(v -> mAdDDialog.dismiss());
            adDialogBinding.ivAdClose.setOnClickListener(v -> mAdDDialog.dismiss());
            // The dialog is not cancelable, so only the countdown, the progress view or the close
            // icon dismiss it. The transparent window background leaves only the custom layout
            // visible.
            mAdDDialog = new AlertDialog.Builder(getContext())
                    .setView(adDialogBinding.getRoot())
                    .setCancelable(false)
                    .create();
            mAdDDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAdDDialog.show();

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_LOGIN_POSITION && resultCode == Activity.RESULT_OK) {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        }
        if (requestCode == REQUEST_ACCOUNT && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

        // Location settings are judged by the current location state rather than by resultCode. If
        // location is now on, the nearby load restarts, and refresh makes the next location event
        // run a full reload.
        if (requestCode == REQUEST_LOC_SETTING && ((BaseActivity) getActivity()).isLocEnable()) {
            loadNearByJob(true);
            refresh = true;
        }

        // Opens subscriptions after a login only if the logged-in account is a personal one.
        if (requestCode == REQUEST_LOGIN_SUBSCRIBE && resultCode == Activity.RESULT_OK && isPersonAccount()){
            SubscribeActivity.skipTo(this);
        }
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The picker lists the dictionary's sites. Choosing one stores the id, shows the name, and
        // posts SiteChangeEvent, whose observer reloads the page.
        binding.title.cslCity.setOnClickListener(v -> {

            OptionPicker optionPicker = getOptionPicker("选择分站");
            optionPicker.setOnOptionPickedListener((position, item) -> {
                DictBean.SITELIST sitelist= (DictBean.SITELIST) item;
                SystemConst.setSiteId(sitelist.getId());
                binding.title.tvCity.setText(sitelist.getName());
                LiveEventBus.get(SiteChangeEvent.class).post(new SiteChangeEvent());
            });
            optionPicker.setData(mDictBean.getSITE_LIST());
            optionPicker.setDefaultPosition(mCityIndex);
            optionPicker.show();
        });

        binding.title.search.cslSearch.setOnClickListener(v -> {
            skipIntent(SearchActivity.class);
        });

        ClickUtils.viewClick(binding.title.cslChange, view -> {
            MainActivity.skipTo(this, "", 1002);
        });

        // Icons flagged as inner links are routed through the event bus as an InnerJumpBean; all
        // other icons open their URL in the web view.
        ClickUtils.adapterItemClick(mIconAdapter,adapterItemClickBean -> {
            IconBean iconBean = (IconBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            if (iconBean.isInnerLink()) {
                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean(iconBean.getUrl(), iconBean.getTitle()));
            } else {
                WebViewActivity.skipTo(HomeFragment.this, iconBean.getUrl(), iconBean.getTitle(), true);
            }
        });

        // The company and job statistics post in-app jump paths. The resume statistic only shows a
        // hint dialog, because resumes are browsed from the recruiter side.
        mHeaderBinding.statistics.compnay.cslMenu.setOnClickListener(v -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/enterprise"));
        });

        mHeaderBinding.statistics.position.cslMenu.setOnClickListener(v -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
        });

        mHeaderBinding.statistics.resume.cslMenu.setOnClickListener(v -> {
            DialogUtils.INSTANCE.showMessage(getContext(),
                    "温馨提示",
                    "请点击页面右上角【我要招人】",
                    "我知道了",
                    () -> {

                    });
        });

        // Moves to the next page before loading; the special observer then appends that page or
        // ends load-more.
        mSpecialAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mSpecialPageIndex++;
            loadSpecialData();
        });

        // Items are told apart by runtime class name. Each kind opens its h5 URL only when the URL
        // is non-empty.
        mSpecialAdapter.setOnItemClickListener((adapter, view, position) -> {
            String className = adapter.getItem(position).getClass().getName();
            if (className.equals(SpecialFirstBean.class.getName())){
                SpecialFirstBean bean = (SpecialFirstBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(bean.getH5_url())){
                    WebViewActivity.skipTo(this,bean.getH5_url(),bean.getName(),true);
                }
            }
            if (className.equals(SpecialBean.Items.class.getName())){
                SpecialBean.Items item = (SpecialBean.Items) adapter.getItem(position);
                if (!TextUtils.isEmpty(item.getH5_url())){
                    WebViewActivity.skipTo(this,item.getH5_url(),item.getName(),true);
                }
            }
        });

        // Subscribing requires a logged-in personal account. Other accounts are offered a switch
        // through the mine page, and guests are offered a login that returns with
        // REQUEST_LOGIN_SUBSCRIBE.
        mHeaderBinding.positionType.cslSubscribe.setOnClickListener(v -> {
            if (isLogin()){
                if (isPersonAccount()){
                    SubscribeActivity.skipTo(this);
                }else {
                    DialogUtils.INSTANCE.showMessage(getContext(),
                            "提示",
                            "订阅分类仅限个人用户",
                            "切换个人账号",
                            "取消",
                            ()->{
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/mine", ""));
                            });
                }
            }else {
                DialogUtils.INSTANCE.showMessage(getContext(),
                        "提示",
                        "订阅分类需要使用个人用户",
                        "去登录",
                        "取消",
                        ()->{
                            LoginActivity.skipTo(HomeFragment.this,"",REQUEST_LOGIN_SUBSCRIBE);
                        });
            }
        });

        // A category tile is posted on the event bus as is; the trailing add tile opens the
        // chooser instead.
        mHomeSubareaAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object object = adapter.getItem(position);
            if (object.getClass().getName().equals(HomeSubareaBean.class.getName())){
                HomeSubareaBean bean = (HomeSubareaBean) object;
                LiveEventBus.get(HomeSubareaBean.class).post(bean);
            }else if (object.getClass().getName().equals(HomeSubareaAddBean.class.getName())){
                chooseSubarea();
            }
        });

        LiveEventBus.get(TabSelectBusBean.class).observe(this, tabSelectBusBean -> {
            if (!canTabInnerScrollToTop) {
                canTabInnerScrollToTop = true;
                return;
            }
            canTabOuterScrollToTop = true;

            // Selects the tab at the posted index; the onTabSelected guards then decide whether
            // the list scrolls.
            binding.tabRl.tab.getTabAt(tabSelectBusBean.getPos()).select();

        });

        binding.tabRl.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) return;
                if (tab.getText() == null) return;

                // The selected tab's text is re-set as bold, and onTabUnselected sets it back to
                // normal, so only the current tab is bold.
                String str = tab.getText().toString().trim();
                SpannableString spannableString = new SpannableString(str);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);

                if (!canScroll) {//false表示由滚动联动或初始化触发
                    canScroll = true;
                    return;
                }

                // Each guard consumes one selection: it sets its flag to true and returns, so only
                // a selection that passes all three scrolls the list.
                if (!canTabOuterScrollToTop) {
                    canTabOuterScrollToTop = true;
                    return;
                }

                // canClick is false while the list is moving (onScrolled sets it from dy), so a
                // selection made during a scroll consumes this guard instead of jumping.
                if (!canClick){
                    canClick = true;
                    return;
                }

                if (canClick) {
                    // Matches on the tab labels, which must stay identical to the labels added in
                    // the switch observer. Each case scrolls to the section's recorded start,
                    // shifted by getOffset.
                    switch (tab.getText().toString()) {
                        case "急聘":
                            LinearLayoutManager layoutManager1 = (LinearLayoutManager) binding.rl.getLayoutManager();
                            layoutManager1.scrollToPositionWithOffset(mImmediatePos, getOffset(mImmediatePos));
                            break;
                        case "最新":
                            LinearLayoutManager layoutManager2 = (LinearLayoutManager) binding.rl.getLayoutManager();
                            layoutManager2.scrollToPositionWithOffset(mLatestPos, getOffset(mLatestPos));
                            break;
                        case "附近":
                            LinearLayoutManager layoutManager3 = (LinearLayoutManager) binding.rl.getLayoutManager();
                            layoutManager3.scrollToPositionWithOffset(mNearByPos, getOffset(mNearByPos));
                            break;
                        case "我关注":
                            LinearLayoutManager layoutManager4 = (LinearLayoutManager) binding.rl.getLayoutManager();
                            layoutManager4.scrollToPositionWithOffset(mInterestPos, getOffset(mInterestPos));
                            break;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) return;
                if (tab.getText() == null) return;

                String str = tab.getText().toString().trim();
                SpannableString spannableString = new SpannableString(str);
                StyleSpan span = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-selecting the current tab runs the same logic, so tapping it again scrolls
                // back to that section's start.
                Log.d(TAG, "onTabReselected: ");
                onTabSelected(tab);
            }
        });

        ClickUtils.adapterItemClick(mJobAdapter, adapterBean -> {
            BaseQuickAdapter<?, ?> adapter = adapterBean.adapter;
            int position = adapterBean.position;

            // Rows are told apart by runtime class name. Immediate jobs open by info_id, the other
            // job kinds by id, all with REQUEST_JOB.
            String className = adapter.getItem(position).getClass().getName();

            if (className.equals(ImmediateJobBean.Items.class.getName())) {
                ImmediateJobBean.Items item = (ImmediateJobBean.Items) adapter.getItem(position);
                JobDetailActivity.Companion.skipTo(this, item.getInfo_id(),REQUEST_JOB);
            }
            if (className.equals(LatestJobBean.Items.class.getName())) {
                LatestJobBean.Items item = (LatestJobBean.Items) adapter.getItem(position);
                JobDetailActivity.Companion.skipTo(this, item.getId(),REQUEST_JOB);
            }
            if (className.equals(JobBean.Items.class.getName())) {
                JobBean.Items item = (JobBean.Items) adapter.getItem(position);
                JobDetailActivity.Companion.skipTo(this, item.getId(),REQUEST_JOB);
            }
            if (className.equals(InterestJobBean.Items.class.getName())){
                InterestJobBean.Items item = (InterestJobBean.Items) adapter.getItem(position);
                JobDetailActivity.Companion.skipTo(this,item.getId(),REQUEST_JOB);
            }
            if (className.equals(JobBottomBean.class.getName())) {
                // In a bottom row, job names the section (1 immediate, 2 latest, 3 nearby, 4
                // interest) and type picks the action: 1 opens the full list or jumps, 2 gives the
                // empty-state action.
                JobBottomBean item = (JobBottomBean) adapter.getItem(position);
                int type = item.getJob();
                switch (type) {
                    case 1:
                        int typeI = item.getType();
                        switch (typeI) {
                            case 1:
                                skipIntent(ImmediateJobListActivity.class);
                                break;
                            case 2:
                                ToastUtils.showShort("没有更多急聘");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        int typeL = item.getType();
                        switch (typeL) {
                            case 1:
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2:
                                ToastUtils.showShort("没有更最新");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        int typeN = item.getType();
                        switch (typeN) {
                            case 1:
                                InnerJumpBean bean = new InnerJumpBean("/job");
                                // The jump to the job list carries the last reported coordinates,
                                // so that list can filter by distance.
                                bean.lat = mLatLngBean.getLat();
                                bean.lng = mLatLngBean.getLng();
                                LiveEventBus.get(InnerJumpBean.class).post(bean);
                                break;
                            case 2:
                                loadNearByJob(true);
                                break;
                            default:
                                break;
                        }
                        break;

                    case 4:
                        int typeInterest = item.getType();
                        switch (typeInterest){
                            case 1:
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2:
                                chooseSubarea();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged: " + newState);
                // State 0 is SCROLL_STATE_IDLE. Once the list stops, tab selections may scroll it
                // again.
                if (newState == 0){
                    isClick = false;
                    canClick = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView = null;
                if(recyclerView != null && recyclerView.getChildCount() > 0) {
                    // 获取可视的第一个view
                    topView = recyclerView.getChildAt(0);
                }
                // Pull-to-refresh is enabled only when the first child is at adapter position 0
                // (the header) and its top edge has not moved above the list.
                int firstVisibleItem =  topView == null ? 0 : recyclerView.getChildLayoutPosition(topView);
                mSwipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topView.getTop() >= 0);

                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                // Converts the adapter position to a data index by subtracting the header count,
                // then clamps it into the data range. For example, with 1 header and first visible
                // position 5, the data index is 4.
                int firstPos = layoutManager.findFirstVisibleItemPosition() - mJobAdapter.getHeaderLayoutCount();
                firstPos = Math.max(0, Math.min(firstPos, mJobAdapter.getData().size() - 1));

                if (mJobAdapter.getData().size() > 0) {

                    String className = mJobAdapter.getItem(firstPos).getClass().getName();
                    Log.d(TAG, "onScrolled: " + className + "   " + firstPos + " dx  " + dx + " dy  " + dy);

                    if (dy == 0){
                        canClick = true;
                    }else {
                        canClick = false;
                    }
                    // While the inline tab row is the first visible row, the floating tab bar is
                    // hidden; once it scrolls away, the floating bar is shown.
                    if (className.equals(JobTabBean.class.getName())) {
                        binding.tabRl.cslTab.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tabRl.cslTab.setVisibility(View.VISIBLE);

                        if (!isClick) {
                            if (!binding.rl.canScrollVertically(1)) return; //到底了不移动
                            // A job row's class maps directly to its tab. A bottom row's class is
                            // not in mTabClassNames, so the first call gets -1 and does nothing,
                            // and the bottom row is then mapped to its section's tab through its
                            // job value.
                            setTab(getTabPosition(className));

                            if (className.equals(JobBottomBean.class.getName())){
                                JobBottomBean item = (JobBottomBean) mJobAdapter.getData().get(firstPos);
                                int type = item.getJob();
                                int tabPos = -1;
                                switch (type){
                                    case 1:
                                        tabPos = getTabPosition(ImmediateJobBean.Items.class.getName());
                                        break;
                                    case 2:
                                        tabPos = getTabPosition(LatestJobBean.Items.class.getName());
                                        break;
                                    case 3:
                                        tabPos = getTabPosition(JobBean.Items.class.getName());
                                        break;
                                    case 4:
                                        tabPos = getTabPosition(InterestJobBean.Items.class.getName());
                                        break;
                                    default:
                                        break;
                                }
                                setTab(tabPos);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * With request true, the user triggered the load and may be asked for permission or sent to
     * the location settings. With request false, the load stays silent: an empty result without
     * permission, or a location request if permission is held.
     */
    public void loadNearByJob(boolean request) {
        MainActivity activity = (MainActivity) getActivity();
        if (request) {
            if (activity.isLocEnable()) {
                if (!(PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION))) { //缺少定位权限
                    PermissionX.init(this)
                            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .explainReasonBeforeRequest()
                            .onExplainRequestReason((scope, deniedList) ->
                                    scope.showRequestReasonDialog(deniedList, "附近职位需要位置信息，请允许获取位置信息", "确定", "取消")
                            )
                            .onForwardToSettings((scope, deniedList) ->
                                    scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消")
                            )
                            .request((allGranted, grantedList, deniedList) -> {
                                // Either the coarse or the fine permission is enough to start
                                // location.
                                if (allGranted || !grantedList.isEmpty()) { //同意给予权限 开启定位
                                    activity.startLoc(0);
                                    refresh = true;
                                }
                            });
                } else {//有定位权限 开启定位
                    activity.startLoc(0);
                    refresh = true;
                }
            } else { //手机设置没有打开定位
                DialogUtils.INSTANCE.showMessage(getContext(),
                        "提示",
                        "定位已关闭，附近职位需要使用位置信息，请打开定位",
                        "去打开",
                        "取消",
                        () -> {
                            skipToLocSetting();
                        },
                        () -> {
                            // Cancelling posts a location event with empty coordinates and type 0,
                            // the same event the silent path sends without permission, so the
                            // nearby section is still completed by the location observer.
                            LiveEventBus.get(LatLngBean.class).post(new LatLngBean("", "", 0));
                        }
                );
            }
        } else { //非手动触发 没有定位权限显示空列表 有定位权限请求定位
            if (!(PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION))) { //缺少定位权限
                LiveEventBus.get(LatLngBean.class).post(new LatLngBean("", "", 0));
            } else {//有定位权限 开启定位
                activity.startLoc(0);
            }
        }
    }

    /**
     * Opens the system location settings; the result comes back to onActivityResult as
     * REQUEST_LOC_SETTING.
     */
    public void skipToLocSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_LOC_SETTING);
    }

    /**
     * Logged-in users get interest jobs through their saved categories (getCustomSubarea, then its
     * observer). Guests use the locally stored category ids, and with none stored an empty result
     * is posted so the interest observer still ends the loading.
     */
    public void loadInterestJob(){
        if (isLogin()){
            mViewModel.getCustomSubarea();
        }else {
            String subareaIds = SystemConst.getLocalSubareaIdsStr();
            if (TextUtils.isEmpty(subareaIds)) {
                mViewModel.getInterestJobLiveData().postValue(Resource.success(new InterestJobBean()));
            } else {
                mViewModel.getInterestJob(1, 10, subareaIds, "");
            }
        }
    }

    public void setFooter() {
       // The footer is removed first so repeated calls, one per first-section load, never stack
       // copies.
       mJobAdapter.removeAllFooterView();
       String copyrightTxt = "";
        String securityRecord = mConfigBean.getSite_config_public_security_record();
        String businessLicense = mConfigBean.getTelecom_business_license();
        String resourceLicense = mConfigBean.getHuman_resource_license();
        if (!TextUtils.isEmpty(mConfigBean.getCopyright()) && !TextUtils.isEmpty(mConfigBean.getIcp())) {
            copyrightTxt = "版权所有：" + mConfigBean.getCopyright() + "   " + mConfigBean.getIcp();
        }
        if (!TextUtils.isEmpty(securityRecord)){securityRecord = "公网安备 " + securityRecord;}
        if (!TextUtils.isEmpty(businessLicense)){businessLicense = "增值电信经营许可证: " + businessLicense;}
        if (!TextUtils.isEmpty(resourceLicense)){resourceLicense= "人力资源服务许可证: " + resourceLicense;}
        if (TextUtils.isEmpty(copyrightTxt) || TextUtils.isEmpty(securityRecord) || TextUtils.isEmpty(businessLicense) || TextUtils.isEmpty(resourceLicense)){
            mFooterBinding.cslCopyright.setVisibility(View.GONE);
        }else {
            mFooterBinding.tvCopyright.setText(copyrightTxt);
            mFooterBinding.tvSecurityRecord.setText(securityRecord);
            mFooterBinding.tvBusinessLicense.setText(businessLicense);
            mFooterBinding.tvResourceLicense.setText(resourceLicense);
            mFooterBinding.cslCopyright.setVisibility(View.VISIBLE);
        }
        mJobAdapter.addFooterView(mFooterBinding.getRoot());
   }

    /**
     * Guests get a confirm popup: the confirm button goes to login with REQUEST_LOGIN_POSITION,
     * which opens the chooser after a login, and the cancel button opens the chooser offline.
     * Logged-in users go straight to the chooser.
     */
    public void chooseSubarea() {
        if (!isLogin()) {
            ConfirmPopupView popupView = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .borderRadius(DensityUtil.dp2px(getContext(), 8))
                    .asConfirm("提示", "自定义分类需要登录您的账号", "离线编辑", "登录后编辑", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.skipTo(HomeFragment.this, "",REQUEST_LOGIN_POSITION);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
                        }
                    }, false);
            setConfirmPopupView(popupView);
            popupView.show();
        } else {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        }
    }


    /**
     * Returns the index whose stored class name equals name, or -1 if none does. The loop has no
     * break, so on duplicates the last match wins.
     */
    public int getTabPosition(String name){
        int tabPos = -1;
        for (int i = 0; i < mTabClassNames.size(); i++) {
            if (mTabClassNames.get(i).equals(name)){
                tabPos = i;
            }
        }
        return tabPos;
    }

    /**
     * Requests the page at the current index with the fixed page size and 0 as the third argument.
     */
    public void loadSpecialData() {
        mViewModel.getSpecial(mSpecialPageIndex,mSpecialPageSize,0);
    }


    /**
     * If the row just before the target data index is a bottom row, returns a negative offset of
     * 35 dp for type 2 rows or 15 dp otherwise, so the target starts above the top edge. Any other
     * case returns 0.
     */
    public int getOffset(int firstPos) {
        if (mJobAdapter.getData().size() > 0 && firstPos > 0) {
            String className = mJobAdapter.getItem(firstPos - 1).getClass().getName();
            if (className.equals(JobBottomBean.class.getName())) { //上一项是底部view  负向偏移
                JobBottomBean item = (JobBottomBean) mJobAdapter.getItem(firstPos - 1);
                return -(item.getType() == 2 ? DensityUtil.dp2px(getContext(), 35) : DensityUtil.dp2px(getContext(), 15));
            }
        }
        return 0;
    }

    public void setTab(int tabPos) {
        Log.d(TAG, "setTab: " + tabPos);
        // canScroll is cleared only when a selection will actually happen, so onTabSelected
        // consumes the flag and does not scroll the list back. An already selected tab gets no
        // callback, and clearing the flag then would swallow the next real click.
        if (tabPos != -1 && !binding.tabRl.tab.getTabAt(tabPos).isSelected()) {
            canScroll = false;
            binding.tabRl.tab.getTabAt(tabPos).select();
            Log.d(TAG, "onScrolled: canScroll " + canScroll);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The resume is re-fetched on every resume for logged-in personal accounts so the tip
        // reflects any edits; for everyone else the tip is hidden.
        if (isLogin() && isPersonAccount()){
            mViewModel.getResume();
        }else {
            binding.bottomTips.csl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The tab-bus guards are reset so the first TabSelectBusBean after a reload is ignored
        // again before the config request restarts the chain.
        canTabInnerScrollToTop = false;
        canTabOuterScrollToTop = false;
        mViewModel.getConfig();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onDestroy() {
        // A showing ad dialog is dismissed before the fragment is destroyed so it does not outlive
        // its host.
        if (mAdDDialog != null && mAdDDialog.isShowing()){
            mAdDDialog.dismiss();
        }
        super.onDestroy();
    }
}
