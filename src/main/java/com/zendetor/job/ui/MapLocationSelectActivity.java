/*
 * Lets the user pick a location on an AMap map and returns its coordinates, title and address to
 * the caller. The screen starts either from extras (city id, coordinates and a POI list) or, with
 * no extras, by opening MapSearchActivity first and re-running initData with its result. Each time
 * the camera stops, onCameraChangeFinish stores the centre and starts an async reverse geocode.
 * onRegeocodeSearched then fills the nearby POI list, the title and address, and the city id. Two
 * flags set by taps and touches steer that callback: isRefreshNearby decides whether the list is
 * replaced, and touchMap decides whether the selected POI overrides the formatted address.
 */
package com.zendetor.job.ui;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.CompanyMapBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CityBean;
import com.zendetor.job.bean.MapSearchBean;
import com.zendetor.job.databinding.ActivityMapLocationSelectBinding;
import com.zendetor.job.ui.company.MapSearchActivity;
import com.zendetor.job.utils.DialogUtils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the listener for location fixes, geocode results, camera moves and map touches;
 * these callbacks share the selection fields below.
 */
public class MapLocationSelectActivity extends BaseActivity<MainViewModel, ActivityMapLocationSelectBinding> implements AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener {
    /**
     * Request code for a search started from the search bar or the city views; its result replaces
     * the coordinates and the list in place.
     */
    public static final int REQUEST_SEARCH = 1;
    /**
     * Request code used when the screen opens without extras; cancelling that search closes this
     * screen.
     */
    public static final int REQUEST_EMPTY_SEARCH = 2;
    /**
     * Request code for the system location settings screen; on return, location services are
     * checked again.
     */
    public static final int REQUEST_LOC_SETTING = 3;

    private MapView mMapView;
    private MyLocationStyle mMyLocationStyle;
    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Last fix from onMyLocationChange; it stays null until the first callback, and the locate
     * button does nothing until then.
     */
    private Location mLocation;
    private GeocodeSearch mGeocodeSearch;
    private static final String TAG = "CompanyMapActivity";
    /**
     * Current selection; mLat and mLng are overwritten on every camera stop, and save accepts them
     * only when both are non-zero.
     */
    private int mCityId;
    private double mLat;
    private double mLng;
    private String mTitle;
    private String mAddress;
    private BinderAdapter mBinderAdapter;
    /**
     * Backing list for the adapter; reverse geocode results clear and refill it in place.
     */
    private ArrayList<MapSearchBean> mSearchBeans;
    List<CityBean> mCityBeans;
    /**
     * True after the user touches the map or presses locate; while false, a geocode result takes
     * its title from the selected POI instead of the formatted address.
     */
    private boolean touchMap;

    /**
     * Starts the screen with no extras, so initData immediately opens the search screen instead of
     * showing the map.
     */
    public static void skipTo(BaseActivity context, int requestCode) {
        context.skipIntentForResult(MapLocationSelectActivity.class, requestCode);
    }

    /**
     * Extras use the keys cityId, lat, lng and list, which initData and onActivityResult read
     * back.
     */
    public static void skipTo(BaseActivity context, int cityId, double lat, double lng, ArrayList<MapSearchBean> searchBeans, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        bundle.putParcelableArrayList("list", searchBeans);
        context.skipIntentForResult(MapLocationSelectActivity.class, bundle, requestCode);
    }

