/*
 * Lets the user pick a company address on an AMap map and submit it, returning the new address id
 * to the caller. With extras, it centres the map on the given point and fills three input rows for
 * name, detail and door number. Without extras, it only opens the map search screen. Each finished
 * camera move stores the centre in mLat/mLng and starts an asynchronous reverse geocode. The
 * result sets the city id and, once the user has touched the map or pressed the locate button,
 * overwrites the name and detail rows. Saving checks the required rows and calls the view model's
 * createAddress; the observed success sets RESULT_OK with the id and finishes.
 */
package com.zendetor.job.ui.company;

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
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.CompanyMapInputBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CityBean;
import com.zendetor.job.bean.CompanyMapInputBean;
import com.zendetor.job.bean.CreateAddressBean;
import com.zendetor.job.bean.MapSearchBean;
import com.zendetor.job.databinding.ActivityCompanyMapBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DialogUtils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for location fixes, reverse-geocode results, camera moves and map
 * touches; all of them are registered only in the extras branch of initData, so none is wired when
 * the activity opens without extras.
 */
public class CompanyMapActivity extends BaseActivity<MainViewModel, ActivityCompanyMapBinding> implements AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener {

    private static final String TAG = "CompanyMapActivity";
    /**
     * Starts from the caller's extra, falls back to the configured adcode when that is 0, and is
     * then replaced by the adcode of each successful reverse geocode; it is the city id sent on
     * save.
     */
    private int mCityId;
    /**
     * mLat and mLng start as the caller's point and are overwritten by every finished camera move,
     * so save sends the map centre of the last finished move.
     */
    private double mLat;
    private double mLng;
    /**
     * Shown in the first input row and the info panel; it is replaced by the geocoded name only
     * while touchMap is set.
     */
    private String mAddressName;
    private boolean isRefreshNearby = true;
    private String mDoorNo;
    private String mAddressDetail;
    private BinderAdapter mBinderAdapter;
    private List<CompanyMapInputBean> mCompanyMapInputBeans;
    /**
     * REQUEST_EMPTY_SEARCH goes with the map search opened when there are no extras,
     * REQUEST_LOC_SETTING with the system location settings; only REQUEST_LOC_SETTING is handled
     * in onActivityResult.
     */
    public static final int REQUEST_SEARCH = 1, REQUEST_EMPTY_SEARCH = 2, REQUEST_LOC_SETTING = 3;
    private MapView mMapView;
    private AMap mAMap;
    private MyLocationStyle mMyLocationStyle;
    /**
     * Last fix from onMyLocationChange; it is null until the first fix and is read by the locate
     * button.
     */
    private Location mLocation;
    private UiSettings mUiSettings;
    private List<CityBean> mCityBeans;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Set by any map touch or a locate-button press and never cleared, so until then reverse
     * geocodes leave the caller's name and detail in place.
     */
    private boolean touchMap;


    @Override
    protected void loadData() {

    }

    /**
     * Puts the five values under the keys that initData reads back; the requestCode comes back
     * with the result, whose id extra comes from a successful createAddress.
     */
    public static void skipTo(BaseActivity activity, int cityId, double lat, double lng, String addressName, String addressDetail, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        bundle.putString("addressName", addressName);
        bundle.putString("addressDetail", addressDetail);
        activity.skipIntentForResult(CompanyMapActivity.class, bundle, requestCode);
    }

