/*
 * A two-column picker screen: a left column of groups (sites or job subareas), a right column of
 * the current group's items, and a horizontal strip at the bottom listing what is chosen. initData
 * reads the mode and any preselected ids from the launch extras, builds the three adapters and
 * calls one setup method per mode. Each setup method fills mLeftBeans and mRightBeans, from
 * SystemConst's dictionary or from a ViewModel LiveData callback, and marks beans whose id appears
 * in the preselected list. Selection is stored as flags on the beans; after each change setSelect
 * redraws the right list and rebuilds the bottom list. hasSite decides whether items are reached
 * through mLeftBeans or the flat mRightBeans; confirm sends a subscription request or returns
 * comma-joined ids and names to the caller.
 */
package com.zendetor.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.MultiChooseBottomBinder;
import com.zendetor.job.adapter.MultiChooseLeftBinder;
import com.zendetor.job.adapter.MultiChooseRightBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CompanySubsiteBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.MultiChooseLeftBean;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.bean.request.SubscribePositionRequest;
import com.zendetor.job.databinding.ActivityJobChooseBinding;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选择页面
 */
public class MultiChooseActivity extends BaseActivity<MainViewModel, ActivityJobChooseBinding> {
    /**
     * 当前选择的左侧索引
     */
    int mCurrentLeftIndex;

    /**
     * 底部列表选中项
     */
    private List<MultiChooseRightBean> mBottomBeans;

    /**
     * Bundle key for the mode int; initData switches on it against the TYPE_ constants below.
     */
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
     * 公司资料 - 公司所属区域
     */
    public static final int TYPE_COMPANY_AREA = 4;


    /**
     * 公司求职意向 - 想找的求职者
     */
    public static final int TYPE_COMPANY_JOB_INTENT = 5;


    /**
     * 公司发布职位 - 工作区域
     */
    public static final int TYPE_COMPANY_RELEASE_AREA = 6;


    /**
     * 订阅 - 订阅职位
     */
    public static final int TYPE_SUBSCRIBE_POSITION = 7;

    /**
     * 站点-地区
     */
    public static final int TYPE_SITE_REGION = 8;

    /**
     * Mode read from the launch extras. The default 0 matches no case in initData, so every list
     * stays empty.
     */
    private int mType;

    /**
     * 最大选中项
     */
    private int mSelectMax;

    /**
     * 是否允许单选
     */
    private boolean singleChoose;

    /**
     * 是否允许分站点
     */
    private boolean hasSite;

    /**
     * 已选择的右侧IDS
     */
    private String mSelectRightIds;

    /**
     * Id of the left group to open first. setCompanyArea and setSiteRegion compare it as a string
     * with each site id.
     */
    private String mSelectLeftId;

    /**
     * These keys carry the preselected ids into the screen and the chosen ids and names back out
     * in the result bundle.
     */
    public static final String SELECT_LEFT_IDS = "selectLeftIds";
    public static final String SELECT_LEFT_NAMES = "selectLeftNames";
    public static final String SELECT_RIGHT_IDS = "selectRightIds";
    public static final String SELECT_RIGHT_NAMES = "selectRightNames";

    /**
     * 已选择
     */
    private String mSelectNames;

    /**
     * Each left bean owns its own right-bean list. In the site-based modes those lists come from
     * getCurrentRightBeans, so they hold the same objects as mRightBeans, and a flag set through
     * one list shows in the other.
     */
    List<MultiChooseLeftBean> mLeftBeans;
    /**
     * Flat item list. It is read directly when hasSite is false, and it is the source that
     * getCurrentRightBeans filters by group.
     */
    private List<MultiChooseRightBean> mRightBeans;

    /**
     * The left and right adapters display the group and item lists. The bottom adapter displays
     * mBottomBeans, the selected items.
     */
    private BinderAdapter mLeftAdapter;
    private BinderAdapter mRightAdapter;
    private BinderAdapter mBottomAdapter;

    /**
     * 进入页面
     */
    public static void skipTo(BaseActivity activity, int type, String selectLeftId, String selectRightIds, int requestCode) {
        // Sends both the group id and the item ids; initData reads them back under the same keys.
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(MultiChooseActivity.SELECT_LEFT_IDS, selectLeftId);
        bundle.putString(MultiChooseActivity.SELECT_RIGHT_IDS, selectRightIds);
        activity.skipIntentForResult(MultiChooseActivity.class, bundle, requestCode);
    }

