/*
 * Lets a company create a new job posting or edit an existing one, and optionally pay to pin a new
 * posting to the top. Loading starts with getMyCompany. Its callback either asks for prefixes or
 * fetches the stored posting, and that posting fills the header rows, the four contact rows and
 * the footer rows. Each row opens an editor screen or a picker, and the results are written back
 * into the fields through onActivityResult, picker callbacks or a LiveEventBus event. The confirm
 * button checks those fields and builds a parameter map for releaseJob or editReleasePosition.
 * After a new release, a chain through getCompanyInfo, a popup, companyAuthenticationCenter and
 * topJob ends the screen with RESULT_OK.
 */
package com.zendetor.job.ui.company;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.CompanyInfoBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BottomChooseReleaseEvent;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.CompanyInfoItemBean;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.bean.ReleasePositionDetailBean;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.databinding.FooterPositionReleaseBinding;
import com.zendetor.job.databinding.HeaderPositionReleaseBinding;
import com.zendetor.job.databinding.InfoWindowJobDetailBinding;
import com.zendetor.job.ui.EditContentActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.MultiChooseActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.widget.popup.BottomChooseReleasePopup;
import com.zendetor.job.widget.popup.OnTopCompanyReleasePopupListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields below hold the form state between edits. Every row's editor writes into them, and the
 * confirm handler reads only them (plus the salary and area TextViews) when it builds the request,
 * so any new form row needs a field here, a result branch and a params entry.
 */
public class CompanyPositionReleaseActivity extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding> {

    /**
     * Sent as the job type to both companyAuthenticationCenter and topJob when a freshly released
     * posting is pinned to the top.
     */
    public final static String TYPE_AUTHENTICATION_TOP_JOB = "topInfoInAll";
    private static final String TAG = "CompanyPositionRelease";
    /**
     * Request codes that tell onActivityResult which row's editor returned; each must stay
     * distinct, since every branch there matches on a single code.
     */
    public final static int REQUEST_NAME = 1;
    public final static int REQUEST_POSITION = 2;
    public final static int REQUEST_SALARY = 3;
    public final static int REQUEST_DESC = 4;
    public final static int REQUEST_AREA = 5;
    public final static int REQUEST_TRADE = 6;
    public final static int REQUEST_ADDRESS_TEXT = 7;
    public final static int REQUEST_CONTACT_PERSON = 8;
    public final static int REQUEST_CONTACT_PHONE1 = 9;
    public final static int REQUEST_CONTACT_PHONE2 = 10;
    public final static int REQUEST_WELFARE = 11;
    public final static int REQUEST_MAIL = 12;
    public final static int REQUEST_QQ = 13;
    public final static int REQUEST_ADDRESS_MAP = 15;

    /**
     * Filled by the prefix observer, which only runs for companies whose is_service is 1; while it
     * is null, tapping the company row does nothing.
     */
    List<String> mPreTitles;
    /**
     * Prefix that the confirm handler joins to mName with ":" to form the submitted title.
     */
    String mPreTitle;
    /**
     * Set in the company callback; the detail callback reads getIs_service from it without a null
     * check, which works because the detail is only requested from inside that same company
     * callback.
     */
    CompanyBean mCompanyBean;
    ReleasePositionDetailBean mReleasePositionDetailBean;

    //职位
    String mId;
    String mName;
    /**
     * These start as empty strings so the category check on confirm fails until a category is
     * chosen or loaded.
     */
    private String mPositionLeftId = "";
    private String mPositionRightId = "";
    private String mPositionLeftName = "";
    private String mPositionRightName = "";
    /**
     * Compared with the code of mWorkTypeBeans.get(0): equal means full-time, anything else means
     * part-time (mPartTime).
     */
    String mWorkTypeCode;
    /**
     * Part-time settlement model; getSalaryUnit switches on it, so it must be non-null whenever
     * that method runs ("" falls through to the default case).
     */
    private String mType = "";
    /**
     * mLow and mHigh are kept as strings; they are set to null for a negotiable or empty full-time
     * salary. mUnit is 1, 2 or 3 for the per-hour, per-day and per-time labels, and 0 means no
     * unit, which also leaves salary_unit out of the request.
     */
    private String mLow;
    private String mHigh;
    private int mUnit;
    /**
     * Negotiable-salary flag; only the full-time branches read it.
     */
    private boolean mFace;
    boolean mPartTime;
    /**
     * Head count, education and experience values, set either from the loaded posting or from a
     * BottomChooseReleaseEvent posted by the bottom popup.
     */
    String mPeoples;
    String mEduCode;
    String mEduValue;
    String mWorkExpCode;
    String mWorkExpValue;
    private String mPositionDesc;
    /**
     * Region code from the area picker, plus the trade area picked within the current site.
     */
    String mRegionId;
    String mTradeId;
    String mTradeName;

    /**
     * Zero means no map address is set; the confirm handler then sends address_id as an empty
     * string.
     */
    private int mAddressId;
    private String mAddressName;
    private LatLng mLatLng;
    private double mLat, mLng;
    private Marker mMarker;
    private MapView mMapView;
    private AMap mAMap;
    private UiSettings mUiSettings;
    BinderAdapter mBinderAdapter;
    HeaderPositionReleaseBinding mHeaderPositionReleaseBinding;
    FooterPositionReleaseBinding mFooterPositionReleaseBinding;
    /**
     * Exactly four rows, created in initView in this order: work address, contact person, contact
     * one, contact two. Every get(0) to get(3) in this class relies on that order.
     */
    List<CompanyInfoItemBean> mInfoItemBeans;
    //第三部分
    String mFreshGraduateCode;
    String mWelfareIds;
    String mMail;
    String mQQ;
    /**
     * "1" or "0", matching the codes in mPrivacyBeans.
     */
    String mPrivacyCode;
    List<CodeValueBean> mWorkTypeBeans;//职位性质
    List<CodeValueBean> mFreshGraduateBeans;//接受应届生
    List<CodeValueBean> mPrivacyBeans;//隐藏联系方式
    private List<CodeValueBean> mWelfares;//福利

    /**
     * The bottom popup currently shown for head count, education or experience; the event observer
     * dismisses it when asked.
     */
    private BasePopupView mPopupView;

    //置顶认证中心
    int mAuthenticationJobId = 0;
    String mAuthenticationJobType = "";
    String mAuthenticationJobTitle = "";
    String mAuthenticationJobTopType = "";
    String mAuthenticationJobTopDays = "";

    /**
     * Left-hand id returned by the area picker. The loaded posting sets it from the region's
     * site_id, and when a new pick changes it, the selected trade area is cleared.
     */
    private String mSiteId;

    /**
     * An empty or null id opens the screen in create mode, and a posting id opens it in edit mode.
     * The bundle is always attached, which initData needs before it registers any observer or
     * loads data.
     */
    public static void skipTo(BaseActivity activity, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        activity.skipIntentForResult(CompanyPositionReleaseActivity.class, bundle, requestCode);
    }

