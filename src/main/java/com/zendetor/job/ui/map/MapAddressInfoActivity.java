/*
 * Lets the user pick or edit a work address on a map in a dialog-style screen, then saves it
 * through the view model and returns the saved address to the caller. Starting values come from
 * the intent extras. If either coordinate is zero, the screen first asks for location permission,
 * locates the device, builds the map and fills the name and detail fields from the nearest point
 * of interest. Camera moves update mLat and mLng, and touching the map opens
 * MapLocationSearchActivity, whose result replaces the fields and recenters the camera. Map
 * lifecycle calls are forwarded only once initMap has set mMapView.
 */
package com.zendetor.job.ui.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.CreateAddressBean;
import com.zendetor.job.databinding.ActivityMapAddressInfoBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MapUtil;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;

public class MapAddressInfoActivity extends BaseActivity<MainViewModel, ActivityMapAddressInfoBinding> implements PoiSearch.OnPoiSearchListener{
    private static final String TAG = "MapAddressInfoActivity";
    private MapView mMapView;
    private AMap mAMap;
    private UiSettings mUiSettings;
    public static final int REQUEST_LOC_SEARCH = 2;
    public static final int REQUEST_LOC_SETTING = 3;
    /**
     * Kept because the map may be created later, after location arrives, and initMap still has to
     * hand the original saved state to mMapView.onCreate.
     */
    private Bundle mSavedInstanceState;
    /**
     * Time of the last search-screen launch, used to throttle map touches; starts at 0 so the
     * first touch always passes.
     */
    private long mStartTime;
    private String mAddressName;
    private String mAddressDetail;
    /**
     * mCityId, mLat, mLng and the two address strings hold the current selection; extras, camera
     * moves, search results and the nearest-POI lookup all overwrite them, and save sends the
     * coordinates and city id.
     */
    private int mCityId;
    private double mLat;
    private double mLng;
    /**
     * Zero when no "id" extra was passed, which makes save create a new address instead of editing
     * one.
     */
    int mId;

