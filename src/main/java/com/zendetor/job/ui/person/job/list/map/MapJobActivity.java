/*
 * Shows jobs as markers on an AMap map around a location, narrowed by distance, job category,
 * salary or settlement mode, more filters and a search keyword. initData sets up the layout and
 * filter labels, registers the observers, and calls startLoc(3); a type-3 location event then
 * builds the map and makes the first request. Every filter change, and every camera move past a
 * threshold, updates the shared filter fields and calls onRefresh, which resets the selection and
 * calls loadData. The job result is grouped by exact coordinate into one marker per group, and
 * mMapList holds each group's jobs under the index stored in that marker's snippet. Tapping a
 * marker highlights it and shows its jobs in the banner.
 */
package com.zendetor.job.ui.person.job.list.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.databinding.CustomJobWindowBinding;
import com.zendetor.job.databinding.FragmentJobBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.person.select.JobRegionSelectActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.person.select.MultiLabelActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MapJobActivity extends BaseActivity<MainViewModel, FragmentJobBinding> {

    private static final String TAG = "MapJobActivity";
    /**
     * Request codes passed to the picker screens and matched in onActivityResult, where each code
     * selects which bundle keys are read back.
     */
    public static final int REQUEST_AREA = 1;//工作区域
    public static final int REQUEST_SUBAREA = 2;//职位分类
    public static final int REQUEST_MORE = 3;//筛选
    public static final int REQUEST_JOB = 4;//职位详情
    public static final int REQUEST_DISTANCE = 5;//直线距离

    /**
     * Both overloads open this screen with an empty Bundle; the activity overload is also used by
     * the map tag to open another instance of this screen.
     */
    public static void skipTo(BaseFragment baseFragment) {
        baseFragment.skipIntent(MapJobActivity.class, new Bundle());
    }

    public static void skipTo(BaseActivity baseFragment) {
        baseFragment.skipIntent(MapJobActivity.class, new Bundle());
    }

    /**
     * Filter state sent to getJob in loadData; the pickers and onActivityResult write it, and
     * clearRefresh resets it. Both empty strings and null occur, since the salary bounds are set
     * to null when open.
     */
    private String mSiteId;
    private String mSiteName;
    /**
     * Distance in kilometres as a string; loadData multiplies it by 1000 for the radius, so "3"
     * becomes 3000 metres.
     */
    private String mDistanceId;
    private String mDistanceName;
    private String mAreaId;
    private String mTradeAreaId;
    private String mAreaName;
    private String mSalaryLow;
    private String mSalaryHigh;
    private String mWelfareCode;
    private String mWorkExpCode;
    private String mEduCode;
    private String mKeyWord;

    /**
     * onRefresh sets this back to 1, and the result callback treats page 1 as a new result.
     */
    int mJobPageIndex = 1;
    /**
     * initData raises this to 99, so one request fetches the jobs shown on the map.
     */
    private int mJobPageSize = 10;
    private String mCompanyLabelCode;

    /**
     * Category ids start empty; the category button sends "0" in place of an empty id.
     */
    public String mJobSubareaLeftId = "";
    public String mJobSubareaRightId = "";
    public String mJobSubareaLabel = "";

    /**
     * Centre used for the query, kept as strings and parsed with Double.parseDouble. It is set by
     * the location event, the region picker and the camera-finish callback, and it is the
     * reference point for the move threshold.
     */
    private String mLat;
    private String mLng;
    private int mFreshGraduate;
    private String mWorkTypeCode;
    /**
     * Settlement options for the salary button; built in initData.
     */
    private List<CodeValueBean> mTypeCodeValues;

    private UiSettings mUiSettings;
    AMap mAMap;
    MapView mMapView;

    /**
     * The highlighted marker, compared with a tapped marker by snippet; onRefresh sets it to null
     * because the old markers are cleared.
     */
    private Marker mLastMarker;
    /**
     * Salary range code in the form "low-high"; the picker splits it into mSalaryLow and
     * mSalaryHigh.
     */
    private String mSalaryCode;
    private String mSalaryFace;
    /**
     * Zoom of the last reload; the camera callback reloads when the zoom moves more than 1.5 away
     * from it.
     */
    private float mZoom;
    private String mSalaryModel;

    /**
     * Defaults: a 3 km radius, zoom 15, no work type and no settlement mode.
     */
    public MapJobActivity() {
        mDistanceId = "3";
        mDistanceName = "3公里以内";

        mSalaryFace = "0";
        mZoom = 15;
        mWorkTypeCode = "";
        mSalaryModel = "";
    }

    @Override
    protected FragmentJobBinding getViewBinding() {
        return FragmentJobBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.ivBack.setVisibility(View.VISIBLE);
        binding.title.etSearch.setVisibility(View.VISIBLE);
        binding.title.tvSearch.setVisibility(View.GONE);
        // Overrides the default page size of 10.
        mJobPageSize = 99;

        // The settlement modes the salary button offers for a work type other than 1; the first,
        // with an empty code, means no settlement filter.
        mTypeCodeValues = new ArrayList<>();
        mTypeCodeValues.add(new CodeValueBean("", "不限"));
        mTypeCodeValues.add(new CodeValueBean("day", "日结"));
        mTypeCodeValues.add(new CodeValueBean("week", "周结"));
        mTypeCodeValues.add(new CodeValueBean("month", "月结"));
        mTypeCodeValues.add(new CodeValueBean("endAll", "完工结算"));

        // Must run before the setFilter calls below: setFilter(0) picks the distance or the area
        // label by whether the map tag is visible, and this hides that tag.
        setMapLayout();

        setFilter(0, "");
        setFilter(1, "");
        setFilter(2, "");
        // The more-filters label shows 筛选 only when a work type is set.
        if (TextUtils.isEmpty(mWorkTypeCode)) {
            setFilter(3, "");
        } else {
            setFilter(3, "筛选");
        }

        // The observers are registered before the location request, so the type-3 location event
        // can reach the map setup.
        initCallback(savedInstanceState);
        // The 3 matches the type that the LatLngBean observer in initCallback accepts as the map
        // location.
        startLoc(3);
    }

    /**
     * Runs on a site change and returns every filter, the keyword and the centre to the
     * constructor defaults, then reloads. Because mLat and mLng become empty, the next
     * camera-finish event skips the move threshold and takes the camera centre.
     */
    private void clearRefresh() {

        mSiteId = "";
        mSiteName = "";
        mDistanceId = "3";
        mDistanceName = "3公里以内";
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
        mZoom = 15;

        mKeyWord = "";
        // Clearing the field also runs afterTextChanged, which writes the now empty text into
        // mKeyWord.
        binding.title.etSearch.setText("");

        mWorkTypeCode = "";
        mSalaryModel = "";
        setFilter(0, "");
        setFilter(1, "");
        setFilter(2, "");
        setFilter(3, "");

        onRefresh();
    }

    /**
     * Map mode: shows the map and the distance filter, and hides the list and the area filter. The
     * list tag stays visible so the user can return.
     */
    private void setMapLayout() {
        binding.tagMap.getRoot().setVisibility(View.GONE);
        binding.tagList.getRoot().setVisibility(View.VISIBLE);

        binding.jobDistance.getRoot().setVisibility(View.VISIBLE);
        binding.jobArea.getRoot().setVisibility(View.GONE);

        binding.srl.setVisibility(View.GONE);
        binding.llMap.setVisibility(View.VISIBLE);
    }

    /**
     * List mode is the reverse of setMapLayout; setFilter(0) reads the resulting tag visibility.
     */
    private void setListLayout() {
        binding.tagMap.getRoot().setVisibility(View.VISIBLE);
        binding.tagList.getRoot().setVisibility(View.GONE);

        binding.jobDistance.getRoot().setVisibility(View.GONE);
        binding.jobArea.getRoot().setVisibility(View.VISIBLE);

        binding.srl.setVisibility(View.VISIBLE);
        binding.llMap.setVisibility(View.GONE);
    }

    /**
     * 初始化AMap对象
     */
    final void initMap(Bundle savedInstanceState) {
        mMapView = binding.map;
        mMapView.onCreate(savedInstanceState);

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mUiSettings = mAMap.getUiSettings();//实例化UiSettings类对象
        // The negative bottom margin moves the map logo downward.
        mUiSettings.setLogoBottomMargin(-60);
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮
        // Captured as finalLatLng for the locate button, so that button returns to the centre from
        // the time the map was built, not to later camera positions.
        LatLng latLng = null;
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
            latLng = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mZoom));
        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                double changeLng = cameraPosition.target.longitude;
                double changeLat = cameraPosition.target.latitude;
                //如果地图移动距离很小则不刷新
                if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
                    int phoneWidth = ScreenUtils.getAppScreenWidth();
                    float oneDP = mAMap.getScalePerPixel();
                    float distance = phoneWidth / 3f * oneDP;
                    float distance2 = AMapUtils.calculateLineDistance(
                            new LatLng(changeLat, changeLng),
                            new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng)));
                    if (distance2 < distance && Math.abs(cameraPosition.zoom - mZoom) <= 1.5) {
                        return;
                    }

                }
                // Stores the new centre and zoom before reloading, so later moves are measured
                // from here.
                mLng = cameraPosition.target.longitude + "";
                mLat = cameraPosition.target.latitude + "";
                mZoom = cameraPosition.zoom;
                onRefresh();
            }
        });
        //点击marker 高亮
        LatLng finalLatLng = latLng;
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The snippet holds the group index set in setMarker. Tapping the selected marker
                // again clears the highlight and the banner. Any other tap moves the highlight and
                // shows that group's jobs. Returning true consumes the click.
                if (mLastMarker != null && marker.getSnippet().equals(mLastMarker.getSnippet())) {
                    //取消选中
                    setSelect(marker, false);
                    binding.banner.setDatas(null);
                    mLastMarker = null;
                } else {
                    setSelect(mLastMarker, false);
                    setSelect(marker, true);
                    mLastMarker = marker;
                    //并行数组 使用index
                    ArrayList<JobBean.Items> jobList = mMapList.get(Integer.parseInt(marker.getSnippet()));
                    binding.banner.setDatas(jobList);
                }
                return true;
            }

            // Recycles the marker's current icon bitmap and gives it a newly inflated view in the
            // chosen colours; a null marker is ignored for the first selection.
            private void setSelect(Marker marker, boolean isChoose) {
                if (marker == null) {
                    return;
                }
                BitmapDescriptor bitmapDescriptor = marker.getOptions().getIcon();
                bitmapDescriptor.recycle();

                marker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(marker.getTitle(), isChoose)));
            }
        });
        // Moves the camera back to the initial location at zoom 15; the camera-finish callback
        // then decides whether to reload.
        binding.ivLocation.setOnClickListener(v -> {
            if (finalLatLng != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(finalLatLng, 15));
            }
        });

        binding.banner.isAutoLoop(false);//自动循环
        binding.banner.addPageTransformer(new ScaleInTransformer());
        binding.banner.setIndicator(new CircleIndicator(getContext()));
        binding.banner.setIndicatorNormalColorRes(R.color.color_979797);
        binding.banner.setIndicatorSelectedColorRes(R.color.color_FFFFFF);
        binding.banner.setBannerGalleryEffect(16, 10, 0.9f); //缩放
        // Starts with an empty adapter; setDatas replaces the items on a marker tap, and onRefresh
        // checks for this adapter before clearing it.
        binding.banner.setAdapter(new JobMapListAdapter(getContext(), new ArrayList<>()));

        // Opens the detail screen for the tapped job's id; other data types are ignored.
        binding.banner.setOnBannerListener((data, position) -> {
            if (data instanceof JobBean.Items) {
                JobBean.Items items = (JobBean.Items) data;
                JobDetailActivity.Companion.skipToMapJob(MapJobActivity.this, items.getId(), 0);
            }
        });
    }

    /**
     * Inflates a new marker view on each call with the given label. The selected and unselected
     * branches swap the bubble and text colours, tinting each drawable with SRC_ATOP. The caller
     * turns the view into a bitmap icon.
     */
    final View getMarkerView(String name, boolean isChoose) {
        CustomJobWindowBinding customBinding = CustomJobWindowBinding.inflate(getLayoutInflater());
        customBinding.tvMarkerName.setText(name);
        if (isChoose) {
            customBinding.tvMarkerName.setTextColor(Color.parseColor("#FFFFFF"));
            customBinding.llContent.getBackground().setColorFilter(Color.parseColor("#FF6000"), PorterDuff.Mode.SRC_ATOP);
            customBinding.ivTriangleDown.getDrawable().setColorFilter(Color.parseColor("#FF6000"), PorterDuff.Mode.SRC_ATOP);
            customBinding.ivMarkerIcon.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            customBinding.ivMarkerIcon.getDrawable().setColorFilter(Color.parseColor("#FF6000"), PorterDuff.Mode.SRC_ATOP);
        } else {
            customBinding.tvMarkerName.setTextColor(Color.parseColor("#FF6000"));
            customBinding.llContent.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            customBinding.ivTriangleDown.getDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            customBinding.ivMarkerIcon.getBackground().setColorFilter(Color.parseColor("#0078ff"), PorterDuff.Mode.SRC_ATOP);
            customBinding.ivMarkerIcon.getDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        }
        return customBinding.getRoot();
    }

    private void initCallback(Bundle savedInstanceState) {
        // A site change drops all filters and reloads from defaults.
        LiveEventBus.get(SiteChangeEvent.class).observe(this, event -> {
            //站点切换
            clearRefresh();
        });

        LiveEventBus.get(LatLngBean.class).observe(this, latLngBean -> {
            // Only type-3 events drive this screen. A normal event stores the centre, builds the
            // map and loads jobs. If the activity is already resumed, the MapView gets onResume
            // here, because the earlier onResume found mMapView null.
            if (latLngBean.getType() == 3) {//地图定位
                if (latLngBean.isNormal()) {
                    mLat = latLngBean.getLat();
                    mLng = latLngBean.getLng();

                    initMap(savedInstanceState);
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        mMapView.onResume();
                    }

                    loadData();
                } else {
                    ToastUtils.showShort("位置信息获取失败，请查看是否授予权限");
                }
            }
        });
        // OnCallback gets the refresh layout and the page index. On page 1, overscroll is turned
        // off when fewer items than the page size arrive. The items are then drawn as markers.
        mViewModel.getJobLiveData().observe(this, jobBeanResource -> {
            jobBeanResource.handler(new OnCallback<JobBean>(binding.srl, mJobPageIndex) {
                @Override
                public void onSuccess(JobBean data) {
                    if (mJobPageIndex == 1) {
                        ((FragmentJobBinding) binding).srl.setOverScrollMode(data.getItems().size() < mJobPageSize ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
                    }
                    setMarker(data);
                }

                @Override
                protected void onDataEmpty() {
                    // An empty first page clears the markers of the last result.
                    if (mJobPageIndex == 1 && mAMap != null) {
                        mAMap.clear();
                    }
                }
            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //工作区域
        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();

            // In site mode the picker returns site and area names. An area name keeps only the
            // text after its first "-", so "A-B" becomes "B" and "A-B-C" becomes "B-C".
            if (SystemConst.isHasSite()) {
                mSiteId = bundle.getString("selectLeftIds");
                mSiteName = bundle.getString("selectLeftNames");
                mAreaId = bundle.getString("selectRightIds");
                mAreaName = bundle.getString("selectRightNames");
                if (mAreaName.contains("-")) {
                    mAreaName = mAreaName.substring(mAreaName.indexOf("-") + 1);
                }
            } else {
                // Without sites, the region picker also returns a centre, which replaces mLat and
                // mLng for the next query without moving the camera.
                mTradeAreaId = bundle.getString("tradeAreaId");
                mAreaId = bundle.getString("jobAreaValue");
                mAreaName = bundle.getString("jobAreaLabel");

                mLat = bundle.getString("lat");
                mLng = bundle.getString("lng");
            }
            Log.d(TAG, "onActivityResult: " + mSiteName + " - " + mAreaName);
            // In the map layout the map tag is hidden, so setFilter(0) writes this name into the
            // distance label.
            setFilter(0, mAreaName);

            onRefresh();
        }

        //直线距离
        if (requestCode == REQUEST_DISTANCE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            mDistanceId = bundle.getString("distance");
            mDistanceName = bundle.getString("distance_value");
            setFilter(0, mDistanceName);

            // With a map and a position, the camera zooms to match the radius and the jobs reload;
            // the stored zoom is updated first so the camera-finish callback does not reload
            // again. Without them, reload directly. The zoom grows as
            // the radius shrinks: 1 km gives 17, 3 km gives 14.6, 5 km gives 14.1, and anything
            // else 13.5.
            if (mAMap != null && !TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
                float zoom;
                if ("1".equals(mDistanceId)) {
                    zoom = 17;
                } else if ("3".equals(mDistanceId)) {
                    zoom = 14.6f;
                } else if ("5".equals(mDistanceId)) {
                    zoom = 14.1f;
                } else {
                    zoom = 13.5f;
                }
                LatLng latLng = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
                mZoom = zoom;
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                onRefresh();
            } else {
                onRefresh();
            }
        }

        //职位分类
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The category ids and label come back from MultiChooseActivity type 3.
            mJobSubareaLeftId = bundle.getString("selectLeftIds");
            mJobSubareaRightId = bundle.getString("selectRightIds");
            mJobSubareaLabel = bundle.getString("selectRightNames");
            setFilter(1, mJobSubareaLabel);

            onRefresh();
        }

        //筛选
        if (requestCode == REQUEST_MORE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            mWelfareCode = bundle.getString("welfare");
            mWorkExpCode = bundle.getString("workExp");
            mEduCode = bundle.getString("edu");
            mCompanyLabelCode = bundle.getString("companyLabel");
            mWorkTypeCode = bundle.getString("workType");

            // The more-filters label is highlighted when any of the five returned codes is
            // non-empty.
            if (TextUtils.isEmpty(mWelfareCode) && TextUtils.isEmpty(mWorkExpCode)
                    && TextUtils.isEmpty(mEduCode)
                    && TextUtils.isEmpty(mCompanyLabelCode)
                    && TextUtils.isEmpty(mWorkTypeCode)) {
                setFilter(3, "");
            } else {
                setFilter(3, "筛选");
            }

            // Work type decides which salary filter applies. Empty or "0" clears the work type and
            // the settlement mode. "1" clears the settlement mode and keeps the salary range. Any
            // other type clears the salary range, because the salary button then offers settlement
            // modes.
            if (TextUtils.isEmpty(mWorkTypeCode) || mWorkTypeCode.equals("0")) {
                mWorkTypeCode = "";
                mSalaryModel = "";
            } else {
                if (mWorkTypeCode.equals("1")) {
                    mSalaryModel = "";
                } else {
                    mSalaryFace = "0";
                    mSalaryCode = "";
                    mSalaryLow = null;
                    mSalaryHigh = null;
                }
            }

            onRefresh();
        }

        //职位更新
        if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        // Both the back arrow and the search text view close this screen.
        binding.ivBack.setOnClickListener(v -> finish());
        binding.title.tvSearch.setOnClickListener(v -> {
            finish();
        });

        binding.title.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mKeyWord in step with the field without reloading; only the keyboard
                // search action reloads.
                mKeyWord = getStringByUI(binding.title.etSearch);
            }
        });
        binding.title.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //按下键盘搜索键时执行以下代码
                mKeyWord = getStringByUI(binding.title.etSearch);
                // Reloads with the keyword and hides the keyboard; returning false leaves the
                // editor action unconsumed.
                onRefresh();
                hideSoft(v);
            }
            return false;
        });

        //原来页面切换
        ClickUtils.viewClick(binding.tagMap.getRoot(), view -> {
            // The map tag opens another map screen, and the list tag closes this one.
            skipTo(MapJobActivity.this);
        });
        ClickUtils.viewClick(binding.tagList.getRoot(), view -> {
            finish();
        });

        //直线距离
        binding.jobDistance.cslFilter.setOnClickListener(v -> {
            hideSoft(v);
            // MultiLabelActivity type 4 is the distance picker, started with the current distance
            // id as its selection.
            MultiLabelActivity.skipToType(MapJobActivity.this, 4, mDistanceId, REQUEST_DISTANCE);
        });

        //工作区域
        binding.jobArea.cslFilter.setOnClickListener(v -> {
            hideSoft(v);
            // With sites, the area comes from MultiChooseActivity type 8 keyed by site and area.
            // Otherwise it comes from the region picker keyed by trade area and area, which also
            // returns a centre.
            if (SystemConst.isHasSite()) {
                MultiChooseActivity.skipTo(MapJobActivity.this, 8, mSiteId, mAreaId, REQUEST_AREA);
            } else {
                JobRegionSelectActivity.skipTo(MapJobActivity.this, mTradeAreaId, mAreaId, REQUEST_AREA);
            }
        });

        //职位分类
        binding.jobSubarea.cslFilter.setOnClickListener(v -> {
            hideSoft(v);
            MultiChooseActivity.skipTo(MapJobActivity.this, 3,
                    TextUtils.isEmpty(mJobSubareaLeftId) ? "0" : mJobSubareaLeftId,
                    TextUtils.isEmpty(mJobSubareaRightId) ? "0" : mJobSubareaRightId, REQUEST_SUBAREA);
        });

        //薪资范围
        binding.jobSalary.cslFilter.setOnClickListener(v -> {
            hideSoft(v);
            // With no work type or type "1", the button offers salary ranges; otherwise it offers
            // settlement modes.
            if (TextUtils.isEmpty(mWorkTypeCode) || mWorkTypeCode.equals("1")) {
                List<CodeValueBean> list = SystemConst.getSalaryList(false);
                OptionPicker picker = getOptionPicker("薪资范围");
                picker.setData(list);
                picker.setOnOptionPickedListener((position, item) -> {
                    CodeValueBean bean = (CodeValueBean) item;
                    // A range code is "low-high", and a "0" bound becomes null, meaning open. For
                    // example, "0-3000" gives low null, high "3000" and mSalaryFace "0". A code
                    // with both bounds "0" gives mSalaryFace "1". A non-empty code without "-"
                    // would make ss[1] throw.
                    mSalaryCode = bean.getCode();
                    if (!TextUtils.isEmpty(mSalaryCode)) {
                        String[] ss = mSalaryCode.split("-");
                        mSalaryLow = ss[0];
                        mSalaryHigh = ss[1];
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
                        setFilter(2, "薪资范围");

                        onRefresh();
                    } else {
                        // The empty code clears the range and resets the label.
                        mSalaryFace = "0";
                        mSalaryCode = "";
                        mSalaryLow = null;
                        mSalaryHigh = null;
                        setFilter(2, "");

                        onRefresh();
                    }
                });
                // Preselects the current code, or the first entry when none matches.
                picker.setDefaultPosition(getSelectIndex(mSalaryCode, list));
                picker.show();
            } else {
                OptionPicker picker = getOptionPicker("结算方式");
                picker.setData(mTypeCodeValues);
                picker.setOnOptionPickedListener((position, item) -> {
                    CodeValueBean bean = (CodeValueBean) item;
                    // The settlement code alone is the filter; an empty code resets the label, and
                    // both cases reload.
                    mSalaryModel = bean.getCode();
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

        //筛选
        binding.jobMore.cslFilter.setOnClickListener(v -> {
            hideSoft(v);
            // Passes all five current codes so the filter screen opens with them selected.
            MultiLabelActivity.skipToJob(MapJobActivity.this, mWelfareCode, mWorkExpCode, mEduCode, mCompanyLabelCode, mWorkTypeCode, REQUEST_MORE);
        });
    }

    @Override
    protected void loadData() {
        int radius = 3000;
        try {
            radius = Integer.parseInt(mDistanceId) * 1000;
        } catch (Exception e) {

        }
        mViewModel.getJob(mJobPageIndex, mJobPageSize, mSiteId, mAreaId, mTradeAreaId,
                mLat, mLng, radius,
                mJobSubareaLeftId, mJobSubareaRightId, mSalaryLow, mSalaryHigh, mSalaryFace,
                mWelfareCode, mWorkExpCode, mEduCode, mCompanyLabelCode, mKeyWord,
                mWorkTypeCode, mFreshGraduate, mSalaryModel);
    }

    /**
     * Starts a new query. It clears the banner and the selected marker, and empties
     * mHasBeenShownList so setMarker will draw every group of the coming result. It then loads
     * page 1.
     */
    public void onRefresh() {
        if (binding.banner.getAdapter() != null) {
            binding.banner.setDatas(null);
        }
        mLastMarker = null;
        mHasBeenShownList.clear();
        mJobPageIndex = 1;
        loadData();
    }

    /**
     * 点击隐藏键盘
     */
    public void hideSoft(View view) {
        if (binding.title.etSearch.hasFocus()) {
            binding.title.etSearch.clearFocus();
            KeyboardUtils.hideSoftInput(view);
        }
    }


    /**
     * Site 0 is the distance or area button, chosen by which layout is showing; 1 is category, 2
     * is salary and 3 is more. An empty name shows the default label. Category also treats its own
     * default text as unselected. Other indices are ignored.
     */
    public void setFilter(int site, String name) {
        switch (site) {
            case 0:
                if (binding.tagMap.getRoot().getVisibility() == View.VISIBLE) {
                    setFilterSelect(!TextUtils.isEmpty(name), binding.jobArea.tvName, "工作区域", name, binding.jobArea.ivDown);
                } else {
                    setFilterSelect(!TextUtils.isEmpty(name), binding.jobDistance.tvName, "直线距离", name, binding.jobDistance.ivDown);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(name) || name.equals("职位分类")) {
                    setFilterSelect(false, binding.jobSubarea.tvName, "职位分类", name, binding.jobSubarea.ivDown);
                } else {
                    setFilterSelect(true, binding.jobSubarea.tvName, "职位分类", name, binding.jobSubarea.ivDown);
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
     * Selected shows the given name in the theme colour with the selected arrow; otherwise it
     * shows the default name in grey with the normal arrow.
     */
    private void setFilterSelect(boolean select, TextView tvNotSelectName, String notSelectName, String selectName, ImageView view) {
        if (select) {
            tvNotSelectName.setText(selectName);
            tvNotSelectName.setTextColor(MyThemeUtils.mMainColorRes);
            Glide.with(getContext()).load(R.drawable.down_select).into(view);
            MyThemeUtils.setImageViewColor(view);
        } else {
            tvNotSelectName.setText(notSelectName);
            tvNotSelectName.setTextColor(getResources().getColor(R.color.color_333333));
            Glide.with(getContext()).load(R.drawable.down_normal).into(view);
            MyThemeUtils.setImageViewColorClear(view);
        }
    }

    /**
     * Returns the index of the last entry whose code equals keyWords, or 0 when none matches or
     * keyWords is null. For example, "week" in mTypeCodeValues gives 2.
     */
    public int getSelectIndex(String keyWords, List<CodeValueBean> list) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            CodeValueBean empBean = list.get(i);
            if (empBean.getCode().equals(keyWords)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMapView != null) {
                removeFromSuperview(mMapView);
                ViewGroup container = findViewById(R.id.container);
                container.addView(mMapView);
                mMapView.onDestroy();
                removeFromSuperview(mMapView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    //地图部分
    ArrayList<ArrayList<JobBean.Items>> mMapList;
    //整个页面用，防止快速切换时Item显示多次，快速重置
    List<Integer> mHasBeenShownList = new ArrayList<>();

    /**
     * Rebuilds all markers from one result and groups jobs by exact coordinate. Three parallel
     * lists hold each group's position, its count as a string, and the job ids, stored one group
     * after another. For jobs A at P, B at Q and C at P, the ids become [A, C, B] and the counts
     * [2, 1]. A parse failure is caught and printed, and any markers already added stay on the
     * map.
     */
    private void setMarker(JobBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getItems() == null) {
            return;
        }
        try {
            mAMap.clear();
            List<JobBean.Items> items = bean.getItems();
            //整页更新的数组
            ArrayList<LatLng> pagerMarkLatLng = new ArrayList<>();//坐标
            ArrayList<String> pagerMarkNumber = new ArrayList<>();//数量
            ArrayList<String> pagerMarkSame = new ArrayList<>();//同坐标
            //获取整页更新数组、同坐标数组
            for (JobBean.Items jobItems : items) {
                // A job without a latitude or longitude is skipped before its coordinates are
                // parsed.
                if (jobItems.getLatitude() == null || jobItems.getLongitude() == null) {
                    continue;
                }
                LatLng latLng = new LatLng(Double.parseDouble(jobItems.getLatitude()), Double.parseDouble(jobItems.getLongitude()));
                if (!pagerMarkLatLng.contains(latLng)) {
                    if (jobItems.getLatitude() != null && jobItems.getLongitude() != null) {
                        pagerMarkLatLng.add(latLng);//加入“地址”
                        pagerMarkNumber.add("1");//加入“数量”
                        pagerMarkSame.add(String.valueOf(jobItems.getId()));//加入“同坐标”
                    }
                } else {
                    String number = pagerMarkNumber.get(pagerMarkLatLng.indexOf(latLng));
                    // Adds one to the group's count, then inserts the id at the end of that
                    // group's block. The sum of the counts up to and including this group, minus
                    // 1, gives the slot: for C, 2 - 1 = 1.
                    pagerMarkNumber.set(pagerMarkLatLng.indexOf(latLng), "" + (Integer.parseInt(number) + 1));//老数量+1
                    int insertAt = 0;
                    for (int k = 0; k <= pagerMarkLatLng.indexOf(latLng); k++) {
                        insertAt += Integer.parseInt(pagerMarkNumber.get(k));
                    }
                    pagerMarkSame.add(insertAt - 1, String.valueOf(jobItems.getId()));//加入“同坐标”
                }
            }

            mMapList = new ArrayList<>();
            // pagerCount is the offset of the current group's first id in pagerMarkSame, advanced
            // by each group's count.
            int pagerCount = 0;
            //重新排列list，并在未显示过点上显示Marker
            for (int i = 0; i < pagerMarkLatLng.size(); i++) {
                LatLng latLng = pagerMarkLatLng.get(i);
                ArrayList<JobBean.Items> jobSubList = new ArrayList<>();
                //判断是否是同点
                int number = Integer.parseInt(pagerMarkNumber.get(i));
                for (int j = 0; j < number; j++) {
                    String id = pagerMarkSame.get(j + pagerCount);
                    //按id取出职位
                    JobBean.Items items2 = getItemsById(id, items);
                    jobSubList.add(items2);
                    if (items2 != null) {
                        //未显示过的点才添加Marker
                        if (!mHasBeenShownList.contains(i)) {
                            mMapList.add(jobSubList);
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng);

                            markerOption.title(items2.getEmpJobName() + "(" + number + ")");
                            markerOption.snippet(i + "");
                            markerOption.draggable(true);
                            markerOption.anchor(0.5f, 0.5f);
                            markerOption.setFlat(true);
                            markerOption.icon(BitmapDescriptorFactory.fromView(getMarkerView(items2.getEmpJobName() + "(" + number + ")", false)));
                            Marker marker = mAMap.addMarker(markerOption);

                            //渐变动画
                            Animation anim = new AlphaAnimation(0.0f, 1.0f);
                            anim.setInterpolator(new LinearInterpolator());
                            // Each marker fades in over a random 500 to 999 ms.
                            anim.setDuration(new Random().nextInt(500) + 500);
                            marker.setAnimation(anim);
                            marker.setVisible(true);
                            marker.startAnimation();

                            mHasBeenShownList.add(i);
                        }
                    }
                }
                pagerCount += number;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    //查询点位的id  传递给详情页面
    private JobBean.Items getItemsById(String id, List<JobBean.Items> jobBeans) {
        JobBean.Items items = null;
        if (TextUtils.isEmpty(id)) {
            return items;
        }
        for (int i = 0; i < jobBeans.size(); i++) {
            JobBean.Items jobItem = jobBeans.get(i);
            if (id.equals(String.valueOf(jobItem.getId()))) {
                items = jobItem;
                break;
            }
        }
        return items;
    }
    //地图部分
}
