/*
 * Runs the form for publishing a new job post or editing an existing one, then sends the fields
 * through MainViewModel. loadData fetches the company. The company observer either fills new-post
 * defaults or requests the saved post, whose observer fills every field. Picker screens report
 * back through onActivityResult, and the headcount/education/experience popup reports through a
 * LiveEventBus event. All of these write the shared member fields that the confirm handler
 * validates and posts. After a new post is published, the chain runs an authentication check, then
 * a company-info fetch, then a popup offering to top the job.
 */
package com.zendetor.job.ui.company.position.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BottomChooseReleaseEvent;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.CompanySubsiteBean;
import com.zendetor.job.bean.JobTopRequest;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.bean.ReleasePositionDetailBean;
import com.zendetor.job.bean.TradeAreaBean;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.databinding.InfoWindowJobDetailBinding;
import com.zendetor.job.databinding.ItemBasicInfoBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.select.CompanyChooseCategoryActivity;
import com.zendetor.job.ui.company.select.CompanyLabelFilterActivity;
import com.zendetor.job.ui.company.select.CompanyWelfareActivity;
import com.zendetor.job.ui.map.MapAddressSelectActivity;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.widget.popup.BottomChooseReleasePopup;
import com.zendetor.job.widget.popup.OnTopCompanyReleasePopupListener;
import com.zendetor.job.widget.popup.TopCompanyReleasePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * binding and mViewModel come from BaseActivity, typed by the two generic arguments. Every form
 * value lives in a member field or an EditText until the confirm handler builds the request.
 */
public class CompanyPositionReleaseActivity extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding> {
    private static final String TAG = "CompanyPositionRelease";
    /**
     * Map controller taken from mMapView in initData. It also receives the info-window adapter and
     * the click listener that opens address selection.
     */
    AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Marker for the chosen work address. It is replaced on each new placement and set back to
     * null when the user clears the location.
     */
    Marker mMarker;
    LatLng mLatLng;
    /**
     * Kept so the lifecycle overrides at the end of the class can forward onResume, onPause,
     * onSaveInstanceState and onDestroy to the map.
     */
    private TextureMapView mMapView;

    /**
     * Last bottom chooser opened from the headcount, education or experience rows. The event
     * observer dismisses it when an event asks for that.
     */
    private BasePopupView mPopupView;

    /**
     * An empty or null id opens the form in publish mode; any other id opens it in edit mode for
     * that post. Both modes finish with RESULT_OK after success, so the caller's requestCode sees
     * the change.
     */
    public static void skipTo(BaseActivity baseActivity, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        baseActivity.skipIntentForResult(CompanyPositionReleaseActivity.class, bundle, requestCode);
    }

    /**
     * Fragment variant of the launcher above, with the same bundle key and the same meaning for an
     * empty id.
     */
    public static void skipTo(BaseFragment baseFragment, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        baseFragment.skipIntentForResult(CompanyPositionReleaseActivity.class, bundle, requestCode);
    }

    /**
     * 职位类别
     */
    public static final int REQUEST_POSITION = 2;

    /**
     * 薪资待遇
     */
    public static final int REQUEST_SALARY = 3;

    /**
     * 职位描述
     */
    public static final int REQUEST_DESC = 4;

    /**
     * 所在区域
     */
    public static final int REQUEST_AREA = 5;

    /**
     * 所在商圈
     */
    public static final int REQUEST_TRADE = 6;

    /**
     * 地图选择
     */
    public static final int REQUEST_ADDRESS_MAP = 15;

    /**
     * 职位福利
     */
    public static final int REQUEST_WELFARE = 11;


    /**
     * 职位id
     */
    String mId;

    /**
     * 头衔
     */
    String mPreTitle;

    /**
     * 职位类别左侧id
     */
    String mPositionLeftId = "";

    /**
     * 职位类别右侧id
     */
    String mPositionRightId = "";

    /**
     * 职位类别左侧name
     */
    String mPositionLeftName = "";

    /**
     * 职位类别右侧name
     */
    String mPositionRightName = "";

    /**
     * 职位性质
     */
    String mWorkTypeCode;

    /**
     * 是否是兼职
     */
    boolean mPartTime;

    /**
     * 计薪方式枚举 day日结 week周结 month月结 endAll完工结算
     */
    String mType = "";

    /**
     * 薪资单位
     */
    int mUnit;

    /**
     * true 薪资面议 false 薪资范围
     */
    boolean mFace;

    /**
     * 薪资下限
     */
    String mLow;

    /**
     * 薪资上限
     */
    String mHigh;

    /**
     * 招聘人数
     */
    String mPeoples;

    /**
     * 学历码
     */
    String mEduCode;

    /**
     * 学历中文名
     */
    String mEduValue;

    /**
     * 工作经验码
     */
    String mWorkExpCode;

    /**
     * 工作经验中文名
     */
    String mWorkExpValue;

    /**
     * 职位描述
     */
    String mPositionDesc;

    /**
     * 区域id
     */
    String mRegionId;

    /**
     * 站点id
     */
    private String mSiteId;

    /**
     * 商圈id
     */
    String mTradeId;

    /**
     * 商圈名称
     */
    String mTradeName;

    /**
     * 地址id
     */
    int mAddressId;

    /**
     * Name of the picked map address. It becomes the marker snippet, which the info window
     * displays, and is reset to an empty string when the location is cleared.
     */
    String mAddressName;

    /**
     * 纬度
     */
    double mLat;

    /**
     * 经度
     */
    double mLng;

    /**
     * 应届生码
     */
    String mFreshGraduateCode;

    /**
     * 是否置顶
     */
    boolean mPreTop;

    /**
     * 福利id
     */
    String mWelfareIds;


    /**
     * 隐藏联系方式码
     */
    String mPrivacyCode;

    /**
     * 公司预设头衔
     */
    private List<String> mPreTitles;

    /**
     * 职位性质
     */
    List<CodeValueBean> mWorkTypeBeans;

    /**
     * 应届生
     */
    List<CodeValueBean> mFreshGraduateBeans;

    /**
     * 隐私
     */
    List<CodeValueBean> mPrivacyBeans;

    /**
     * 福利
     */
    List<CodeValueBean> mWelfares;

    /**
     * 我的公司信息
     */
    CompanyBean mCompanyBean;

    /**
     * 修改使用
     */
    ReleasePositionDetailBean mReleasePositionDetailBean;


    /**
     * 实时置顶类型 topInfoInAll 所有
     */
    public static final String TYPE_AUTHENTICATION_TOP_JOB = "topInfoInAll";

    /**
     * 操作实时置顶，通知点击的类型
     */
    String mAuthenticationJobType = "";

    /**
     * 实时置顶 职位id
     */
    int mAuthenticationJobId = 0;

    /**
     * Position name without any pre-title. It is posted as "preTitle:name" when a pre-title is
     * set, and the pre-title observer splits that form back apart.
     */
    String mName;

