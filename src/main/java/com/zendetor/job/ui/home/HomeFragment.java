/*
 * Builds a job-board home screen as one RecyclerView whose modules (search bar, banners, menu,
 * statistics, notices, topics, categories, job lists) are appended in order from a queue. loadData
 * starts a chain of ViewModel requests: config, then dictionary, then page configuration. The page
 * configuration either supplies the module queue directly or falls back to system switches that
 * build a default queue. setCustomPage takes the head module and requests its data; each LiveData
 * callback appends an item and calls setCustomPage again, while job modules run a second queue of
 * tab types through loadJobData. A tab row above the list follows scrolling and, when tapped,
 * scrolls the list to a section, with the shared canClick flag keeping these two directions from
 * triggering each other.
 */
package com.zendetor.job.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.donkingliang.labels.LabelsView;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.bean.MenuBean;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.StatisticsBean;
import com.zendetor.job.bean.SwitchBean;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.bean.request.ResumeRequest;
import com.zendetor.job.databinding.AdDialogBinding;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.databinding.HomeFooterBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.home.adapter.HomeAdBinder;
import com.zendetor.job.ui.home.adapter.HomeBannerBinder;
import com.zendetor.job.ui.home.adapter.HomeImageBinder;
import com.zendetor.job.ui.home.adapter.HomeMenuBinder;
import com.zendetor.job.ui.home.adapter.HomeNoticeBinder;
import com.zendetor.job.ui.home.adapter.HomeSearchBinder;
import com.zendetor.job.ui.home.adapter.HomeSpecialBinder;
import com.zendetor.job.ui.home.adapter.HomeStatsBinder;
import com.zendetor.job.ui.home.adapter.HomeSubareaBinder;
import com.zendetor.job.ui.home.adapter.ImmediateJobListActivity;
import com.zendetor.job.ui.home.adapter.JobBottomBinder;
import com.zendetor.job.ui.home.adapter.JobImmediateBinder;
import com.zendetor.job.ui.home.adapter.JobTabBinder;
import com.zendetor.job.ui.home.search.SearchActivity;
import com.zendetor.job.ui.home.subareachoose.HomeSubareaChooseActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.person.job.list.JobBinder;
import com.zendetor.job.ui.person.job.list.JobBinder2;
import com.zendetor.job.ui.person.job.list.JobBinder2Top;
import com.zendetor.job.ui.person.job.list.JobBinder3;
import com.zendetor.job.ui.person.job.list.JobBinder3Top;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.LogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.AdapterItemClickBean;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.utils.http.HttpUtils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 限制HomeData.JobTab中的type值为以下，用作判断标记值
 * nearby	附近职位
 * urgent	急聘
 * latest	最新
 * interested	我关注
 */
