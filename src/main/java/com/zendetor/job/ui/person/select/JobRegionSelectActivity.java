/*
 * Lets the user pick a work region and hands it back to the caller as activity result extras. The
 * skipTo launcher used sets the mode. Person mode shows trade-area labels loaded through
 * MainViewModel, region labels from SystemConst and a nearby option that starts a location lookup.
 * Company mode shows only the region labels. initData parses the incoming ids and preselects the
 * matching labels, setListener wires reset, confirm, nearby and region taps, and confirm returns
 * the ids as strings. The click handlers keep the nearby option and the region labels mutually
 * exclusive.
 */
package com.zendetor.job.ui.person.select;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.donkingliang.labels.LabelsView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.bean.TradeAreaBean;
import com.zendetor.job.databinding.ActivityJobRegionBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public class JobRegionSelectActivity extends BaseActivity<MainViewModel, ActivityJobRegionBinding> {


    /**
     * Extra keys shared by the launchers and the result; ids travel as decimal strings both ways,
     * and a returned -1 means that part was not chosen.
     */
    public static final String TRADE_AREA_ID = "tradeAreaId";
    public static final String JOB_AREA_ID = "jobAreaValue";
    public static final String JOB_AREA_NAME = "jobAreaLabel";
    public static final String TYPE = "type";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String FRESH_GRADUATE = "fresh_graduate";
    public static final int TYPE_PERSON = 1;//个人端选择
    public static final int TYPE_COMPANY = 2;//企业端选择
    public static final int REQUEST_LOC_SETTING = 3;
    /**
     * Serves both as the area id returned for the nearby choice and as the position
     * getJobAreaPosition reports for it, so it must not match a real region value or label index.
     */
    public static final int NEAR_BY = 99999;//附近的职位

    /**
     * Written only by showTradeArea; confirm reads it to decide whether a trade area is taken from
     * lvTradeArea.
     */
    private boolean hasTradeArea;
    private int mType;
    /**
     * Hold the incoming selection until the labels are built, and are overwritten when confirm
     * builds the result.
     */
    int mTradeAreaId = -1;
    int mAreaId = -1;
    private String mAreaName = "";

    /**
     * Set only in initData; mTradeAreaBeans starts empty in person mode and is replaced when trade
     * areas load, while mLatLngBean is replaced by each posted position of type 1.
     */
    List<DictBean.REGIONLISTV2>mRegions;
    List<TradeAreaBean> mTradeAreaBeans;
    LatLngBean mLatLngBean;

    /**
     * Person-mode launcher from an activity; both ids must be null, empty or parseable as an int,
     * because initData feeds them to Integer.parseInt.
     */
    public static void skipTo(BaseActivity mContext, String tradeAreaId, String jobAreaid, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_PERSON);
        bundle.putString(TRADE_AREA_ID, tradeAreaId);
        bundle.putString(JOB_AREA_ID, jobAreaid);
        mContext.skipIntentForResult(JobRegionSelectActivity.class,bundle,requestCode);
    }
    public static void skipTo(BaseFragment mContext, String tradeAreaId, String jobAreaid, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_PERSON);
        bundle.putString(TRADE_AREA_ID, tradeAreaId);
        bundle.putString(JOB_AREA_ID, jobAreaid);
        mContext.skipIntentForResult(JobRegionSelectActivity.class,bundle,requestCode);
    }

    /**
     * Company-mode launcher; no trade area id is passed, so mTradeAreaId stays -1.
     */
    public static void skipTo(BaseFragment mContext, String jobAreaid, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_COMPANY);
        bundle.putString(JOB_AREA_ID, jobAreaid);
        mContext.skipIntentForResult(JobRegionSelectActivity.class,bundle,requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras mType stays 0, so the reset and confirm switches in setListener match no
        // case.
        Bundle bundle = getIntent().getExtras();
        if (bundle==null){
            return;
        }

        MyThemeUtils.setButton(binding.bottom.btCancel, 0.1f);
        MyThemeUtils.setShapeColor(binding.bottom.btConfirm.getBackground());
        MyThemeUtils.setButton(binding.btGetLocation,0.2f);
        ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), MyThemeUtils.mMainColorRes);

        binding.lvTradeArea.setLabelTextColor(colorStateList);
        binding.lvJobArea.setLabelTextColor(colorStateList);
        binding.tvJobNearby.setTextColor(colorStateList);

        String tradeAreastr = bundle.getString(TRADE_AREA_ID);
        String areastr = bundle.getString(JOB_AREA_ID);
        // A null or empty string gives -1 and "12" gives 12; any non-numeric text throws
        // NumberFormatException here.
        mTradeAreaId = TextUtils.isEmpty(tradeAreastr) ? -1 : Integer.parseInt(tradeAreastr);
        mAreaId = TextUtils.isEmpty(areastr) ? -1 : Integer.parseInt(areastr);

        mType = bundle.getInt(TYPE);
        switch (mType){
            case TYPE_PERSON:
                Glide.with(getContext()).load(R.drawable.back_title).into(binding.title.ivLeft);
                binding.title.tvTitle.setText("工作区域");
                binding.bottom.btCancel.setText("重置");
                binding.bottom.btConfirm.setText("确定");

                // Starts empty until the trade areas arrive, so reset can check its size before
                // any data exists.
                mTradeAreaBeans = new ArrayList<>();
                mRegions = SystemConst.getRegion();

                // Starts as a fresh bean so confirm has a non-null bean even if no position has
                // been posted yet.
                mLatLngBean = new LatLngBean();
                // loc() posts the device's position as a LatLngBean of type 1, for 附近.
                LiveEventBus.get(LatLngBean.class).observe(this, latLngBean -> {
                    if (latLngBean.getType() == 1) {
                        mLatLngBean = latLngBean;
                    }
                });
                // Region labels are built inside onSuccess, so in person mode they appear only
                // once the trade-area request succeeds; on failure neither list is filled.
                mViewModel.getTradeAreaLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<TradeAreaBean>>() {
                    @Override
                    public void onSuccess(List<TradeAreaBean> data) {
                        // This local shadows the field; showTradeArea stores the same value in the
                        // field that confirm reads.
                        boolean hasTradeArea = data != null && data.size() > 0;
                        showTradeArea(hasTradeArea);

                        if (hasTradeArea) {
                            binding.lvTradeArea.setLabels(data, (label, position, data1) -> {
                                label.setEllipsize(TextUtils.TruncateAt.END);
                                label.setMaxLines(1);
                                return data1.getName();
                            });
                            mTradeAreaBeans = data;
                            // getTradeAreaPosition falls back to 0 when the id is not found, so
                            // the first trade area is preselected when none was chosen.
                            int tradeAreaPosition = getTradeAreaPosition(mTradeAreaId);
                            // A single choice that a tap cannot clear keeps one trade area
                            // selected, which confirm relies on when it reads index 0.
                            binding.lvTradeArea.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                            binding.lvTradeArea.setSelects(tradeAreaPosition);
                        }

                        binding.lvJobArea.setLabels(mRegions,(label, position, data12) -> {
                            label.setEllipsize(TextUtils.TruncateAt.END);
                            label.setMaxLines(1);
                            return data12.getLabel();
                        });
                        // For example, an incoming id of 99999 yields NEAR_BY, and a region value
                        // 20 in regions [10, 20] yields 1.
                        int jobAreaPosition = getJobAreaPosition(mAreaId);
                        // A -1 result means no match, so nothing is preselected. NEAR_BY (99999)
                        // reselects the nearby option instead of a region label, and locates again so
                        // confirming returns the position with it.
                        if (jobAreaPosition == NEAR_BY) {
                            binding.tvJobNearby.setSelected(true);
                            loc();
                        } else if (jobAreaPosition >=0) {
                            binding.lvJobArea.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                            binding.lvJobArea.setSelects(jobAreaPosition);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                }));
                // The observer is registered above before the request is made, so the result is
                // always handled.
                loadData();

                break;
            case TYPE_COMPANY:
                Glide.with(getContext()).load(R.drawable.back_title).into(binding.title.ivLeft);
                binding.title.tvTitle.setText("选择区域");
                binding.bottom.btCancel.setText("重置");
                binding.bottom.btConfirm.setText("确定");

                mRegions = SystemConst.getRegion();
                // Also sets hasTradeArea to false, so confirm in this mode never reads
                // lvTradeArea.
                showTradeArea(false);
                binding.tvJobNearby.setVisibility(View.GONE);
                binding.lvJobArea.setLabels(mRegions,(label, position, data) -> {
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    label.setMaxLines(1);
                    return data.getLabel();
                });
                int jobAreaPosition = getJobAreaPosition(mAreaId);
                if (jobAreaPosition >=0) {
                    binding.lvJobArea.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                    binding.lvJobArea.setSelects(jobAreaPosition);
                }



                break;
        }
    }


    /**
     * When location services are off, a dialog offers the system settings. When either location
     * permission is already granted, locating starts directly. Otherwise, permissions are
     * requested only if no earlier answer is stored; with a stored answer, the rejection layout is
     * shown instead of asking again.
     */
    @SuppressLint("CheckResult")
    public void loc() {
        if (isLocEnable()) {
            if (!PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    && !PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {//没有获得定位权限

                if (!SystemConst.containsLocalPermissionGranted()) {//没有定位权限获取过,直接申请

                    PermissionX.init(this)
                            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消"))
                            .request((allGranted, grantedList, deniedList) -> {
                                // Granting only one of coarse or fine location counts as
                                // permission.
                                boolean hasPermission = allGranted || !grantedList.isEmpty();
                                //已获得定位权限
                                if (hasPermission) {
                                    //开始定位
                                    startLoc(1);
                                }

                                // Stores the answer so later calls show the rejection layout
                                // rather than prompting again.
                                SystemConst.setLocalPermissionGranted(hasPermission);

                                showRejectLocationPermissionLayout(!hasPermission);
                            });
                    //如果以前获取过定位权限,判断是否有权限,没有就提示被拒绝定位权限
                } else if (SystemConst.getLocalPermissionGranted() && (PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        || PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION))) {
                    //开始定位
                    startLoc(1);

                    showRejectLocationPermissionLayout(false);

                } else {//定位被拒绝

                    showRejectLocationPermissionLayout(true);

                }
            } else {
                startLoc(1);
                showRejectLocationPermissionLayout(false);

            }
        } else {//没有开启定位,提示开启

            // Cancelling does nothing, so the nearby label stays selected without a position.
            DialogUtils.INSTANCE.showMessage(getContext(),"提示","定位已关闭，附近职位需要使用位置信息，请打开定位","去打开","取消",()->{
                        skipToLocSetting();
            },()->{

            });

        }
    }

    private void showRejectLocationPermissionLayout(boolean isShow) {

        binding.llRejectLocationLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    public void skipToLocSetting() {

        Intent i = new Intent();
        i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // onActivityResult uses this request code to call loc() again once the user comes back
        // with location turned on.
        startActivityForResult(i, REQUEST_LOC_SETTING);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only isLocEnable decides whether to retry.
        if (requestCode == REQUEST_LOC_SETTING) {
            if (isLocEnable()) {
                loc();
            }
        }
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());

        // Reset reselects the first trade area, because that list always keeps one selected. It
        // switches the region list to SINGLE before clearing so that list can be left empty.
        binding.bottom.btCancel.setOnClickListener(v -> {
            switch (mType){
                case TYPE_PERSON:
                    if (mTradeAreaBeans!=null&& mTradeAreaBeans.size()>0) {
                        binding.lvTradeArea.setSelects(0);
                    }
                    binding.lvJobArea.setSelectType(LabelsView.SelectType.SINGLE);
                    binding.lvJobArea.clearAllSelect();
                    binding.tvJobNearby.setSelected(false);
                    break;
                case TYPE_COMPANY:
                    binding.lvJobArea.setSelectType(LabelsView.SelectType.SINGLE);
                    binding.lvJobArea.clearAllSelect();
                    break;
            }
        });
        ClickUtils.viewClick(binding.bottom.btConfirm, v -> {
            switch (mType){
                case TYPE_PERSON:
                    // Cleared first so any part the user left unchosen is returned as -1 or an
                    // empty name.
                    mTradeAreaId = -1;
                    mAreaId = -1;
                    mAreaName = "";
                    if (hasTradeArea) {
                        List<TradeAreaBean> selectLabelDatas = binding.lvTradeArea.getSelectLabelDatas();
                        mTradeAreaId = selectLabelDatas.get(0).getId();
                        mAreaName = selectLabelDatas.get(0).getName();
                    }
                    // The name ends as the region or nearby label when one is chosen, replacing
                    // the trade area name; with trade area X and no region, the result is id -1
                    // with name X.
                    if (binding.tvJobNearby.isSelected() ){
                        mAreaId = NEAR_BY;
                        mAreaName = "附近";
                    }else{
                        List<DictBean.REGIONLISTV2> selectLabelDatas = binding.lvJobArea.getSelectLabelDatas();

                        // With no region selected the size is 0 and the id stays -1.
                        if (selectLabelDatas.size() == 1) {
                            mAreaId = selectLabelDatas.get(0).getValue();
                            mAreaName = selectLabelDatas.get(0).getLabel();
                        }

                    }

                    Bundle bundle = new Bundle();
                    // For example, choosing nearby returns JOB_AREA_ID "99999" with the name 附近.
                    bundle.putString(JOB_AREA_ID, String.valueOf(mAreaId));
                    bundle.putString(TRADE_AREA_ID, String.valueOf(mTradeAreaId));
                    bundle.putString(JOB_AREA_NAME, mAreaName);
                    // Lat and lng are only set when nearby is chosen, from the position loc()
                    // posted.
                    bundle.putString(LAT,binding.tvJobNearby.isSelected() && mLatLngBean!=null ?mLatLngBean.getLat():null);
                    bundle.putString(LNG,binding.tvJobNearby.isSelected() &&mLatLngBean!=null ?mLatLngBean.getLng():null);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case TYPE_COMPANY:
                    mAreaId = -1;
                    mAreaName = "";
                    // Same reading as person mode, minus trade area and nearby.
                    List<DictBean.REGIONLISTV2> selectLabelDatas = binding.lvJobArea.getSelectLabelDatas();
                    if (selectLabelDatas.size() == 1) {
                        mAreaId = selectLabelDatas.get(0).getValue();
                        mAreaName = selectLabelDatas.get(0).getLabel();
                    }

                    Bundle extras = new Bundle();
                    extras.putString(JOB_AREA_ID, String.valueOf(mAreaId));
                    extras.putString(JOB_AREA_NAME, mAreaName);

                    Intent calendar = new Intent();
                    calendar.putExtras(extras);

                    setResult(Activity.RESULT_OK, calendar);
                    finish();
                    break;
            }
        });
        binding.btGetLocation.setOnClickListener(v -> {
            SystemConst.setLocalPermissionGranted(null);//设置为重新选择一次
            loc();
        });
        // Marks nearby and starts locating, then switches the region list to SINGLE before
        // clearing it so no region stays selected alongside nearby.
        binding.tvJobNearby.setOnClickListener(v -> {
            binding.tvJobNearby.setSelected(true);
            loc();
            binding.lvJobArea.setSelectType(LabelsView.SelectType.SINGLE);
            binding.lvJobArea.clearAllSelect();
        });

        // Clears nearby and reapplies the irrevocable single choice on the tapped label, since
        // nearby and reset leave the list in SINGLE mode.
        binding.lvJobArea.setOnLabelClickListener((label, data, position) -> {
            binding.tvJobNearby.setSelected(false);
            binding.lvJobArea.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
            binding.lvJobArea.setSelects(position);

        });

    }

    @Override
    protected ActivityJobRegionBinding getViewBinding() {
        return ActivityJobRegionBinding.inflate(getLayoutInflater());
    }

    /**
     * The only writer of hasTradeArea; the same flag controls both visibility and confirm.
     */
    public void showTradeArea(boolean show) {
        hasTradeArea = show;
        binding.tvTradeArea.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.lvTradeArea.setVisibility(show ? View.VISIBLE : View.GONE);
    }




    @Override
    public void loadData() {
        // The result arrives through getTradeAreaLiveData, which initData observes.
        mViewModel.getTradeArea("");
    }

    /**
     * 获取商圈选择的位置
     */
    public int getTradeAreaPosition(int tradeAreaId) {
        int position = 0;
        for (int i = 0; i < mTradeAreaBeans.size(); i++) {
            if (mTradeAreaBeans.get(i).getId() == tradeAreaId) {
                position = i;
            }
        }

        return position;
    }

    /**
     * 获取区域选择的位置
     */
    public int getJobAreaPosition(int jobAreaValue) {
        int position = -1;
        if (jobAreaValue == NEAR_BY){
            position = NEAR_BY;
        }else{
            for (int i = 0; i < mRegions.size(); i++) {
                if (mRegions.get(i).getValue() == jobAreaValue) {
                    position = i;
                }
            }
        }
        return position;
    }



}