    /**
     * 进入页面
     */
    public static void skipTo(BaseActivity activity, int type, String selectRightIds, int requestCode) {
        // SELECT_LEFT_IDS is left out, so mSelectLeftId is null and no site id matches it; the
        // first group opens unless a setup method chooses another.
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(MultiChooseActivity.SELECT_RIGHT_IDS, selectRightIds);
        activity.skipIntentForResult(MultiChooseActivity.class, bundle, requestCode);
    }

    /**
     * Fragment variant of the three-argument launcher, with the same extras.
     */
    public static void skipTo(BaseFragment fragment, int type, String selectRightIds, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(MultiChooseActivity.SELECT_RIGHT_IDS, selectRightIds);
        fragment.skipIntentForResult(MultiChooseActivity.class, bundle, requestCode);
    }

    /**
     * 进入页面
     */
    public static void skipTo(BaseFragment fragment, int type, String selectLeftId, String selectRightIds, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(MultiChooseActivity.SELECT_LEFT_IDS, selectLeftId);
        bundle.putString(MultiChooseActivity.SELECT_RIGHT_IDS, selectRightIds);
        fragment.skipIntentForResult(MultiChooseActivity.class, bundle, requestCode);
    }

    /**
     * Left empty: each setup method in initData loads its own data.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Nothing is set up when the intent has no extras; the adapters and lists are created only
     * inside that branch.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Glide.with(this).load(R.drawable.back_title).into(binding.titlePositionChoose.ivLeft);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(TYPE);
            mSelectLeftId = bundle.getString(SELECT_LEFT_IDS);
            mSelectRightIds = bundle.getString(SELECT_RIGHT_IDS);

            // Each adapter renders beans of the registered class with its binder. The right and
            // bottom lists both show MultiChooseRightBean, but with different binders.
            mLeftAdapter = new BinderAdapter();
            mRightAdapter = new BinderAdapter();
            mBottomAdapter = new BinderAdapter();
            mLeftAdapter.addItemBinder(MultiChooseLeftBean.class, new MultiChooseLeftBinder());
            mRightAdapter.addItemBinder(MultiChooseRightBean.class, new MultiChooseRightBinder());
            mBottomAdapter.addItemBinder(MultiChooseRightBean.class, new MultiChooseBottomBinder());
            binding.rlLeft.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlRight.setLayoutManager(new LinearLayoutManager(getContext()));
            // The selected-items strip scrolls horizontally.
            binding.buttomSelect.rl.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            binding.rlLeft.setAdapter(mLeftAdapter);
            binding.rlRight.setAdapter(mRightAdapter);
            binding.buttomSelect.rl.setAdapter(mBottomAdapter);

            // The lists must exist before the switch, because every setup method adds to them.
            mLeftBeans = new ArrayList<>();
            mRightBeans = new ArrayList<>();
            mBottomBeans = new ArrayList<>();

            /**设置透明背景*/
            MyThemeUtils.setButton(binding.bottomButton.btCancel, 0.1f);
            MyThemeUtils.setButtonBackground(binding.bottomButton.btConfirm);
            // A type with no matching case adds nothing to the lists.
            switch (mType) {
                case TYPE_EXPECT_POSITION:
                    /**
                     * 期望职位
                     */
                    setExpectPosition();
                    break;
                case TYPE_JOB_AREA:
                    /**
                     * 工作区域
                     */
                    setPersonJobArea();
                    break;


                case TYPE_JOB_SUBAREA:
                    /**
                     * 职位分类
                     */
                    setJobSubarea();
                    break;


                case TYPE_COMPANY_AREA:
                    /**
                     * 公司资料 - 公司所属区域
                     */
                    setCompanyArea();
                    break;


                case TYPE_COMPANY_JOB_INTENT:
                    /**
                     * 公司求职意向 - 求职意向
                     */
                    setCompanyJobIntent();
                    break;


                case TYPE_COMPANY_RELEASE_AREA:
                    /**
                     * 公司发布职位 - 工作区域
                     */
                    setCompanyReleaseArea();
                    break;


                case TYPE_SUBSCRIBE_POSITION:
                    /**
                     * 订阅 - 订阅职位
                     */
                    setSubscribePosition();
                    break;
                case TYPE_SITE_REGION:
                    setSiteRegion();
                    break;
            }
        }
    }

    /**
     * 期望职位
     */
    private void setExpectPosition() {
        // Multi-select over job subareas, capped at 5. Items are grouped by subarea, so hasSite is
        // true even though no site is involved.
        hasSite = true;
        binding.titlePositionChoose.tvTitle.setText("期望职位");
        binding.tips.csl.setVisibility(View.VISIBLE);
        binding.tips.tvChooseTips.setText("选择您的期望职位（可多选，最多5项）");
        mSelectMax = 5;
        binding.rlLeft.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.VISIBLE);
        binding.bottomButton.btCancel.setText("重置");

        // The observer is registered before the request below is sent, so it receives the loaded
        // subarea list.
        mViewModel.getSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                // Each subarea becomes a left group. Its categories become right items, with
                // leftId taken from subarea_id; each item is preselected when its id is in
                // mSelectRightIds.
                for (SubareaBean subareaBean : data) {
                    List<MultiChooseRightBean> list = new ArrayList<>();
                    List<SubareaBean.InfoCategory> infoCategory = subareaBean.getInfoCategory();
                    for (SubareaBean.InfoCategory category : infoCategory) {
                        list.add(new MultiChooseRightBean(category.getId(), category.getSubarea_id(), category.getName(), isRightSelect(category.getId())));
                    }
                    mLeftBeans.add(new MultiChooseLeftBean(subareaBean.getId(), subareaBean.getName(), list));
                }
                // Opens the first group. clickLeft marks it, and setSelect fills the right list
                // and the bottom strip.
                mCurrentLeftIndex = 0;
                clickLeft();
                setSelect();
            }
        }));
        // Starts the load whose result reaches the observer above.
        mViewModel.getSubarea();
    }

    /**
     * 工作区域
     */
    private void setPersonJobArea() {
        binding.titlePositionChoose.tvTitle.setText("工作区域");
        binding.tips.csl.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.VISIBLE);
        binding.bottomButton.btCancel.setText("重置");
        // The limit from the config sets both the tip text and mSelectMax.
        int limit = SystemConst.getConfig().getResume_region_limit();
        DictBean dict = SystemConst.getDict();
        List<DictBean.SITELIST> site_list = dict.getSITE_LIST();
        // When sites exist, regions are grouped under sites by their site_id. Otherwise the left
        // column is hidden and all regions appear in one flat list.
        if (site_list != null && site_list.size() > 0) {
            hasSite = true;
            binding.tips.tvChooseTips.setText("选择您的期望工作区域（可多选，最多" + limit + "项）");
            mSelectMax = limit;
            binding.rlLeft.setVisibility(View.VISIBLE);
            // mRightBeans has to be filled first, because getCurrentRightBeans filters it for each
            // site.
            for (DictBean.REGIONLISTV2 regionlistv2 : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
            }
            for (DictBean.SITELIST sitelist : site_list) {
                mLeftBeans.add(new MultiChooseLeftBean(sitelist.getId(), sitelist.getName(), getCurrentRightBeans(sitelist.getId())));
            }
            mCurrentLeftIndex = 0;
            clickLeft();
            setSelect();
        } else {
            // In flat mode every read and write goes through mRightBeans.
            hasSite = false;
            binding.tips.tvChooseTips.setText("选择您的期望工作区域（最多选择" + limit + "项）");
            mSelectMax = limit;
            binding.rlLeft.setVisibility(View.GONE);
            for (DictBean.REGIONLISTV2 regionlistv2 : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
            }
            setSelect();
        }
    }

    /**
     * 职位分类
     */
    private void setJobSubarea() {
        // Single choice over subareas, with an extra "全部" group placed first.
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
                List<SubareaBean> list = new ArrayList<>();
                List<SubareaBean.InfoCategory> infoCategories = new ArrayList<>();
                // Synthetic group with id 0 and no categories. Its only item is the "全部" entry
                // added below.
                SubareaBean subareaBean = new SubareaBean(0, "全部", "", infoCategories);
                list.add(subareaBean);
                list.addAll(data);
                for (SubareaBean subarea : list) {
                    List<MultiChooseRightBean> multiRightList = new ArrayList<>();
                    // Each group's "全部" item uses the negated group id, which keeps it apart from
                    // category ids. For example, group 12 gives item id -12 with leftId 12. The
                    // synthetic group gives id 0, which getSelectRightBeans renames to the page
                    // title.
                    MultiChooseRightBean right = new MultiChooseRightBean(-subarea.getId(), subarea.getId(), "全部", isRightSelect(-subarea.getId()));
                    multiRightList.add(right);
                    List<SubareaBean.InfoCategory> infoCategory = subarea.getInfoCategory();
                    for (SubareaBean.InfoCategory category : infoCategory) {
                        multiRightList.add(new MultiChooseRightBean(category.getId(), category.getSubarea_id(), category.getName(), isRightSelect(category.getId())));
                    }
                    mLeftBeans.add(new MultiChooseLeftBean(subarea.getId(), subarea.getName(), multiRightList));
                }
                // Always opens index 0, the synthetic "全部" group.
                mCurrentLeftIndex = 0;
                clickLeft();
                setSelect();
            }
        }));
        mViewModel.getSubarea();

    }

    /**
     * 公司资料 - 公司所属区域
     */
    private void setCompanyArea() {
        binding.titlePositionChoose.tvTitle.setText("所属区域");
        // Replaces the back icon loaded in initData.
        Glide.with(this).load(R.drawable.back).into(binding.titlePositionChoose.ivLeft);
        binding.tips.csl.setVisibility(View.GONE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        // Without a reset button, the only way to change a single choice is to click another item.
        binding.bottomButton.btCancel.setVisibility(View.GONE);
        binding.bottomButton.btConfirm.setText("确定");
        singleChoose = true;
        DictBean dict = SystemConst.getDict();
        List<DictBean.SITELIST> site_list = dict.getSITE_LIST();
        if (site_list.size() > 0) {
            hasSite = true;
            mSelectMax = 1;
            binding.rlLeft.setVisibility(View.VISIBLE);
            // Defaults to the first site. The loop below moves it to the site whose id string
            // equals mSelectLeftId; if several match, the last one wins. For example, "3" matches
            // the site with id 3 at index 2, giving index 2.
            mCurrentLeftIndex = 0;
            for (DictBean.REGIONLISTV2 regionlistv2 : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
            }
            for (int i = 0; i < site_list.size(); i++) {
                DictBean.SITELIST sitelist = site_list.get(i);
                if (String.valueOf(sitelist.getId()).equals(mSelectLeftId)) {
                    mCurrentLeftIndex = i;
                }
                mLeftBeans.add(new MultiChooseLeftBean(sitelist.getId(), sitelist.getName(), getCurrentRightBeans(sitelist.getId())));
            }
            // clickLeft runs after the loop, so the chosen index is final before it is marked.
            clickLeft();
            setSelect();
        } else {
            hasSite = false;
            mSelectMax = 1;
            binding.rlLeft.setVisibility(View.GONE);
            for (DictBean.REGIONLISTV2 regionlistv2 : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
            }
            setSelect();
        }
    }

    /**
     * 设置站点的-地区
     */
    private void setSiteRegion() {
        // Single choice over regions grouped by site. A "全部" site comes first, and every site's
        // list starts with a "全部" item.
        binding.titlePositionChoose.tvTitle.setText("工作区域");
        Glide.with(this).load(R.drawable.back).into(binding.titlePositionChoose.ivLeft);
        binding.tips.csl.setVisibility(View.GONE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setText("重置");
        binding.bottomButton.btConfirm.setText("确定");
        singleChoose = true;
        mSelectMax = 1;
        DictBean dict = SystemConst.getDict();
        List<DictBean.SITELIST> site_list = dict.getSITE_LIST();
        if (site_list.size() > 0) {
            hasSite = true;
            binding.rlLeft.setVisibility(View.VISIBLE);
            mCurrentLeftIndex = 0;
            for (DictBean.REGIONLISTV2 regionlistv2 : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
            }

            // Synthetic site with id -1. It is inserted at the front of the list that getSITE_LIST
            // returned, so it takes index 0.
            DictBean.SITELIST siteAll = new DictBean.SITELIST();
            siteAll.setId(-1);
            siteAll.setName("全部");

            site_list.add(0, siteAll);


            for (int i = 0; i < site_list.size(); i++) {
                DictBean.SITELIST sitelist = site_list.get(i);
                if (String.valueOf(sitelist.getId()).equals(mSelectLeftId)) {
                    mCurrentLeftIndex = i;
                }

                // getCurrentRightBeans returns a new list, so inserting the "全部" item at 0 leaves
                // mRightBeans unchanged. The -1 site holds only regions whose site id is -1.
                List<MultiChooseRightBean> currentRightBeans = getCurrentRightBeans(sitelist.getId());
                // The "全部" item uses the site id as both its id and its leftId. Because the two
                // ids are equal, getSelectRightBeans names it after the site. For example, site 5
                // gives item 5 with leftId 5, and that item returns the site's name.
                MultiChooseRightBean right = new MultiChooseRightBean(sitelist.getId(), sitelist.getId(), "全部", isRightSelect(sitelist.getId()));
                currentRightBeans.add(0, right);
                mLeftBeans.add(new MultiChooseLeftBean(sitelist.getId(), sitelist.getName(), currentRightBeans));
            }
            clickLeft();
            setSelect();
        } else {
            hasSite = false;
            binding.rlLeft.setVisibility(View.GONE);
            for (DictBean.REGIONLISTV2 regionlistv2 : dict.getREGION_LIST_V2()) {
                mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
            }
            setSelect();
        }
    }

    /**
     * 求职意向 - 想找的求职者
     */
    private void setCompanyJobIntent() {
        // Single choice over subareas, laid out like setJobSubarea, but it opens the group that
        // holds a preselected item.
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
                List<SubareaBean> list = new ArrayList<>();
                List<SubareaBean.InfoCategory> infoCategories = new ArrayList<>();
                SubareaBean subareaBean = new SubareaBean(0, "全部", "", infoCategories);
                list.add(subareaBean);
                list.addAll(data);
                // Stays 0 unless a group holds a preselected item. The last such group in the loop
                // wins. For example, preselected id 37 under the group at index 4 opens index 4.
                mCurrentLeftIndex = 0;
                for (int i = 0; i < list.size(); i++) {
                    SubareaBean subareaBeanOld = list.get(i);
                    boolean isSelected = false;
                    List<MultiChooseRightBean> multiChooseRightBeans = new ArrayList<>();
                    boolean selected = isRightSelect(-subareaBeanOld.getId());
                    if (selected) {
                        isSelected = true;
                    }
                    // Inserting at 0 into the empty list just puts "全部" first, before the
                    // categories.
                    multiChooseRightBeans.add(0, new MultiChooseRightBean(-subareaBeanOld.getId(), subareaBeanOld.getId(), "全部", selected));
                    List<SubareaBean.InfoCategory> infoCategory = subareaBeanOld.getInfoCategory();
                    for (SubareaBean.InfoCategory category : infoCategory) {
                        boolean rightSelect = isRightSelect(category.getId());
                        if (rightSelect) {
                            isSelected = true;
                        }
                        multiChooseRightBeans.add(new MultiChooseRightBean(category.getId(), category.getSubarea_id(), category.getName(), rightSelect));
                    }
                    mLeftBeans.add(new MultiChooseLeftBean(subareaBeanOld.getId(), subareaBeanOld.getName(), multiChooseRightBeans));
                    // isSelected is true if the group's "全部" item or any of its categories was
                    // preselected.
                    if (isSelected) {
                        mCurrentLeftIndex = i;
                    }
                }
                clickLeft();
                setSelect();
            }
        }));
        mViewModel.getSubarea();

    }

    /**
     * 公司发布职位 - 工作区域
     */
    private void setCompanyReleaseArea() {
        // Single choice of a region. The groups come from the company's subsites and the items
        // from the dictionary's regions.
        binding.titlePositionChoose.tvTitle.setText("工作区域");
        Glide.with(this).load(R.drawable.back).into(binding.titlePositionChoose.ivLeft);
        binding.tips.csl.setVisibility(View.GONE);
        binding.buttomSelect.csl.setVisibility(View.GONE);
        binding.bottomButton.btCancel.setVisibility(View.GONE);
        binding.bottomButton.btConfirm.setText("确定");
        singleChoose = true;

        // The left groups are built only after the company subsite response arrives. The regions
        // are read at that point from SystemConst.
        mViewModel.getCompanySubsiteLiveData().observe(this, dictBeanResource -> dictBeanResource.handler(new OnCallback<CompanySubsiteBean>() {
            @Override
            public void onSuccess(CompanySubsiteBean data) {
                List<CompanySubsiteBean.SITELIST> site_list = data.getSITE_LIST();
                if (site_list.size() > 0) {
                    hasSite = true;
                    mSelectMax = 1;
                    binding.rlLeft.setVisibility(View.VISIBLE);
                    // Regions go into mRightBeans first so getCurrentRightBeans can split them by
                    // site.
                    List<DictBean.REGIONLISTV2> regions = SystemConst.getDict().getREGION_LIST_V2();
                    for (DictBean.REGIONLISTV2 regionlistv2 : regions) {
                        mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
                    }
                    for (CompanySubsiteBean.SITELIST sitelist : site_list) {
                        mLeftBeans.add(new MultiChooseLeftBean(sitelist.getId(), sitelist.getName(), getCurrentRightBeans(sitelist.getId())));
                    }
                    mCurrentLeftIndex = 0;
                    clickLeft();
                    setSelect();
                } else {
                    hasSite = false;
                    mSelectMax = 1;
                    binding.rlLeft.setVisibility(View.GONE);
                    List<DictBean.REGIONLISTV2> regions = SystemConst.getDict().getREGION_LIST_V2();
                    for (DictBean.REGIONLISTV2 regionlistv2 : regions) {
                        mRightBeans.add(new MultiChooseRightBean(regionlistv2.getValue(), regionlistv2.getSite_id(), regionlistv2.getLabel(), isRightSelect(regionlistv2.getValue())));
                    }
                    setSelect();
                }
            }
        }));
        // Starts the load that the observer above handles.
        mViewModel.getCompanySubsite();
    }

    /**
     * 订阅 - 订阅职位
     */
    private void setSubscribePosition() {
        // Same layout as setExpectPosition, capped at 8. The confirm button posts the choice to
        // the server instead of returning it.
        hasSite = true;
        binding.titlePositionChoose.tvTitle.setText("职位订阅");
        binding.tips.csl.setVisibility(View.VISIBLE);
        binding.tips.tvChooseTips.setText("选择您的订阅的职位分类（可多选，最多8项）");
        mSelectMax = 8;
        binding.rlLeft.setVisibility(View.VISIBLE);
        binding.buttomSelect.csl.setVisibility(View.VISIBLE);
        binding.bottomButton.btCancel.setText("重置");

        mViewModel.getSubareaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<SubareaBean>>() {
            @Override
            public void onSuccess(List<SubareaBean> data) {
                for (SubareaBean subareaBean : data) {
                    List<MultiChooseRightBean> list = new ArrayList<>();
                    List<SubareaBean.InfoCategory> infoCategory = subareaBean.getInfoCategory();
                    for (SubareaBean.InfoCategory category : infoCategory) {
                        list.add(new MultiChooseRightBean(category.getId(), category.getSubarea_id(), category.getName(), isRightSelect(category.getId())));
                    }
                    mLeftBeans.add(new MultiChooseLeftBean(subareaBean.getId(), subareaBean.getName(), list));
                }
                mCurrentLeftIndex = 0;
                clickLeft();
                setSelect();
            }
        }));
        // Handles the subscribe call made from the confirm button. On success it shows a toast and
        // closes the screen.
        mViewModel.getSubscribePositionResultLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("已保存");
                // Only RESULT_OK goes back, with no data intent; the caller gets no ids.
                setResult(RESULT_OK);
                finish();
            }
        }));
        mViewModel.getSubarea();
    }

    @Override
    protected void setListener() {
        // The back icon closes the screen without calling setResult.
        binding.titlePositionChoose.ivLeft.setOnClickListener(o -> finish());

        // Clears the old group's highlight, marks the new one and shows its items. The bottom
        // strip is not rebuilt, because no item selection changes.
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLeftBeans.get(mCurrentLeftIndex).setSelect(false);
            mCurrentLeftIndex = position;
            clickLeft();
            mRightAdapter.setList(mLeftBeans.get(mCurrentLeftIndex).getRightBeans());
        });

        /**
         * 中间右侧列表点击
         */
        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Relies on the adapter showing the list that setSelect or the left click handler gave
            // it. In site mode, position then indexes the current group's list; otherwise it
            // indexes mRightBeans.
            MultiChooseRightBean rightBean = (MultiChooseRightBean) adapter.getItem(position);
            // Counted before the change; the cap check below uses this count.
            List<MultiChooseRightBean> selectRightBeans = getSelectRightBeans();
            // Single choice: clicking the chosen item does nothing, so it cannot be deselected.
            // Clicking any other item clears all flags and then marks that one.
            if(singleChoose){
                if (!rightBean.isSelect()) {
                    reset();
                    if (hasSite) {
                        mLeftBeans.get(mCurrentLeftIndex).getRightBeans().get(position).setSelect(true);
                    } else {
                        mRightBeans.get(position).setSelect(true);
                    }
                }
            }else {
                // Multi choice toggles the item. Deselecting is always allowed; selecting is
                // refused once the cap is reached.
                if (rightBean.isSelect()) {
                    if (hasSite) {
                        mLeftBeans.get(mCurrentLeftIndex).getRightBeans().get(position).setSelect(false);
                    } else {
                        mRightBeans.get(position).setSelect(false);
                    }
                } else {
                    // For example, with a cap of 5 and 5 already chosen, a sixth click shows the
                    // toast and returns before setSelect, so nothing is redrawn.
                    if (selectRightBeans.size() >= mSelectMax) {
                        ToastUtils.showShort("最多选择" + mSelectMax + "项");
                        return;
                    } else {
                        if (hasSite) {
                            mLeftBeans.get(mCurrentLeftIndex).getRightBeans().get(position).setSelect(true);
                        } else {
                            mRightBeans.get(position).setSelect(true);
                        }
                    }
                }
            }
            // Redraws the right list and rebuilds the bottom list from the new flags.
            setSelect();
        });

        /**
         * 已选择底部列表
         */
        mBottomAdapter.addChildClickViewIds(R.id.iv_delete);
        // In site mode the bottom beans are Gson copies, so the delete looks up the original bean:
        // by leftId for the group, then by id within it. In flat mode only the id is compared.
        mBottomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MultiChooseRightBean rightBean = (MultiChooseRightBean) adapter.getItem(position);
            if (hasSite) {
                for (MultiChooseLeftBean leftBean : mLeftBeans) {
                    if (leftBean.getId() == rightBean.getLeftId()) {
                        for (MultiChooseRightBean multiChooseRightBean : leftBean.getRightBeans()) {
                            if (multiChooseRightBean.getId() == rightBean.getId()) {
                                multiChooseRightBean.setSelect(false);
                            }
                        }
                    }
                }
            } else {
                // The flat list is searched by id alone; every bean with that id is cleared.
                for (MultiChooseRightBean multiChooseRightBean : mRightBeans) {
                    if (rightBean.getId() == multiChooseRightBean.getId()) {
                        multiChooseRightBean.setSelect(false);
                    }
                }
            }
            setSelect();
        });
        /**
         * 重置
         */
        binding.bottomButton.btCancel.setOnClickListener(o -> {
            // Guards the empty state; without sites the flat list in mRightBeans is reset instead.
            if (!hasSite || (mLeftBeans != null && mLeftBeans.size() > 0)) {
                // In single-choice mode, reset selects the first item of the first group so one
                // item stays chosen. In the subarea modes that item is the synthetic "全部" with id
                // 0.
                if (singleChoose) {
                    reset();
                    if (hasSite) {
                        mLeftBeans.get(0).getRightBeans().get(0).setSelect(true);
                    }
                    setSelect();
                } else {
                    // Multi-choice reset clears every flag, leaving nothing selected.
                    reset();
                    setSelect();
                }
            }
        });

        /**
         * 保存
         */
        binding.bottomButton.btConfirm.setOnClickListener(o -> {
            // Sends the ids of the selected items, even when the list is empty. The result is
            // handled by the observer set in setSubscribePosition.
            if (mType == TYPE_SUBSCRIBE_POSITION) {
                SubscribePositionRequest request = new SubscribePositionRequest();
                List<Integer> list = new ArrayList<>();
                for (MultiChooseRightBean multiChooseRightBean : mBottomBeans) {
                    list.add(multiChooseRightBean.getId());
                }
                request.setCategory(list);
                mViewModel.subscribePosition(request);
            } else {
                // Other modes need at least one chosen item before returning.
                if (mBottomBeans.size() == 0) {
                    ToastUtils.showShort("最少选择1项");
                    return;
                }
                // The first item is detected by rightIds still being empty. Ids are joined with
                // "," and names with "、". For example, items 3 "A" and 7 "B" give "3,7" and "A、B".
                // leftIds repeats a group id when two items share a group.
                String leftIds = "";
                String leftNames = "";
                String rightIds = "";
                String rightNames = "";
                for (MultiChooseRightBean rightBean : mBottomBeans) {
                    if (TextUtils.isEmpty(rightIds)) {
                        leftIds = leftIds + rightBean.getLeftId();
                        leftNames = leftNames + rightBean.getLeftName();
                        rightIds = rightIds + rightBean.getId();
                        rightNames = rightNames + rightBean.getName();

                    } else {
                        leftIds = leftIds + "," + rightBean.getLeftId();
                        leftNames = leftNames + "、" + rightBean.getLeftName();
                        rightIds = rightIds + "," + rightBean.getId();
                        rightNames = rightNames + "、" + rightBean.getName();
                    }
                }
                // The result uses the same keys as the launch extras, so the caller can pass
                // SELECT_RIGHT_IDS straight back in to preselect.
                Bundle bundle = new Bundle();
                bundle.putString(SELECT_LEFT_IDS, leftIds);
                bundle.putString(SELECT_LEFT_NAMES, leftNames);
                bundle.putString(SELECT_RIGHT_IDS, rightIds);
                bundle.putString(SELECT_RIGHT_NAMES, rightNames);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected ActivityJobChooseBinding getViewBinding() {
        return ActivityJobChooseBinding.inflate(getLayoutInflater());
    }

    /**
     * Only clears flags and redraws nothing; every caller follows it with setSelect. In site mode
     * it walks the groups, so the synthetic "全部" items are cleared too.
     */
    public void reset() {
        if (hasSite) {
            for (MultiChooseLeftBean multiChooseLeftBean : mLeftBeans) {
                for (MultiChooseRightBean rightBean : multiChooseLeftBean.getRightBeans()) {
                    rightBean.setSelect(false);
                }
            }
        } else {
            for (MultiChooseRightBean multiChooseRightBean : mRightBeans) {
                multiChooseRightBean.setSelect(false);
            }
        }
    }

    /**
     * 当前岗位是否需要选中
     */
    public boolean isRightSelect(int rightId) {
        // Null or empty input means nothing is preselected. Otherwise the string is split on
        // commas and each piece is parsed with Integer.parseInt, so every piece must be an integer
        // or parsing throws. For example, "3,-12" with rightId -12 gives true.
        boolean result = false;
        if (TextUtils.isEmpty(mSelectRightIds)) {
            result = false;
        } else {
            String[] split = mSelectRightIds.split(",");
            for (String s : split) {
                if (rightId == Integer.parseInt(s)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Must run after mLeftBeans holds an entry at mCurrentLeftIndex when hasSite is true.
     */
    public void setSelect() {
        if (hasSite) {
            mRightAdapter.setList(mLeftBeans.get(mCurrentLeftIndex).getRightBeans());
        } else {
            mRightAdapter.setList(mRightBeans);
        }
        // mBottomBeans is always refreshed because confirm reads it. The strip and the counters
        // are updated only when the strip is shown.
        mBottomBeans.clear();
        mBottomBeans.addAll(getSelectRightBeans());
        if (binding.buttomSelect.csl.getVisibility() == View.VISIBLE) {
            mBottomAdapter.setList(mBottomBeans);
            binding.buttomSelect.tvSeleteNum.setText("已选(" + mBottomBeans.size() + ")");
            // For example, 2 chosen with a cap of 5 reads "确定(2/5)".
            binding.bottomButton.btConfirm.setText("确定(" + mBottomBeans.size() + "/" + mSelectMax + ")");
        }
    }

    /**
     * In site mode the groups are deep-copied through a Gson round trip. The renaming below then
     * changes only the copies, not the beans shown in the right list. In flat mode the original
     * beans are returned.
     */
    public List<MultiChooseRightBean> getSelectRightBeans() {
        Gson gson = new Gson();
        List<MultiChooseLeftBean> selectLeftBeans = gson.fromJson(gson.toJson(mLeftBeans), new TypeToken<List<MultiChooseLeftBean>>() {
        }.getType());
        List<MultiChooseRightBean> selectRightBeans = new ArrayList<>();
        if (hasSite) {
            for (MultiChooseLeftBean multiChooseLeftBean : selectLeftBeans) {
                for (MultiChooseRightBean right : multiChooseLeftBean.getRightBeans()) {
                    if (right.isSelect()) {
                        /**
                         * 地区类：如果选中的是外层本身 显示外层名称
                         */
                        if (mType == TYPE_JOB_AREA || mType == TYPE_COMPANY_AREA|| mType == TYPE_SITE_REGION || mType == TYPE_COMPANY_RELEASE_AREA) {
                            if (right.getId() == multiChooseLeftBean.getId()) {
                                right.setName(multiChooseLeftBean.getName());
                            } else {
                                right.setName(SystemConst.getResumeRegionName(right.getId()));
                            }
                        }
                        /**
                         * 职位分类  求职意向（想找的求职者）： 外层名称要做特殊处理
                         */
                        if (mType == TYPE_JOB_SUBAREA || mType == TYPE_COMPANY_JOB_INTENT) {
                            // In the subarea modes, every chosen item carries its group's name as
                            // leftName.
                            right.setLeftName(multiChooseLeftBean.getName());
                            // Id 0 is the synthetic group's "全部" item; it is named with the page
                            // title.
                            if (right.getId() == 0) {
                                right.setName(getStringByUI(binding.titlePositionChoose.tvTitle));
                            } else if (right.getId() == -multiChooseLeftBean.getId()) {
                                right.setName(multiChooseLeftBean.getName());
                            }
                        }
                        selectRightBeans.add(right);
                    }
                }
            }
        } else {
            for (MultiChooseRightBean multiChooseRightBean : mRightBeans) {
                if (multiChooseRightBean.isSelect()) {
                    selectRightBeans.add(multiChooseRightBean);
                }
            }
        }
        return selectRightBeans;
    }

    /**
     * Marks the group but does not unmark the previous one; the left click handler does that
     * first. mCurrentLeftIndex must be a valid index.
     */
    public void clickLeft() {
        mLeftBeans.get(mCurrentLeftIndex).setSelect(true);
        mLeftAdapter.setList(mLeftBeans);
    }

    /**
     * Builds a new list holding the same bean objects from mRightBeans whose leftId equals id. The
     * list is empty when none match.
     */
    public List<MultiChooseRightBean> getCurrentRightBeans(int id) {
        List<MultiChooseRightBean> list = new ArrayList<>();
        for (MultiChooseRightBean multiChooseRightBean : mRightBeans) {
            if (multiChooseRightBean.getLeftId() == id) {
                list.add(multiChooseRightBean);
            }
        }
        return list;
    }
}
