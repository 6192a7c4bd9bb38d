/*
 * Shows a job's work address on a map as one marker with a custom info window, and lets a
 * logged-in user report the coordinates as wrong. Values come from extras set by skipTo, and
 * initData creates the map immediately, so the lifecycle methods call mMapView without checks.
 * Reporting takes two steps: confirming the popup fetches user info, the user-info observer
 * submits the report with username and phone, and the report observer shows a thank-you toast. The
 * info window's navigate icon offers two external map apps, each opened at mLat and mLng only if
 * its package is installed.
 */
package com.zendetor.job.ui.map;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityMapBinding;
import com.zendetor.job.databinding.CustomInfoWindowBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MapUtil;

public class MapShowActivity extends BaseActivity<MainViewModel, ActivityMapBinding> implements AMap.InfoWindowAdapter{
    private static final String TAG = "MapActivity";
    private MapView mMapView;
    private AMap mAMap;
    private UiSettings mUiSettings;

    private String mName;
    private String mAddress;
    double mLat;
    double mLng;
    int mJobId;
    int mCompanyId;

    /**
     * Packs the extras that initData reads; missing coordinates default to 0.
     */
    public static void skipTo(BaseActivity activity, int jobId, int companyId, String name, String address, double lat, double lng) {
        Bundle bundle = new Bundle();
        bundle.putInt("jobId", jobId);
        bundle.putInt("companyId", companyId);
        bundle.putString("name", name);
        bundle.putString("address", address);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        activity.skipIntent(MapShowActivity.class, bundle);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mJobId = bundle.getInt("jobId");
            mCompanyId = bundle.getInt("companyId");
            mName = bundle.getString("name");
            mAddress = bundle.getString("address");
            mLat = bundle.getDouble("lat");
            mLng = bundle.getDouble("lng");
            Log.d(TAG, "initData: "+mLat+"    "+mLng);
        }
        binding.titleMap.tvTitle.setText("工作地址");
        mMapView = binding.map;
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setLogoBottomMargin(-60);
        //设置不显示缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        LatLng latLng = new LatLng(mLat, mLng);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        // The adapter is set before the marker is added so the marker's window is built by
        // getInfoWindow.
        mAMap.setInfoWindowAdapter(this);
        Marker marker =  mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(com.zendetor.job.R.drawable.marker_loc)).position(latLng).title(mName).snippet(mAddress));
        // Opens the info window right away, without waiting for a tap.
        marker.showInfoWindow();
        binding.tvMapName.setText(mName);
        binding.tvMapAddress.setText(mAddress);
        // Fires after getUserInfo succeeds; the report text puts longitude first, e.g. lat 39.9
        // and lng 116.4 give "[116.4,39.9]".
        mViewModel.getUserInfoLiveData().observe(this,userInfoBeanResource -> {
            userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    mViewModel.report(mJobId,mCompanyId,0,"职位坐标位置有误","举报坐标["+mLng+","+mLat+"]",data.getUsername(), data.getPhone());
                }
            });
        });
        mViewModel.getReportLiveData().observe(this, resource -> {
           resource.handler(new OnCallback() {
               @Override
               public void onSuccess(Object data) {
                   ToastUtils.showShort("我们已收到您的举报，感谢您的反馈");
               }
           });
        });
    }

    @Override
    protected void setListener() {
        binding.titleMap.ivLeft.setOnClickListener(v -> finish());
        binding.tvMapReport.setOnClickListener(v -> {

            // Logged-out users get a login prompt instead of the confirm dialog.
            if (isLogin()) {
                // Outside taps do not dismiss the dialog; confirming starts the user-info request
                // and cancelling does nothing.
                ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).borderRadius(DensityUtil.dp2px(getContext(), 8)).asConfirm("提示", "确定举报该位置？", "取消",
                        "举报", () -> {
                            //先获取用户信息，再提交举报
                            mViewModel.getUserInfo();
                        }, () -> {
                        }, false);
                setConfirmPopupView(confirmPopupView);
                confirmPopupView.show();
            } else {
                showLogin("提示", "去登录");
            }


        });
    }

    @Override
    protected ActivityMapBinding getViewBinding() {
        return ActivityMapBinding.inflate(getLayoutInflater());
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // A fresh view is inflated on every call, so its click listener is attached each time.
        CustomInfoWindowBinding customInfoWindowBinding = CustomInfoWindowBinding.inflate(getLayoutInflater());
        customInfoWindowBinding.tvMarkerName.setText(marker.getTitle());
        customInfoWindowBinding.tvMarkerAddress.setText(marker.getSnippet());
        customInfoWindowBinding.ivMarkerNavi.setOnClickListener(view -> {
            String[] maps = {"高德地图", "百度地图"};
            new XPopup.Builder(getContext())
                    .asCenterList("选择以下地图前往", maps,
                            (position, text) -> {
                                // Matches the chosen text against the array entries; each branch
                                // opens its app only if the package check succeeds, else shows a
                                // not-installed toast.
                                if (text.equals(maps[0])) {
                                    if (MapUtil.checkMapAppsIsExist(getContext(), "com.autonavi.minimap")) {
                                        MapUtil.openGaoDe(getContext(), mLat, mLng);
                                    } else {
                                        ToastUtils.showShort("尚未安装");
                                    }
                                }
                                if (text.equals(maps[1])) {
                                    if (MapUtil.checkMapAppsIsExist(getContext(), "com.baidu.BaiduMap")) {
                                        MapUtil.openBaidu(getContext(), mLat, mLng);
                                    } else {
                                        ToastUtils.showShort("尚未安装");
                                    }
                                }
                            })
                    .show();
        });
        return customInfoWindowBinding.getRoot();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Consulted only when getInfoWindow returns null, which it never does here.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mMapView != null) {
                // Detaches the map view, re-adds it to the container before onDestroy, then
                // detaches it again; failures are ignored.
                removeFromSuperview(mMapView);
                ViewGroup container = findViewById(R.id.container);
                container.addView(mMapView);
                mMapView.onDestroy();
                removeFromSuperview(mMapView);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