    /**
     * Same as the activity variant, but the result returns to the fragment.
     */
    public static void skipTo(BaseFragment fragment, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.skipIntentForResult(CompanyPositionReleaseActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order here matters: initView needs the adapter, both bindings and mInfoItemBeans,
        // and the map setup needs the header binding.
        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(CompanyInfoItemBean.class, new CompanyInfoBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        mHeaderPositionReleaseBinding = HeaderPositionReleaseBinding.inflate(getLayoutInflater());
        mFooterPositionReleaseBinding = FooterPositionReleaseBinding.inflate(getLayoutInflater());
        mInfoItemBeans = new ArrayList<>();

        mWorkTypeBeans = new ArrayList<>();
        // The list from SystemConst is used with its first entry removed, so the entry that is
        // left at index 0 is the one treated as full-time everywhere else.
        mWorkTypeBeans = SystemConst.getWorkTypeList();
        mWorkTypeBeans.remove(0);

        mFreshGraduateBeans = new ArrayList<>();
        // Code "0" shows as not accepted and "1" as accepted; getSelectIndex maps a stored code
        // back to its row.
        mFreshGraduateBeans.add(new CodeValueBean("0", "不接受"));
        mFreshGraduateBeans.add(new CodeValueBean("1", "接受"));

        mPrivacyBeans = new ArrayList<>();
        // Code "1" (yes) comes first, so an unknown privacy code shows as yes, because
        // getSelectIndex falls back to index 0.
        mPrivacyBeans.add(new CodeValueBean("1", "是"));
        mPrivacyBeans.add(new CodeValueBean("0", "否"));

        initView();
        mMapView = mHeaderPositionReleaseBinding.mapView;
        // MapView needs the saved state here before getMap; the other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        //地图界面设置
        mUiSettings = mAMap.getUiSettings();
        //调整logo位置
        mUiSettings.setLogoBottomMargin(-60);
        //隐藏缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //禁用所有手势
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setLogoBottomMargin(-60);
        //自定义信息窗口
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                InfoWindowJobDetailBinding infoWindowJobDetailBinding = InfoWindowJobDetailBinding.inflate(getLayoutInflater());
                infoWindowJobDetailBinding.tvInfoAddress.setText(marker.getSnippet());
                return infoWindowJobDetailBinding.getRoot();
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Bound to this activity's lifecycle. Each event carries all three selections, so one
        // event refreshes all three cells, whichever tab was edited. The popup is dismissed only
        // when the event asks for it.
        LiveEventBus.get(BottomChooseReleaseEvent.class).observe(this, result -> {
            if (mPopupView != null && result.isDismiss()) {
                mPopupView.dismiss();
            }
            mPeoples = result.getPeopleNum();
            mEduCode = result.getEduCode();
            mEduValue = result.getEduValue();
            mWorkExpCode = result.getWorkExpCode();
            mWorkExpValue = result.getWorkExpValue();

            mHeaderPositionReleaseBinding.peoples.tvPeopleNum.setText(mPeoples);
            mHeaderPositionReleaseBinding.peoples.tvEduValue.setText(mEduValue);
            mHeaderPositionReleaseBinding.peoples.tvWoekExpValue.setText(mWorkExpValue);
        });

        // Without extras nothing is observed or loaded, and the form stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mId = bundle.getString("id");

            //商圈
            mViewModel.getTradeAreaLiveData().observe(CompanyPositionReleaseActivity.this, listResource -> {
                listResource.handler(new OnCallback<List<CodeValueBean>>() {
                    @Override
                    public void onSuccess(List<CodeValueBean> data) {
                        //有商圈时才显示所在商圈
                        if (data != null && !data.isEmpty()) {
                            mHeaderPositionReleaseBinding.positionTrade.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            mHeaderPositionReleaseBinding.positionTrade.getRoot().setVisibility(View.GONE);
                        }
                    }
                });
            });
            //我的公司
            mViewModel.getMyCompanyLiveData().observe(CompanyPositionReleaseActivity.this, companyBeanResource -> {
                companyBeanResource.handler(new OnCallback<CompanyBean>() {
                    @Override
                    public void onSuccess(CompanyBean data) {
                        mCompanyBean = data;
                        if (TextUtils.isEmpty(mId)) {
                            if (mCompanyBean.getIs_service() == 1) {
                                mViewModel.getPreTitles();
                                mHeaderPositionReleaseBinding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                            } else {
                                mHeaderPositionReleaseBinding.positionCompany.cslMenu.setVisibility(View.GONE);
                            }
                        } else {
                            mViewModel.getReleasePositionDetail(mId);
                        }
                    }
                });
            });
            //发布职位详情
            mViewModel.getReleasePositionDetailLiveData().observe(CompanyPositionReleaseActivity.this, releasePositionDetailBeanResource -> {
                releasePositionDetailBeanResource.handler(new OnCallback<ReleasePositionDetailBean>() {
                    @Override
                    public void onSuccess(ReleasePositionDetailBean data) {
                        mReleasePositionDetailBean = data;

                        // For a service company, the stored title still contains its prefix, so
                        // splitting and showing the name waits for the prefix callback. For other
                        // companies, the whole title is the name and the prefix is empty.
                        if (mCompanyBean.getIs_service() == 1) {
                            //会员
                            mViewModel.getPreTitles();
                            mHeaderPositionReleaseBinding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                        } else {
                            //非会员
                            mName = data.getTitle();
                            mPreTitle = "";
                            mHeaderPositionReleaseBinding.positionName.tvInfoValue.setText(mName);
                            mHeaderPositionReleaseBinding.positionCompany.cslMenu.setVisibility(View.GONE);
                        }
                        // The category is restored only when both the parent and the child are
                        // present, so a posting missing either one keeps the empty ids and fails
                        // the category check on confirm.
                        if (data.getInfo_subarea() != null && data.getInfo_category() != null) {
                            //左侧栏id
                            mPositionLeftId = String.valueOf(data.getInfo_subarea().getId());
                            //右侧栏id
                            mPositionRightId = String.valueOf(data.getInfo_category().getId());
                            //父类名称
                            mPositionLeftName = data.getInfo_subarea().getName();
                            //右侧栏名称
                            mPositionRightName = data.getInfo_category().getName();
                            mHeaderPositionReleaseBinding.positionType.tvInfoValue.setText(mPositionLeftName + "-" + mPositionRightName);
                        }

                        // For example, if the stored work_type matches the code of
                        // mWorkTypeBeans.get(0), mPartTime becomes false and the monthly-range
                        // display below is used; any other code gives the part-time text from
                        // getSalaryUnit.
                        mWorkTypeCode = String.valueOf(data.getWork_type());
                        mPartTime = !mWorkTypeCode.equals(mWorkTypeBeans.get(0).getCode());
                        mType = data.getSalary_model();
                        mUnit = data.getSalary_unit();
                        Log.d(TAG, "onSuccess: " + mType);
                        mHeaderPositionReleaseBinding.positionNature.tvInfoValue.setText(data.getWork_type_value());
                        mFace = data.getSalary_face() == 1;
                        mLow = String.valueOf(data.getSalary_low());
                        mHigh = String.valueOf(data.getSalary_high());

                        // Full-time cases: a negotiable salary shows the negotiable label; low and
                        // high both 0 means no salary, which clears both values and leaves the
                        // text empty so confirm asks for a salary again; otherwise a range such as
                        // 3000 and 5000 shows as "3000-5000元/月".
                        if (mPartTime) {
                            mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText(getSalaryUnit());
                        } else {
                            if (mFace) {
                                mLow = null;
                                mHigh = null;
                                mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText("薪资面议");
                            } else {
                                if (mLow.equals("0") && mHigh.equals("0")) {
                                    mLow = null;
                                    mHigh = null;
                                    mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText("");
                                } else {
                                    mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText(mLow + "-" + mHigh + "元/月");
                                }
                            }
                        }
                        mPeoples = String.valueOf(data.getPeoples());
                        mHeaderPositionReleaseBinding.peoples.tvPeopleNum.setText(mPeoples);
                        mEduCode = String.valueOf(data.getEdu());
                        mEduValue = data.getEdu_value();
                        mHeaderPositionReleaseBinding.peoples.tvEduValue.setText(mEduValue);
                        mWorkExpCode = String.valueOf(data.getWork_years());
                        mWorkExpValue = data.getWork_years_value();
                        mHeaderPositionReleaseBinding.peoples.tvWoekExpValue.setText(mWorkExpValue);

                        mPositionDesc = data.getContent();
                        mHeaderPositionReleaseBinding.positionDescription.tvInfoValue.setText(mPositionDesc);

                        // The region code is turned into a display name through SystemConst after
                        // Integer.parseInt, so it must be numeric. Requesting the site's trade
                        // areas then decides whether the trade row appears.
                        if (data.getRegionInfo() != null) {
                            mRegionId = String.valueOf(data.getRegionInfo().getCode());
                            mSiteId = String.valueOf(data.getRegionInfo().getSite_id());
                            mHeaderPositionReleaseBinding.positionArea.tvInfoValue.setText(SystemConst.getResumeRegionName(Integer.parseInt(mRegionId)));

                            mViewModel.getTradeArea(String.valueOf(data.getRegionInfo().getSite_id()));
                        }

                        if (data.getTrading_area() != null) {
                            mTradeId = String.valueOf(data.getTrading_area().getId());
                            mTradeName = data.getTrading_area().getName();
                            mHeaderPositionReleaseBinding.positionTrade.tvInfoValue.setText(mTradeName);
                        }
                        // The location list is read as longitude at index 0 and latitude at index
                        // 1, so at least two entries are required before the map is shown and a
                        // marker is placed.
                        if (data.getAddressInfo() != null && data.getAddressInfo().getLocation() != null && data.getAddressInfo().getLocation().size() > 1) {
                            mAddressId = data.getAddressInfo().getId();
                            showMap(true);
                            mAddressName = data.getAddressInfo().getName();

                            mLat = data.getAddressInfo().getLocation().get(1);
                            mLng = data.getAddressInfo().getLocation().get(0);

                            mLatLng = new LatLng(mLat, mLng);
                            // Centres the camera on the address at zoom level 14; the same steps
                            // are repeated when the address picker returns.
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
                            mMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc)).position(mLatLng).snippet(mAddressName));

                            //点的位置在视图中的位置
                            mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));

                            // The info window is only opened when there is an address name to show
                            // in it.
                            if (!TextUtils.isEmpty(mAddressName)) {
                                mMarker.showInfoWindow();
                            }
                        }
                        // The rows are filled by position in the order initView created them, and
                        // setList then redraws the list.
                        mInfoItemBeans.get(0).setValue(data.getAddress());
                        mInfoItemBeans.get(1).setValue(data.getContact_name());
                        mInfoItemBeans.get(2).setValue(data.getContact_mobile());
                        mInfoItemBeans.get(3).setValue(data.getContact_phone());
                        mBinderAdapter.setList(mInfoItemBeans);

                        mFreshGraduateCode = String.valueOf(data.getFresh_graduate());
                        // If the stored code matches neither "0" nor "1", getSelectIndex returns 0
                        // and the not-accepted label is shown.
                        mFooterPositionReleaseBinding.graduate.tvInfoValue.setText(mFreshGraduateBeans.get(getSelectIndex(mFreshGraduateCode, mFreshGraduateBeans)).getValue());

                        // mWelfareIds decides which view is visible: when it is empty the
                        // placeholder text shows, otherwise the label list built from mWelfares
                        // shows.
                        mWelfareIds = data.getWelfare();
                        mWelfares = SystemConst.getWelfare(data.getWelfare_value());
                        if (TextUtils.isEmpty(mWelfareIds)) {
                            mFooterPositionReleaseBinding.positionWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                            mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setVisibility(View.GONE);
                        } else {
                            // Each label shows the bean's value text.
                            mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setLabels(mWelfares, (label, position, data1) -> {
                                return data1.getValue();
                            });
                            mFooterPositionReleaseBinding.positionWelfare.tvWelfareValue.setVisibility(View.GONE);
                            mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setVisibility(View.VISIBLE);
                        }

                        mMail = data.getContact_email();
                        mFooterPositionReleaseBinding.email.tvInfoValue.setText(mMail);
                        mQQ = data.getQq();
                        mFooterPositionReleaseBinding.qq.tvInfoValue.setText(mQQ);
                        mPrivacyCode = String.valueOf(data.getIs_privacy());
                        mFooterPositionReleaseBinding.hide.tvInfoValue.setText(mPrivacyBeans.get(getSelectIndex(mPrivacyCode, mPrivacyBeans)).getValue());
                    }
                });
            });
            //前缀
            mViewModel.getPreTitlesLiveData().observe(CompanyPositionReleaseActivity.this, listResource -> {
                listResource.handler(new OnCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        mPreTitles = data;
                        if (mReleasePositionDetailBean != null) {
                            //标题格式为 前缀:职位名称
                            String title = mReleasePositionDetailBean.getTitle();
                            if (title != null && title.contains(":")) {
                                int index = title.indexOf(":");
                                mPreTitle = title.substring(0, index);
                                mName = title.substring(index + 1);
                            } else {
                                mName = title;
                            }
                            mHeaderPositionReleaseBinding.positionName.tvInfoValue.setText(mName);
                            mHeaderPositionReleaseBinding.positionCompany.tvInfoValue.setText(mPreTitle);
                        }
                    }
                });
            });
            //置顶
            mViewModel.getTopJobLiveData().observe(CompanyPositionReleaseActivity.this, resource -> {
                resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            });
            //认证置顶
            mViewModel.getCompanyAuthenticationCenterLiveData().observe(CompanyPositionReleaseActivity.this, resource -> {
                resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        mViewModel.topJob(String.valueOf(mAuthenticationJobId), mAuthenticationJobType, mAuthenticationJobTitle, mAuthenticationJobTopType, mAuthenticationJobTopDays);
                    }
                });
            });
            //公司信息
            mViewModel.getCompanyInfoLiveData().observe(CompanyPositionReleaseActivity.this, companyInfoBeanResource -> {
                companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
                    @Override
                    public void onSuccess(CompanyInfoBean data) {
                        DialogUtils.INSTANCE.showTopCompanyReleasePopup(CompanyPositionReleaseActivity.this, String.valueOf(mAuthenticationJobId), data.getE_balance(), data.isIs_vip(), new OnTopCompanyReleasePopupListener() {
                            @Override
                            public void onOnlyRelease() {
                                ToastUtils.showShort("发布成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onReleaseAndTop(String type, String day) {
                                mAuthenticationJobTopType = type;
                                mAuthenticationJobTopDays = day;
                                mViewModel.companyAuthenticationCenter(mAuthenticationJobType);
                            }
                        });
                    }
                });
            });
            // Only one result observer is registered, chosen by mode, so a release result never
            // takes the edit path and the reverse.
            if (TextUtils.isEmpty(mId)) {
                //发布
                binding.btConfirm.setText("发布职位");
                // After a new job is released, the screen does not finish yet; fetching the
                // company info opens the popup for publishing only or publishing and pinning.
                mViewModel.releaseJobLiveData().observe(CompanyPositionReleaseActivity.this, resourceLastId -> {
                    resourceLastId.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The answer is the new job's id; the title used for topping is the
                            // name without the company prefix.
                            mAuthenticationJobId = (Integer) data;
                            mAuthenticationJobType = TYPE_AUTHENTICATION_TOP_JOB;
                            mAuthenticationJobTitle = mName;
                            mViewModel.getCompanyInfo();
                        }
                    });
                });
            } else {
                //编辑
                binding.btConfirm.setText("保存");
                // An edit simply reports success and returns RESULT_OK; there is no pinning step.
                mViewModel.getReleasePositionEditLiveData().observe(CompanyPositionReleaseActivity.this, releasePositionEditBeanResource -> {
                    releasePositionEditBeanResource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils.showShort("编辑成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                });
            }
            // Runs after every observer is registered, so no early result is missed.
            loadData();
        }
    }

    @Override
    public void loadData() {
        mViewModel.getMyCompany();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME && resultCode == RESULT_OK) {
            mName = data.getStringExtra("content");
            mHeaderPositionReleaseBinding.positionName.tvInfoValue.setText(mName);
        }
        if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK) {
            // The category picker returns the chosen child as a Serializable under "result", along
            // with its parent's id and name.
            MultiChooseRightBean bean = (MultiChooseRightBean) data.getExtras().getSerializable("result");
            mPositionLeftName = bean.getLeftName();
            mPositionLeftId = String.valueOf(bean.getLeftId());
            mPositionRightName = bean.getName();
            mPositionRightId = String.valueOf(bean.getId());

            mHeaderPositionReleaseBinding.positionType.tvInfoValue.setText(mPositionLeftName + "-" + mPositionRightName);
        }
        if (requestCode == REQUEST_SALARY && resultCode == RESULT_OK) {
            // For part-time pay, the type, amount and unit are shown through getSalaryUnit. The
            // full-time branch resets mUnit to 0, so no salary_unit is sent.
            if (data.getBooleanExtra("partTime", false)) {
                mType = data.getStringExtra("type");
                mLow = data.getStringExtra("low");
                mHigh = data.getStringExtra("low");
                mUnit = data.getIntExtra("unit", 0);
                mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText(getSalaryUnit());
            } else {
                mFace = data.getBooleanExtra("face", false);
                mLow = data.getStringExtra("low");
                mHigh = data.getStringExtra("high");
                mUnit = 0;

                // A negotiable salary clears the range so that confirm sends only salary_face 1.
                if (mFace) {
                    mLow = null;
                    mHigh = null;
                    mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText("薪资面议");
                } else {
                    mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText(mLow + "-" + mHigh + "元/月");
                }
            }
        }
        if (requestCode == REQUEST_DESC && resultCode == RESULT_OK) {
            mPositionDesc = data.getStringExtra("content");
            mHeaderPositionReleaseBinding.positionDescription.tvInfoValue.setText(mPositionDesc);
        }
        // For example, if mSiteId is "12" and the picker returns left id "15", the chosen trade
        // area is cleared; picking again inside site "12" keeps it. selectLeftIds must be present,
        // because equals is called on it.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String selectRightNames = bundle.getString("selectRightNames");
            String selectLeftIds = bundle.getString("selectLeftIds");
            if (!selectLeftIds.equals(mSiteId)) {
                //改变区县
                mTradeId = "";
                mTradeName = "";
                mHeaderPositionReleaseBinding.positionTrade.tvInfoValue.setText(mTradeName);
            }
            mSiteId = selectLeftIds;
            mRegionId = bundle.getString("selectRightIds");
            mHeaderPositionReleaseBinding.positionArea.tvInfoValue.setText(selectRightNames);

            //商圈
            mViewModel.getTradeArea(mSiteId);
        }
        if (requestCode == REQUEST_TRADE && resultCode == RESULT_OK) {
            mTradeId = data.getStringExtra("id");
            mTradeName = data.getStringExtra("name");
            mHeaderPositionReleaseBinding.positionTrade.tvInfoValue.setText(mTradeName);
        }
        // The map is made visible first; then the camera and a new marker are placed at the
        // returned coordinates, the same way as for a loaded posting.
        if (requestCode == REQUEST_ADDRESS_MAP && resultCode == RESULT_OK) {
            showMap(true);
            Bundle bundle = data.getExtras();
            mAddressId = bundle.getInt("addressId");
            mAddressName = bundle.getString("addressName");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");

            mLatLng = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
            mMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc)).position(mLatLng).snippet(mAddressName));
            //点的位置在视图中的位置
            mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));
            if (!TextUtils.isEmpty(mAddressName)) {
                mMarker.showInfoWindow();
            }
        }
        // The four branches below each update one contact row at the index initView gave it, and
        // then redraw the list.
        if (requestCode == REQUEST_ADDRESS_TEXT && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            mInfoItemBeans.get(0).setValue(content);
            mBinderAdapter.setList(mInfoItemBeans);
        }
        if (requestCode == REQUEST_CONTACT_PERSON && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            mInfoItemBeans.get(1).setValue(content);
            mBinderAdapter.setList(mInfoItemBeans);
        }
        if (requestCode == REQUEST_CONTACT_PHONE1 && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            mInfoItemBeans.get(2).setValue(content);
            mBinderAdapter.setList(mInfoItemBeans);
        }
        if (requestCode == REQUEST_CONTACT_PHONE2 && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            mInfoItemBeans.get(3).setValue(content);
            mBinderAdapter.setList(mInfoItemBeans);
        }
        // The welfare screen returns a comma-style id string under "ids" and the chosen beans
        // under "welfare"; an empty id string shows the placeholder again.
        if (requestCode == REQUEST_WELFARE && resultCode == RESULT_OK) {
            //ids,welfare
            Bundle bundle = data.getExtras();
            mWelfareIds = bundle.getString("ids");
            mWelfares = bundle.getParcelableArrayList("welfare");
            if (TextUtils.isEmpty(mWelfareIds)) {
                mFooterPositionReleaseBinding.positionWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setVisibility(View.GONE);
            } else {
                mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setLabels(mWelfares, (label, position, data1) -> {
                    return data1.getValue();
                });
                mFooterPositionReleaseBinding.positionWelfare.tvWelfareValue.setVisibility(View.GONE);
                mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == REQUEST_MAIL && resultCode == RESULT_OK) {
            mMail = data.getStringExtra("content");
            mFooterPositionReleaseBinding.email.tvInfoValue.setText(mMail);
        }
        if (requestCode == REQUEST_QQ && resultCode == RESULT_OK) {
            mQQ = data.getStringExtra("content");
            mFooterPositionReleaseBinding.qq.tvInfoValue.setText(mQQ);
        }
    }

    /**
     * Builds the part-time salary text from mLow, mUnit and mType; mHigh is not used. For example,
     * mUnit 2, mLow "150" and mType "week" give "150元/天(周结)". With mUnit 0 the base text stays
     * empty, and only a settlement suffix, if any, remains.
     */
    public String getSalaryUnit() {
        String text = "";
        switch (mUnit) {
            case 1:
                text = mLow + "元/时";
                break;
            case 2:
                text = mLow + "元/天";
                break;
            case 3:
                text = mLow + "元/次";
                break;
        }
        switch (mType) {
            case "day":
                text = text + "(日结)";
                break;
            case "week":
                text = text + "(周结)";
                break;
            case "month":
                text = text + "(月结)";
                break;
            case "endAll":
                text = text + "(完工结算)";
                break;

            default:
                break;
        }
        return text;
    }

    @Override
    protected void setListener() {
        binding.titleRelease.ivLeft.setOnClickListener(v -> {
            finish();
        });
        //职位名称
        mHeaderPositionReleaseBinding.positionName.cslMenu.setOnClickListener(v -> {
            EditContentActivity.skipTo(this, "职位名称", "职位名称加亮点能获得更多求职者关注", mName, "请填写职位名称", REQUEST_NAME);
        });
        //招聘公司
        mHeaderPositionReleaseBinding.positionCompany.cslMenu.setOnClickListener(v -> {
            if (mPreTitles != null) {
                OptionsPickerView popWindow = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v1) -> {
                    //返回的分别是三个级别的选中位置
                    mPreTitle = mPreTitles.get(options1);
                    mHeaderPositionReleaseBinding.positionCompany.tvInfoValue.setText(mPreTitle);
                }).setTitleText("选择招聘公司").setTitleBgColor(getResources().getColor(R.color.color_FFFFFF)).setCancelColor(getResources().getColor(R.color.color_999999)).setSubCalSize(14).setTitleSize(16).setLineSpacingMultiplier(2.0f).setTextColorCenter(Color.BLACK) // 中间
                        // Text
                        .build();
                popWindow.setPicker(mPreTitles);
                popWindow.setSelectOptions(getPreTitleIndex(mPreTitle, mPreTitles));
                popWindow.show();
            }
        });
        //职位类别
        mHeaderPositionReleaseBinding.positionType.cslMenu.setOnClickListener(v -> {
            CompanyCategoryActivity.skipTo(this, 2, mPositionRightId, REQUEST_POSITION);
        });
        //职位性质
        mHeaderPositionReleaseBinding.positionNature.cslMenu.setOnClickListener(v -> {
            showWorkTypeOptions();
        });
        //薪资待遇
        mHeaderPositionReleaseBinding.salaryRange.cslMenu.setOnClickListener(v -> {
            if (mPartTime) {
                SalaryActivity.skipTo(this, mType, mLow, mUnit, REQUEST_SALARY);
            } else {
                SalaryActivity.skipTo(this, mFace, mLow, mHigh, REQUEST_SALARY);
            }
        });
        //招聘人数
        mHeaderPositionReleaseBinding.peoples.cslOne.setOnClickListener(v -> {
            mPopupView = new XPopup.Builder(getContext())
                    .enableDrag(true)
                    .isViewMode(true)
                    .asCustom(new BottomChooseReleasePopup(CompanyPositionReleaseActivity.this, 0, mPeoples, mEduCode, mWorkExpCode))
                    .show();
        });
        //学历要求
        mHeaderPositionReleaseBinding.peoples.cslTwo.setOnClickListener(v -> {
            mPopupView = new XPopup.Builder(getContext())
                    .enableDrag(true)
                    .isViewMode(true)
                    .asCustom(new BottomChooseReleasePopup(CompanyPositionReleaseActivity.this, 1, mPeoples, mEduCode, mWorkExpCode))
                    .show();
        });
        //工作经验
        mHeaderPositionReleaseBinding.peoples.cslThree.setOnClickListener(v -> {
            mPopupView = new XPopup.Builder(getContext())
                    .enableDrag(true)
                    .isViewMode(true)
                    .asCustom(new BottomChooseReleasePopup(CompanyPositionReleaseActivity.this, 2, mPeoples, mEduCode, mWorkExpCode))
                    .show();
        });
        //职位描述
        mHeaderPositionReleaseBinding.positionDescription.cslMenu.setOnClickListener(v -> {
            EditContentActivity.skipTo(this, "职位描述", "详细清晰的职位描述能获得更多求职者的关注", mPositionDesc, "· 岗位职责\n" + "· 任职要求\n· 亮点说明", REQUEST_DESC);
        });
        //工作区域
        mHeaderPositionReleaseBinding.positionArea.cslMenu.setOnClickListener(v -> {
            MultiChooseActivity.skipTo(this, 6, mRegionId, REQUEST_AREA);
        });
        //所在商圈
        mHeaderPositionReleaseBinding.positionTrade.cslMenu.setOnClickListener(v -> {
            FilterLabelActivity.skipTo(this, 3, mSiteId, mTradeId, REQUEST_TRADE);
        });
        // The tip text, a tap on the map and the edit link all open the address picker with the
        // current address id, where 0 means none is set yet.
        mHeaderPositionReleaseBinding.tvMapTips.setOnClickListener(v -> {
            ReleaseAddressActivity.skipTo(this, mAddressId, REQUEST_ADDRESS_MAP);
        });
        mAMap.setOnMapClickListener(latLng -> {
            ReleaseAddressActivity.skipTo(this, mAddressId, REQUEST_ADDRESS_MAP);
        });
        mHeaderPositionReleaseBinding.tvMapEdit.setOnClickListener(v -> {
            ReleaseAddressActivity.skipTo(this, mAddressId, REQUEST_ADDRESS_MAP);
        });
        // After confirming, the address is cleared and the marker removed, and the map area goes
        // back to its tip. mLat and mLng keep their old values, but confirm never sends them.
        mHeaderPositionReleaseBinding.tvMapClear.setOnClickListener(v -> {
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认清除地图位置", () -> {
                mAddressId = 0;
                mAddressName = "";
                mLatLng = null;
                //移除原来的标签
                if (mMarker != null) {
                    mMarker.hideInfoWindow();
                    mMarker.remove();
                    mMarker = null;
                }
                showMap(false);
            });
        });
        // The cases follow the order of the four rows added in initView, and each one opens the
        // text editor with the request code that onActivityResult uses to update that row.
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            CompanyInfoItemBean bean = (CompanyInfoItemBean) adapter.getItem(position);
            switch (position) {
                case 0:
                    //工作地点名称
                    EditContentActivity.skipTo(CompanyPositionReleaseActivity.this, bean.getName(), "工作地点名称", bean.getValue(), bean.getHint(), REQUEST_ADDRESS_TEXT);
                    break;
                case 1:
                    //联系人名称
                    EditContentActivity.skipTo(CompanyPositionReleaseActivity.this, bean.getName(), "联系人名称", bean.getValue(), bean.getHint(), REQUEST_CONTACT_PERSON);
                    break;
                case 2:
                    //联系方式一
                    EditContentActivity.skipTo(CompanyPositionReleaseActivity.this, bean.getName(), "常用联系方式", bean.getValue(), bean.getHint(), REQUEST_CONTACT_PHONE1);
                    break;
                case 3:
                    //联系方式二
                    EditContentActivity.skipTo(CompanyPositionReleaseActivity.this, bean.getName(), "常用联系方式", bean.getValue(), bean.getHint(), REQUEST_CONTACT_PHONE2);
                    break;
            }
        });
        // The text and the arrow both toggle the optional footer section.
        mFooterPositionReleaseBinding.tvOptionClose.setOnClickListener(v -> {
            showOptions();
        });
        mFooterPositionReleaseBinding.ivOptionClose.setOnClickListener(v -> {
            showOptions();
        });
        mFooterPositionReleaseBinding.graduate.cslMenu.setOnClickListener(v -> {
            showFreshGraduate();
        });
        mFooterPositionReleaseBinding.positionWelfare.csl.setOnClickListener(v -> {
            CompanyWelfareActivity.skipTo(this, mWelfareIds, REQUEST_WELFARE);
        });
        mFooterPositionReleaseBinding.email.cslMenu.setOnClickListener(v -> {
            EditContentActivity.skipTo(this, "联系邮箱", "", mMail, "请输入邮箱", REQUEST_MAIL);
        });
        mFooterPositionReleaseBinding.qq.cslMenu.setOnClickListener(v -> {
            EditContentActivity.skipTo(this, "联系QQ", "", mQQ, "请输入QQ", REQUEST_QQ);
        });
        mFooterPositionReleaseBinding.hide.cslMenu.setOnClickListener(v -> {
            showPrivacy();
        });
        //发布职位
        binding.btConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mName)) {
                ToastUtils.showShort("请输入职位名称");
                return;
            }
            // A prefix is required only when the company row is visible, which happens only for
            // service companies.
            if (mHeaderPositionReleaseBinding.positionCompany.cslMenu.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mPreTitle)) {
                ToastUtils.showShort("请选择招聘公司");
                return;
            }
            if (TextUtils.isEmpty(mPositionLeftId) || TextUtils.isEmpty(mPositionRightId)) {
                ToastUtils.showShort("请选择职位类别");
                return;
            }
            if (TextUtils.isEmpty(mWorkTypeCode)) {
                ToastUtils.showShort("请选择职位性质");
                return;
            }
            // Salary is checked through its displayed text: a negotiable salary passes with its
            // label, while a full-time 0-to-0 salary loaded from a posting shows empty text and
            // fails.
            if (TextUtils.isEmpty(getStringByUI(mHeaderPositionReleaseBinding.salaryRange.tvInfoValue))) {
                ToastUtils.showShort("请输入薪资待遇");
                return;
            }
            if (TextUtils.isEmpty(mPeoples)) {
                ToastUtils.showShort("请输入招聘人数");
                return;
            }
            if (TextUtils.isEmpty(mEduCode)) {
                ToastUtils.showShort("请选择学历");
                return;
            }
            if (TextUtils.isEmpty(mWorkExpCode)) {
                ToastUtils.showShort("请选择工作经验");
                return;
            }
            if (TextUtils.isEmpty(mPositionDesc)) {
                ToastUtils.showShort("请输入职位具体要求");
                return;
            }
            // Both the region id and its displayed name are required.
            if (TextUtils.isEmpty(mRegionId) || TextUtils.isEmpty(getStringByUI(mHeaderPositionReleaseBinding.positionArea.tvInfoValue))) {
                ToastUtils.showShort("请选择工作区域");
                return;
            }
            // The first three rows are required, and each one shows its own hint as the error
            // message.
            if (TextUtils.isEmpty(mInfoItemBeans.get(0).getValue())) {
                ToastUtils.showShort(mInfoItemBeans.get(0).getHint());
                return;
            }
            if (TextUtils.isEmpty(mInfoItemBeans.get(1).getValue())) {
                ToastUtils.showShort(mInfoItemBeans.get(1).getHint());
                return;
            }
            if (TextUtils.isEmpty(mInfoItemBeans.get(2).getValue())) {
                ToastUtils.showShort(mInfoItemBeans.get(2).getHint());
                return;
            }
            // Contact one must match one of the two phone patterns; contact two is optional, but
            // if it is filled in it must match as well.
            if (!mInfoItemBeans.get(2).getValue().matches(SystemConst.PHONE_REGEX) && !mInfoItemBeans.get(2).getValue().matches(SystemConst.PHONE_REGEX2)) {
                ToastUtils.showShort("请输入正确的手机号或座机号");
                return;
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(3).getValue()) && !mInfoItemBeans.get(3).getValue().matches(SystemConst.PHONE_REGEX) && !mInfoItemBeans.get(3).getValue().matches(SystemConst.PHONE_REGEX2)) {
                ToastUtils.showShort("请输入正确的手机号或座机号");
                return;
            }
            if (!TextUtils.isEmpty(mMail)) {
                // The address is lowercased before the check and is kept lowercased in mMail even
                // when the check fails.
                mMail = mMail.toLowerCase();
                if (!mMail.matches(SystemConst.EMAIL_REGEX)) {
                    ToastUtils.showShort("请输入正确的邮箱");
                    return;
                }
            }
            //可以提交
            Map<String, Object> params = new HashMap<>();
            //标题
            if (!TextUtils.isEmpty(mName)) {
                if (!TextUtils.isEmpty(mPreTitle)) {
                    params.put("title", mPreTitle + ":" + mName);
                } else {
                    params.put("title", mName);
                }
            }
            if (!TextUtils.isEmpty(mPositionLeftId) && !TextUtils.isEmpty(mPositionRightId)) {
                params.put("subarea_id", mPositionLeftId);
                params.put("category_id", mPositionRightId);
            }
            //workType
            if (!TextUtils.isEmpty(mWorkTypeCode)) {
                params.put("work_type", mWorkTypeCode);
            }
            //模式
            if (mPartTime) {
                params.put("salary_face", 0);
                params.put("salary_model", mType);
                params.put("salary_low", mLow);
                params.put("salary_high", mHigh);
                if (mUnit != 0) {
                    params.put("salary_unit", mUnit);
                }
            } else {
                if (mFace) {
                    params.put("salary_face", 1);
                } else {
                    params.put("salary_face", 0);
                    params.put("salary_low", mLow);
                    params.put("salary_high", mHigh);
                }
            }
            //招聘人数
            if (!TextUtils.isEmpty(mPeoples)) {
                params.put("peoples", mPeoples);
            }
            //学历
            if (!TextUtils.isEmpty(mEduCode)) {
                params.put("edu", mEduCode);
            }
            //工作经验
            if (!TextUtils.isEmpty(mWorkExpCode)) {
                params.put("work_years", mWorkExpCode);
            }
            //描述
            if (!TextUtils.isEmpty(mPositionDesc)) {
                params.put("content", mPositionDesc);
            }
            //工作区域
            if (!TextUtils.isEmpty(mRegionId)) {
                params.put("region", mRegionId);
            }
            //商圈
            if (!TextUtils.isEmpty(mTradeId)) {
                params.put("trading_area_id", mTradeId);
            }
            //地址id
            params.put("address_id", mAddressId == 0 ? "" : mAddressId);
            //工作地址名称
            if (!TextUtils.isEmpty(mInfoItemBeans.get(0).getValue())) {
                params.put("address", mInfoItemBeans.get(0).getValue());
            }
            //联系人
            if (!TextUtils.isEmpty(mInfoItemBeans.get(1).getValue())) {
                params.put("contact_name", mInfoItemBeans.get(1).getValue());
            }
            //联系方式1
            if (!TextUtils.isEmpty(mInfoItemBeans.get(2).getValue())) {
                params.put("contact_mobile", mInfoItemBeans.get(2).getValue());
            }
            //联系方式2
            if (!TextUtils.isEmpty(mInfoItemBeans.get(3).getValue())) {
                params.put("contact_phone", mInfoItemBeans.get(3).getValue());
            }
            //欢迎接受应届生
            if (!TextUtils.isEmpty(mFreshGraduateCode)) {
                params.put("fresh_graduate", mFreshGraduateCode);
            }
            //职位福利
            if (!TextUtils.isEmpty(mWelfareIds)) {
                params.put("welfare", mWelfareIds);
            }
            //联系邮箱
            if (!TextUtils.isEmpty(mMail)) {
                params.put("contact_email", mMail);
            }
            //联系qq
            if (!TextUtils.isEmpty(mQQ)) {
                params.put("qq", mQQ);
            }
            //隐藏联系方式
            if (!TextUtils.isEmpty(mPrivacyCode)) {
                params.put("is_privacy", mPrivacyCode);
            }
            // The response arrives in the release or edit observer that initData registered for
            // this mode.
            if (TextUtils.isEmpty(mId)) {
                mViewModel.releaseJob(params);
            } else {
                //编辑
                mViewModel.editReleasePosition(mId, params);
            }
        });
    }

    @Override
    protected ActivityPositionReleaseBinding getViewBinding() {
        return ActivityPositionReleaseBinding.inflate(getLayoutInflater());
    }

    /**
     * true shows the map with its edit link, clear link and divider, and hides the tip and arrow;
     * false does the reverse and leaves the tip as the way to set an address.
     */
    public void showMap(boolean can) {
        if (can) {
            mHeaderPositionReleaseBinding.tvMapClear.setVisibility(View.VISIBLE);
            mHeaderPositionReleaseBinding.tvMapEdit.setVisibility(View.VISIBLE);
            mHeaderPositionReleaseBinding.ivMapLine.setVisibility(View.VISIBLE);
            mHeaderPositionReleaseBinding.tvMapTips.setVisibility(View.GONE);
            mHeaderPositionReleaseBinding.mapView.setVisibility(View.VISIBLE);
            mHeaderPositionReleaseBinding.ivMapMore.setVisibility(View.GONE);
        } else {
            mHeaderPositionReleaseBinding.tvMapClear.setVisibility(View.GONE);
            mHeaderPositionReleaseBinding.tvMapEdit.setVisibility(View.GONE);
            mHeaderPositionReleaseBinding.ivMapLine.setVisibility(View.GONE);
            mHeaderPositionReleaseBinding.tvMapTips.setVisibility(View.VISIBLE);
            mHeaderPositionReleaseBinding.mapView.setVisibility(View.GONE);
            mHeaderPositionReleaseBinding.ivMapMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the labels and hints, hides the trade row until a site has trade areas, creates the
     * four contact rows, starts the optional footer expanded, and attaches the header and footer
     * around the contact rows in the adapter.
     */
    private void initView() {
        mHeaderPositionReleaseBinding.positionName.tvInfoName.setText("职位名称");
        mHeaderPositionReleaseBinding.positionName.tvInfoValue.setHint("请输入公司名称+亮点");
        mHeaderPositionReleaseBinding.positionCompany.tvInfoName.setText("招聘公司");
        mHeaderPositionReleaseBinding.positionCompany.tvInfoValue.setHint("请选择招聘公司");
        mHeaderPositionReleaseBinding.positionType.tvInfoName.setText("职位类别");
        mHeaderPositionReleaseBinding.positionType.tvInfoValue.setHint("请选择职位类别");
        mHeaderPositionReleaseBinding.positionNature.tvInfoName.setText("职位性质");
        mHeaderPositionReleaseBinding.positionNature.tvInfoValue.setHint("请选择职位性质");
        mHeaderPositionReleaseBinding.salaryRange.tvInfoName.setText("薪资待遇");
        mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setHint("请输入薪资待遇");
        mHeaderPositionReleaseBinding.positionDescription.tvInfoName.setText("职位描述");
        mHeaderPositionReleaseBinding.positionDescription.tvInfoValue.setHint("请输入职位具体要求");
        mHeaderPositionReleaseBinding.positionArea.tvInfoName.setText("工作区域");
        mHeaderPositionReleaseBinding.positionArea.tvInfoValue.setHint("请选择工作区域");
        mHeaderPositionReleaseBinding.positionTrade.tvInfoName.setText("所在商圈");
        mHeaderPositionReleaseBinding.positionTrade.tvInfoNeed.setVisibility(View.GONE);
        mHeaderPositionReleaseBinding.positionTrade.tvInfoValue.setHint("请选择所在商圈");
        mHeaderPositionReleaseBinding.positionTrade.getRoot().setVisibility(View.GONE);
        mHeaderPositionReleaseBinding.tvMapTips.setVisibility(View.VISIBLE);

        // The last argument is true for the three rows that confirm requires and false for the
        // optional second contact.
        mInfoItemBeans.add(new CompanyInfoItemBean("工作地点", "", "请填写工作地点", true));
        mInfoItemBeans.add(new CompanyInfoItemBean("联系人", "", "请输入联系人", true));
        mInfoItemBeans.add(new CompanyInfoItemBean("联系方式一", "", "请输入", true));
        mInfoItemBeans.add(new CompanyInfoItemBean("联系方式二", "", "请输入", false));

        mFooterPositionReleaseBinding.tvTitle.setText("选填信息");
        mFooterPositionReleaseBinding.tvOptionClose.setText("收起");
        Glide.with(this).load(R.drawable.option_up).into(mFooterPositionReleaseBinding.ivOptionClose);
        mFooterPositionReleaseBinding.cslOption.setVisibility(View.VISIBLE);
        mFooterPositionReleaseBinding.graduate.tvInfoName.setText("可接受应届毕业生");
        mFooterPositionReleaseBinding.graduate.tvInfoValue.setHint("请选择");
        mFooterPositionReleaseBinding.graduate.tvInfoNeed.setVisibility(View.GONE);
        mFooterPositionReleaseBinding.positionWelfare.tvWelfareName.setText("职位福利");
        mFooterPositionReleaseBinding.positionWelfare.tvInfoNeed.setVisibility(View.GONE);
        mFooterPositionReleaseBinding.email.tvInfoName.setText("联系邮箱");
        mFooterPositionReleaseBinding.email.tvInfoValue.setHint("请输入");
        mFooterPositionReleaseBinding.email.tvInfoNeed.setVisibility(View.GONE);
        mFooterPositionReleaseBinding.qq.tvInfoName.setText("联系QQ");
        mFooterPositionReleaseBinding.qq.tvInfoValue.setHint("请输入");
        mFooterPositionReleaseBinding.qq.tvInfoNeed.setVisibility(View.GONE);
        mFooterPositionReleaseBinding.hide.tvInfoName.setText("隐藏联系方式");
        mFooterPositionReleaseBinding.hide.tvInfoValue.setHint("请选择");
        mFooterPositionReleaseBinding.hide.tvInfoNeed.setVisibility(View.GONE);

        mBinderAdapter.addHeaderView(mHeaderPositionReleaseBinding.getRoot());
        mBinderAdapter.addFooterView(mFooterPositionReleaseBinding.getRoot());
        mBinderAdapter.setList(mInfoItemBeans);
    }

    /**
     * The expanded or collapsed state is read back from the label text: "收起" means the section is
     * currently open, so changing that string in one place but not the other breaks the toggle.
     */
    public void showOptions() {
        if (getStringByUI(mFooterPositionReleaseBinding.tvOptionClose).equals("收起")) {
            mFooterPositionReleaseBinding.tvOptionClose.setText("展开");
            Glide.with(this).load(R.drawable.option_down).into(mFooterPositionReleaseBinding.ivOptionClose);
            mFooterPositionReleaseBinding.cslOption.setVisibility(View.GONE);
        } else {
            mFooterPositionReleaseBinding.tvOptionClose.setText("收起");
            Glide.with(this).load(R.drawable.option_up).into(mFooterPositionReleaseBinding.ivOptionClose);
            mFooterPositionReleaseBinding.cslOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching between full-time and part-time clears the salary fields and its text, while
     * choosing another entry of the same kind keeps them. For example, moving from a part-time
     * salary to entry 0 empties mType, mLow and mHigh, sets mUnit to 0 and mPartTime to false, so
     * confirm asks for a salary again.
     */
    private void showWorkTypeOptions() {
        OptionsPickerView popWindow = new OptionsPickerBuilder(CompanyPositionReleaseActivity.this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            mWorkTypeCode = mWorkTypeBeans.get(options1).getCode();
            mHeaderPositionReleaseBinding.positionNature.tvInfoValue.setText(mWorkTypeBeans.get(options1).getValue());
            if (mWorkTypeCode.equals(mWorkTypeBeans.get(0).getCode())) {
                //全职
                if (mPartTime) {
                    mType = "";
                    mLow = "";
                    mHigh = "";
                    mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText("");
                    mPartTime = false;
                    mUnit = 0;
                }
            } else {
                //兼职
                if (!mPartTime) {
                    mFace = false;
                    mLow = "";
                    mHigh = "";
                    mHeaderPositionReleaseBinding.salaryRange.tvInfoValue.setText("");
                    mPartTime = true;
                    mUnit = 0;
                }
            }
        }).setTitleText("选择职位性质").setTitleBgColor(getResources().getColor(R.color.color_FFFFFF)).setCancelColor(getResources().getColor(R.color.color_999999)).setSubCalSize(14).setTitleSize(16).setLineSpacingMultiplier(2.0f).setTextColorCenter(Color.BLACK) // 中间
                // Text
                .build();
        popWindow.setPicker(mWorkTypeBeans);
        // Preselects the current work type, or the first entry when nothing is set yet.
        popWindow.setSelectOptions(getSelectIndex(mWorkTypeCode, mWorkTypeBeans));
        popWindow.show();
    }

    /**
     * Picks the fresh-graduate code and shows its label, preselecting the current code.
     */
    public void showFreshGraduate() {
        OptionsPickerView popWindow = new OptionsPickerBuilder(CompanyPositionReleaseActivity.this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            mFreshGraduateCode = mFreshGraduateBeans.get(options1).getCode();
            mFooterPositionReleaseBinding.graduate.tvInfoValue.setText(mFreshGraduateBeans.get(options1).getValue());
        }).setTitleText("选择可接受应届毕业生").setTitleBgColor(getResources().getColor(R.color.color_FFFFFF)).setCancelColor(getResources().getColor(R.color.color_999999)).setSubCalSize(14).setTitleSize(16).setLineSpacingMultiplier(2.0f).setTextColorCenter(Color.BLACK) // 中间
                // Text
                .build();
        popWindow.setPicker(mFreshGraduateBeans);
        popWindow.setSelectOptions(getSelectIndex(mFreshGraduateCode, mFreshGraduateBeans));
        popWindow.show();
    }

    /**
     * Picks the hide-contact code and shows its label, preselecting the current code.
     */
    public void showPrivacy() {
        OptionsPickerView popWindow = new OptionsPickerBuilder(CompanyPositionReleaseActivity.this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            mPrivacyCode = mPrivacyBeans.get(options1).getCode();
            mFooterPositionReleaseBinding.hide.tvInfoValue.setText(mPrivacyBeans.get(options1).getValue());
        }).setTitleText("选择隐藏联系方式").setTitleBgColor(getResources().getColor(R.color.color_FFFFFF)).setCancelColor(getResources().getColor(R.color.color_999999)).setSubCalSize(14).setTitleSize(16).setLineSpacingMultiplier(2.0f).setTextColorCenter(Color.BLACK) // 中间
                // Text
                .build();
        popWindow.setPicker(mPrivacyBeans);
        popWindow.setSelectOptions(getSelectIndex(mPrivacyCode, mPrivacyBeans));
        popWindow.show();
    }

    /**
     * Scans the whole list and returns the last index whose code equals key, or 0 when nothing
     * matches or key is null. For example, with codes "0" and "1", key "1" gives 1 and key "2"
     * gives 0.
     */
    public int getSelectIndex(String key, List<CodeValueBean> values) {
        int index = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getCode().equals(key)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Same lookup for plain strings, used to preselect the current prefix; it returns 0 when the
     * prefix is not found.
     */
    public int getPreTitleIndex(String key, List<String> values) {
        int index = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equals(key)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mMapView != null) {
                removeFromSuperview(mMapView);
                ((ViewGroup) findViewById(R.id.container)).addView(mMapView);
                mMapView.onDestroy();
                removeFromSuperview(mMapView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

}