    /**
     * When false, the next reverse geocode result keeps the current list; each result resets the
     * flag to true, so it skips only one refresh.
     */
    private boolean isRefreshNearby = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCityId = bundle.getInt("cityId");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");
            mSearchBeans = bundle.getParcelableArrayList("list");
            isRefreshNearby = true;
        } else {
            // Returns before any map setup, so mMapView stays null and the lifecycle overrides
            // skip the map calls until onActivityResult re-enters initData.
            MapSearchActivity.skipTo(this, REQUEST_EMPTY_SEARCH, 0, REQUEST_EMPTY_SEARCH);
            return;
        }
        // An empty list lets the geocode callback and the locate button clear and iterate it
        // without a null check.
        if (mSearchBeans == null) {
            mSearchBeans = new ArrayList<>();
        }
        // A missing or zero city id falls back to the adcode from the global config.
        if (mCityId == 0) {
            mCityId = SystemConst.getConfig().getAdcode();
        }
        // Each time the city list arrives, the label is looked up again for the current mCityId.
        mViewModel.getCityBeanLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> data) {
                mCityBeans = data;
                setCityName();
            }

        }));
        mViewModel.getCity();
        loc();
        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(MapSearchBean.class, new CompanyMapBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        mBinderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing touchMap makes the geocode result for this camera move show the tapped
                // POI's title and snippet instead of the formatted address.
                touchMap = false;
                setSelected(position);
                PoiItem poiItem = ((MapSearchBean) mBinderAdapter.getData().get(position)).getPoiItem();
                mLat = poiItem.getLatLonPoint().getLatitude();
                mLng = poiItem.getLatLonPoint().getLongitude();
                mTitle = poiItem.getTitle();
                mAddress = poiItem.getSnippet();
                LatLng currentLatLng = new LatLng(mLat, mLng);
                // Keeps the list from being replaced by the nearby POIs of the new centre, which
                // would lose the selection just made.
                isRefreshNearby = false;
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
            }

            // Flips the previously selected item and the tapped one; with item 2 selected, tapping
            // item 4 clears 2 and sets 4, while tapping 2 again clears it but still moves the
            // camera.
            private void setSelected(int position) {
                for (int i = 0; i < mBinderAdapter.getData().size(); i++) {
                    MapSearchBean bean = (MapSearchBean) mBinderAdapter.getData().get(i);
                    if (bean.isSelect() || position == i) {
                        bean.setSelect(!bean.isSelect());
                        mBinderAdapter.notifyItemChanged(i);
                    }
                }
            }
        });

        // If construction throws, mGeocodeSearch stays null and camera stops no longer start
        // reverse geocodes.
        try {
            mGeocodeSearch = new GeocodeSearch(getContext());
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        binding.tvMapSave.setVisibility(View.VISIBLE);
        mMapView = binding.mapView;
        mMapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。
        // On re-entry through initData(null) the map already exists, so setUpMap is not run again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setLogoBottomMargin(-60);// 高德地图左下角Logo设置
        mUiSettings.setZoomControlsEnabled(false);

        mAMap.setOnMyLocationChangeListener(this);
        //初始化地图坐标位置
        LatLng currentLatLng = new LatLng(mLat, mLng);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
        mAMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        mAMap.setOnMapTouchListener(this);
        // Shows the list passed in by the caller before any geocode result arrives.
        if (mSearchBeans != null && mSearchBeans.size() > 0) {
            mBinderAdapter.setList(mSearchBeans);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // Assumes a non-null result intent whenever RESULT_OK is returned; the keys match
            // those written by skipTo.
            Bundle bundle = data.getExtras();
            mCityId = bundle.getInt("cityId");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");
            mSearchBeans = bundle.getParcelableArrayList("list");
            if (mCityId == 0) {
                mCityId = SystemConst.getConfig().getAdcode();
            }
            mViewModel.getCity();
            mBinderAdapter.setList(mSearchBeans);
            binding.rl.setVisibility(View.VISIBLE);
            // The selection comes from the search, so the geocode result should use the selected
            // POI, if any, rather than the formatted address.
            touchMap = false;
            LatLng currentLatLng = new LatLng(mLat, mLng);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
        }
        if (requestCode == REQUEST_EMPTY_SEARCH) {
            if (resultCode == RESULT_OK) {
                // Swapping in the result intent lets initData read its extras as if they had been
                // passed at launch; on cancel there is nothing to show, so the screen closes.
                setIntent(data);
                initData(null);
            } else {
                finish();
            }
        }
        if (requestCode == REQUEST_LOC_SETTING) {
            // Runs loc again only if the user actually turned location services on.
            if (isLocEnable()) {
                loc();
            }
        }
    }

    @Override
    protected void setListener() {
        binding.ivMapBack.setOnClickListener(view -> finish());
        // The search bar, the city label and the arrow all open the same search, passing the
        // current city id.
        binding.etSearch.setOnClickListener(view -> MapSearchActivity.skipTo(this, REQUEST_EMPTY_SEARCH, mCityId, REQUEST_SEARCH));
        binding.tvMapCity.setOnClickListener(view -> MapSearchActivity.skipTo(this, REQUEST_EMPTY_SEARCH, mCityId, REQUEST_SEARCH));
        binding.ivMapCityMore.setOnClickListener(view -> MapSearchActivity.skipTo(this, REQUEST_EMPTY_SEARCH, mCityId, REQUEST_SEARCH));
        binding.ivMapLoc.setOnClickListener(view -> {
            // A fix at exactly zero latitude or longitude counts as no fix; setting touchMap makes
            // the next geocode show the formatted address, and clearing every selection keeps a
            // stale POI from overriding it.
            if (mLocation != null && mLocation.getLatitude() != 0d && mLocation.getLongitude() != 0d) {
                touchMap = true;
                for (MapSearchBean bean : mSearchBeans) {
                    bean.setSelect(false);
                }
                mBinderAdapter.setList(mSearchBeans);
                LatLng currentLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
            }
        });
        binding.tvMapSave.setOnClickListener(view -> {
            // A point exactly on the equator or the prime meridian is treated as unset; title and
            // address can still be null if no geocode result or POI tap has set them yet.
            if (mLat != 0d && mLng != 0d) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", mLat);
                bundle.putDouble("lng", mLng);
                bundle.putString("title", mTitle);
                bundle.putString("address", mAddress);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.showShort("请选择地点");
            }
        });
    }

    /**
     * Requests permissions only when neither coarse nor fine location is granted, and shows the
     * locate button once they are granted; if location services are off, it offers to open the
     * system settings instead.
     */
    public void loc() {
        if (isLocEnable()) {
            if (!PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).explainReasonBeforeRequest().onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要位置信息，请允许获取位置信息", "确定", "取消");
                }).onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消");
                }).request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        binding.ivMapLoc.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                binding.ivMapLoc.setVisibility(View.VISIBLE);
            }
        } else {
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "定位已关闭，需要使用位置信息，请打开定位", "去打开", "取消", () -> {
                skipToLocSetting();
            }, () -> {
            });
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_LOC_SETTING, which calls loc again.
     */
    public void skipToLocSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_LOC_SETTING);
    }

    @Override
    protected ActivityMapLocationSelectBinding getViewBinding() {
        return ActivityMapLocationSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mMyLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        mMyLocationStyle.myLocationType(6);
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));//设置小蓝点的图标
        mMyLocationStyle.strokeColor(getResources().getColor(R.color.color_330078FF));
        mMyLocationStyle.strokeWidth(0);
        mMyLocationStyle.radiusFillColor(getResources().getColor(R.color.color_330078FF));//设置圆形的填充颜色
        mAMap.setMyLocationStyle(mMyLocationStyle);//设置定位蓝点的Style
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is detached, re-added to the container, destroyed and detached again; any
        // exception in this teardown is caught and ignored, so a failure here does not interrupt
        // destruction.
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
        // The null checks in these lifecycle overrides cover the no-extras path, where initData
        // returns before mMapView is assigned.
        if (mMapView != null) mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Only stored and logged; the locate button reads it when pressed.
        this.mLocation = location;
        Log.d(TAG, "onMyLocationChange: " + location);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * Handles the async result of the query sent from onCameraChangeFinish; only successful
     * results with a formatted address change any state.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        //逆地址编码回调
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                //地址
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                mTitle = regeocodeAddress.getFormatAddress();
                mAddress = regeocodeAddress.getFormatAddress();
                // The list is replaced only when no POI tap caused this camera move; otherwise the
                // tapped selection stays visible.
                if (isRefreshNearby) {
                    mSearchBeans.clear();
                    for (PoiItem poi : regeocodeAddress.getPois()) {
                        mSearchBeans.add(new MapSearchBean(poi));
                    }
                    mBinderAdapter.setList(mSearchBeans);
                }
                isRefreshNearby = true;
                // If the adcode is empty or not numeric, the previous city id is kept.
                try {
                    mCityId = Integer.parseInt(regeocodeAddress.getAdCode());
                } catch (NumberFormatException e) {
                    Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getAdCode());
                }
                // Fetches the city list again so the observer relabels the city for the new id.
                mViewModel.getCity();
                // Lets a selected POI override the formatted address; if several were selected,
                // the last one wins, and if none is selected the formatted address stays.
                if (!touchMap) {
                    if (mSearchBeans.size() > 0) {
                        for (MapSearchBean bean : mSearchBeans) {
                            if (bean.isSelect()) {
                                mTitle = bean.getPoiItem().getTitle();
                                mAddress = bean.getPoiItem().getSnippet();
                            }
                        }
                    }
                }
                binding.etSearch.setText(mTitle);
                // The info panel is shown only when there is a title, and it displays the same
                // text as the search bar.
                if (!TextUtils.isEmpty(mTitle)) {
                    binding.info.cslInfo.setVisibility(View.VISIBLE);
                    binding.info.tvInfoAddress.setText(mTitle);
                } else {
                    binding.info.cslInfo.setVisibility(View.GONE);
                }
            }
        } else {
            Log.d(TAG, "onRegeocodeSearched: " + rCode);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after every camera stop, including programmatic moves from list taps, search
        // results and the locate button, so each of those also triggers a reverse geocode.
        Log.d(TAG, "onCameraChangeFinish: " + cameraPosition.target.latitude + "   " + cameraPosition.target.longitude);
        mLat = cameraPosition.target.latitude;
        mLng = cameraPosition.target.longitude;
        // The 200 metre radius limits which nearby POIs come back.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLat, mLng), 200, GeocodeSearch.AMAP);//逆地址编码，第一个参数表示点坐标，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        query.setExtensions("all");//返回扩展信息
        // The query is skipped when the GeocodeSearch could not be created in initData.
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Searches three levels of the city tree for mCityId; a later match overwrites an earlier one,
     * and no match leaves the label empty. A top-level entry's children are searched only when
     * that entry itself does not match.
     */
    public void setCityName() {
        String city = "";
        for (CityBean bean : mCityBeans) {
            if (bean.getValue() == mCityId) {
                city = bean.getLabel();
            } else {
                for (CityBean.Children children : bean.getChildren()) {
                    if (children.getValue() == mCityId) {
                        city = children.getLabel();
                    } else if (children.getChildren() != null) {
                        for (CityBean.Children.Children2 children2 : children.getChildren()) {
                            if (children2.getValue() == mCityId) {
                                city = children2.getLabel();
                            }
                        }
                    }
                }
            }
        }
        binding.tvMapCity.setText(city);
    }

    @Override
    public void onTouch(MotionEvent event) {
        Log.d(TAG, "onTouch: ");
        touchMap = true;
        if (mSearchBeans != null) {
            for (MapSearchBean bean : mSearchBeans) {
                bean.setSelect(false);
            }
            mBinderAdapter.setList(mSearchBeans);
        }
    }
}