    /**
     * Opens the screen pre-filled for editing; the caller receives the saved address in
     * onActivityResult under requestCode.
     */
    public static void skipTo(Activity activity, int id, int cityId, double lat, double lng, String addressName, String addressDetail , int requestCode) {
        Intent intent = new Intent(activity, MapAddressInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("cityId", cityId);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        bundle.putString("addressName", addressName);
        bundle.putString("addressDetail", addressDetail);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Passes no extras, so every field stays zero or null and initData locates the device before
     * showing the map.
     */
    public static void skipTo(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MapAddressInfoActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected ActivityMapAddressInfoBinding getViewBinding() {
        return ActivityMapAddressInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setActivityToDialogUI();
        mSavedInstanceState = savedInstanceState;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getInt("id");
            mCityId = bundle.getInt("cityId");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");
            mAddressName = bundle.getString("addressName");
            mAddressDetail = bundle.getString("addressDetail");
        }
        binding.addressName.tvMapInputTitle.setText("位置名称");
        binding.addressName.etMapInput.setHint("请输入位置名称");
        binding.addressDetails.tvMapInputTitle.setText("工作地点（求职者查看职位时看到的地址）");
        binding.addressDetails.etMapInput.setHint("请输入详细工作地址");
        // Either coordinate being zero is enough: lat 0 with lng 116.4 still relocates and ignores
        // the passed name and detail.
        if (mLat == 0D || mLng == 0D) {
            //没有传入坐标时先定位当前位置
            loc();
        } else {
            binding.addressName.etMapInput.setText(mAddressName);
            binding.addressDetails.etMapInput.setText(mAddressDetail);
            initMap();
        }

        // Only create results are observed here; on success the server's new id is returned with
        // the current coordinates and the trimmed field texts, and the screen closes.
        mViewModel.getCreateAddressLiveData().observe(this, createAddressBeanResource -> createAddressBeanResource.handler(new OnCallback<CreateAddressBean>() {
            @Override
            public void onSuccess(CreateAddressBean data) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.getId());
                bundle.putInt("cityId", mCityId);
                bundle.putDouble("lat", mLat);
                bundle.putDouble("lng", mLng);
                bundle.putString("addressName", binding.addressName.etMapInput.getText().toString().trim());
                bundle.putString("addressDetails", binding.addressDetails.etMapInput.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        }));
    }

    private void initMap() {
        mMapView = binding.mapView;
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(mSavedInstanceState);
        // The null check keeps setUpMap to a single run even if initMap is called again after a
        // later location fix.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            //进行地图的设置，例如定位类型等
            setUpMap();
        }
        mUiSettings = mAMap.getUiSettings();
        //设置不显示缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setLogoBottomMargin(-60);
        LatLng latLng = new LatLng(mLat, mLng);
        // Zoom level 16 centered on the current selection; the same level is used after a search
        // result.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The stored point is the camera center once a drag ends, so saving uses where the
                // user left the map, not the original coordinates.
                mLat = cameraPosition.target.latitude;
                mLng = cameraPosition.target.longitude;
            }
        });
        mAMap.setOnMapTouchListener((MotionEvent event) -> {
            // Touch events fire many times per gesture; the 1500 ms window lets only one search
            // screen open, e.g. a touch at 800 ms after a launch is ignored.
            if (System.currentTimeMillis() - mStartTime > 1500) {
                MapLocationSearchActivity.skipTo(this, mLat, mLng, mAddressName, REQUEST_LOC_SEARCH);
                mStartTime = System.currentTimeMillis();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces all selection fields and recenters the camera; the fields are
        // refilled from the returned extras.
        if (requestCode == REQUEST_LOC_SEARCH && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            mCityId = bundle.getInt("cityId");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");
            mAddressName = bundle.getString("addressName");
            mAddressDetail = bundle.getString("addressDetails");
            binding.addressName.etMapInput.setText(mAddressName);
            binding.addressDetails.etMapInput.setText(mAddressDetail);
            LatLng latLng = new LatLng(mLat, mLng);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
        //从设置页返回且定位已打开时重新定位
        if (requestCode == REQUEST_LOC_SETTING && isLocEnable()) {
            loc();
        }
    }

    //设置地图默认的ui显示
    private void setUpMap() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The style also enables the location layer below, so the device position is drawn with
        // the custom icon and fill color.
        myLocationStyle.myLocationType(6);
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(getResources().getColor(R.color.color_330078FF));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.color_330078FF));
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    protected void setListener() {
        binding.ivMapBack.setOnClickListener(v -> finish());
        binding.btnMapSave.setOnClickListener(v -> {
            // A nonzero mId sends an edit for that id; otherwise a create, whose result the
            // observer in initData handles.
            if (mId != 0) {
                mViewModel.editAddress(mId, mCityId, binding.addressName.etMapInput.getText().toString().trim()
                        , binding.addressDetails.etMapInput.getText().toString().trim(), "", mLat, mLng);
            } else {
                mViewModel.createAddress(mCityId, binding.addressName.etMapInput.getText().toString().trim()
                        , binding.addressDetails.etMapInput.getText().toString().trim(), "", mLat, mLng);
            }
        });

    }
    /**
     * Requests both location permissions, shows an explanation dialog first and a settings dialog
     * when they were refused for good; only when all are granted does it locate, otherwise nothing
     * further happens and the map stays uncreated.
     */
    public void loc() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要位置信息，请允许获取位置信息", "确定", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        getCurrLocation();
                    }
                });
    }
    /**
     * 获取当前位置的数据
     */
    private void getCurrLocation() {
        // The city value from the callback is not used; the city id comes later from the POI
        // lookup.
        MapUtil.getLocation(this, (lat, lng, city) -> {
            mLat = lat;
            mLng = lng;
            initMap();
            // The activity may already be resumed while mMapView was still null, so onResume
            // skipped it; the map view is resumed here to catch up.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                mMapView.onResume();
            }
            // Looks up the nearest point of interest to fill the name and detail fields.
            getSearchPOI(mLat, mLng);
        });
    }

    /**
     * 逆地理编码
     */
    private void getSearchPOI(double lat, double lng) {
        try {
            // An empty keyword, type and city query, limited by the bound below, returns points of
            // interest near the given point, 20 per page.
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            // 设置请求返回的分页条目数
            query.setPageSize(20);
            // 设置是否返回扩展信息：base返回基本信息；all返回所有信息
            query.setExtensions("all");
            // 创建 PoiSearch 对象
            PoiSearch poiSearch = new PoiSearch(this, query);
            //当lat和lng都不为零的时候，搜索范围限定在周围200米内
            if (lat != 0 && lng != 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 200));
            }
            // 设置搜索回调监听器
            poiSearch.setOnPoiSearchListener(this);
            // 发送搜索请求,异步
            poiSearch.searchPOIAsyn();
        } catch (AMapException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The second argument is the search result code and is not checked; a null result leaves
        // the fields unchanged.
        if (poiResult == null) {
            return;
        }
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        //逆地理编码只需要排序后的第一个元素
        if (poiItems != null && poiItems.size() > 0) {
            PoiItem nearestPoiItem = poiItems.get(0);
            // The first POI's adcode becomes the city id, and its coordinates replace the located
            // ones without moving the camera.
            mCityId = Integer.parseInt(nearestPoiItem.getAdCode());
            mLat = nearestPoiItem.getLatLonPoint().getLatitude();
            mLng = nearestPoiItem.getLatLonPoint().getLongitude();
            mAddressName = nearestPoiItem.getTitle();
            mAddressDetail = nearestPoiItem.getSnippet();
            binding.addressName.etMapInput.setText(mAddressName);
            binding.addressDetails.etMapInput.setText(mAddressDetail);
        }
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    /**
     * 重写生命周期相关方法，保存地图的状态
     */
    @Override
    protected void onDestroy() {
        // Clears map overlays and drops the AMap reference before destroying the view; any
        // exception during teardown is ignored.
        super.onDestroy();
        try {
            if (mMapView != null) {
                mAMap.clear();
                mAMap = null;
                mMapView.onDestroy();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks here and below are needed because the map view exists only after
        // initMap, which may wait on permission and location.
        if (mMapView!=null)
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView!=null)
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView!=null)
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the slide-out used by skipTo.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