    /**
     * Opens with no extras, which makes initData open the map search screen instead of building
     * the map.
     */
    public static void skipTo(BaseActivity activity, int requestCode) {
        activity.skipIntentForResult(CompanyMapActivity.class, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCityId = bundle.getInt("cityId");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");
            mAddressName = bundle.getString("addressName");
            mAddressDetail = bundle.getString("addressDetail");
            isRefreshNearby = true;
            // A city id of 0, as when the caller passed none, falls back to the configured adcode.
            if (mCityId == 0) {
                mCityId = SystemConst.getConfig().getAdcode();
            }
            loc();
            mBinderAdapter = new BinderAdapter();
            mBinderAdapter.addItemBinder(CompanyMapInputBean.class, new CompanyMapInputBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);
            mCompanyMapInputBeans = new ArrayList<>();
            // If GeocodeSearch cannot be built, mGeocodeSearch stays null and onCameraChangeFinish
            // skips every lookup, so the rows are never filled from the map.
            try {
                mGeocodeSearch = new GeocodeSearch(getContext());
                mGeocodeSearch.setOnGeocodeSearchListener(this);
            } catch (AMapException e) {
                e.printStackTrace();
            }

            binding.tvMapSave.setVisibility(View.VISIBLE);
            mMapView = binding.mapView;
            // The MapView needs onCreate with the saved state before getMap; the lifecycle
            // overrides below forward the remaining calls.
            mMapView.onCreate(savedInstanceState);

            // setUpMap runs once per map instance, styling the location dot and turning on
            // location updates.
            if (mAMap == null) {
                mAMap = mMapView.getMap();
                setUpMap();
            }
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setLogoBottomMargin(-60);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setLogoBottomMargin(-60);
            mAMap.setOnMyLocationChangeListener(this);
            LatLng latLng = new LatLng(mLat, mLng);
            // Centres on the caller's point at zoom level 16.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapTouchListener(this);
            // Row order is fixed (0 name, 1 detail, 2 door number) because the save handler and
            // onRegeocodeSearched read rows by index; the last argument marks the first two as
            // required.
            mCompanyMapInputBeans.add(new CompanyMapInputBean("位置名称（如：XX公司，xx酒店）", mAddressName, "请输入位置名称", true));
            mCompanyMapInputBeans.add(new CompanyMapInputBean("详细地址（如：XX路，XX街道）", mAddressDetail, "请输入详细地址名称", true));
            mCompanyMapInputBeans.add(new CompanyMapInputBean("楼号/门牌号（如：01幢1011室）", "", "请输入门牌号", false));
            mBinderAdapter.setList(mCompanyMapInputBeans);
            // On success, the new address id is returned under "id" with RESULT_OK and the screen
            // closes.
            mViewModel.getCreateAddressLiveData().observe(this, createAddressBeanResource -> {
                createAddressBeanResource.handler(new OnCallback<CreateAddressBean>() {
                    @Override
                    public void onSuccess(CreateAddressBean data) {
                        Intent intent = new Intent();
                        intent.putExtra("id", data.getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            });
        } else {
            // Without extras nothing else is set up: the map, adapter and rows stay null, and the
            // save button keeps the visibility the layout gives it.
            MapSearchActivity.skipTo(this, 1, 0, REQUEST_EMPTY_SEARCH);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings, loc runs again only if location is now on.
        if (requestCode == REQUEST_LOC_SETTING) {
            if (isLocEnable()) {
                loc();
            }
        }

    }

    @Override
    protected void setListener() {
        binding.ivMapBack.setOnClickListener(view -> {
            finish();
        });
        // The adapter is null when the activity was opened without extras.
        if (mBinderAdapter != null) {
            mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            });
        }
        binding.ivMapLoc.setOnClickListener(v -> {
            // No fix yet, or a coordinate of exactly 0, leaves the camera where it is.
            if (mLocation != null) {
                if (mLocation.getLatitude() == 0 || mLocation.getLongitude() == 0) {
                    return;
                }
            } else {
                return;
            }
            // Setting touchMap before the move means the reverse geocode for the new centre
            // overwrites the name and detail rows.
            touchMap = true;
            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        });

        binding.tvMapSave.setOnClickListener(v -> {
            // The first required row with empty content shows its hint as a toast and stops the
            // save; the door number row is optional and may be sent empty.
            for (CompanyMapInputBean mCompanyMapInputBean : mCompanyMapInputBeans) {
                if (mCompanyMapInputBean.isNeed() && TextUtils.isEmpty(mCompanyMapInputBean.getContent())) {
                    ToastUtils.showShort(mCompanyMapInputBean.getHint());
                    return;
                }
            }
            // Sends the rows by index together with the current city id and the centre of the last
            // finished camera move.
            mViewModel.createAddress(mCityId, mCompanyMapInputBeans.get(0).getContent(), mCompanyMapInputBeans.get(1).getContent(), mCompanyMapInputBeans.get(2).getContent(), mLat, mLng);
        });
    }

    @Override
    protected ActivityCompanyMapBinding getViewBinding() {
        ActivityCompanyMapBinding binding = ActivityCompanyMapBinding.inflate(getLayoutInflater());
        return binding;
    }

    public void loc() {
        // With location on, either coarse or fine permission shows the locate button; otherwise
        // both are requested, with an explanation dialog first and a settings dialog for
        // permanently denied ones.
        if (isLocEnable()) {
            if (PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) || PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                binding.ivMapLoc.setVisibility(View.VISIBLE);
            } else {
                PermissionX.init(this).permissions(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ).explainReasonBeforeRequest()
                        .onExplainRequestReason((scope, deniedList) -> {
                            scope.showRequestReasonDialog(deniedList, "需要位置信息，请允许获取位置信息", "确定", "取消");
                        })
                        .onForwardToSettings((scope, deniedList) -> {
                            scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            // The button appears only when both permissions are granted; a partial
                            // grant leaves it hidden until loc runs again.
                            if (allGranted) {
                                binding.ivMapLoc.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else {
            // With location off, confirming the dialog opens the system settings; cancelling does
            // nothing.
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "定位已关闭，需要使用位置信息，请打开定位", "去打开", "取消", () -> {
                skipToLocSetting();
            }, () -> {
            });
        }
    }

    public void skipToLocSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The return from this screen arrives in onActivityResult with REQUEST_LOC_SETTING.
        startActivityForResult(intent, REQUEST_LOC_SETTING);
    }

    private void setUpMap() {
        // 自定义系统定位小蓝点
        mMyLocationStyle = new MyLocationStyle();
        mMyLocationStyle.myLocationType(6);
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        mMyLocationStyle.strokeColor(getResources().getColor(R.color.color_330078FF));
        mMyLocationStyle.strokeWidth(0);
        mMyLocationStyle.radiusFillColor(getResources().getColor(R.color.color_330078FF));
        mAMap.setMyLocationStyle(mMyLocationStyle);
        //隐藏默认定位按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 可触发定位并显示当前位置
        mAMap.setMyLocationEnabled(true);
    }

    //当前选择地址
    private void setSelected(int position) {
        for (int i = 0; i < mBinderAdapter.getData().size(); i++) {
            MapSearchBean mapSearchBean = (MapSearchBean) mBinderAdapter.getData().get(i);
            if (mapSearchBean.isSelect() || position == i) {
                mapSearchBean.setSelect(!mapSearchBean.isSelect());
                mBinderAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mMapView != null) {
                // The map view is detached, added to the container, destroyed there and detached
                // again; any exception during these steps is ignored.
                removeFromSuperview(mMapView);
                ViewGroup viewById = findViewById(R.id.container);
                viewById.addView(mMapView);
                mMapView.onDestroy();//销毁地图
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

    @Override
    public void onMyLocationChange(Location location) {
        // Keeps only the latest fix; it neither moves the camera nor changes any row.
        mLocation = location;
        Log.d(TAG, "onMyLocationChange: " + location);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the success code of the AMap search service; other codes are only logged.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getFormatAddress());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getProvince());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getCity());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getDistrict());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getTownship());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getNeighborhood());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getBuilding());
                Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getStreetNumber().getStreet() + "  " + regeocodeAddress.getStreetNumber().getNumber());
                // The formatted address is taken to start with province, city and district. If
                // those have 2, 3 and 3 characters, all is 8 and the first 8 characters are cut
                // off, leaving the part below district level as the name.
                int all = regeocodeAddress.getProvince().length() + regeocodeAddress.getCity().length() + regeocodeAddress.getDistrict().length();
                if (touchMap) {
                    mAddressName = regeocodeAddress.getFormatAddress().substring(all);
                    // Street and number are joined with no separator; the door number row is left
                    // unchanged.
                    mAddressDetail = regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber();
                    mCompanyMapInputBeans.get(0).setContent(mAddressName);
                    mCompanyMapInputBeans.get(1).setContent(mAddressDetail);
                    mBinderAdapter.setList(mCompanyMapInputBeans);
                }
                // The city id is always replaced by the adcode of the point under the map centre,
                // even when touchMap is false. An empty or non-numeric adcode keeps the previous
                // city id.
                try {
                    mCityId = Integer.parseInt(regeocodeAddress.getAdCode());
                } catch (NumberFormatException e) {
                    Log.d(TAG, "onRegeocodeSearched: " + regeocodeAddress.getAdCode());
                }
                // The info panel shows mAddressName, which is still the caller's name until
                // touchMap is set; it is hidden when that name is null or empty.
                if (!TextUtils.isEmpty(mAddressName)) {
                    binding.info.cslInfo.setVisibility(View.VISIBLE);
                    binding.info.tvInfoAddress.setText(mAddressName);
                } else {
                    binding.info.cslInfo.setVisibility(View.GONE);
                }
            }
        } else {
            Log.d(TAG, "onRegeocodeSearched: " + rCode);
        }
    }


    /**
     * Only the finished position triggers a lookup; moves still in progress are ignored.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.d(TAG, "onCameraChangeFinish: " + cameraPosition.target.latitude + "   " + cameraPosition.target.longitude);
        mLat = cameraPosition.target.latitude;
        mLng = cameraPosition.target.longitude;

        // Searches within 200 metres of the centre with autonavi as the coordinate type and asks
        // for all extensions; the result arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200, "autonavi");
        query.setExtensions("all");
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(query);//异步返回查找到的地址信息
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        Log.d(TAG, "onTouch: ");
        touchMap = true;
    }
}