public class HomeFragment extends BaseFragment<MainViewModel, FragmentHomeBinding> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes below are matched in onActivityResult; several login codes resume the action
     * the user started before being sent to log in, such as subscribing or choosing categories.
     */
    private static final String TAG = "HomeFragment"; //调试标签
    //打开分类选择
    public static final int REQUEST_SUBAREA = 1;
    //登录后打开分类选择
    public static final int REQUEST_LOGIN_POSITION = 2;
    //简历修改后刷新
    public static final int REQUEST_ACCOUNT = 3;
    //职位详情
    public static final int REQUEST_JOB = 4;
    //系统定位设置
    public static final int REQUEST_LOC_SETTING = 5;
    //订阅分类-登录后跳转
    public static final int REQUEST_LOGIN_SUBSCRIBE = 6;
    //设置意向岗位
    public static final int REQUEST_JOB_INTENT = 7;
    //意向岗位登陆跳转
    public static final int REQUEST_LOGIN_JOB_INTENT = 8;

    /**
     * The popup ad dialog and its countdown timer are held as fields so a new popup can cancel the
     * previous timer and onDestroy can dismiss a dialog still on screen.
     */
    private AlertDialog mAdDDialog;
    private Timer mAdTimer;
    private TimerTask mAdTimerTask;

    /**
     * Set by loadNearByJob(true) and by returning from location settings; the next normal location
     * fix then reloads the whole page once instead of only the nearby list, and the flag is
     * cleared again.
     */
    private boolean refresh;//标记权限变化，是否刷新附近职位
    private boolean isUpdateTabJob;//意向岗位发生变化
    /**
     * Cleared in onRefresh and set back only when setCustomPage finds the module queue empty;
     * onScrolled combines it with the top position to enable the refresh gesture.
     */
    private boolean isSwipeRefresh = true;//加载完成前禁用下拉刷新

    private LatLngBean mLatLngBean;//定位信息
    /**
     * Replaced with a new instance on every refresh by setListLayout, so listeners and item
     * binders are registered again each time.
     */
    BinderAdapter mJobAdapter;
    /**
     * Adapter index of the first item of each job section, captured just before that section's
     * items are appended; -1 means the section has not arrived since this fragment was created.
     */
    private int mImmediatePos = -1;
    int mLatestPos = -1;
    int mNearByPos = -1;
    int mInterestPos = -1;

    ResumeBean mResumeBean;
    DictBean mDictBean;
    ConfigBean mConfigBean;
    SwitchBean mSwitchBean;
    PageConfigData mHomePageData;
    //滑动Tab标记位
    private boolean canClick;//可以执行点击
    /**
     * loadData sets this to false, which makes the next selected-label event in the label view be
     * swallowed, and that event sets the flag back to true; the tab bus observer sets it to true
     * before selecting.
     */
    private boolean canTabOuterScrollToTop;//此值为false，用于控制判断tab去滑动RV,解决滑动列表时,tab重复触发滑动
    private boolean isScrolled = false;//列表是否已被滑动过

    //分站列表中当前分站的位置
    private int mCityIndex = 0;
    //自定义配置时动态变化的数据
    final List<PageConfigData.ContentBean> mLoadContentList = new ArrayList<>(); // 待加载的模块配置，第0项为当前处理项
    /**
     * Queue of job tab types still to fetch; loadJobData reads index 0, dispatches its request and
     * removes it, and each job callback calls loadJobData for the next one.
     */
    List<HomeData.JobTab.TabBean> mLoadJobTabDataList = new ArrayList<>();

    @Override
    protected FragmentHomeBinding getViewBinding() {
        return FragmentHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The refresh layout field is declared in the base class; it must be set before
        // setListener registers this fragment as its listener.
        mSwipeRefreshLayout = binding.srl;
        setListLayout();//设置适配器属性

        binding.tabRl.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);

        //定位
        LiveEventBus.get(LatLngBean.class).observe(this, latLngBean -> {
            // Only fixes of type 0 drive the home page. After a permission or settings change the
            // whole page reloads once; otherwise only the first 10 nearby jobs are requested for
            // these coordinates.
            this.mLatLngBean = latLngBean;
            if (latLngBean.isNormal()) {
                if (mLatLngBean.getType() == 0) {
                    if (refresh) {//定位权限或开关变化后刷新整页
                        onRefresh();
                        refresh = false;
                    } else {
                        mViewModel.getNearByJob(1, 10, mLatLngBean.getLat(), mLatLngBean.getLng(), null);
                    }
                }
            } else {
                // An abnormal fix posts an empty JobBean to the nearby LiveData so the nearby
                // callback still runs, adds its "none" bottom bar and lets loadJobData continue
                // with the next tab.
                mViewModel.getJobLiveData().postValue(Resource.success(new JobBean()));
                LogUtils.e("请检查高德地图的Key是否正确");
            }
        });

        //站点切换
        LiveEventBus.get(SiteChangeEvent.class).observe(this, siteChangeEvent -> onRefresh());

        // When no site URL is stored yet, an empty host only shows a toast and keeps the empty
        // value; once a URL is stored, any returned host, even an empty one, overwrites it.
        HttpUtils.getSiteHost((siteName, host) -> {
            if (TextUtils.isEmpty(SystemConst.getSiteUrl())) {
                if (!TextUtils.isEmpty(host)) {
                    SystemConst.setSiteUrl(host);
                    LogUtils.d("Host: " + host);
                } else {
                    ToastUtils.showShort("获取域名配置失败，分享链接可能失效");
                }
            } else {
                SystemConst.setSiteUrl(host);
                LogUtils.d("Host: " + host);
            }
        });
        //Observe接口回调
        initCallback();

        //系统开关状态回调
        mViewModel.getSwitchLiveData().observe(this, switchBeanResource -> switchBeanResource.handler(new OnCallback<SwitchBean>() {
            @Override
            public void onSuccess(SwitchBean data) {
                // Builds the default module queue when page configuration is off or empty. Order
                // is fixed: search, swipe, optional entry, stats, notice, an ad of style 8,
                // optional topic and cate, the job block, then an ad of style 9.
                HomeFragment.this.mSwitchBean = data;
                SystemConst.setSwitch(mSwitchBean);
                //辅助默认变量设置style为-1，标记有特殊内容，需获取数据做下一步处理
                mLoadContentList.add(createDefaltConfig("search", -1));
                // Style 0 makes the search item's background test fail in setCustomPage, so the
                // app bar stays white in this mode; search itself uses -1 with the same result.
                mLoadContentList.add(createDefaltConfig("swipe", 0));
                //判断快捷菜单开关
                if (mSwitchBean.getShortcut_menu() == 1) {
                    mLoadContentList.add(createDefaltConfig("entry", -1));
                }
                //判断统计数据开关
                if (mSwitchBean.getHome_statistics_status() == 1) {
                    mLoadContentList.add(createDefaltConfig("stats", -1));
                }
                //判断公告开关
                if (mSwitchBean.getNotice_status() == 1) {
                    mLoadContentList.add(createDefaltConfig("notice", -1));
                }
                // The ad style decides which banner list is used: style 9 requests and reads list
                // 25, any other style list 24, both in setCustomPage and in the banner callback.
                mLoadContentList.add(createDefaltConfig("ad", 8));
                //判断专题开关
                if (mSwitchBean.getSpecial_topic() == 1) {
                    mLoadContentList.add(createDefaltConfig("topic", -1));
                }
                //判断分类列表开关
                if (mSwitchBean.getInfo_category() == 1) {
                    mLoadContentList.add(createDefaltConfig("cate", -1));
                }
                // The job block is added only if at least one of the four job switches is on; its
                // tabs follow the fixed order urgent, latest, nearby, interested, skipping
                // switches that are off.
                if (mSwitchBean.getQiyejipin_status() == 1 ||
                        mSwitchBean.getZuixinzhaopin_status() == 1 ||
                        mSwitchBean.getNear_jobs_status() == 1 ||
                        mSwitchBean.getInterested_position_status() == 1) {
                    // Style -1 reaches setJobList's switch, where the default label shares case 1,
                    // so default mode uses the plain job binders.
                    PageConfigData.ContentBean bean = createDefaltConfig("job", -1);
                    List<PageConfigData.ContentBean.ListDataBean> list = new ArrayList<>();
                    if (mSwitchBean.getQiyejipin_status() == 1) {
                        PageConfigData.ContentBean.ListDataBean listDataBean = new PageConfigData.ContentBean.ListDataBean();
                        listDataBean.setType("urgent");
                        listDataBean.setIs_show(true);
                        listDataBean.setTitle("急聘");
                        list.add(listDataBean);
                    }
                    if (mSwitchBean.getZuixinzhaopin_status() == 1) {
                        PageConfigData.ContentBean.ListDataBean listDataBean = new PageConfigData.ContentBean.ListDataBean();
                        listDataBean.setType("latest");
                        listDataBean.setIs_show(true);
                        listDataBean.setTitle("最新");
                        list.add(listDataBean);
                    }
                    if (mSwitchBean.getNear_jobs_status() == 1) {
                        PageConfigData.ContentBean.ListDataBean listDataBean = new PageConfigData.ContentBean.ListDataBean();
                        listDataBean.setType("nearby");
                        listDataBean.setIs_show(true);
                        listDataBean.setTitle("附近");
                        list.add(listDataBean);
                    }
                    if (mSwitchBean.getInterested_position_status() == 1) {
                        PageConfigData.ContentBean.ListDataBean listDataBean = new PageConfigData.ContentBean.ListDataBean();
                        listDataBean.setType("interested");
                        listDataBean.setIs_show(true);
                        listDataBean.setTitle("我关注");
                        list.add(listDataBean);
                    }
                    bean.setList(list);
                    mLoadContentList.add(bean);
                }
                // A placeholder is inserted at index 0 next, because setCustomPage removes the
                // head before reading the new one.
                mLoadContentList.add(createDefaltConfig("ad", 9));
                //在数据初始位置添加一个默认数据，便于在后续处理中删除数据
                mLoadContentList.add(0, new PageConfigData.ContentBean());
                // This first call discards the placeholder and starts processing "search", which
                // is handled synchronously and recurses to the next module.
                setCustomPage();//设置适配器
            }
        }));
        // 图标、文字回调
        mViewModel.getIconLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> data) {
                // Each icon becomes a visible menu entry with title and icon URL; the entry module
                // is still at the queue head, so setBaseData copies its flags before setCustomPage
                // dequeues it.
                List<PageConfigData.ContentBean.ListDataBean> list = new ArrayList<>();
                for (MenuBean menuBean : data) {
                    PageConfigData.ContentBean.ListDataBean listDataBean = new PageConfigData.ContentBean.ListDataBean();
                    listDataBean.setIs_show(true);
                    listDataBean.setTitle(menuBean.getTitle());
                    listDataBean.setIcon_url(menuBean.getIcon());

                    list.add(listDataBean);
                }
                HomeData.Menu menu = new HomeData.Menu();
                setBaseData(menu);
                menu.list = list;
                mJobAdapter.addData(menu);
                setCustomPage();
            }
        }));
        //切换简历回调
        mViewModel.getChangeResumeLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A successful resume change re-reads the resume; the resume callback then sees
                // isUpdateTabJob and rebuilds the category tabs.
                mViewModel.getResume();
            }
        }));
        //简历回调
        mViewModel.getResumeLiveData().observe(this, resumeBeanResource -> resumeBeanResource.handler(new OnCallback<ResumeBean>() {
            @Override
            public void onSuccess(ResumeBean data) {
                mResumeBean = data;
                // For personal accounts a non-empty photo URL from the resume replaces the stored
                // avatar, so other screens reading SystemConst see the new picture.
                if (isPersonAccount()) {
                    if (data.getUser_photo() != null && !TextUtils.isEmpty(data.getUser_photo().getUrl())) {
                        UserInfoBean userInfoBean = SystemConst.getUserInfoBean();
                        userInfoBean.setAvatar(data.getUser_photo().getUrl());
                        SystemConst.setUserInfoBean(userInfoBean);
                    }
                }
                //简历是否可投递
                if (data.getPrivacy() == 100) {
                    // A privacy value of 100 takes priority over the completeness tip: the bar
                    // explains the resume is closed, and its button opens the basic info editor
                    // with request code 3 (REQUEST_ACCOUNT), which refreshes the page on success.
                    binding.bottomTips.csl.setVisibility(View.VISIBLE);
                    binding.bottomTips.tvTipsTitle.setText("您的简历当前为关闭状态");
                    binding.bottomTips.tvTipsContent.setText("关闭状态的简历无法投递且无法被查看");
                    binding.bottomTips.btTips.setText("去修改");
                    binding.bottomTips.ivTipsClose.setOnClickListener(view -> {
                        binding.bottomTips.csl.setVisibility(View.GONE);
                    });
                    binding.bottomTips.btTips.setOnClickListener(view -> {
                        BasicPersonInfoActivity.skipTo(HomeFragment.this, 2, 3);
                        binding.bottomTips.csl.setVisibility(View.GONE);
                    });
                } else {
                    //简历分值<80%，展示去完善简历
                    if (data.getScore() < 0.8 && SystemConst.showHomeTipsComplete()) {
                        //显示底部提示条
                        binding.bottomTips.csl.setVisibility(View.VISIBLE);
                        // Shown when the resume score is below 0.8 and the stored flag still
                        // allows it; setHomeTipsComplete below clears that flag, so this tip
                        // appears at most once.
                        binding.bottomTips.tvTipsTitle.setText("完善简历，让好工作主动找你！");
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        builder.append("填写完整简历，可将求职时间缩短47%");
                        // The clickable span covers indices 13 to 16 of the sentence, the four
                        // characters "缩短47", and opens the resume editor like the button does.
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                MyResumeActivity.skipTo(HomeFragment.this, 3);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);//去除下划线
                            }
                        }, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.bottomTips.tvTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
                        // A fully transparent highlight hides the selection flash
                        // LinkMovementMethod draws when the span is tapped.
                        binding.bottomTips.tvTipsContent.setHighlightColor(Color.parseColor("#00FFFFFF"));
                        binding.bottomTips.tvTipsContent.setText(builder);
                        binding.bottomTips.btTips.setText("去完善");
                        binding.bottomTips.ivTipsClose.setOnClickListener(view -> {
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                        binding.bottomTips.btTips.setOnClickListener(view -> {
                            MyResumeActivity.skipTo(HomeFragment.this, 3);
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                        //完善简历提示仅一次
                        SystemConst.setHomeTipsComplete();
                    }
                }
                //意向岗位更改，刷新分类Tab
                if (isUpdateTabJob) {

                    // Cleared before the rebuild so onResume goes back to fetching the resume
                    // normally.
                    isUpdateTabJob = false;

                    HomeData.JobTab jobTab = null;
                    List<Object> list = mJobAdapter.getData();
                    // Every JobTab item in the adapter gets the new categories and is redrawn; the
                    // last one found is used to rebuild the TabLayout.
                    for (int i = 0; i < list.size(); i++) {
                        Object obj = list.get(i);
                        if (obj instanceof HomeData.JobTab) {
                            jobTab = (HomeData.JobTab) mJobAdapter.getData().get(i);
                            jobTab.infoCateforyArrObj = mResumeBean.getInfoCateforyArrObj();
                            mJobAdapter.notifyItemChanged(i);
                        }
                    }
                    if (jobTab != null) {
                        setTabJobCatefory(jobTab);
                    }
                }

            }

        }));
    }

    /**
     * Processes the module queue: drop the finished head, then start the new head. Synchronous
     * modules recurse directly; network modules return and their callback recurses later. Example:
     * [placeholder, search, swipe] removes the placeholder, adds search and recurses, removes
     * search, requests banner 23 and returns; the banner callback adds the banner and recurses,
     * removes swipe, and finds the queue empty.
     */
    final void setCustomPage() {
        //每次移除已处理的第0项，再处理新的第0项，全部处理完后添加footer
        if (mLoadContentList.size() > 0) {
            mLoadContentList.remove(0); //删除第一项数据，第二项数据成为第一项
        }
        // Only the call that finds the queue empty keeps isEnd true, so the footer is added once
        // even though outer recursive frames continue after their inner call returns.
        boolean isEnd = true;//没有待处理的模块时结束
        if (mLoadContentList.size() > 0) {
            PageConfigData.ContentBean contentBean = mLoadContentList.get(0);
            isEnd = false;//还有模块，由各数据回调继续调用setCustomPage
            // A hidden module is skipped by recursing, which removes it without requesting
            // anything.
            if (contentBean.getIs_show()) {//自定义配置的开关需求
                switch (contentBean.getType()) {
                    case "swipe":
                        // Banner position "23" pairs with the getAd23 list read for "swipe" in
                        // bannerBeanOnCallback.
                        mViewModel.getBanner("23");
                        break;
                    case "cate":
                        // Sends the user id and the locally stored subarea ids; the subarea
                        // callback appends the category block.
                        mViewModel.getHomeSubarea(SystemConst.getUserId(), SystemConst.getLocalSubareaIdsStr());
                        break;

                    case "search":
                        HomeData.Search search = new HomeData.Search();
                        //首页配置获取颜色变化
                        if (mHomePageData != null && mHomePageData.getIs_open()) {
                            search.major_color = mHomePageData.getMajor_color();
                        }
                        search.is_show_viewmode = contentBean.getIs_show_viewmode();
                        search.placeholder = contentBean.getPlaceholder();
                        setBaseData(search);
                        mJobAdapter.addData(search);
                        //取设置颜色，或用户选择颜色
                        if (search.style == 1) {
                            // Only style 1 colors the app bar: the configured major color, or the
                            // theme color when none is set; any other style sets white.
                            binding.abr.setBackgroundColor(TextUtils.isEmpty(search.major_color) ? MyThemeUtils.mMainColorRes : Color.parseColor(search.major_color));
                        } else {
                            binding.abr.setBackgroundResource(R.color.color_FFFFFF);
                        }
                        setCustomPage();
                        break;

                    case "stats":
                        mViewModel.getStatistics();
                        break;

                    case "notice":
                        mViewModel.getAnnouncement(1, 3);
                        break;
                    case "topic":
                        mViewModel.getSpecial(1, 100, 0);
                        break;
                    case "ad":
                        // The style picked here must match the list read in bannerBeanOnCallback,
                        // where style 9 reads getAd25 and others getAd24.
                        if (contentBean.getStyle() == 9) {
                            mViewModel.getBanner("25");
                        } else {
                            mViewModel.getBanner("24");
                        }
                        break;
                    case "entry":
                        if (contentBean.getStyle() == -1) {//style为-1代表需要获取icon
                            mViewModel.getIcon();
                        } else {
                            HomeData.Menu menu = new HomeData.Menu();
                            setBaseData(menu);
                            menu.list = contentBean.getList();
                            mJobAdapter.addData(menu);
                            setCustomPage();
                        }
                        break;
                    case "job":
                        // setJobList adds the tab item, then loadJobData fetches each tab type;
                        // the module is dequeued only when the tab queue runs out and loadJobData
                        // calls setCustomPage.
                        setJobList();
                        break;

                    case "image":
                        HomeData.Image image = new HomeData.Image();
                        setBaseData(image);
                        image.list = contentBean.getList();
                        mJobAdapter.addData(image);
                        setCustomPage();
                        break;
                    // Unknown module types are dropped by recursing so one unrecognized entry does
                    // not stall the page.
                    default:
                        setCustomPage();
                        break;
                }
            } else {
                setCustomPage();
            }
        }
        if (isEnd) {
            setFooter();
            isSwipeRefresh = true;
        }
    }


    /**
     * Default modules are visible, keep the margin and view-mode flags on, and carry the given
     * style; -1 marks modules whose content must be fetched.
     */
    final PageConfigData.ContentBean createDefaltConfig(String type, int style) {
        PageConfigData.ContentBean bean = new PageConfigData.ContentBean();
        bean.setIs_show(true);
        bean.setType(type);
        bean.setMargin_bottom(1);
        bean.setIs_show_viewmode(true);
        bean.setStyle(style);
        return bean;
    }

    /**
     * Copies visibility, margin and style from the queue head, so it must run before setCustomPage
     * removes that module; calling it afterwards would take the next module's values.
     */
    final void setBaseData(HomeData.Base data) {
        PageConfigData.ContentBean bean = mLoadContentList.get(0);
        data.is_show = bean.getIs_show();
        data.margin_bottom = bean.getMargin_bottom();
        data.style = bean.getStyle();
    }

    private void setJobList() {
        PageConfigData.ContentBean bean = mLoadContentList.get(0);
        int style = bean.getStyle();
        // Item binders for job rows are registered here because their look depends on the module
        // style; the default label shares case 1, so styles other than 2 and 3 fall back to style
        // 1.
        switch (style) {
            default:
            case 1:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobImmediateBinder(R.color.color_FFFFFF));
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder(R.color.color_FFFFFF));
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
        List<PageConfigData.ContentBean.ListDataBean> mList = bean.getList();
        //清空存储数据，生成并使用临时集合
        mLoadJobTabDataList.clear();
        // Only visible tabs enter both the JobTab item and the fetch queue, in configuration
        // order; the clear above drops any types left from a previous build.
        List<HomeData.JobTab.TabBean> tagList = new ArrayList<>();
        for (PageConfigData.ContentBean.ListDataBean listDataBean : mList) {
            if (listDataBean.getIs_show()) {
                HomeData.JobTab.TabBean tabBean = new HomeData.JobTab.TabBean(listDataBean.getType(), listDataBean.getTitle());
                tagList.add(tabBean);
            }
        }
        mLoadJobTabDataList.addAll(tagList);
        //首页配置模式与默认模式的Tab样式不同
        if (mHomePageData != null && mHomePageData.getIs_open()) {
            // In page-configuration mode the pinned row shows job types in the label view, while
            // the TabLayout is rebuilt from followed categories by setTabJobCatefory.
            HomeData.JobTab job = new HomeData.JobTab();
            job.style = bean.getStyle();
            //首页配置获取颜色变化
            if (mHomePageData != null && mHomePageData.getIs_open()) {
                job.major_color = mHomePageData.getMajor_color();
            }
            //设置数据
            job.tagList = tagList;
            if (mResumeBean != null && isPersonAccount()) {
                job.infoCateforyArrObj = mResumeBean.getInfoCateforyArrObj();
            }

            mJobAdapter.addData(job);
            // The label view and the add button are shown only in this mode; default mode hides
            // both.
            binding.tabRl.lvJobType.setVisibility(View.VISIBLE);
            binding.tabRl.ivTabAdd.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(job.major_color)) {
                //生成颜色选择器,未选中颜色，选中颜色（也是主题色）
                ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), Color.parseColor(MyThemeUtils.mMainColor));
                binding.tabRl.lvJobType.setLabelTextColor(colorStateList);
            } else {
                ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), Color.parseColor(job.major_color));
                binding.tabRl.lvJobType.setLabelTextColor(colorStateList);
            }
            //tab单选模式
            binding.tabRl.lvJobType.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
            //生成数据
            binding.tabRl.lvJobType.setLabels(job.tagList, (label, position, data1) -> {
                // Labels display the tab title; the full TabBean stays attached so the selection
                // listener can read its type.
                HomeData.JobTab.TabBean tabBean1 = (HomeData.JobTab.TabBean) data1;
                return tabBean1.title;
            });
            setTabJobCatefory(job);
        } else {
            //默认模式直接赋值
            HomeData.JobTab job = new HomeData.JobTab();
            job.style = bean.getStyle();
            job.tagList = tagList;
            mJobAdapter.addData(job);
            //设置tab部分属性
            binding.tabRl.lvJobType.setVisibility(View.GONE);
            binding.tabRl.ivTabAdd.setVisibility(View.GONE);
            //重置样式
            binding.tabRl.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);
            // Default mode tabs carry their type string as tag, which setTabIndex and the listener
            // read back.
            binding.tabRl.tab.removeAllTabs();
            //生成Tab数据
            for (int i = 0; i < job.tagList.size(); i++) {
                HomeData.JobTab.TabBean tabBean = job.tagList.get(i);
                binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText(tabBean.title).setTag(tabBean.type));
            }
            binding.tabRl.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Taps scroll the list only when canClick is true; selections made by
                    // setTabIndex clear it first, so following the list does not scroll it back.
                    if (canClick) {
                        String type = (String) tab.getTag();
                        scrollToTabList(type);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        // Starts fetching the first tab type; job callbacks keep the chain going.
        loadJobData();
    }

    /**
     * Rebuilds the TabLayout with a fixed "关注" tab of id -1 followed by one tab per followed
     * category whose id is its list index.
     */
    final void setTabJobCatefory(HomeData.JobTab jobTab) {
        binding.tabRl.tab.removeAllTabs();
        binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("关注").setId(-1));
        if (jobTab.infoCateforyArrObj != null && jobTab.infoCateforyArrObj.size() > 0) {
            for (int i = 0; i < jobTab.infoCateforyArrObj.size(); i++) {
                ResumeBean.InfoCateforyArrObj obj = jobTab.infoCateforyArrObj.get(i);
                binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText(obj.getName()).setId(i));
            }
            // The listener is installed only when categories exist; with none, the single tab
            // keeps whatever listener was set before.
            binding.tabRl.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int id = tab.getId();
                    if (id != -1) {
                        ResumeBean.InfoCateforyArrObj catefory = jobTab.infoCateforyArrObj.get(id);
                        HomeSubareaBean subarea = new HomeSubareaBean();
                        subarea.setId(catefory.getSubarea_id());
                        subarea.setCatefory_id(catefory.getId());
                        subarea.setName(catefory.getName());
                        LiveEventBus.get(HomeSubareaBean.class).post(subarea);
                        // Category tabs act as buttons: the category is posted on the bus and the
                        // first tab is selected again, so tapping the same category later fires
                        // once more.
                        binding.tabRl.tab.getTabAt(0).select();//重选关注
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


    /**
     * Gives the pixel offset from the top used when jumping to a section. Example at 3x density
     * with a 120 px tab row: a preceding bottom bar of type 2 gives -105 + 120 + 60 = 75; other
     * bottom bar types give -45 + 120 + 60 = 135.
     */
    private int getOffset(int pos) {
        int val = 0;
        //前一项是列表底部条时减去底部条高度，再补上Tab高度和固定的20dp
        if (mJobAdapter.getData().size() > 1 && pos > 1 && pos < mJobAdapter.getData().size()) {
            Object lastData = mJobAdapter.getItem(pos - 1);
            if (lastData instanceof JobBottomBean) {
                val = ((JobBottomBean) lastData).getType() == 2 ? -DensityUtil.dp2px(getContext(), 35) : -DensityUtil.dp2px(getContext(), 15);
            }
        }
        // The measured row height is 0 until the row has been laid out once, so early jumps land
        // just 20 dp below the top.
        return val + binding.tabRl.getRoot().getMeasuredHeight() + DensityUtil.dp2px(getContext(), 20);
    }

    /**
     * 根据列表当前类型同步Tab选中项
     *
     * @param type nearby	附近职位
     *             urgent	急聘
     *             latest	最新
     *             interested	我关注
     */
    private void setTabIndex(String type) {
        // An empty type, as for rows that are not job items, leaves the tab selection alone.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // The selection made here follows the list (also from the layout after a tab's scroll),
        // so canClick is cleared around it and it does not scroll the list again.
        boolean click = canClick;
        canClick = false;
        if (mHomePageData != null && mHomePageData.getIs_open()) {
            List<HomeData.JobTab.TabBean> list = binding.tabRl.lvJobType.getLabels();
            int pos = 0;
            // The loop does not stop at the first match, so the last label with this type wins;
            // with no match index 0 is used.
            for (int i = 0; i < list.size(); i++) {
                if (type.equals(list.get(i).type)) {
                    pos = i;
                }
            }
            HomeData.JobTab.TabBean tabBean = binding.tabRl.lvJobType.<HomeData.JobTab.TabBean>getSelectLabelDatas().get(0);
            String now = list.get(pos).type;//即将选择的类型
            String old = tabBean.type;//选取过的类型
            // Selecting is skipped when the label is already chosen, avoiding a needless change
            // event.
            if (!now.equals(old)) {
                binding.tabRl.lvJobType.setSelects(pos);//选中
            }
        } else {
            // Default mode matches tab tags; the first matching tab is selected.
            for (int i = 0; i < binding.tabRl.tab.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabRl.tab.getTabAt(i);
                String by = (String) tab.getTag();
                if (type.equals(by)) {
                    tab.select();
                    break;
                }
            }
        }
        canClick = click;
    }

    /**
     * 滚动到对应类型的职位列表
     *
     * @param type nearby	附近职位
     *             urgent	急聘
     *             latest	最新
     *             interested	我关注
     */
    private void scrollToTabList(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Maps the tab type to a branch in the switch below; unknown types leave p at -1 and no
        // scroll happens.
        int p = -1;
        canClick = false;
        switch (type) {
            case "urgent":
                p = 3;
                break;
            case "latest":
                p = 1;
                break;
            case "nearby":
                p = 2;
                break;
            case "interested":
                p = 0;
                break;
        }
        LinearLayoutManager manager = null;
        switch (p) {
            case 3:
                manager = ((LinearLayoutManager) binding.rl.getLayoutManager());
                // Each section's first index was captured in its data callback; getOffset keeps
                // that row below the pinned tab row.
                manager.scrollToPositionWithOffset(mImmediatePos, getOffset(mImmediatePos));
                break;
            case 2:
                manager = ((LinearLayoutManager) binding.rl.getLayoutManager());
                manager.scrollToPositionWithOffset(mNearByPos, getOffset(mNearByPos));
                break;
            case 1:
                manager = ((LinearLayoutManager) binding.rl.getLayoutManager());
                manager.scrollToPositionWithOffset(mLatestPos, getOffset(mLatestPos));
                break;
            case 0:
                manager = ((LinearLayoutManager) binding.rl.getLayoutManager());
                manager.scrollToPositionWithOffset(mInterestPos, getOffset(mInterestPos));
                break;
        }
        // Re-enabled right away; the scroll listener clears it again while the list is moving.
        canClick = true;
    }

    /**
     * 在存在配置数据源时按顺序加载职位
     */
    final void loadJobData() {
        // An empty tab queue means all job sections are loaded, so the job module is finished and
        // the page moves to its next module.
        if (mLoadJobTabDataList.size() == 0) {
            setCustomPage();//职位加载完，继续下一个模块
        } else {
            String type = mLoadJobTabDataList.get(0).type;
            switch (type) {
                case "urgent":
                    mViewModel.getImmediateJob(1, 10);
                    break;
                case "latest":
                    mViewModel.getLatestJob(1, 10);
                    break;
                case "nearby":
                    loadNearByJob(false);
                    break;
                case "interested":
                    loadInterestJob();
                    break;
            }
            // The head is removed after dispatch; the matching callback calls back in and reads
            // the following type.
            mLoadJobTabDataList.remove(0);
        }
    }

    /**
     * Shared by every banner request. Which list is used depends on the current queue head: swipe
     * reads list 23, ad reads 24 or 25, and any other head or an empty queue shows the popup ad
     * from list 32.
     */
    final OnCallback<BannerBean> bannerBeanOnCallback = new OnCallback<BannerBean>() {
        @Override
        public void onSuccess(BannerBean data) {
            if (mLoadContentList.size() > 0) {
                PageConfigData.ContentBean contentBean = mLoadContentList.get(0);
                switch (contentBean.getType()) {
                    case "swipe":
                        HomeData.Banner banner = new HomeData.Banner();
                        setBaseData(banner);
                        banner.list = data.getAds().getAd23();
                        mJobAdapter.addData(banner);
                        setCustomPage();
                        break;
                    case "ad":
                        HomeData.Ad ad = new HomeData.Ad();
                        setBaseData(ad);
                        if (contentBean.getStyle() == 9) {
                            ad.list = data.getAds().getAd25();
                        } else {
                            ad.list = data.getAds().getAd24();
                        }
                        // An empty ad list adds nothing, but the module is still dequeued.
                        if (ad.list != null && ad.list.size() > 0) {
                            mJobAdapter.addData(ad);
                        }
                        setCustomPage();
                        break;
                    default:
                        // This branch does not call setCustomPage, so the queue is not advanced
                        // here.
                        showAdDialog(data.getAds().getAd32());
                        break;
                }
            } else {
                showAdDialog(data.getAds().getAd32());
            }
        }
    };

    /**
     * Shows the first ad only, with a progress bar counting down from 100 by one every 100 ms, so
     * the dialog closes itself after about 10 seconds unless closed earlier.
     */
    public void showAdDialog(List<BannerBean.Ads.Ad> ads) {
        if (ads != null && ads.size() > 0) {
            AdDialogBinding adDialogBinding = AdDialogBinding.inflate(getLayoutInflater());
            BannerBean.Ads.Ad ad = ads.get(0);
            Glide.with(HomeFragment.this).load(ad.getImage()).into(adDialogBinding.ivAdDialog);
            adDialogBinding.ivAdDialog.setOnClickListener(view -> {
                // Taps on an ad without a URL starting with "http" do nothing.
                if (TextUtils.isEmpty(ad.getUrl()) || !ad.getUrl().startsWith("http")) {
                    return;
                }
                WebViewActivity.skipTo(HomeFragment.this, ads.get(0).getUrl(), ads.get(0).getTitle(), true);
            });
            // Cancelling any earlier timer stops an older countdown from dismissing the new
            // dialog.
            if (mAdTimer != null) {
                mAdTimer.cancel();
                mAdTimer = null;
            }
            if (mAdTimerTask != null) {
                mAdTimerTask.cancel();
                mAdTimerTask = null;
            }
            mAdTimer = new Timer();
            adDialogBinding.pbAdClose.setProgress(100);
            mAdTimerTask = new TimerTask() {
                @Override
                public void run() {
                    adDialogBinding.pbAdClose.setProgress(adDialogBinding.pbAdClose.getProgress() - 1);
                    if (adDialogBinding.pbAdClose.getProgress() == 0) {
                        mAdDDialog.dismiss();
                        mAdTimer.cancel();
                        mAdTimerTask.cancel();
                    }
                }
            };
            mAdTimer.schedule(mAdTimerTask, 0, 100);
            adDialogBinding.pbAdClose.setOnClickListener(view -> mAdDDialog.dismiss());
            adDialogBinding.ivAdClose.setOnClickListener(view -> mAdDDialog.dismiss());
            // The dialog cannot be cancelled by back or outside touch; only the two close views or
            // the countdown dismiss it.
            mAdDDialog = new AlertDialog.Builder(getContext()).setView(adDialogBinding.getRoot()).setCancelable(false).create();
            mAdDDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAdDDialog.show();
        }
    }

    final OnCallback<JobBean> latestJobBeanOnCallback = new OnCallback<JobBean>() {
        @Override
        public void onSuccess(JobBean data) {
            // Recorded before adding items, so it is the index of the first latest job. Example: 6
            // items in the adapter puts 10 jobs at 6 to 15 and the bottom bar at 16.
            mLatestPos = mJobAdapter.getData().size();
            List<JobBean.Items> latestList = data.getItems();
            if (latestList != null && latestList.size() > 0) {
                for (JobBean.Items imm : latestList) {
                    imm.setItemType("latest");
                    //首页配置获取颜色变化
                    if (mHomePageData != null && mHomePageData.getIs_open()) {
                        imm.setMinor_color(mHomePageData.getMinor_color());
                    }
                }
                mJobAdapter.addData(latestList);
            }
            // Latest always gets a "more" bottom bar, even when the list came back empty.
            mJobAdapter.addData(new JobBottomBean(2, 1));
            loadJobData();
        }
    };
    final OnCallback<JobBean> nearByJobBeanOnCallback = new OnCallback<JobBean>() {
        @Override
        public void onSuccess(JobBean data) {
            // Nearby shows "more" (3, 1) when jobs arrived, else (3, 2), whose tap asks for
            // location again.
            mNearByPos = mJobAdapter.getData().size();
            List<JobBean.Items> nearByList = data.getItems();
            if (nearByList != null && nearByList.size() > 0) {
                for (JobBean.Items imm : nearByList) {
                    imm.setItemType("nearby");
                    //首页配置获取颜色变化
                    if (mHomePageData != null && mHomePageData.getIs_open()) {
                        imm.setMinor_color(mHomePageData.getMinor_color());
                    }
                }
                mJobAdapter.addData(nearByList);
                mJobAdapter.addData(new JobBottomBean(3, 1));
            } else {
                mJobAdapter.addData(new JobBottomBean(3, 2));
            }
            loadJobData();
        }
    };
    final OnCallback<JobBean> interestJobBeanOnCallback = new OnCallback<JobBean>() {
        @Override
        public void onSuccess(JobBean data) {
            // Interest follows the nearby pattern; its empty bar (4, 2) opens category selection
            // when tapped.
            mInterestPos = mJobAdapter.getData().size();
            List<JobBean.Items> interestList = data.getItems();
            if (interestList != null && interestList.size() > 0) {
                for (JobBean.Items imm : interestList) {
                    imm.setItemType("interested");
                    //首页配置获取颜色变化
                    if (mHomePageData != null && mHomePageData.getIs_open()) {
                        imm.setMinor_color(mHomePageData.getMinor_color());
                    }
                }
                mJobAdapter.addData(interestList);
                mJobAdapter.addData(new JobBottomBean(4, 1));
            } else {
                mJobAdapter.addData(new JobBottomBean(4, 2));
            }
            loadJobData();
        }
    };

    /**
     * Called from setListLayout because each refresh creates a new adapter that needs its
     * listeners again.
     */
    private void setAdapterListener() {
        //child点击
        mJobAdapter.addChildClickViewIds(R.id.csl_city, R.id.csl_change, R.id.search, R.id.csl_subscribe, R.id.iv_tab_add);
        mJobAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.csl_city) {
                    OptionPicker picker = getOptionPicker("选择分站");
                    picker.setOnOptionPickedListener((position1, item) -> {
                        // Posting SiteChangeEvent reaches the observer in initData, which reloads
                        // the whole page for the new site.
                        SystemConst.setSiteId(((DictBean.SITELIST) item).getId());
                        LiveEventBus.get(SiteChangeEvent.class).post(new SiteChangeEvent());
                    });
                    picker.setData(mDictBean.getSITE_LIST());
                    picker.setDefaultPosition(mCityIndex);
                    picker.show();

                } else if (id == R.id.csl_change) {
                    // Switches the main screen to the company type.
                    MainActivity.skipTo(HomeFragment.this, "", MainActivity.TYPE_COMPANY);
                } else if (id == R.id.search) {
                    skipIntent(SearchActivity.class);
                } else if (id == R.id.csl_subscribe) {
                    // Subscription requires a logged-in personal account; company users are
                    // offered a jump to the mine page, and guests go to login with
                    // REQUEST_LOGIN_SUBSCRIBE, which opens subscription on return.
                    if (isLogin()) {
                        if (isPersonAccount()) {
                            SubscribeActivity.skipTo(HomeFragment.this);
                        } else {
                            //切换帐号并跳转
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "订阅分类仅限个人用户", "切换个人账号", "取消", () -> LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/mine", "")));

                        }
                    } else {
                        DialogUtils.INSTANCE.showMessage(getContext(), "提示", "订阅分类需要使用个人用户", "去登录", "取消", () -> LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN_SUBSCRIBE));
                    }
                } else if (id == R.id.iv_tab_add) {
                    setTargetJob();
                }
            }
        });
        //item点击，Tab类别有ImmediateJobBean.Items、JobBean.Items Tab
        ClickUtils.adapterItemClick(mJobAdapter, (AdapterItemClickBean adapterBean) -> {
            // Urgent rows open details by info_id, plain job rows by id, and bottom bars act by
            // section and by type 1 for more or 2 for none.
            Object object = adapterBean.adapter.getItem(adapterBean.position);
            if (object instanceof ImmediateJobBean.Items) {
                ImmediateJobBean.Items item = (ImmediateJobBean.Items) object;
                JobDetailActivity.Companion.skipTo(HomeFragment.this, item.getInfo_id(), REQUEST_JOB);
            }
            if (object instanceof JobBean.Items) {
                JobBean.Items item = (JobBean.Items) object;
                JobDetailActivity.Companion.skipTo(HomeFragment.this, item.getId(), REQUEST_JOB);
            }
            if (object instanceof JobBottomBean) {
                //底部更多操作
                JobBottomBean bean = (JobBottomBean) object;
                switch (bean.getJob()) {
                    case 1: //急招
                        switch (bean.getType()) {
                            case 1://更多急聘
                                skipIntent(ImmediateJobListActivity.class);
                                break;
                            case 2://没有更多急聘
                                ToastUtils.showShort("没有更多急聘");
                                break;
                        }
                        break;
                    case 2://最新
                        switch (bean.getType()) {
                            case 1://更多最新
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2://没有更多最新
                                ToastUtils.showShort("没有更最新");
                                break;
                        }
                        break;
                    case 3://附近
                        switch (bean.getType()) {
                            case 1://更多附近
                                //跳转到职位列表并带上定位经纬度
                                InnerJumpBean innerJumpBean = new InnerJumpBean("/job");
                                // Nearby "more" carries the last fix's coordinates to the job
                                // list.
                                innerJumpBean.lat = mLatLngBean.getLat();
                                innerJumpBean.lng = mLatLngBean.getLng();
                                LiveEventBus.get(InnerJumpBean.class).post(innerJumpBean);
                                break;
                            case 2://没有更多附近，重新请求定位
                                // No nearby jobs: ask for permission or location settings again.
                                loadNearByJob(true);
                                break;
                        }
                        break;
                    case 4://我关注
                        switch (bean.getType()) {
                            case 1://更多我关注
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2://没有更多我关注
                                // No followed jobs: open category selection.
                                chooseSubarea();
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The add button on the pinned row and the one inside the list item both open intent
        // selection.
        binding.tabRl.ivTabAdd.setOnClickListener(view -> setTargetJob());

        LiveEventBus.get(HomeSubareaAddBean.class).observe(this, homeSubareaAddBean -> chooseSubarea());
        //Tab滑动调节，点击分类，外部控制样式
        LiveEventBus.get(TabSelectBusBean.class).observe(this, typeBus -> {
            // Bus-driven tab change: selects the given position in the active mode and, while the
            // list has never scrolled, also jumps to that section; the pinned row is then made
            // visible.
            canTabOuterScrollToTop = true;
            //选择
            if (mHomePageData != null && mHomePageData.getIs_open()) {//首页配置模式
                binding.tabRl.lvJobType.setSelects(typeBus.getPos());
            } else {
                binding.tabRl.tab.getTabAt(typeBus.getPos()).select();
            }
            if (!isScrolled) {
                scrollToTabList(typeBus.getType());
            }
            binding.tabRl.getRoot().setVisibility(View.VISIBLE);
        });

        //tab类型点击事件
        binding.tabRl.lvJobType.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            // Deselection events are ignored; only a newly selected label can scroll the list.
            if (!isSelect) {
                return;
            }
            if (data instanceof HomeData.JobTab.TabBean) {
                // The first selection after loadData is consumed here without scrolling, and
                // resets the flag so later taps work.
                if (!canTabOuterScrollToTop) {
                    canTabOuterScrollToTop = true;
                    return;
                }
                if (!canClick) {
                    return;
                }
                HomeData.JobTab.TabBean untBean = (HomeData.JobTab.TabBean) data;
                scrollToTabList(untBean.type);
            }
        });
        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Taps may scroll the list only while it is idle; any drag or fling blocks them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canClick = true;
                } else {
                    canClick = false;
                }
                // Nothing in this class sets isScrolled back to false, so after the first scroll
                // the bus observer stops jumping.
                if (!isScrolled) {
                    isScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) binding.rl.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // The first partly visible row is used; refresh is enabled only when it is index 0
                // and loading has finished.
                int firstCompletelyVisibleItemPosition = manager.findFirstVisibleItemPosition();
                //RV滑动到顶部，刷新可用
                mSwipeRefreshLayout.setEnabled(isSwipeRefresh && firstCompletelyVisibleItemPosition == 0);
                // The row below the topmost one sits under the pinned tab row, so its type decides
                // what the row shows.
                int pos = firstCompletelyVisibleItemPosition + 1;//Tab排在后一个看到的item
                //根据列表位置设置tab显示和选中项
                if (mJobAdapter.getData().size() > 1) {
                    // The pinned row is visible over job rows and bottom bars and hidden over
                    // other modules.
                    Object data = mJobAdapter.getItem(pos);
                    if (data instanceof JobBottomBean || data instanceof ImmediateJobBean.Items || data instanceof JobBean.Items) {
                        if (binding.tabRl.getRoot().getVisibility() != View.VISIBLE) {
                            binding.tabRl.getRoot().setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.tabRl.getRoot().getVisibility() != View.GONE) {
                            binding.tabRl.getRoot().setVisibility(View.GONE);
                        }
                    }
                    // Urgent rows keep their type on the nested job info; bottom bars leave the
                    // type empty, so setTabIndex does nothing for them.
                    String type = "";
                    if (data instanceof JobBean.Items) {
                        JobBean.Items item = (JobBean.Items) data;
                        type = item.getItemType();
                    } else if (data instanceof ImmediateJobBean.Items) {
                        ImmediateJobBean.Items item = (ImmediateJobBean.Items) data;
                        type = item.getJobInfo().getItemType();
                    }
                    setTabIndex(type);
                }
            }
        });
    }


    /**
     * 加载附近职位，request为true时主动申请定位权限或引导打开定位
     */
    public void loadNearByJob(boolean request) {
        //定位
        MainActivity mainActivity = (MainActivity) getActivity();
        // With request true, the user is led to enable location services and grant permission, and
        // refresh is set so the next fix reloads the whole page.
        if (request) {//触发定位
            if (mainActivity.isLocEnable()) {
                // Either coarse or fine permission is enough to start location.
                if (PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) || PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mainActivity.startLoc(0);
                    refresh = true;
                } else {
                    PermissionX.init(HomeFragment.this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).explainReasonBeforeRequest().onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "附近职位需要位置信息，请允许获取位置信息", "确定", "取消")).onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消")).request((allGranted, grantedList, deniedList) -> {
                        // Location starts if any of the two permissions was granted, not only
                        // both.
                        if (allGranted || !grantedList.isEmpty()) {
                            mainActivity.startLoc(0);
                            refresh = true;
                        }
                    });
                }
            } else {
                // Location services off: the confirm button opens system settings, handled under
                // REQUEST_LOC_SETTING.
                DialogUtils.INSTANCE.showMessage(getContext(), "提示", "定位已关闭，附近职位需要使用位置信息，请打开定位", "去打开", "取消", () -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_LOC_SETTING);
                }, () -> LiveEventBus.get(LatLngBean.class).post(new LatLngBean("", "", 0)));//拒绝打开定位时发送空定位，让列表继续加载
            }
        } else {
            // During page load no prompt is shown; without permission an empty position is posted
            // so the location observer still moves the job chain forward.
            if (PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) || PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                mainActivity.startLoc(0);
            } else {
                LiveEventBus.get(LatLngBean.class).post(new LatLngBean("", "", 0));
            }
        }
    }

    public void loadInterestJob() {
        // Logged-in users load their followed subareas from the server; guests use locally stored
        // ids, and with none an empty result is posted so the chain continues.
        if (isLogin()) {
            mViewModel.getCustomSubarea();
        } else {
            String ids = SystemConst.getLocalSubareaIdsStr();
            if (TextUtils.isEmpty(ids)) {
                mViewModel.getInterestJobLiveData().postValue(Resource.success(new JobBean()));
            } else {
                mViewModel.getInterestJob(1, 10, ids, "");
            }
        }
    }

    /**
     * 初始化列表适配器
     */

    private void setListLayout() {
        // The old adapter is dropped and the list gets a fresh one with one binder per home module
        // type; job row binders are added later in setJobList.
        mJobAdapter = null;
        mJobAdapter = new BinderAdapter();
        mJobAdapter.addItemBinder(HomeData.Search.class, new HomeSearchBinder());
        mJobAdapter.addItemBinder(HomeData.Banner.class, new HomeBannerBinder());
        mJobAdapter.addItemBinder(HomeData.Menu.class, new HomeMenuBinder());
        mJobAdapter.addItemBinder(HomeData.Stats.class, new HomeStatsBinder());
        mJobAdapter.addItemBinder(HomeData.Notice.class, new HomeNoticeBinder());
        mJobAdapter.addItemBinder(HomeData.Ad.class, new HomeAdBinder(mViewModel));
        mJobAdapter.addItemBinder(HomeData.Image.class, new HomeImageBinder());
        mJobAdapter.addItemBinder(HomeData.Special.class, new HomeSpecialBinder());
        mJobAdapter.addItemBinder(HomeData.Subarea.class, new HomeSubareaBinder());
        mJobAdapter.addItemBinder(HomeData.JobTab.class, new JobTabBinder());
        mJobAdapter.addItemBinder(JobBottomBean.class, new JobBottomBinder());//底部
        mJobAdapter.setFooterWithEmptyEnable(true);
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mJobAdapter);
        // Listeners are bound to the new adapter each time.
        setAdapterListener();//重设点击事件
    }


    /*适配器footer，配置*/
    public void setFooter() {
        // Clears any earlier footer so repeated calls leave only one.
        mJobAdapter.removeAllFooterView();
        //添底部
        HomeFooterBinding footerBinding = HomeFooterBinding.inflate(getLayoutInflater());
        String copyRight = "";
        // mConfigBean is set by the config callback, which runs before the module chain can
        // finish, so it is present here.
        if (!TextUtils.isEmpty(mConfigBean.getCopyright()) && !TextUtils.isEmpty(mConfigBean.getIcp())) {
            copyRight = "版权所有：" + mConfigBean.getCopyright() + "   " + mConfigBean.getIcp();
        }
        String recordInfo = mConfigBean.getSite_config_public_security_record();
        if (!TextUtils.isEmpty(recordInfo)) {
            recordInfo = "公网安备 " + recordInfo;
        }
        String businessLicense = mConfigBean.getTelecom_business_license();
        if (!TextUtils.isEmpty(businessLicense)) {
            businessLicense = "增值电信经营许可证: " + businessLicense;
        }
        String resourceLicense = mConfigBean.getHuman_resource_license();
        if (!TextUtils.isEmpty(resourceLicense)) {
            resourceLicense = "人力资源服务许可证: " + resourceLicense;
        }
        if (!TextUtils.isEmpty(copyRight) && !TextUtils.isEmpty(recordInfo) && !TextUtils.isEmpty(businessLicense) && !TextUtils.isEmpty(resourceLicense)) {
            footerBinding.tvCopyright.setText(copyRight);
            footerBinding.tvSecurityRecord.setText(recordInfo);
            footerBinding.tvBusinessLicense.setText(businessLicense);
            footerBinding.tvResourceLicense.setText(resourceLicense);
            footerBinding.cslCopyright.setVisibility(View.VISIBLE);
        } else {
            footerBinding.cslCopyright.setVisibility(View.GONE);
        }
        mJobAdapter.addFooterView(footerBinding.getRoot());
    }

    public void chooseSubarea() {
        if (!isLogin()) {
            // Guests can edit categories offline through the cancel button, or log in first
            // through the confirm button, which returns under REQUEST_LOGIN_POSITION and then
            // opens the editor.
            ConfirmPopupView view1 = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).borderRadius(DensityUtil.dp2px(getContext(), 8)).asConfirm("提示", "自定义分类需要登录您的账号", "离线编辑", "登录后编辑", () -> {
                LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN_POSITION);
            }, () -> {
                skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
                //跳转编辑页面
            }, false);
            setConfirmPopupView(view1);
            view1.show();
        } else {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        }
    }

    private void setTargetJob() {
        // Opens the two-level picker preset with the resume's current subareas and categories; the
        // result arrives under REQUEST_JOB_INTENT.
        if (isLogin() && isPersonAccount()) {
            MultiChooseActivity.skipTo(getActivity(), 1, mResumeBean.getInfo_subarea(), mResumeBean.getInfo_category(), HomeFragment.REQUEST_JOB_INTENT);
        } else {
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "设置分类需要使用个人用户", "去登录", "取消", () -> LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN_JOB_INTENT));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Category edits, account changes and login for intent selection all reload the page on
        // success.
        if (requestCode == REQUEST_SUBAREA) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        } else if (requestCode == REQUEST_LOGIN_POSITION) {//登录后选择分类
            if (resultCode == Activity.RESULT_OK) {
                skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
            }
        } else if (requestCode == REQUEST_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        } else if (requestCode == REQUEST_LOC_SETTING) {
            // The settings screen gives no useful result code, so the location service state is
            // checked directly.
            if (((BaseActivity) getActivity()).isLocEnable()) {
                loadNearByJob(true);
                refresh = true;
            }
        } else if (requestCode == REQUEST_LOGIN_SUBSCRIBE) {
            if (resultCode == Activity.RESULT_OK) {
                // After logging in for subscription, the subscription screen opens only if the
                // account is personal.
                if (isPersonAccount()) {
                    SubscribeActivity.skipTo(this);
                }
            }
        } else if (requestCode == REQUEST_LOGIN_JOB_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        } else if (requestCode == REQUEST_JOB_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Saves the picked subareas and categories to the resume; the resulting chain is
                // changeResume, then getResume, then the resume callback, which rebuilds tabs
                // because this flag is set.
                isUpdateTabJob = true;
                Bundle bundle = data.getExtras();
                String selectLeftIds = bundle.getString("selectLeftIds");
                String selectRightIds = bundle.getString("selectRightIds");
                ResumeRequest request = new ResumeRequest();
                request.setInfo_subarea(selectLeftIds);
                request.setInfo_category(selectRightIds);
                mViewModel.changeResume(request);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Personal users get the resume on every resume of the fragment, unless an intent change
        // is pending and will fetch it itself; others lose the bottom tip.
        if (isLogin() && isPersonAccount()) {
            if (!isUpdateTabJob) {
                mViewModel.getResume();
            }
        } else {
            binding.bottomTips.csl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Also sets canTabOuterScrollToTop to false so the first label selection after the reload
        // is swallowed.
        showLoading();
        canTabOuterScrollToTop = false;

        // First step of the chain config, dict, page config, then modules.
        mViewModel.getConfig();
    }

    private void initCallback() {
        //系统配置回调
        mViewModel.getConfigLiveData().observe(this, configBeanResource -> configBeanResource.handler(new OnCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean data) {
                // Kept for setFooter; the dictionary is requested next.
                mConfigBean = data;
                mViewModel.getDict();//联级加载显示首页数据
            }
        }));
        //字典接口
        mViewModel.getDictBeanLiveData().observe(this, dictBeanResource -> dictBeanResource.handler(new OnCallback<DictBean>() {
            @Override
            public void onSuccess(DictBean data) {
                mDictBean = data;
                //分站选择设置
                List<DictBean.SITELIST> siteList = data.getSITE_LIST();
                // Finds the index of the stored site in the site list for the picker's default;
                // with no match it keeps its last value.
                String siteId = String.valueOf(SystemConst.getSiteId());
                if (siteList != null && !TextUtils.isEmpty(siteId)) {
                    for (int i = 0; i < siteList.size(); i++) {
                        DictBean.SITELIST siteListBean = siteList.get(i);
                        if (siteId.equals(String.valueOf(siteListBean.getId()))) {
                            mCityIndex = i;
                            break;
                        }
                    }
                }
                mViewModel.getHomePageConfigData();//设置配置模式取值
            }
        }));
        //配置接口
        mViewModel.getHomePageConfigDataLiveData().observe(this, pageConfigDataResource -> pageConfigDataResource.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                //JSON与实体映射
                Gson gson = GsonFactory.getSingletonGson();
                // The page configuration arrives as a JSON string; it and the adapter content are
                // reset before a new queue is built.
                mHomePageData = gson.fromJson(data, PageConfigData.class);
                mLoadContentList.clear();
                mJobAdapter.setList(new ArrayList<>());
                // Missing, closed, or empty configuration falls back to the switch-driven default
                // queue.
                if (mHomePageData == null || !mHomePageData.getIs_open()) {
                    mViewModel.getSwitch();//按系统开关状态渲染
                } else {//首页配置模式
                    if (mHomePageData.getContent().size() > 0) {
                        mLoadContentList.add(new PageConfigData.ContentBean());//占位数据，用于后续数据出队删除
                        mLoadContentList.addAll(mHomePageData.getContent());
                        setCustomPage();
                    } else {
                        mViewModel.getSwitch();
                    }
                }
                // The loading view closes once the configuration is parsed, before the modules
                // finish loading.
                cancelLoading();
            }
        }));
        //广告回调(首页Banner（横幅）)
        mViewModel.getBannerLiveData().observe(this, bannerBeanResource -> bannerBeanResource.handler(bannerBeanOnCallback));
        // 公告
        mViewModel.getAnnouncementLiveData().observe(this, announcementBeanResource -> announcementBeanResource.handler(new OnCallback<AnnouncementBean>() {
            @Override
            public void onSuccess(AnnouncementBean data) {
                // With an empty queue the notice cannot be placed, so the whole page is reloaded.
                if (mLoadContentList != null && mLoadContentList.size() > 0) {
                    HomeData.Notice notice = new HomeData.Notice();
                    PageConfigData.ContentBean bean = mLoadContentList.get(0);
                    setBaseData(notice);
                    notice.icon = bean.getIcon();
                    notice.list = data.getItems();
                    mJobAdapter.addData(notice);
                    setCustomPage();
                } else {
                    onRefresh();
                }
            }
        }));
        //专题
        mViewModel.getSpecialLiveData().observe(this, specialBeanResource -> specialBeanResource.handler(new OnCallback<SpecialBean>() {
            @Override
            public void onSuccess(SpecialBean data) {
                List<SpecialBean.Items> items = new ArrayList<>();
                // Topics with picture type 0 are dropped; if none remain, no block is added but
                // the module still advances.
                for (SpecialBean.Items item : data.getItems()) {
                    if (item.getPic_type() != 0) {
                        items.add(item);
                    }
                }
                if (items.size() > 0) {
                    HomeData.Special special = new HomeData.Special();
                    setBaseData(special);
                    special.list = items;
                    mJobAdapter.addData(special);
                }
                setCustomPage();
            }
        }));
        //首页分类
        mViewModel.getHomeSubareaLiveData().observe(this, nodeBeanResource -> nodeBeanResource.handler(new OnCallback<List<HomeSubareaBean>>() {
            @Override
            public void onSuccess(List<HomeSubareaBean> data) {
                //拼接业务数据
                List<Object> objectList = new ArrayList<>();
                // An add entry is appended after the subareas so the block always ends with a tile
                // for editing categories.
                objectList.addAll(data);
                objectList.add(new HomeSubareaAddBean());
                //添加块
                HomeData.Subarea subarea = new HomeData.Subarea();
                //首页配置获取颜色变化
                if (mHomePageData != null && mHomePageData.getIs_open()) {
                    subarea.major_color = mHomePageData.getMajor_color();
                }
                setBaseData(subarea);
                subarea.list = objectList;
                //添加主模块
                mJobAdapter.addData(subarea);
                setCustomPage();
            }
        }));
        //急聘
        mViewModel.getImmediateJobLiveData().observe(this, immediateJobBeanResource -> immediateJobBeanResource.handler(new OnCallback<ImmediateJobBean>() {
            @Override
            public void onSuccess(ImmediateJobBean data) {
                // Urgent always gets a "more" bottom bar (1, 1), even with no jobs.
                mImmediatePos = mJobAdapter.getData().size();
                List<ImmediateJobBean.Items> immediateList = data.getItems();
                if (immediateList != null && immediateList.size() > 0) {
                    for (ImmediateJobBean.Items imm : immediateList) {
                        imm.getJobInfo().setItemType("urgent");
                        //首页配置获取颜色变化
                        if (mHomePageData != null && mHomePageData.getIs_open()) {
                            imm.getJobInfo().setMinor_color(mHomePageData.getMinor_color());
                        }
                    }
                    mJobAdapter.addData(immediateList);
                }
                mJobAdapter.addData(new JobBottomBean(1, 1));
                loadJobData();
            }
        }));
        //最新
        mViewModel.getLatestJobLiveData().observe(this, latestJobBeanResource -> latestJobBeanResource.handler(latestJobBeanOnCallback));
        //分类统计
        mViewModel.getStatisticsLiveData().observe(this, statisticsBeanResource -> statisticsBeanResource.handler(new OnCallback<StatisticsBean>() {
            @Override
            public void onSuccess(StatisticsBean data) {
                // Counts from the server fill the stats block; the queue head supplies the icon
                // and base flags.
                if (mLoadContentList != null && mLoadContentList.size() > 0) {
                    PageConfigData.ContentBean bean = mLoadContentList.get(0);
                    HomeData.Stats stats = new HomeData.Stats();
                    setBaseData(stats);
                    //首页配置获取颜色变化
                    if (mHomePageData != null && mHomePageData.getIs_open()) {
                        stats.minor_color = mHomePageData.getMinor_color();
                    }
                    stats.icon = bean.getIcon();
                    stats.companyCount = data.getCompanyCount();
                    stats.infoCount = data.getInfoCount();
                    stats.resumeCount = data.getResumeCount();
                    mJobAdapter.addData(stats);
                    setCustomPage();
                } else {
                    onRefresh();
                }
            }
        }));
        //自定义分类
        mViewModel.getCustomSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> data) {
                // No followed subareas posts an empty result so the interest callback adds its
                // empty bar and continues.
                if (data.size() == 0) {
                    mViewModel.getInterestJobLiveData().postValue(Resource.success(new JobBean()));
                } else {
                    String userId = SystemConst.getUserId();
                    Log.d(TAG, "onSuccess: " + userId);
                    mViewModel.getInterestJob(1, 10, "", userId);
                }
            }
        }));
        //我关注
        mViewModel.getInterestJobLiveData().observe(this, interestJobBeanResource -> interestJobBeanResource.handler(interestJobBeanOnCallback));
        //附近
        mViewModel.getJobLiveData().observe(this, jobBeanResource -> jobBeanResource.handler(nearByJobBeanOnCallback));
    }

    @Override
    public void onRefresh() {
        // Disabling refresh first keeps the gesture off until setCustomPage finishes the new
        // queue.
        isSwipeRefresh = false;//加载完成前禁用下拉刷新
        setListLayout();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a still-visible ad dialog from outliving the fragment.
        if (mAdDDialog != null && mAdDDialog.isShowing()) {
            mAdDDialog.dismiss();
        }
        super.onDestroy();
    }
}