    /**
     * Wires views, map and observers, then loads data only when the launch carried extras. Without
     * a bundle, nothing is requested and the form stays blank.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets labels and hints first, so the data observers later only need to fill values.
        initView();
        mMapView = binding.mapView;
        // The map view must receive onCreate with the saved state before getMap is used. The
        // matching lifecycle calls are forwarded in the overrides at the end of the class.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setLogoBottomMargin(-60);//隐藏logo
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放工具条
        // With gestures off, the preview stays at the camera position set when an address is
        // placed.
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setLogoBottomMargin(-60);
        // getInfoWindow returns a complete view, so the default window frame is replaced and
        // getInfoContents is not consulted. A fresh view is inflated per marker, showing its
        // snippet, which is the address name.
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                InfoWindowJobDetailBinding binding = InfoWindowJobDetailBinding.inflate(getLayoutInflater());
                binding.tvInfoAddress.setText(marker.getSnippet());
                return binding.getRoot();
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });


        // Tied to this activity's lifecycle. Each event overwrites all three values together, so
        // the popup must send the current headcount, education and experience even when only one
        // of them changed.
        LiveEventBus.get(BottomChooseReleaseEvent.class).observe(this, event -> {
            if (mPopupView != null && event.isDismiss()) {
                mPopupView.dismiss();
            }
            mPeoples = event.getPeopleNum();
            mEduCode = event.getEduCode();
            mEduValue = event.getEduValue();
            mWorkExpCode = event.getWorkExpCode();
            mWorkExpValue = event.getWorkExpValue();
            binding.peoples.tvPeopleNum.setText(mPeoples);
            binding.peoples.tvEduValue.setText(mEduValue);
            binding.peoples.tvWoekExpValue.setText(mWorkExpValue);
        });

        // The list's first entry is dropped. Afterwards, index 0 is the work type the class treats
        // as full-time (mPartTime false), and every other entry counts as part-time.
        mWorkTypeBeans = new ArrayList<>();
        mWorkTypeBeans = SystemConst.getWorkTypeList();
        mWorkTypeBeans.remove(0);

        // Code "0" means graduates are not accepted and code "1" means they are. Index 0 is the
        // new-post default.
        mFreshGraduateBeans = new ArrayList<>();
        mFreshGraduateBeans.add(new CodeValueBean("0", "不接受"));
        mFreshGraduateBeans.add(new CodeValueBean("1", "接受"));

        // Index 0 carries code "1" (hide contacts) and index 1 carries code "0" (show). Which one
        // is the default depends on the contact-view switch.
        mPrivacyBeans = new ArrayList<>();
        mPrivacyBeans.add(new CodeValueBean("1", "是"));
        mPrivacyBeans.add(new CodeValueBean("0", "否"));

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mId = bundle.getString("id");

            // Observers are registered before loadData fires the first request, so no result
            // arrives unobserved.
            initCallback();
            // Publish mode: a successful release stores the new job id and marks the pending
            // action as topping. It then starts the authentication check, and the rest of the flow
            // continues in that check's observer.
            if (TextUtils.isEmpty(mId)) {
                binding.btConfirm.setText("发布职位");
                mViewModel.releaseJobLiveData().observe(this, new Observer<Resource<Integer>>() {
                    @Override
                    public void onChanged(Resource<Integer> resource) {
                        resource.handler(new OnCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer data) {
                                mAuthenticationJobId = data;
                                mAuthenticationJobType = TYPE_AUTHENTICATION_TOP_JOB;
                                mViewModel.companyAuthenticationCenter();
                            }
                        });
                    }
                });
            } else {
                // Edit mode: a successful save closes the screen with RESULT_OK and does not offer
                // topping.
                binding.btConfirm.setText("保存");
                mViewModel.getReleasePositionEditLiveData().observe(this, new Observer<Resource<Integer>>() {
                    @Override
                    public void onChanged(Resource<Integer> releasePositionEditBeanResource) {
                        releasePositionEditBeanResource.handler(new OnCallback<Integer>() {

                            @Override
                            public void onSuccess(Integer data) {
                                ToastUtils.showShort("保存成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                });
            }
            // Only starts the company request; the detail fetch, the defaults and the subsite
            // lookup are all chained from its observer.
            loadData();
        }
    }

    /**
     * Registers the result observers for every request this screen makes. Several of them read
     * mCompanyBean without a null check, which works because they are only triggered after the
     * company observer has stored it.
     */
    private void initCallback() {
        // A non-empty trade-area list makes the trade row's menu visible. An empty list hides it
        // and clears any chosen trade, so a trade from the previous site is never posted.
        mViewModel.getTradeAreaLiveData().observe(this, listResource ->
                listResource.handler(new OnCallback<List<TradeAreaBean>>() {
                    @Override
                    public void onSuccess(List<TradeAreaBean> data) {
                        if (data.size() > 0) {
                            binding.positionTrade.cslMenu.setVisibility(View.VISIBLE);
                        } else {
                            binding.positionTrade.cslMenu.setVisibility(View.GONE);
                            mTradeId = "";
                            mTradeName = "";
                            binding.positionTrade.tvInfoValue.setText(mTradeName);
                        }
                    }
                }));

        // When site_switch is 1, the contact, phone, work-address, email, WeChat/QQ and privacy
        // rows are hidden; otherwise they are shown. In both branches the company row follows
        // is_service. This is only requested after mCompanyBean is set.
        mViewModel.getCompanySubsiteLiveData().observe(this, companySubsiteBeanResource ->
                companySubsiteBeanResource.handler(new OnCallback<CompanySubsiteBean>() {

                    @Override
                    public void onSuccess(CompanySubsiteBean data) {
                        if (data.getSite_switch() == 1) {
                            if (mCompanyBean.getIs_service() == 1) {
                                binding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                            } else {
                                binding.positionCompany.cslMenu.setVisibility(View.GONE);
                            }
                            binding.positionContact.cslMenu.setVisibility(View.GONE);
                            binding.positionPhone1.getRoot().setVisibility(View.GONE);
                            binding.positionPhone2.getRoot().setVisibility(View.GONE);
                            binding.positionWorkAddress.getRoot().setVisibility(View.GONE);
                            binding.email.getRoot().setVisibility(View.GONE);
                            binding.qq.getRoot().setVisibility(View.GONE);
                            binding.hide.getRoot().setVisibility(View.GONE);
                        } else {
                            if (mCompanyBean.getIs_service() == 1) {
                                binding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                            } else {
                                binding.positionCompany.cslMenu.setVisibility(View.GONE);
                            }
                            binding.positionContact.cslMenu.setVisibility(View.VISIBLE);
                            binding.positionPhone1.getRoot().setVisibility(View.VISIBLE);
                            binding.positionPhone2.getRoot().setVisibility(View.VISIBLE);
                            binding.positionWorkAddress.getRoot().setVisibility(View.VISIBLE);
                            binding.email.getRoot().setVisibility(View.VISIBLE);
                            binding.qq.getRoot().setVisibility(View.VISIBLE);
                            binding.hide.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                }));


        // Stores the company for later observers. A new post receives defaults taken from the
        // company; an existing post triggers the detail request instead.
        mViewModel.getMyCompanyLiveData().observe(this, companyBeanResource -> companyBeanResource.handler(new OnCallback<CompanyBean>() {
            @Override
            public void onSuccess(CompanyBean data) {
                mCompanyBean = data;
                if (TextUtils.isEmpty(mId)) {
                    // Companies with is_service equal to 1 get the pre-title picker row. Because
                    // that row is visible, the confirm handler then requires a pre-title.
                    if (data.getIs_service() == 1) {
                        mViewModel.getPreTitles();
                        binding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                    } else {
                        binding.positionCompany.cslMenu.setVisibility(View.GONE);
                    }
                    // Defaults are the first remaining work type (full-time), 1 person, and code
                    // "0" for both education and experience, shown as 不限 (no requirement).
                    mWorkTypeCode = mWorkTypeBeans.get(0).getCode();
                    mPartTime = false;
                    binding.positionNature.tvInfoValue.setText(mWorkTypeBeans.get(0).getValue());
                    mPeoples = "1";
                    binding.peoples.tvPeopleNum.setText(mPeoples);
                    mEduCode = "0";
                    mEduValue = "不限";
                    binding.peoples.tvEduValue.setText(mEduValue);
                    mWorkExpCode = "0";
                    mWorkExpValue = "不限";
                    binding.peoples.tvWoekExpValue.setText(mWorkExpValue);
                    // A region of 0 leaves mRegionId unset. The area must then be picked by hand,
                    // and the subsite lookup below is skipped.
                    if (data.getRegion() != 0) {
                        mRegionId = String.valueOf(data.getRegion());
                        binding.positionArea.tvInfoValue.setText(SystemConst.getResumeRegionName(data.getRegion()));
                    }
                    binding.positionWorkAddress.edtInfoValue.setText(data.getAddress());
                    binding.positionContact.edtInfoValue.setText(data.getContact_name());
                    binding.positionPhone1.edtInfoValue.setText(data.getMobile());
                    binding.positionPhone2.edtInfoValue.setText(data.getPhone());
                    mFreshGraduateCode = mFreshGraduateBeans.get(0).getCode();
                    binding.graduate.tvInfoValue.setText(mFreshGraduateBeans.get(0).getValue());
                    // Welfare ids are copied from the company. The label list appears only when
                    // the company has welfare values; otherwise the placeholder text stays.
                    mWelfareIds = data.getWelfare();
                    if (data.getWelfare_value() != null) {
                        binding.positionWelfare.tvWelfareValue.setVisibility(View.GONE);
                        binding.positionWelfare.lvWelfare.setVisibility(View.VISIBLE);
                        binding.positionWelfare.lvWelfare.setLabels(SystemConst.getWelfare(data.getWelfare_value()), (label, position, data1) -> data1.getValue());
                    } else {
                        binding.positionWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                        binding.positionWelfare.lvWelfare.setVisibility(View.GONE);
                    }
                    binding.email.edtInfoValue.setText(data.getEmail());
                    binding.qq.edtInfoValue.setText(data.getQq());
                    // A switch status of 0 defaults to index 0 (code "1", hide contacts); any
                    // other status defaults to index 1 (code "0").
                    if (SystemConst.getSwitch().getInfo_contact_view_status() == 0) {
                        mPrivacyCode = mPrivacyBeans.get(0).getCode();
                        binding.hide.tvInfoValue.setText(mPrivacyBeans.get(0).getValue());
                    } else {
                        mPrivacyCode = mPrivacyBeans.get(1).getCode();
                        binding.hide.tvInfoValue.setText(mPrivacyBeans.get(1).getValue());
                    }
                    // The subsite lookup runs only when a region is known, so the contact-row
                    // visibility stays as laid out until then.
                    if (!TextUtils.isEmpty(mRegionId)) {
                        mViewModel.getCompanySubsite();
                    }
                } else {
                    mViewModel.getReleasePositionDetail(mId);
                }
            }
        }));

        // Stores the pre-titles for the picker. When editing, the saved title is split at ':' to
        // recover both parts. For example, "Acme:Cook" gives the name "Cook" and the pre-title
        // "Acme", but only if "Acme" is in the list; otherwise the pre-title is "". "Cook" alone
        // gives the name "Cook" and an empty pre-title. With two colons, only the second piece
        // becomes the name.
        mViewModel.getPreTitlesLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                mPreTitles = data;
                if (null != mReleasePositionDetailBean) {
                    String[] titles = mReleasePositionDetailBean.getTitle().split("\\:");
                    if (titles.length == 1) {
                        mName = titles[0];
                        mPreTitle = "";
                    } else {
                        mName = titles[1];
                        mPreTitle = "";
                        for (String preTitle : mPreTitles) {
                            if (titles[0].equals(preTitle)) {
                                mPreTitle = titles[0];
                            }
                        }
                    }
                    binding.positionName.edtInfoValue.setText(mName);
                    binding.positionCompany.tvInfoValue.setText(mPreTitle);
                }
            }
        }));

        // Result of topping a job. A non-empty pending type re-runs the authentication check.
        // After the normal publish chain the type has already been reset to "", so success shows
        // the 修改成功 dialog and failure shows the server message.
        mViewModel.getTopJobLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
                if (!TextUtils.isEmpty(mAuthenticationJobType)) {
                    mViewModel.companyAuthenticationCenter();
                } else {
                    showSetResultDialog("修改成功", "我知道了");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                showSetResultDialog("修改失败", msg);
            }
        }));

        // Company info supplies the e-coin balance and VIP flag that the topping popup needs. It
        // is requested only from the authentication observer when the pending type is topping.
        mViewModel.getCompanyInfoLiveData().observe(this, companyInfoBeanResource -> companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {
            @Override
            public void onSuccess(CompanyInfoBean data) {
                if (SystemConst.getSwitch().getInfo_contact_view_status() == 0) {
                    mPrivacyCode = mPrivacyBeans.get(0).getCode();
                    binding.hide.tvInfoValue.setText(mPrivacyBeans.get(0).getValue());
                } else {
                    mPrivacyCode = mPrivacyBeans.get(1).getCode();
                    binding.hide.tvInfoValue.setText(mPrivacyBeans.get(1).getValue());
                }
                // This runs after publishing and the authentication check. It re-applies the
                // privacy default and the company-row visibility from mCompanyBean, takes the
                // region from the returned company info, then offers topping the new job.
                if (mCompanyBean.getIs_service() == 1) {
                    mViewModel.getPreTitles();
                    binding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.positionCompany.cslMenu.setVisibility(View.GONE);
                    // A non-empty mId means edit mode, where the full saved title becomes the
                    // name. In publish mode this is skipped.
                    if (!TextUtils.isEmpty(mId)) {
                        mName = mReleasePositionDetailBean.getTitle();
                        mPreTitle = "";
                        binding.positionName.edtInfoValue.setText(mName);
                    }
                }
                mRegionId = String.valueOf(data.getRegion());
                // The popup receives the newly created job id as a string, plus the coin balance
                // and VIP flag. Its two callbacks either finish at once or send a top request.
                new XPopup.Builder(getContext()).asCustom(new TopCompanyReleasePopup(CompanyPositionReleaseActivity.this, String.valueOf(mAuthenticationJobId), data.getE_coins(), data.isIs_vip(), new OnTopCompanyReleasePopupListener() {
                    @Override
                    public void onOnlyRelease() {
                        ToastUtils.showShort("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onReleaseAndTop(String type, String day) {
                        JobTopRequest jobTopRequest = new JobTopRequest();
                        jobTopRequest.setId(mAuthenticationJobId);
                        jobTopRequest.setTitle(mName);
                        jobTopRequest.setIs_vip(data.isIs_vip());
                        jobTopRequest.setOpenTopDays(day);
                        jobTopRequest.setTopType(type);
                        mViewModel.topJob(jobTopRequest);
                    }
                })).show();
            }
        }));

        // Fills every form field from the saved post in edit mode. It ends by requesting the
        // subsite, which adjusts the contact rows.
        mViewModel.getReleasePositionDetailLiveData().observe(this, releasePositionDetailBeanResource ->
                releasePositionDetailBeanResource.handler(new OnCallback<ReleasePositionDetailBean>() {

                    @Override
                    public void onSuccess(ReleasePositionDetailBean data) {
                        mReleasePositionDetailBean = data;
                        // With the pre-title picker active, the name is filled later by the
                        // pre-title observer, which splits the title. Otherwise the whole title is
                        // the name here.
                        if (mCompanyBean.getIs_service() == 1) {
                            mViewModel.getPreTitles();
                            binding.positionCompany.cslMenu.setVisibility(View.VISIBLE);
                        } else {
                            mName = data.getTitle();
                            mPreTitle = "";
                            binding.positionName.edtInfoValue.setText(mName);
                            binding.positionCompany.cslMenu.setVisibility(View.GONE);
                        }
                        // Category is restored only when both halves are present. Otherwise the
                        // ids stay "" and the confirm handler asks for a category.
                        if (data.getInfo_subarea() != null && data.getInfo_category() != null) {
                            mPositionLeftId = String.valueOf(data.getInfo_subarea().getId());
                            mPositionRightId = String.valueOf(data.getInfo_category().getId());
                            mPositionLeftName = data.getInfo_subarea().getName();
                            mPositionRightName = data.getInfo_category().getName();
                            binding.positionType.tvInfoValue.setText(mPositionLeftName + "-" + mPositionRightName);
                        }
                        mWorkTypeCode = String.valueOf(data.getWork_type());
                        // Any work type other than the first entry counts as part-time. This flag
                        // decides the salary text, the salary screen variant and which salary keys
                        // are posted.
                        mPartTime = !mWorkTypeCode.equals(mWorkTypeBeans.get(0).getCode());
                        mType = data.getSalary_model();
                        mUnit = data.getSalary_unit();
                        Log.d(TAG, "onSuccess: " + mType);
                        binding.positionNature.tvInfoValue.setText(data.getWork_type_value());
                        mFace = data.getSalary_face() == 1;
                        mLow = String.valueOf(data.getSalary_low());
                        mHigh = String.valueOf(data.getSalary_high());

                        // Part-time salary is shown as a rate with its settlement period.
                        // Full-time salary is shown as negotiable, as a monthly range, or blank.
                        if (mPartTime) {
                            binding.salaryRange.tvInfoValue.setText(getSalaryUnit());
                        } else {
                            if (mFace) {
                                mLow = null;
                                mHigh = null;
                                binding.salaryRange.tvInfoValue.setText("薪资面议");
                            } else {
                                // Low and high both equal to "0" means no salary was saved. The
                                // text is left blank, so the confirm handler asks for a salary.
                                // For example, 3000 and 5000 display as "3000-5000元/月".
                                if (mLow.equals("0") && mHigh.equals("0")) {
                                    mLow = null;
                                    mHigh = null;
                                    binding.salaryRange.tvInfoValue.setText("");
                                } else {
                                    binding.salaryRange.tvInfoValue.setText(mLow + "-" + mHigh + "元/月");
                                }
                            }
                        }


                        mPeoples = String.valueOf(data.getPeoples());
                        binding.peoples.tvPeopleNum.setText(mPeoples);
                        mEduCode = String.valueOf(data.getEdu());
                        mEduValue = data.getEdu_value();
                        binding.peoples.tvEduValue.setText(mEduValue);
                        mWorkExpCode = String.valueOf(data.getWork_years());
                        mWorkExpValue = data.getWork_years_value();
                        binding.peoples.tvWoekExpValue.setText(mWorkExpValue);
                        mPositionDesc = data.getContent();
                        binding.positionDescription.tvInfoValue.setText(mPositionDesc);
                        // The region code becomes mRegionId, and its site id both sets mSiteId and
                        // loads the trade areas for that site.
                        if (data.getRegionInfo() != null) {
                            mRegionId = String.valueOf(data.getRegionInfo().getCode());
                            mSiteId = String.valueOf(data.getRegionInfo().getSite_id());
                            binding.positionArea.tvInfoValue.setText(SystemConst.getResumeRegionName(Integer.parseInt(mRegionId)));
                            mViewModel.getTradeArea(String.valueOf(data.getRegionInfo().getSite_id()));
                        }
                        if (data.getTrading_area() != null) {
                            mTradeId = String.valueOf(data.getTrading_area().getId());
                            mTradeName = data.getTrading_area().getName();
                            binding.positionTrade.tvInfoValue.setText(mTradeName);
                        }

                        // The location list stores longitude at index 0 and latitude at index 1,
                        // so at least two entries are required before a marker is placed.
                        if (data.getAddressInfo() != null && data.getAddressInfo().getLocation() != null) {
                            if (data.getAddressInfo().getLocation().size() > 1) {
                                mAddressId = data.getAddressInfo().getId();
                                showMap(true);
                                mAddressName = data.getAddressInfo().getName();
                                mLat = data.getAddressInfo().getLocation().get(1);
                                mLng = data.getAddressInfo().getLocation().get(0);
                                mLatLng = new LatLng(mLat, mLng);
                                // Zoom 14 centres the camera on the address. setPointToCenter then
                                // moves the map's centre point to 167.5dp by 90dp in screen space.
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
                                mMarker = mAMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.marker_loc))
                                        .position(mLatLng)
                                        .snippet(mAddressName));
                                mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));
                                // An empty address name would produce a blank info window, so the
                                // window is opened only when a name exists.
                                if (!TextUtils.isEmpty(mAddressName)) {
                                    mMarker.showInfoWindow();
                                }
                            }

                        }

                        binding.positionWorkAddress.edtInfoValue.setText(data.getAddress());
                        binding.positionContact.edtInfoValue.setText(data.getContact_name());
                        binding.positionPhone1.edtInfoValue.setText(data.getContact_mobile());
                        binding.positionPhone2.edtInfoValue.setText(data.getContact_phone());

                        mFreshGraduateCode = String.valueOf(data.getFresh_graduate());
                        // getSelectIndex falls back to index 0 for an unknown code, so the label
                        // always shows one of the two options.
                        binding.graduate.tvInfoValue.setText(mFreshGraduateBeans.get(getSelectIndex(mFreshGraduateCode, mFreshGraduateBeans)).getValue());

                        mWelfareIds = data.getWelfare();
                        mWelfares = SystemConst.getWelfare(data.getWelfare_value());
                        // The visibility of the label list follows whether welfare ids exist, not
                        // whether the value list is empty.
                        if (TextUtils.isEmpty(mWelfareIds)) {
                            binding.positionWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                            binding.positionWelfare.lvWelfare.setVisibility(View.GONE);
                        } else {
                            binding.positionWelfare.lvWelfare.setLabels(mWelfares, (label, position, data1) -> data1.getValue());
                            binding.positionWelfare.tvWelfareValue.setVisibility(View.GONE);
                            binding.positionWelfare.lvWelfare.setVisibility(View.VISIBLE);
                        }

                        binding.email.edtInfoValue.setText(data.getContact_email());
                        binding.qq.edtInfoValue.setText(data.getQq());

                        mPrivacyCode = String.valueOf(data.getIs_privacy());
                        binding.hide.tvInfoValue.setText(mPrivacyBeans.get(getSelectIndex(mPrivacyCode, mPrivacyBeans)).getValue());
                        // As with new posts, the subsite lookup needs a region and decides which
                        // contact rows are visible.
                        if (!TextUtils.isEmpty(mRegionId)) {
                            mViewModel.getCompanySubsite();
                        }
                    }
                }));

        // Every path into this check follows a successful publish. Success with a pending topping
        // type fetches company info for the topping popup, and the type is then reset so the later
        // top-job result is treated as final.
        mViewModel.getCompanyAuthenticationCenterLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                switch (mAuthenticationJobType) {
                    case TYPE_AUTHENTICATION_TOP_JOB:
                        mViewModel.getCompanyInfo();
                        break;
                }
                mAuthenticationJobType = "";
            }

            @Override
            public void onFailure(String code, String msg) {
                // This particular code shows a dialog asking the user to wait for review and
                // finishes only after confirmation. Any other failure goes through the base
                // handler and then finishes right away. Both paths return RESULT_OK, since the
                // post was already created.
                if ("800400".equals(code)) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "请等待客服审核", "好的", () -> {
                        setResult(Activity.RESULT_OK);
                        finish();
                    });
                } else {
                    super.onFailure(code, msg);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }));
    }

    /**
     * Sets the fixed label and hint of each reusable row. Rows passed to setEditOrText with false
     * become free-text inputs; the others stay as tap-to-choose text.
     */
    private void initView() {
        binding.positionName.tvInfoName.setText("职位名称");
        setEditOrText(binding.positionName, false, "请输入职位名称+亮点");

        binding.positionCompany.tvInfoName.setText("招聘公司");
        binding.positionCompany.tvInfoValue.setHint("请选择招聘公司");

        binding.positionType.tvInfoName.setText("职位类别");
        binding.positionType.tvInfoValue.setHint("请选择职位类别");

        binding.positionNature.tvInfoName.setText("职位性质");
        binding.positionNature.tvInfoValue.setHint("请选择职位性质");

        binding.salaryRange.tvInfoName.setText("薪资待遇");
        binding.salaryRange.tvInfoValue.setHint("请输入薪资待遇");

        binding.positionDescription.tvInfoName.setText("职位描述");
        binding.positionDescription.tvInfoValue.setHint("请输入职位具体要求");
        // The description can be long, so the summary row is capped at three lines. The full text
        // is kept in mPositionDesc.
        binding.positionDescription.tvInfoValue.setMaxLines(3);

        binding.positionArea.tvInfoName.setText("工作区域");
        binding.positionArea.tvInfoValue.setHint("请选择工作区域");

        binding.positionTrade.tvInfoName.setText("所在商圈");
        binding.positionTrade.tvInfoNeed.setVisibility(View.GONE);
        binding.positionTrade.tvInfoValue.setHint("请选择所在商圈");
        // The trade row starts hidden. The trade-area observer later toggles only its inner menu.
        binding.positionTrade.getRoot().setVisibility(View.GONE);

        binding.tvMapTips.setVisibility(View.VISIBLE);

        binding.positionWorkAddress.tvInfoName.setText("工作地点");
        setEditOrText(binding.positionWorkAddress, false, "请填写工作地点");
        binding.positionContact.tvInfoName.setText("联系人");
        setEditOrText(binding.positionContact, false, "请输入联系人");
        binding.positionPhone1.tvInfoName.setText("联系方式一");
        setEditOrText(binding.positionPhone1, false, "请输入");
        binding.positionPhone2.tvInfoName.setText("联系方式二");
        binding.positionPhone2.tvInfoNeed.setVisibility(View.GONE);
        setEditOrText(binding.positionPhone2, false, "请输入");

        binding.tvTitle.setText("选填信息");
        binding.tvOptionClose.setText("收起");
        Glide.with(this).load(R.drawable.option_up).into(binding.ivOptionClose);
        // The optional section starts expanded, and the toggle label is set to 收起 (collapse) to
        // match. showOptions reads that label to decide the next state.
        binding.cslOption.setVisibility(View.VISIBLE);

        binding.graduate.tvInfoName.setText("可接受应届毕业生");
        binding.graduate.tvInfoValue.setHint("请选择");
        binding.graduate.tvInfoNeed.setVisibility(View.GONE);

        binding.positionWelfare.tvWelfareName.setText("职位福利");
        binding.positionWelfare.tvInfoNeed.setVisibility(View.GONE);

        binding.email.tvInfoName.setText("联系邮箱");
        setEditOrText(binding.email, false, "请输入邮箱");

        binding.qq.edtInfoValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        binding.email.tvInfoNeed.setVisibility(View.GONE);

        binding.qq.tvInfoName.setText("微信/QQ");
        setEditOrText(binding.qq, false, "请输入微信或QQ");
        binding.qq.tvInfoNeed.setVisibility(View.GONE);

        binding.hide.tvInfoName.setText("隐藏联系方式");
        binding.hide.tvInfoValue.setHint("请选择");
        binding.hide.tvInfoNeed.setVisibility(View.GONE);
    }

    /**
     * true shows read-only text with a more-arrow; false shows an EditText with the hint. The
     * unused view is INVISIBLE rather than GONE, so it still takes layout space. Every call in
     * this class passes false.
     */
    private void setEditOrText(ItemBasicInfoBinding eBinding, boolean isText, String hint) {
        if (isText) {
            eBinding.tvInfoValue.setHint(hint);
            eBinding.tvInfoValue.setVisibility(View.VISIBLE);
            eBinding.edtInfoValue.setVisibility(View.INVISIBLE);
            eBinding.ivInfoMore.setVisibility(View.VISIBLE);
        } else {
            eBinding.edtInfoValue.setHint(hint);
            eBinding.tvInfoValue.setVisibility(View.INVISIBLE);
            eBinding.edtInfoValue.setVisibility(View.VISIBLE);
            eBinding.ivInfoMore.setVisibility(View.GONE);
        }

    }

    /**
     * The label text itself holds the state: 收起 means expanded. Changing either label string
     * without the other breaks the toggle.
     */
    public void showOptions() {
        if (getStringByUI(binding.tvOptionClose).equals("收起")) {
            binding.tvOptionClose.setText("展开");
            Glide.with(this).load(R.drawable.option_down).into(binding.ivOptionClose);
            binding.cslOption.setVisibility(View.GONE);
        } else {
            binding.tvOptionClose.setText("收起");
            Glide.with(this).load(R.drawable.option_up).into(binding.ivOptionClose);
            binding.cslOption.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The single entry point for data; every other request is chained from the company result.
     */
    @Override
    public void loadData() {
        mViewModel.getMyCompany();
    }

    /**
     * Each block checks both its request code and RESULT_OK, so a cancelled child screen leaves
     * the fields unchanged. On OK, data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen category returns as one object carrying both the parent (left) and child
        // (right) ids and names.
        if (requestCode == REQUEST_POSITION && resultCode == Activity.RESULT_OK) {
            MultiChooseRightBean result = (MultiChooseRightBean) data.getExtras().getSerializable("result");
            mPositionLeftName = result.getLeftName();
            mPositionLeftId = String.valueOf(result.getLeftId());
            mPositionRightName = result.getName();
            mPositionRightId = String.valueOf(result.getId());
            binding.positionType.tvInfoValue.setText(mPositionLeftName + "-" + mPositionRightName);
        }
        // The salary screen reports which variant it used. A part-time result carries a settlement
        // type, an amount and a unit. A full-time result carries the negotiable flag and a range,
        // and resets the unit to 0.
        if (requestCode == REQUEST_SALARY && resultCode == Activity.RESULT_OK) {
            boolean partTime = data.getBooleanExtra("partTime", false);
            if (partTime) {
                mType = data.getStringExtra("type");
                mLow = data.getStringExtra("low");
                mHigh = data.getStringExtra("low");
                mUnit = data.getIntExtra("unit", 0);
                binding.salaryRange.tvInfoValue.setText(getSalaryUnit());
            } else {
                mFace = data.getBooleanExtra("face", false);
                mLow = data.getStringExtra("low");
                mHigh = data.getStringExtra("high");
                mUnit = 0;
                // Negotiable salary drops the range, so the confirm handler posts only salary_face
                // 1.
                if (mFace) {
                    mLow = null;
                    mHigh = null;
                    binding.salaryRange.tvInfoValue.setText("薪资面议");
                } else {
                    binding.salaryRange.tvInfoValue.setText(mLow + "-" + mHigh + "元/月");
                }
            }
        }

        if (requestCode == REQUEST_DESC && resultCode == Activity.RESULT_OK) {
            mPositionDesc = data.getStringExtra("content");
            binding.positionDescription.tvInfoValue.setText(mPositionDesc);
        }

        // selectLeftIds holds the site and selectRightIds the region. Trade areas belong to a
        // site, so switching from site "5" to site "3" clears the chosen trade before the new list
        // is loaded.
        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            String rightNames = extras.getString("selectRightNames");
            String siteId = extras.getString("selectLeftIds");
            if (!siteId.equals(mSiteId)) {
                mTradeId = "";
                mTradeName = "";
                binding.positionTrade.tvInfoValue.setText(mTradeName);
            }
            mSiteId = siteId;
            mRegionId = extras.getString("selectRightIds");
            binding.positionArea.tvInfoValue.setText(rightNames);
            mViewModel.getTradeArea(mSiteId);
        }

        if (requestCode == REQUEST_TRADE && resultCode == Activity.RESULT_OK) {
            mTradeId = data.getStringExtra("id");
            mTradeName = data.getStringExtra("name");
            binding.positionTrade.tvInfoValue.setText(mTradeName);
        }

        // Mirrors the marker placement done when editing. The returned address id is what gets
        // posted; the coordinates only drive the preview.
        if (requestCode == REQUEST_ADDRESS_MAP && resultCode == Activity.RESULT_OK) {
            showMap(true);
            Bundle extras = data.getExtras();
            mAddressId = extras.getInt("addressId");
            mAddressName = extras.getString("addressName");
            mLat = extras.getDouble("lat");
            mLng = extras.getDouble("lng");
            mLatLng = new LatLng(extras.getDouble("lat"), extras.getDouble("lng"));
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
            mMarker = mAMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.marker_loc))
                    .position(mLatLng)
                    .snippet(mAddressName));
            mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));
            if (!TextUtils.isEmpty(mAddressName)) {
                mMarker.showInfoWindow();
            }
        }

        // The chooser returns both the ids string that is posted and the values used for the label
        // list. Empty ids show the placeholder text instead of labels.
        if (requestCode == REQUEST_WELFARE && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            mWelfareIds = extras.getString("ids");
            mWelfares = extras.getParcelableArrayList("welfare");
            if (TextUtils.isEmpty(mWelfareIds)) {
                binding.positionWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                binding.positionWelfare.lvWelfare.setVisibility(View.GONE);
            } else {
                binding.positionWelfare.lvWelfare.setLabels(mWelfares, (label, position, data1) -> data1.getValue());
                binding.positionWelfare.tvWelfareValue.setVisibility(View.GONE);
                binding.positionWelfare.lvWelfare.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the part-time salary text from mLow, mUnit and mType. For example, unit 2, low "150"
     * and type "week" give "150元/天(周结)". A unit other than 1–3 yields no amount, and an unknown
     * type yields no suffix. A Java string switch throws on null, which is why mType starts as "".
     */
    public String getSalaryUnit() {
        String unit;
        switch (mUnit) {
            case 1:
                unit = mLow + "元/时";
                break;
            case 2:
                unit = mLow + "元/天";
                break;
            case 3:
                unit = mLow + "元/次";
                break;
            default:
                unit = "";
        }

        String frequency = "";
        switch (mType) {
            case "day":
                frequency = "(日结)";
                break;
            case "week":
                frequency = "(周结)";
                break;
            case "month":
                frequency = "(月结)";
                break;
            case "endAll":
                frequency = "(完工结算)";
                break;
        }

        return unit + frequency;
    }

    @Override
    protected void setListener() {
        // Registers all row clicks. Each picker screen returns through onActivityResult under its
        // own request code.
        binding.titleRelease.ivLeft.setOnClickListener(view -> finish());

        binding.positionCompany.cslMenu.setOnClickListener(view -> {
            // The picker opens only after the pre-titles have loaded. It preselects the current
            // pre-title, or index 0 when none matches.
            if (mPreTitles != null) {
                OptionPicker picker = getOptionPicker("选择招聘公司");
                picker.setData(mPreTitles);
                picker.setDefaultPosition(getPreTitleIndex(mPreTitle, mPreTitles));
                picker.setOnOptionPickedListener((position, item) -> {
                    mPreTitle = mPreTitles.get(position);
                    binding.positionCompany.tvInfoValue.setText(mPreTitle);
                });
                picker.show();
            }
        });

        binding.positionType.cslMenu.setOnClickListener(v -> {
            // The current child category id is passed along, so the chooser can preselect it.
            CompanyChooseCategoryActivity.skipTo(this, 2, mPositionRightId, REQUEST_POSITION);
        });
        binding.positionNature.cslMenu.setOnClickListener(view -> showWorkTypeOptions());
        // The salary screen opens in the variant matching the current work type, prefilled with
        // the values already held.
        binding.salaryRange.cslMenu.setOnClickListener(view -> {
            if (mPartTime) {
                CompanyReleaseSalaryActivity.skipTo(this, mType, mLow, mUnit, REQUEST_SALARY);
            } else {
                CompanyReleaseSalaryActivity.skipTo(this, mFace, mLow, mHigh, REQUEST_SALARY);
            }
        });
        // The three rows open the same popup on tab 0, 1 or 2 with the current values. Choices
        // come back through the BottomChooseReleaseEvent observer, not through onActivityResult.
        binding.peoples.cslOne.setOnClickListener(view -> mPopupView = new XPopup.Builder(getContext())
                .enableDrag(true)
                .isViewMode(true)
                .asCustom(new BottomChooseReleasePopup(this, 0, mPeoples, mEduCode, mWorkExpCode))
                .show());
        binding.peoples.cslTwo.setOnClickListener(view -> mPopupView = new XPopup.Builder(getContext())
                .enableDrag(true)
                .isViewMode(true)
                .asCustom(new BottomChooseReleasePopup(this, 1, mPeoples, mEduCode, mWorkExpCode))
                .show());
        binding.peoples.cslThree.setOnClickListener(view -> mPopupView = new XPopup.Builder(getContext())
                .enableDrag(true)
                .isViewMode(true)
                .asCustom(new BottomChooseReleasePopup(this, 2, mPeoples, mEduCode, mWorkExpCode))
                .show());
        // Opens the text editor with a title, a tip, the current text and a bullet template. The
        // category id is also passed.
        binding.positionDescription.cslMenu.setOnClickListener(view -> EditContentActivity.skipTo(this,
                "职位描述",
                "详细清晰的职位描述能获得更多求职者的关注",
                mPositionDesc,
                "· 岗位职责\n" +
                        "· 任职要求\n" +
                        "· 亮点说明",
                mPositionRightId,
                REQUEST_DESC));
        binding.positionArea.cslMenu.setOnClickListener(view -> MultiChooseActivity.skipTo(this, 6, mRegionId, REQUEST_AREA));
        // The trade filter needs the site id chosen with the area, and it preselects the current
        // trade.
        binding.positionTrade.cslMenu.setOnClickListener(view -> CompanyLabelFilterActivity.skipTo(this, 3, mSiteId, mTradeId, REQUEST_TRADE));
        // The tip, a tap on the map and the edit link all open the address picker with the current
        // address id, where 0 means none.
        binding.tvMapTips.setOnClickListener(view -> MapAddressSelectActivity.skipTo(this, mAddressId, REQUEST_ADDRESS_MAP));
        mAMap.setOnMapClickListener(latLng -> MapAddressSelectActivity.skipTo(this, mAddressId, REQUEST_ADDRESS_MAP));
        binding.tvMapEdit.setOnClickListener(view -> MapAddressSelectActivity.skipTo(this, mAddressId, REQUEST_ADDRESS_MAP));
        // After confirmation, clears the address id, name, point and marker and hides the map.
        // mLat and mLng keep their old values, but only address_id is posted.
        binding.tvMapClear.setOnClickListener(view -> DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认清除地图位置", () -> {
            mAddressId = 0;
            mAddressName = "";
            mLatLng = null;
            if (null != mMarker) {
                mMarker.hideInfoWindow();
                mMarker.remove();
                mMarker = null;
            }
            showMap(false);
        }));
        binding.tvOptionClose.setOnClickListener(v -> showOptions());
        binding.ivOptionClose.setOnClickListener(v -> showOptions());
        binding.graduate.cslMenu.setOnClickListener(view -> showFreshGraduate());
        binding.positionWelfare.csl.setOnClickListener(view -> CompanyWelfareActivity.skipTo(this, mWelfareIds, REQUEST_WELFARE));
        binding.hide.cslMenu.setOnClickListener(view -> showPrivacy());

        // Checks run in display order, and the first failure shows a toast and stops. Only then is
        // the request map built and sent, either as a release or as an edit depending on mId.
        ClickUtils.viewClick(binding.btConfirm, v -> {
            mName = binding.positionName.edtInfoValue.getText().toString().trim();
            String workAddress = getStringByUI(binding.positionWorkAddress.edtInfoValue);
            String contactName = getStringByUI(binding.positionContact.edtInfoValue);
            String phone1 = getStringByUI(binding.positionPhone1.edtInfoValue);
            String phone2 = getStringByUI(binding.positionPhone2.edtInfoValue);
            String email = getStringByUI(binding.email.edtInfoValue);
            String wechatQQ = getStringByUI(binding.qq.edtInfoValue);
            if (TextUtils.isEmpty(mName)) {
                ToastUtils.showShort("请输入职位名称");
                return;
            }
            // A pre-title is required only when the company row is visible, which happens when
            // is_service is 1.
            if (binding.positionCompany.cslMenu.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mPreTitle)) {
                    ToastUtils.showShort("请选择招聘公司");
                    return;
                }
            }
            if (TextUtils.isEmpty(mPositionLeftId) || TextUtils.isEmpty(mPositionRightId)) {
                ToastUtils.showShort("请选择职位类别");
                return;
            }
            if (TextUtils.isEmpty(mWorkTypeCode)) {
                ToastUtils.showShort("请选择职位性质");
                return;
            }
            // The salary check reads the displayed text rather than the fields. Negotiable, a
            // range or a part-time rate all pass, and only a blank label fails.
            if (TextUtils.isEmpty(getStringByUI(binding.salaryRange.tvInfoValue))) {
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
            if (TextUtils.isEmpty(mRegionId) || TextUtils.isEmpty(getStringByUI(binding.positionArea.tvInfoValue))) {
                ToastUtils.showShort("请选择工作区域");
                return;
            }
            if (TextUtils.isEmpty(workAddress)) {
                ToastUtils.showShort("请填写工作地点");
                return;
            }
            if (TextUtils.isEmpty(contactName)) {
                ToastUtils.showShort("请输入联系人");
                return;
            }
            // The length is counted in chars after trimming, so the name must be 2 to 10
            // characters. For example, "张三" passes with 2.
            if (contactName.length() < 2 || contactName.length() > 10) {
                ToastUtils.showShort("联系人名称，请输入2-10个字符");
                return;
            }
            if (!verifyName(contactName)) {
                ToastUtils.showShort("联系人名称，请输入汉字或者\"·\"");
                return;
            }
            if (TextUtils.isEmpty(phone1)) {
                ToastUtils.showShort("请输入联系方式一");
                return;
            }
            // A phone field passes when it matches either pattern (mobile or landline). The second
            // phone is checked only when filled in.
            if (!phone1.matches(SystemConst.PHONE_REGEX) && !phone1.matches(SystemConst.PHONE_REGEX2)) {
                ToastUtils.showShort("联系方式一，请输入正确的手机号或座机号");
                return;
            }
            if (!TextUtils.isEmpty(phone2)) {
                if (!phone2.matches(SystemConst.PHONE_REGEX) && !phone2.matches(SystemConst.PHONE_REGEX2)) {
                    ToastUtils.showShort("联系方式二，请输入正确的手机号或座机号");
                    return;
                }
            }
            if (!TextUtils.isEmpty(email)) {
                // The email is lowercased before matching, and the lowercased form is what gets
                // posted.
                email = email.toLowerCase();
                if (!email.matches(SystemConst.EMAIL_REGEX)) {
                    ToastUtils.showShort("请输入正确的邮箱");
                    return;
                }
            }
            if (!TextUtils.isEmpty(wechatQQ)) {
                if (!wechatQQ.matches(SystemConst.WECHAT_QQ_REGEX)) {
                    ToastUtils.showShort("请输入正确的微信或QQ");
                    return;
                }
            }
            // Keys for empty optional values are left out of the map rather than sent as blanks.
            HashMap<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(mName)) {
                if (!TextUtils.isEmpty(mPreTitle)) {
                    // The pre-title and name are joined with ':', the same separator the pre-title
                    // observer splits on when the post is edited later.
                    map.put("title", mPreTitle + ":" + mName);
                } else {
                    map.put("title", mName);
                }
            }
            if (!TextUtils.isEmpty(mPositionLeftId) && !TextUtils.isEmpty(mPositionRightId)) {
                map.put("subarea_id", mPositionLeftId);
                map.put("category_id", mPositionRightId);
            }
            if (!TextUtils.isEmpty(mWorkTypeCode)) {
                map.put("work_type", mWorkTypeCode);
            }
            // Part-time always sends salary_face 0 with the model and range, and adds salary_unit
            // only when it is non-zero. Full-time sends the range only when the salary is not
            // negotiable.
            if (mPartTime) {
                map.put("salary_face", 0);
                map.put("salary_model", mType);
                map.put("salary_low", mLow);
                map.put("salary_high", mHigh);
                if (mUnit != 0) {
                    map.put("salary_unit", mUnit);
                }
            } else {
                if (mFace) {
                    map.put("salary_face", 1);
                } else {
                    map.put("salary_face", 0);
                    map.put("salary_low", mLow);
                    map.put("salary_high", mHigh);
                }
            }
            if (!TextUtils.isEmpty(mPeoples)) {
                map.put("peoples", mPeoples);
            }
            if (!TextUtils.isEmpty(mEduCode)) {
                map.put("edu", mEduCode);
            }
            if (!TextUtils.isEmpty(mWorkExpCode)) {
                map.put("work_years", mWorkExpCode);
            }
            if (!TextUtils.isEmpty(mPositionDesc)) {
                map.put("content", mPositionDesc);
            }
            if (!TextUtils.isEmpty(mRegionId)) {
                map.put("region", mRegionId);
            }
            if (!TextUtils.isEmpty(mTradeId)) {
                map.put("trading_area_id", mTradeId);
            }
            // With no map address chosen, address_id is sent as an empty string instead of 0.
            map.put("address_id", mAddressId == 0 ? "" : mAddressId);
            if (!TextUtils.isEmpty(workAddress)) {
                map.put("address", workAddress);
            }
            if (!TextUtils.isEmpty(contactName)) {
                map.put("contact_name", contactName);
            }
            if (!TextUtils.isEmpty(phone1)) {
                map.put("contact_mobile", phone1);
            }
            if (!TextUtils.isEmpty(phone2)) {
                map.put("contact_phone", phone2);
            }
            if (!TextUtils.isEmpty(mFreshGraduateCode)) {
                map.put("fresh_graduate", mFreshGraduateCode);
            }
            if (!TextUtils.isEmpty(mWelfareIds)) {
                map.put("welfare", mWelfareIds);
            }
            if (!TextUtils.isEmpty(email)) {
                map.put("contact_email", email);
            }
            if (!TextUtils.isEmpty(wechatQQ)) {
                map.put("qq", wechatQQ);
            }
            if (!TextUtils.isEmpty(mPrivacyCode)) {
                map.put("is_privacy", mPrivacyCode);
            }


            showLoading("发布中...");
            // An empty mId means the post does not exist yet. The release and edit results are
            // handled by the observers registered in initData.
            if (TextUtils.isEmpty(mId)) {
                mViewModel.releaseJob(map);
            } else {
                mViewModel.editReleasePosition(mId, map);
            }
        });
    }

    /**
     * 是否是中文名字
     *
     * @param name 名字
     * @return true 是 false 否
     */
    public static boolean verifyName(String name) {
        // With a middle dot, the name is split on runs of dots and every piece must be Chinese;
        // for example "张·三" gives "张" and "三". Without a dot, the whole name must be Chinese.
        if (name.contains("·")) {
            String[] nameArr = name.split("\\·+");
            for (String s : nameArr) {
                if (!RegexUtils.isZh(s)) {
                    return false;
                }
            }
            return true;
        } else {
            return RegexUtils.isZh(name);
        }
    }

    @Override
    protected ActivityPositionReleaseBinding getViewBinding() {
        return ActivityPositionReleaseBinding.inflate(getLayoutInflater());
    }

    /**
     * true shows the map preview with its edit and clear links and hides the tip. false restores
     * the tip and the more-arrow.
     */
    public void showMap(boolean isShow) {
        if (isShow) {
            binding.tvMapClear.setVisibility(View.VISIBLE);
            binding.tvMapEdit.setVisibility(View.VISIBLE);
            binding.ivMapLine.setVisibility(View.VISIBLE);
            binding.tvMapTips.setVisibility(View.GONE);

            binding.mapView.setVisibility(View.VISIBLE);
            binding.ivMapMore.setVisibility(View.GONE);

        } else {
            binding.tvMapClear.setVisibility(View.GONE);
            binding.tvMapEdit.setVisibility(View.GONE);
            binding.ivMapLine.setVisibility(View.GONE);
            binding.tvMapTips.setVisibility(View.VISIBLE);

            binding.mapView.setVisibility(View.GONE);
            binding.ivMapMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moving between the full-time type (index 0) and any part-time type clears the salary values
     * and text, because the two use different salary fields. Moving between two part-time types
     * keeps the salary.
     */
    private void showWorkTypeOptions() {
        showSinglePicker("选择职位性质", mWorkTypeBeans, getSelectIndex(mWorkTypeCode, mWorkTypeBeans), (id, option) -> {
            mWorkTypeCode = mWorkTypeBeans.get(id).getCode();
            binding.positionNature.tvInfoValue.setText(mWorkTypeBeans.get(id).getValue());
            if (mWorkTypeCode.equals(mWorkTypeBeans.get(0).getCode())) {
                if (mPartTime) {
                    mType = "";
                    mLow = "";
                    mHigh = "";
                    binding.salaryRange.tvInfoValue.setText("");
                    mPartTime = false;
                    mUnit = 0;
                }
            } else {
                if (!mPartTime) {
                    mFace = false;
                    mLow = "";
                    mHigh = "";
                    binding.salaryRange.tvInfoValue.setText("");
                    mPartTime = true;
                    mUnit = 0;
                }
            }
        });
    }

    public void showFreshGraduate() {
        // Stores the chosen code ("0" or "1") and shows its label. The code is posted as
        // fresh_graduate.
        showSinglePicker("选择可接受应届毕业生", mFreshGraduateBeans, getSelectIndex(mFreshGraduateCode, mFreshGraduateBeans), (id, option) -> {
            mFreshGraduateCode = mFreshGraduateBeans.get(id).getCode();
            binding.graduate.tvInfoValue.setText(mFreshGraduateBeans.get(id).getValue());
        });
    }

    public void showPrivacy() {
        // Stores the chosen privacy code and shows its label. The code is posted as is_privacy.
        showSinglePicker("选择隐藏联系方式", mPrivacyBeans, getSelectIndex(mPrivacyCode, mPrivacyBeans), (id, option) -> {
            mPrivacyCode = mPrivacyBeans.get(id).getCode();
            binding.hide.tvInfoValue.setText(mPrivacyBeans.get(id).getValue());
        });
    }


    /**
     * Returns the index of the last entry whose code equals the given one, or 0 when none does or
     * the list is empty. For example, code "1" in the graduate list gives 1.
     */
    public int getSelectIndex(String code, List<CodeValueBean> datas) {
        int result = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getCode().equals(code)) {
                result = i;
            }
        }

        return result;
    }

    /**
     * Same lookup for plain strings. A null or unknown pre-title gives 0, the first picker entry.
     */
    public int getPreTitleIndex(String preTitle, List<String> preTitles) {
        int result = 0;
        for (int i = 0; i < preTitles.size(); i++) {
            if (preTitles.get(i).equals(preTitle)) {
                result = i;
            }
        }

        return result;
    }

    /**
     * 在app中加入地图，需在activity的生命周期方法中加入对mapView相应的生命周期管理函数
     */
    @Override
    protected void onDestroy() {
        // The map view is detached, re-attached under the container, destroyed and detached again.
        // Any exception during this teardown is ignored, so destroy still completes.
        super.onDestroy();
        try {
            if (null != mMapView) {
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
        if (null != mMapView) {
            // The map must be resumed alongside the activity, or the preview stops rendering.
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            // Paired with onResume, so the map stops its work while the screen is hidden.
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            // Saves the map's state into the same bundle that initData later passes to onCreate.
            mMapView.onSaveInstanceState(outState);
        }
    }
}
