/*
 * Presents a dialog-styled chooser with a left list of groups (sites or position subareas) and a
 * right list of items, and returns the picked items to the caller. initData reads the type and
 * preselected ids from the launch intent, then one setup method per type fills mRightBeans with
 * item beans and mLeftBeans with groups built from sublists of those beans, either from
 * SystemConst's dictionary or from view-model loads. Selection lives in each right bean's select
 * flag: clicks, search picks, strip deletes and reset change the flags and then call
 * setSelectResult, which redraws the right list and rebuilds mBottomBeans through
 * getSelectRightBeans. Confirm either sends the chosen ids as a subscription request or returns
 * comma-joined ids and names as the activity result.
 */
package com.zendetor.job.ui.person.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.util.KeyboardUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BaseBean;
import com.zendetor.job.bean.CompanySubsiteBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.MultiChooseLeftBean;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.bean.request.SubscribePositionRequest;
import com.zendetor.job.databinding.ActivityJobChooseBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.select.CompanyChooseCategorySearchBinder;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiChooseActivity extends BaseActivity<MainViewModel, ActivityJobChooseBinding> {

    /**
     * Extra keys shared by the launch intent and the result intent: callers pass SELECT_LEFT_IDS
     * and SELECT_RIGHT_IDS in, and read all four back from the result.
     */
    public static final String SELECT_LEFT_IDS = "selectLeftIds";
    public static final String SELECT_LEFT_NAMES = "selectLeftNames";
    public static final String SELECT_RIGHT_IDS = "selectRightIds";
    public static final String SELECT_RIGHT_NAMES = "selectRightNames";

    /**
     * Starts the chooser for a result with only preselected right ids, so mSelectLeftId stays null
     * and no site matches it; setCompanyArea and setSiteRegion then open on their first left
     * entry. The choice comes back through the caller's activity result under requestCode.
     */
    public static void skipTo(Activity activity,int type,String selectRightIds,int requestCode){
        Intent intent = new Intent(activity,MultiChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        bundle.putString(SELECT_RIGHT_IDS,selectRightIds);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
    /**
     * Like the other overload but also passes the left id that setCompanyArea and setSiteRegion
     * compare, as a string, against each site id to decide which left entry opens first.
     */
    public static void skipTo(Activity activity,int type,String selectLeftId,String selectRightIds,int requestCode){
        Intent intent = new Intent(activity,MultiChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        bundle.putString(SELECT_LEFT_IDS,selectLeftId);
        bundle.putString(SELECT_RIGHT_IDS,selectRightIds);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    public static final String TYPE = "type";

    /**
     * 期望职位
     */
    public static final int TYPE_EXPECT_POSITION = 1;
    /**
     * 工作区域
     */
    public static final int TYPE_JOB_AREA = 2;
    /**
     * 职位分类
     */
    public static final int TYPE_JOB_SUBAREA = 3;
    /**
     * 所属区域
     */
    public static final int TYPE_COMPANY_AREA = 4;
    public static final int TYPE_COMPANY_JOB_INTENT = 5;
    public static final int TYPE_COMPANY_RELEASE_AREA = 6;
    public static final int TYPE_SUBSCRIBE_POSITION = 7;
    public static final int TYPE_SITE_REGION = 8;
    /**
     * Read from the TYPE extra; besides choosing the setup method, it decides how
     * getSelectRightBeans fills returned names and whether confirm sends a subscription request.
     */
    private int mType;

    private BinderAdapter mLeftAdapter;
    private BinderAdapter mRightAdapter;
    private BinderAdapter mBottomAdapter;
    /**
     * Groups for the left list; in two-pane mode (hasSite) clicks, reset and result collection go
     * through their right lists.
     */
    List<MultiChooseLeftBean> mLeftBeans;
    /**
     * Flat list of every item bean; search scans it, and without sites it is the right list
     * itself.
     */
    List<MultiChooseRightBean> mRightBeans;
    /**
     * Selected beans as last rebuilt by setSelectResult; they come from getSelectRightBeans, so in
     * two-pane mode they are copies and changing them does not touch the beans on screen.
     */
    private List<MultiChooseRightBean> mBottomBeans;
    private BinderAdapter mSearchResultAdapter;
    private List<MultiChooseRightBean> mSearchResultBeans;

    /**
     * Launch extra compared against site ids to pick the left entry shown first.
     */
    String mSelectLeftId;
    /**
     * Comma-separated preselected item ids from the launch extra, parsed by isRightSelect while
     * beans are built.
     */
    private String mSelectRightIds;
    private String mSelectNames;
    /**
     * Upper bound on selected items in multi-choice mode, also shown in the confirm counter.
     */
    private int mSelectMax;
    /**
     * True when the left list is in use; decides whether lookups, resets and result collection
     * walk mLeftBeans or mRightBeans.
     */
    private boolean hasSite;
    /**
     * When true, a new pick clears all other flags, and clicking the selected item leaves it
     * selected.
     */
    private boolean singleChoose;

    /**
     * Overridden so the slide-out-bottom exit animation plays on every exit through finish(),
     * including the back arrow, confirm and the subscription result.
     */
    @Override
    public void finish() {
        super.finish();

        //super.finish方法后面添加如下代码
        overridePendingTransition(0, R.anim.slide_out_bottom);//第一个参数为返回时进入的动画，第二个参数为返回时退出的动画。
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 将Activity设置成类似于Dialog的UI视觉效果
        setActivityToDialogUI();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(TYPE);
            mSelectLeftId = bundle.getString(SELECT_LEFT_IDS);
            mSelectRightIds = bundle.getString(SELECT_RIGHT_IDS);

            mLeftAdapter = new BinderAdapter();
            mRightAdapter = new BinderAdapter();
            mBottomAdapter = new BinderAdapter();
            mLeftAdapter.addItemBinder(MultiChooseLeftBean.class, new MultiChooseLeftBinder());
            mRightAdapter.addItemBinder(MultiChooseRightBean.class, new MultiChooseRightBinder());
            mBottomAdapter.addItemBinder(MultiChooseRightBean.class, new MultiChooseBottomBinder());

            binding.rlLeft.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlRight.setLayoutManager(new LinearLayoutManager(getContext()));
            // The selected-items strip scrolls horizontally, unlike the two vertical lists.
            binding.buttomSelect.rl.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            binding.rlLeft.setAdapter(mLeftAdapter);
            binding.rlRight.setAdapter(mRightAdapter);
            binding.buttomSelect.rl.setAdapter(mBottomAdapter);

            mLeftBeans = new ArrayList<>();
            mRightBeans = new ArrayList<>();
            mBottomBeans = new ArrayList<>();
            // 按钮设置
            MyThemeUtils.setButton(binding.bottomButton.btCancel,0.1f);
            MyThemeUtils.setButtonBackground(binding.bottomButton.btConfirm);
            switch (mType) {
                case TYPE_EXPECT_POSITION:
                    initSearchLayout();
                    setExpectPosition();
                    break;
                case TYPE_JOB_AREA:
                    setPersonJobArea();
                    break;
                case TYPE_JOB_SUBAREA:
                    setJobSubarea();
                    break;
                case TYPE_SITE_REGION:
                    setSiteRegion();
                    break;
                case TYPE_COMPANY_JOB_INTENT:
                    setCompanyJobIntent();
                    break;
                case TYPE_COMPANY_AREA:
                    setCompanyArea();
                    break;
                case TYPE_SUBSCRIBE_POSITION:
                    initSearchLayout();
                    setSubscribePosition();
                    break;
                case TYPE_COMPANY_RELEASE_AREA:
                    setCompanyReleaseArea();
                    break;
                // An unknown type leaves every list empty.
                default:
                    break;
            }

        }
    }

    /**
     * Multi-choice of up to five position categories grouped by subarea, with search and the
     * selected strip. The observer is attached first, then getSubarea() starts the load.
     */
    private void setExpectPosition(){
        hasSite = true;
        binding.titlePositionChoose.tvTitle.setText("选择期望职位");
        binding.titlePositionChoose.tvSubtitle.setText("(最多选择5项)");
        binding.titlePositionChoose.tvSubtitle.setVisibility(View.VISIBLE);
        setSearchLayout(true,"搜索想找的职位");
        mSelectMax = 5;
        binding.rlLeft.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.VISIBLE);
        binding.bottomButton.btCancel.setText("重置");
        mViewModel.getSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                for (SubareaBean subarea : data) {
                    // Each subarea's categories are appended to mRightBeans before
                    // getCurrentRightBeans collects them by left id, so the left entry receives
                    // its own categories.
                    addCategories(subarea);
                    mLeftBeans.add(new MultiChooseLeftBean(subarea.getClass_id(),subarea.getName(),getCurrentRightBeans(subarea.getClass_id())));
                }
                // Always opens the first subarea; mSelectLeftId is not consulted in this mode.
                mCurrentLeftIndex = 0;
                setLeftList();
                setSelectResult();
            }
        }));
        mViewModel.getSubarea();
    }
    /**
     * Work-region choice bounded by the configured resume region limit. With sites, regions are
     * grouped under each site by site id; without, one flat region list is shown and the left list
     * is hidden.
     */
    private void setPersonJobArea(){
        binding.titlePositionChoose.tvTitle.setText("工作区域");
        binding.tips.csl.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.VISIBLE);
        binding.bottomButton.btCancel.setText("重置");
        int maxLimit = SystemConst.getConfig().getResume_region_limit();
        DictBean dict = SystemConst.getDict();
        List<DictBean.SITELIST> siteLists = dict.getSITE_LIST();
        if(siteLists != null && siteLists.size() > 0){
            hasSite = true;
            binding.tips.tvChooseTips.setText("选择您的期望工作区域（可多选，最多"+ maxLimit + "项）");
            mSelectMax = maxLimit;
            binding.rlLeft.setVisibility(View.VISIBLE);
            List<DictBean.REGIONLISTV2> regionLists = dict.getREGION_LIST_V2();
            // Regions are added before the site loop so getCurrentRightBeans can group them under
            // each site.
            for (DictBean.REGIONLISTV2 regionlist : regionLists) {
                mRightBeans.add(new MultiChooseRightBean(regionlist.getValue(),regionlist.getSite_id(),regionlist.getLabel(),isRightSelect(regionlist.getValue())));
            }
            for (DictBean.SITELIST siteList : siteLists) {
                mLeftBeans.add(new MultiChooseLeftBean(siteList.getId(),siteList.getName(),getCurrentRightBeans(siteList.getId())));
            }
            mCurrentLeftIndex = 0;
            setLeftList();
            setSelectResult();
        } else {
            hasSite = false;
            binding.tips.tvChooseTips.setText("选择您的期望工作区域（最多选择" + maxLimit + "项）");
            mSelectMax = maxLimit;
            binding.rlLeft.setVisibility(View.GONE);
            List<DictBean.REGIONLISTV2> mRegionLists = dict.getREGION_LIST_V2();
            for (DictBean.REGIONLISTV2 regionList : mRegionLists) {
                mRightBeans.add(new MultiChooseRightBean(regionList.getValue(),regionList.getSite_id(),regionList.getLabel(),isRightSelect(regionList.getValue())));
            }
            setSelectResult();
        }
    }
    /**
     * Single choice among position categories where each subarea can also be chosen as a whole.
     * That extra bean carries the negated class id: for class 5 its id is -5, so a preselected id
     * string containing "-5" marks it selected, and getSelectRightBeans later gives it the subarea
     * name.
     */
    private void setJobSubarea(){
        hasSite = true;
        singleChoose = true;
        binding.titlePositionChoose.tvTitle.setText("职位分类");
        binding.tips.csl.setVisibility(View.GONE);
        mSelectMax = 1;
        binding.rlLeft.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setText("重置");
        binding.bottomButton.btConfirm.setText("确定");
        mViewModel.getSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                for (SubareaBean subarea : data) {
                    MultiChooseRightBean rightBean = new MultiChooseRightBean(-subarea.getClass_id(), subarea.getClass_id(), subarea.getName(), isRightSelect(-subarea.getClass_id()));
                    // Setting the left id to the class id groups this bean with its subarea; since
                    // it is added before addCategories, getCurrentRightBeans lists it first, ahead
                    // of the categories.
                    rightBean.setLeftId(subarea.getClass_id());
                    mRightBeans.add(rightBean);
                    addCategories(subarea);
                    MultiChooseLeftBean leftBean = new MultiChooseLeftBean(subarea.getClass_id(), subarea.getName(), getCurrentRightBeans(subarea.getClass_id()));
                    mLeftBeans.add(leftBean);
                }
                mCurrentLeftIndex = 0;
                setLeftList();
                setSelectResult();
            }
        }));
        mViewModel.getSubarea();
    }
    /**
     * Single choice of a company region, with a back arrow image and no cancel button. The left
     * entry whose site id as a string equals mSelectLeftId opens first: for "3" and sites with ids
     * 1, 2 and 3 the index becomes 2; with no match it stays 0.
     */
    private void setCompanyArea(){
        binding.titlePositionChoose.tvTitle.setText("所属区域");
        Glide.with(this).load(R.drawable.back).into(binding.titlePositionChoose.ivLeft);
        binding.tips.csl.setVisibility(View.GONE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setVisibility(View.GONE);
        binding.bottomButton.btConfirm.setText("确定");
        singleChoose = true;
        DictBean dict = SystemConst.getDict();
        List<DictBean.SITELIST> siteLists = dict.getSITE_LIST();
        // getSITE_LIST() never returns null (an empty list when the dictionary has no sites).
        if(siteLists.size() > 0){
            hasSite = true;
            mSelectMax = 1;
            binding.rlLeft.setVisibility(View.VISIBLE);
            mCurrentLeftIndex = 0;
            for (DictBean.REGIONLISTV2 subarea_list : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(subarea_list.getValue(), subarea_list.getSite_id(), subarea_list.getLabel(), isRightSelect(subarea_list.getValue())));
            }
            for (int i = 0; i < siteLists.size(); i++) {
                DictBean.SITELIST siteList = siteLists.get(i);
                if(String.valueOf(siteList.getId()).equals(mSelectLeftId)){
                    mCurrentLeftIndex = i;
                }
                mLeftBeans.add(new MultiChooseLeftBean(siteList.getId(),siteList.getName(),getCurrentRightBeans(siteList.getId())));
            }
            setLeftList();
            setSelectResult();
        } else {
            hasSite = false;
            mSelectMax = 1;
            binding.rlLeft.setVisibility(View.GONE);
            for (DictBean.REGIONLISTV2 subarea_list : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(subarea_list.getValue(), subarea_list.getSite_id(), subarea_list.getLabel(), isRightSelect(subarea_list.getValue())));
            }
            setSelectResult();
        }
    }
    /**
     * Single region choice with an extra "全部" site of id -1 at the top, and a "全部" bean at the
     * head of each site's list whose id equals the site id. Picking that bean stands for the whole
     * site, since getSelectRightBeans sees its id equal to the left id and returns the site name.
     */
    private void setSiteRegion(){
        binding.titlePositionChoose.tvTitle.setText("工作区域");
        Glide.with(this).load(R.drawable.back).into(binding.titlePositionChoose.ivLeft);
        binding.tips.csl.setVisibility(View.GONE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setText("重置");
        binding.bottomButton.btConfirm.setText("确定");
        singleChoose = true;
        mSelectMax = 1;
        DictBean dict = SystemConst.getDict();
        List<DictBean.SITELIST> siteLists = dict.getSITE_LIST();
        if(siteLists.size() > 0){
            hasSite = true;
            binding.rlLeft.setVisibility(View.VISIBLE);
            mCurrentLeftIndex = 0;
            for (DictBean.REGIONLISTV2 subarea_list : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(subarea_list.getValue(), subarea_list.getSite_id(), subarea_list.getLabel(), isRightSelect(subarea_list.getValue())));
            }
            DictBean.SITELIST allSiteList = new DictBean.SITELIST();
            allSiteList.setId(-1);
            allSiteList.setName("全部");
            // Inserted at index 0 before the loop, so the "全部" site is the first left entry and is
            // the default when mSelectLeftId matches nothing.
            siteLists.add(0,allSiteList);
            for (int i = 0; i < siteLists.size(); i++) {
                DictBean.SITELIST siteList = siteLists.get(i);
                if(String.valueOf(siteList.getId()).equals(mSelectLeftId)){
                    mCurrentLeftIndex = i;
                }
                List<MultiChooseRightBean> currentRightBeans = getCurrentRightBeans(siteList.getId());
                // This per-site "全部" bean exists only in the sublist, not in mRightBeans, so only
                // paths that walk mLeftBeans (clicks, reset, result collection) reach it.
                // isRightSelect marks it when the caller's ids contain the site id.
                currentRightBeans.add(0,new MultiChooseRightBean(siteList.getId(),siteList.getId(),"全部",isRightSelect(siteList.getId())));
                mLeftBeans.add(new MultiChooseLeftBean(siteList.getId(),siteList.getName(),currentRightBeans));
            }
            setLeftList();
            setSelectResult();
        } else {
            hasSite = false;
            binding.rlLeft.setVisibility(View.GONE);
            for (DictBean.REGIONLISTV2 subarea_list : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(subarea_list.getValue(), subarea_list.getSite_id(), subarea_list.getLabel(), isRightSelect(subarea_list.getValue())));
            }
            setSelectResult();
        }
    }
    /**
     * Same structure as setJobSubarea, except the whole-subarea bean is labelled "全部" in the list;
     * on return getSelectRightBeans still renames it to the subarea name.
     */
    private void setCompanyJobIntent(){
        hasSite = true;
        singleChoose = true;
        binding.titlePositionChoose.tvTitle.setText("求职意向");
        binding.tips.csl.setVisibility(View.GONE);
        mSelectMax = 1;
        binding.rlLeft.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setText("重置");
        binding.bottomButton.btConfirm.setText("确定");
        mViewModel.getSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                for (SubareaBean subarea : data) {
                    MultiChooseRightBean rightBean = new MultiChooseRightBean(-subarea.getClass_id(), subarea.getClass_id(), "全部", isRightSelect(-subarea.getClass_id()));
                    rightBean.setLeftId(subarea.getClass_id());
                    mRightBeans.add(rightBean);
                    addCategories(subarea);
                    MultiChooseLeftBean leftBean = new MultiChooseLeftBean(subarea.getClass_id(), subarea.getName(), getCurrentRightBeans(subarea.getClass_id()));
                    mLeftBeans.add(leftBean);
                }
                mCurrentLeftIndex = 0;
                setLeftList();
                setSelectResult();
            }
        }));
        mViewModel.getSubarea();
    }
    /**
     * Single region choice whose sites come from the company subsite load, while the regions still
     * come from SystemConst's dictionary and are grouped under each returned site by site id.
     * Unlike setCompanyArea, the first site always opens.
     */
    private void setCompanyReleaseArea(){
        binding.titlePositionChoose.tvTitle.setText("工作区域");
        Glide.with(this).load(R.drawable.back).into(binding.titlePositionChoose.ivLeft);
        binding.tips.csl.setVisibility(View.GONE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setVisibility(View.GONE);
        binding.bottomButton.btConfirm.setText("确定");
        singleChoose = true;
        mViewModel.getCompanySubsiteLiveData().observe(this, dictBeanResource -> dictBeanResource.handler(new OnCallback<CompanySubsiteBean>() {
            @Override
            public void onSuccess(CompanySubsiteBean data) {
                List<CompanySubsiteBean.SITELIST> siteLists = data.getSITE_LIST();
                if(siteLists.size() > 0){
                    hasSite = true;
                    mSelectMax = 1;
                    binding.rlLeft.setVisibility(View.VISIBLE);
                    for (DictBean.REGIONLISTV2 subarea_list : SystemConst.getDict().getREGION_LIST_V2()) {
                        mRightBeans.add(new MultiChooseRightBean(subarea_list.getValue(), subarea_list.getSite_id(), subarea_list.getLabel(), isRightSelect(subarea_list.getValue())));
                    }
                    for (CompanySubsiteBean.SITELIST siteList : siteLists) {
                        mLeftBeans.add(new MultiChooseLeftBean(siteList.getId(),siteList.getName(), getCurrentRightBeans(siteList.getId())));
                    }
                    mCurrentLeftIndex = 0;
                    setLeftList();
                    setSelectResult();
                } else {
                    hasSite = false;
                    mSelectMax = 1;
                    binding.rlLeft.setVisibility(View.GONE);
                    for (DictBean.REGIONLISTV2 subarea_list : SystemConst.getDict().getREGION_LIST_V2()) {
                        mRightBeans.add(new MultiChooseRightBean(subarea_list.getValue(), subarea_list.getSite_id(), subarea_list.getLabel(), isRightSelect(subarea_list.getValue())));
                    }
                    setSelectResult();
                }
            }
        }));
        mViewModel.getCompanySubsite();
    }
    /**
     * Like setExpectPosition but allows seven categories, and confirm sends a subscription request
     * instead of returning data.
     */
    private void setSubscribePosition(){
        hasSite = true;
        binding.titlePositionChoose.tvTitle.setText("职位订阅");
        binding.titlePositionChoose.tvSubtitle.setText("(最多选择7项)");
        binding.titlePositionChoose.tvSubtitle.setVisibility(View.VISIBLE);
        setSearchLayout(true,"搜索想找的职位");
        mSelectMax = 7;
        binding.rlLeft.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.VISIBLE);
        binding.bottomButton.btCancel.setText("重置");
        mViewModel.getSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                for (SubareaBean subarea : data) {
                    addCategories(subarea);
                    mLeftBeans.add(new MultiChooseLeftBean(subarea.getClass_id(),subarea.getName(),getCurrentRightBeans(subarea.getClass_id())));
                }
                mCurrentLeftIndex = 0;
                setLeftList();
                setSelectResult();
            }
        }));
        // A successful subscription shows the server message, reports RESULT_OK without data and
        // closes the chooser.
        mViewModel.getSubscribePositionResultLiveData().observe(this, new Observer<Resource<BaseBean>>() {
            @Override
            public void onChanged(Resource<BaseBean> baseBeanResource) {
                baseBeanResource.handler(new OnCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        ToastUtils.showShort(data.getMsg());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
        mViewModel.getSubarea();
    }

    /**
     * Builds the search result list with the category search binder; mSearchResultBeans is the
     * list refilled and handed to it on each keystroke.
     */
    private void initSearchLayout() {
        mSearchResultAdapter = new BinderAdapter();
        mSearchResultAdapter.addItemBinder(MultiChooseRightBean.class, new CompanyChooseCategorySearchBinder());
        binding.rlSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlSearchResult.setAdapter(mSearchResultAdapter);
        mSearchResultBeans = new ArrayList<>();
    }
    /**
     * Creates the search list on demand so the bar is never shown without an adapter, then either
     * shows the edit field with the given hint or hides the whole search bar.
     */
    private void setSearchLayout(boolean show,String etHint){
        if(mSearchResultAdapter == null){
            initSearchLayout();
        }
        if(show){
            binding.search.getRoot().setVisibility(View.VISIBLE);
            binding.search.etSearch.setVisibility(View.VISIBLE);
            binding.search.tvSearch.setVisibility(View.GONE);
            binding.search.etSearch.setHint(etHint);
            binding.search.getRoot().setBackgroundResource(R.drawable.shape_search_circle_bg);
        } else {
            binding.search.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        binding.titlePositionChoose.ivLeft.setOnClickListener(v -> finish());
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickLeft(position);
        });
        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selection count is taken before the toggle, so selectToBean can refuse a new
            // pick once the limit is reached.
            List<MultiChooseRightBean> mapReal = getSelectRightBeans();
            MultiChooseRightBean rightBean;
            if(hasSite){
                // In two-pane mode the clicked position indexes the open left entry's list, which
                // is what the right adapter was last given.
                rightBean = mLeftBeans.get(mCurrentLeftIndex).getRightBeans().get(position);
            }else {
                rightBean = mRightBeans.get(position);
            }
            if (selectToBean(mapReal.size(),rightBean)) setSelectResult();
        });
        binding.search.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text hides the lists and shows beans from mRightBeans whose name
                // contains it; every scanned bean receives the key, whether it matches or not. An
                // empty result shows the empty layout, and clearing the text restores the lists.
                String key = getStringByUI(binding.search.etSearch);
                if (key.length() > 0) {
                    binding.search.ivSearchClose.setVisibility(View.VISIBLE);
                    binding.rlSearchResult.setVisibility(View.VISIBLE);
                    binding.llList.setVisibility(View.GONE);
                    mSearchResultBeans.clear();
                    if (!TextUtils.isEmpty(key)) {
                        for (MultiChooseRightBean bean : mRightBeans) {
                            bean.setKey(key);
                            if(bean.getName().contains(key)){
                                mSearchResultBeans.add(bean);
                            }
                        }
                    }
                    mSearchResultAdapter.setList(mSearchResultBeans);
                    if (mSearchResultBeans.size() == 0) mSearchResultAdapter.setEmptyView(R.layout.empty);
                } else {
                    binding.search.ivSearchClose.setVisibility(View.GONE);
                    binding.rlSearchResult.setVisibility(View.GONE);
                    binding.llList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.search.ivSearchClose.setOnClickListener(v -> clearSearchText(v));


        // Attached only when setup created the search adapter, as in types 1 and 7.
        if (mSearchResultAdapter != null) {
            mSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
                MultiChooseRightBean clickData = (MultiChooseRightBean) adapter.getItem(position);
                List<MultiChooseRightBean> mapReal = getSelectRightBeans();
                if(hasSite){
                    // The picked result is matched by id against every left entry's list; on a
                    // match the item is toggled, the left pane switches to that entry and the
                    // right list scrolls to it. A refused pick returns early, leaving the search
                    // text and results in place.
                    for (int i = 0 ; i < mLeftBeans.size();i++) {
                        MultiChooseLeftBean leftBean = mLeftBeans.get(i);
                        for (int j = 0; j < leftBean.getRightBeans().size(); j++) {
                            MultiChooseRightBean rightBean = leftBean.getRightBeans().get(j);
                            if(rightBean.getId() == clickData.getId()){
                                if (!selectToBean(mapReal.size(),rightBean)) return;
                                clickLeft(i);
                                binding.rlRight.scrollToPosition(j);
                            }
                        }
                    }
                } else {
                    for(int i = 0 ; i < mRightBeans.size();i++){
                        MultiChooseRightBean rightBean = mRightBeans.get(i);
                        if(rightBean.getId() == clickData.getId()){
                            if (!selectToBean(mapReal.size(),rightBean)) return;
                            binding.rlRight.scrollToPosition(i);
                        }
                    }
                }
                // After a pick the search is cleared and the keyboard hidden, returning to the
                // lists.
                setSelectResult();
                clearSearchText(binding.search.ivSearchClose);
            });
        }

        mBottomAdapter.addChildClickViewIds(R.id.iv_delete);
        mBottomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Strip items are copies from getSelectRightBeans, so the flag has to be cleared on
            // the displayed bean, found by left id and id, or by id alone without sites.
            MultiChooseRightBean clickData = (MultiChooseRightBean) adapter.getItem(position);
            if(hasSite){
                for (MultiChooseLeftBean leftBean : mLeftBeans) {
                    if(leftBean.getId() == clickData.getLeftId()){
                        for (MultiChooseRightBean rightBean : leftBean.getRightBeans()) {
                            if(rightBean.getId() == clickData.getId()){
                                rightBean.setSelect(false);
                            }
                        }
                    }
                }
            } else {
                for (MultiChooseRightBean rightBean : mRightBeans) {
                    if(clickData.getId() == rightBean.getId()) {
                        rightBean.setSelect(false);
                    }
                }
            }
            setSelectResult();
        });
        // Reset is skipped in two-pane mode until the left list has loaded, since the
        // single-choice path reads the first left entry.
        binding.bottomButton.btCancel.setOnClickListener(v -> {
            // In single-choice modes with sites, reset re-selects the first right entry of the
            // first left entry, so one item always stays selected.
            if (hasSite && (mLeftBeans == null || mLeftBeans.size() <= 0)) return;
            if (singleChoose) {
                reset();
                if (hasSite) mLeftBeans.get(0).getRightBeans().get(0).setSelect(true);
                setSelectResult();
            } else {
                // Multi-choice reset clears every flag and leaves nothing selected.
                reset();
                setSelectResult();
            }
        });
        // Confirm reads mBottomBeans as last rebuilt by setSelectResult.
        ClickUtils.viewClick(binding.bottomButton.btConfirm,v -> {
            if(mType == TYPE_SUBSCRIBE_POSITION){
                //职位订阅
                SubscribePositionRequest subscribePositionRequest = new SubscribePositionRequest();
                // This branch sends the category ids even when none are selected; the outcome
                // reaches the observer registered in setSubscribePosition.
                List<Integer> category = new ArrayList<>();
                for (MultiChooseRightBean rightBean : mBottomBeans) {
                    category.add(rightBean.getId());
                }
                subscribePositionRequest.setCategory(category);
                mViewModel.subscribePosition(subscribePositionRequest);
            } else {
                if(mBottomBeans.size() == 0){
                    ToastUtils.showShort("最少选择1项");
                    return;
                }
                // Builds four parallel strings in selection order, ids joined by commas and names
                // by "、". For beans (id 12, left id 3, name A) and (id 34, left id 3, name B) it
                // gives leftid "3,3", rightid "12,34" and rightname "A、B". The first bean is
                // recognised by rightid still being empty, which holds because every id appends at
                // least one digit.
                String leftid = "",leftname = "",rightid = "",rightname = "";
                for (MultiChooseRightBean mJobPostionChoose : mBottomBeans) {
                    if (TextUtils.isEmpty(rightid)) {
                        leftid = leftid + mJobPostionChoose.getLeftId();
                        leftname = leftname + mJobPostionChoose.getLeftName();
                        rightid = rightid + mJobPostionChoose.getId();
                        rightname = rightname + mJobPostionChoose.getName();
                    } else {
                        leftid = leftid + "," + mJobPostionChoose.getLeftId();
                        leftname = leftname + "、" + mJobPostionChoose.getLeftName();
                        rightid = rightid + "," + mJobPostionChoose.getId();
                        rightname = rightname + "、" + mJobPostionChoose.getName();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString(SELECT_LEFT_IDS, leftid);
                bundle.putString(SELECT_LEFT_NAMES, leftname);
                bundle.putString(SELECT_RIGHT_IDS, rightid);
                bundle.putString(SELECT_RIGHT_NAMES, rightname);
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        });
    }
    /**
     * Moves the left highlight: clears the old entry's flag, lets setLeftList mark and scroll to
     * the new one, then shows its right list. Requires position to be a valid index into
     * mLeftBeans.
     */
    private void clickLeft(int position){
        mLeftBeans.get(mCurrentLeftIndex).setSelect(false);
        mCurrentLeftIndex = position;
        setLeftList();
        mRightAdapter.setList(mLeftBeans.get(mCurrentLeftIndex).getRightBeans());
    }
    /**
     * Setting empty text also fires onTextChanged, which restores the lists; the explicit
     * visibility calls give the same end state, and the keyboard is hidden through the given view.
     */
    private void clearSearchText(View view){
        binding.search.etSearch.setText("");
        KeyboardUtils.hideSoftInput(view);
        binding.search.ivSearchClose.setVisibility(View.GONE);
        binding.rlSearchResult.setVisibility(View.GONE);
        binding.llList.setVisibility(View.VISIBLE);
    }
    /**
     * mapReal is the number of beans selected before this click. Returns false only when a
     * multi-choice pick would exceed mSelectMax: with max 5 and five selected, a sixth pick shows
     * "最多选择5项", while unpicking one of the five still works. In single-choice mode a new pick
     * first clears every flag through reset.
     */
    private boolean selectToBean(int mapReal,MultiChooseRightBean rightBean){
        if(singleChoose){
            if(!rightBean.isSelect()){
                reset();
                rightBean.setSelect(true);
            }
        } else {
            if(rightBean.isSelect()){
                rightBean.setSelect(false);
            } else {
                if (mapReal >= mSelectMax) {
                    ToastUtils.showShort("最多选择" + mSelectMax + "项");
                    return false;
                }
                rightBean.setSelect(true);
            }
        }
        return true;
    }

    @Override
    protected ActivityJobChooseBinding getViewBinding() {
        return ActivityJobChooseBinding.inflate(getLayoutInflater());
    }

    /**
     * Index into mLeftBeans of the open left entry; the setup methods set it to 0 or to the
     * matched site, and afterwards only clickLeft changes it.
     */
    int mCurrentLeftIndex;

    /**
     * In two-pane mode it walks the left entries' lists, which also reaches beans such as the
     * per-site "全部" rows that are not in mRightBeans.
     */
    public void reset() {
        if(hasSite){
            for (MultiChooseLeftBean leftBean : mLeftBeans) {
                for (MultiChooseRightBean chooseRight : leftBean.getRightBeans()) {
                    chooseRight.setSelect(false);
                }
            }
        } else {
            for (MultiChooseRightBean chooseRight : mRightBeans) {
                chooseRight.setSelect(false);
            }
        }
    }

    @Override
    protected void loadData() {
    }

    /**
     * Checks whether id appears in the comma-separated mSelectRightIds, skipping empty pieces. A
     * non-numeric piece ends the scan with the answer found so far: for "12,abc,34", id 12 gives
     * true but id 34 gives false. A null or empty string gives false.
     */
    public boolean isRightSelect(int id){
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(mSelectRightIds)) {
                String[] selectRightIds = mSelectRightIds.split(",");
                for (String selectId : selectRightIds) {
                    if (!TextUtils.isEmpty(selectId)) {
                        if (id == Integer.parseInt(selectId)) flag = true;
                    }
                }
            }
        } catch (Exception ignored) { }
        return flag;
    }

    /**
     * Called after every change to select flags. The right list is refreshed from the open left
     * entry or the flat list, then mBottomBeans is rebuilt. The strip and the counters "已选(n)" and
     * "确定(n/max)" update only while the strip is visible, as in types 1, 2 and 7, but mBottomBeans
     * is always kept for confirm.
     */
    public void setSelectResult(){
        if(hasSite){
            mRightAdapter.setList(mLeftBeans.get(mCurrentLeftIndex).getRightBeans());
        } else {
            mRightAdapter.setList(mRightBeans);
        }
        mBottomBeans.clear();
        mBottomBeans.addAll(getSelectRightBeans());
        if(binding.buttomSelect.csl.getVisibility() == View.VISIBLE){
            mBottomAdapter.setList(mBottomBeans);
            binding.buttomSelect.tvSeleteNum.setText("已选(" + mBottomBeans.size() + ")");
            binding.bottomButton.btConfirm.setText("确定(" + mBottomBeans.size() + "/" + mSelectMax + ")");
        }

    }

    /**
     * Collects selected beans in left-list order. In two-pane mode it works on a Gson round-trip
     * copy of mLeftBeans, so the names it rewrites for the result do not change the displayed
     * beans; without sites it returns the original beans from mRightBeans.
     */
    public List<MultiChooseRightBean> getSelectRightBeans(){
        Gson gson = new Gson();
        List<MultiChooseLeftBean> listLeft = gson.fromJson(gson.toJson(mLeftBeans), new TypeToken<List<MultiChooseLeftBean>>() {
        }.getType());
        List<MultiChooseRightBean> listRight = new ArrayList<>();
        if(hasSite){
            for (MultiChooseLeftBean leftBean : listLeft) {
                for (MultiChooseRightBean rightBean : leftBean.getRightBeans()) {
                    if(rightBean.isSelect()){
                        // Region types return the site name for a whole-site row, whose id equals
                        // the site id, and otherwise the region name from SystemConst.
                        if(mType == TYPE_JOB_AREA || mType == TYPE_COMPANY_AREA || mType == TYPE_SITE_REGION || mType == TYPE_COMPANY_RELEASE_AREA){
                            if(rightBean.getId() == leftBean.getId()){
                                rightBean.setName(leftBean.getName());
                            } else {
                                rightBean.setName(SystemConst.getResumeRegionName(rightBean.getId()));
                            }
                        }
                        // Subarea types record the subarea as left name; an id of 0 takes the
                        // title text, and the whole-subarea bean (for example id -5 under class 5)
                        // takes the subarea name.
                        if(mType == TYPE_JOB_SUBAREA || mType == TYPE_COMPANY_JOB_INTENT){
                            rightBean.setLeftName(leftBean.getName());
                            if(rightBean.getId() == 0) {
                                rightBean.setName(getStringByUI(binding.titlePositionChoose.tvTitle));
                            } else if(rightBean.getId() == -leftBean.getId()){
                                rightBean.setName(leftBean.getName());
                            }
                        }
                        listRight.add(rightBean);
                    }
                }
            }
        } else {
            for (MultiChooseRightBean rightBean : mRightBeans) {
                if(rightBean.isSelect()){
                    listRight.add(rightBean);
                }
            }
        }
        return listRight;
    }

    /**
     * Requires mLeftBeans to be non-empty and mCurrentLeftIndex in range. It only sets the new
     * entry's flag; clearing the previous one is left to clickLeft.
     */
    public void setLeftList() {
        mLeftBeans.get(mCurrentLeftIndex).setSelect(true);
        mLeftAdapter.setList(mLeftBeans);
        binding.rlLeft.scrollToPosition(mCurrentLeftIndex);
    }
    /** Adds the subarea's categories to mRightBeans, under the subarea as their left entry. */
    private void addCategories(SubareaBean subarea) {
        for (SubareaBean.InfoCategory category : subarea.getInfoCategory()) {
            mRightBeans.add(new MultiChooseRightBean(category.getId(), subarea.getClass_id(), category.getName(), subarea.getName(), isRightSelect(category.getId())));
        }
    }

    /**
     * Returns a new list of the beans in mRightBeans whose left id matches, in mRightBeans order;
     * the elements are the same objects as in mRightBeans, not copies.
     */
    public List<MultiChooseRightBean> getCurrentRightBeans(int leftId){
        List<MultiChooseRightBean> currentList = new ArrayList<>();
        for (MultiChooseRightBean mRightBean : mRightBeans) {
            if(mRightBean.getLeftId() == leftId) {
                currentList.add(mRightBean);
            }
        }
        return currentList;
    }
}
