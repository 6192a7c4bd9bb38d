/*
 * Lets a company account view and edit its profile, including names, logo, category, scale,
 * welfare, licence photos, contact rows, map location, description, album, video and delegation
 * letter. initData builds the adapters through initView, sets up the map, registers observers on
 * the view-model LiveData and then requests the company, whose response fills the header, contact
 * list and footer. Each edit opens another screen for a result, and onActivityResult routes the
 * answer by its REQUEST_* code; photo uploads share REQUEST_PHOTO and are told apart by
 * mPhotoType, which the click handler sets first. Saving checks the required fields, builds a
 * parameter map and may send separate licence and album requests before changeCompanyInfo, whose
 * success closes the screen with RESULT_OK.
 */
package com.zendetor.job.ui.my.company.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AlbumEditBean;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoItemBean;
import com.zendetor.job.bean.CompanyInfoPhotoBean;
import com.zendetor.job.bean.CompanyInfoUploadBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.bean.VideoInfoBean;
import com.zendetor.job.bean.VideoSignatureBean;
import com.zendetor.job.databinding.ActivityCompanyInfoBinding;
import com.zendetor.job.databinding.FooterCompanyInfoBinding;
import com.zendetor.job.databinding.HeaderCompanyInfoBinding;
import com.zendetor.job.databinding.InfoWindowJobDetailBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.album.AlbumEditActivity;
import com.zendetor.job.ui.company.album.CompanyInfoUploadBinder;
import com.zendetor.job.ui.company.select.CompanyChooseCategoryActivity;
import com.zendetor.job.ui.company.select.CompanyWelfareActivity;
import com.zendetor.job.ui.map.MapAddressSelectActivity;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.tools.video.VideoActivity;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.ChoosePhotoUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.videoupload.TXUGCPublish;
import com.zendetor.job.videoupload.TXUGCPublishTypeDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives geocoding callbacks from AMap's GeocodeSearch; only the reverse-geocode callback does
 * any work, redrawing the marker at mLatLng.
 */
public class CompanyInfoActivity extends BaseActivity<MainViewModel, ActivityCompanyInfoBinding>
        implements GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "CompanyInfoActivity";
    /**
     * Request codes for the screens this one launches. They must stay distinct because
     * onActivityResult tests each with its own if. REQUEST_PHOTO is shared by the logo, licence,
     * album and delegate pickers.
     */
    public static final int REQUEST_NAME = 1;
    public static final int REQUEST_SHORT_NAME = 2;
    public static final int REQUEST_PHOTO = 3;
    public static final int REQUEST_WELFARE = 4;
    public static final int REQUEST_CONTACT = 5;
    public static final int REQUEST_DESC = 6;
    public static final int REQUEST_VIDEO = 7;
    public static final int REQUEST_TYPE = 8;
    public static final int REQUEST_AREA = 9;
    public static final int REQUEST_MAP = 10;
    public static final int REQUEST_ALBUM_EDIT = 11;

    /**
     * Both are inflated in initData before initView, which fills them and attaches them as the
     * header and footer of the contact list adapter.
     */
    HeaderCompanyInfoBinding mHeaderCompanyInfoBinding;
    FooterCompanyInfoBinding mFooterCompanyInfoBinding;

    CompanyBean mCompanyBean;
    /**
     * Each picker's click handler sets this just before launching the chooser, so the most recent
     * tap decides where the uploaded image goes.
     */
    int mPhotoType;//(1 logo 2 营业执照 3 相册 4 视频 5 委托书)
    //配置信息
    private ConfigBean mConfigBean;
    //数据
    int mScale = -1;
    /**
     * Taken from the loaded company only when it has a logo URL; save sends logo_id whenever the
     * id is non-empty.
     */
    String mLogoId, mLogoUrl;
    String mName, mShortName;
    /**
     * Seven rows in a fixed order built in initView: contact, mobile, phone, email, QQ, area,
     * address. Load, edit and save all address rows by these indices, so reordering the rows
     * breaks all three.
     */
    List<CompanyInfoItemBean> mInfoItemBeans;
    /**
     * Adapter of the main RecyclerView; it shows the contact rows, with the header binding above
     * them and the footer binding below.
     */
    BinderAdapter mBinderAdapter;
    BinderAdapter mLicenseAdapter;
    BinderAdapter mAlbumAdapter;
    BinderAdapter mVideoAdapter;
    //营业执照
    String mLicenceIds;
    /**
     * Backing list of the licence grid. It holds CompanyInfoPhotoBean photos and, when there is
     * room, a trailing CompanyInfoUploadBean tile that opens the chooser.
     */
    List<Object> mLicences;
    //委托书
    String mDelegateIds;
    /**
     * Delegation letter grid items; load adds only the upload tile, and only when showDelegate is
     * true.
     */
    List<Object> mDelegates;
    BinderAdapter mDelegateAdapter;
    //相册
    String mAlbumIds = "";
    /**
     * Album grid items: photos followed by an optional upload tile, appended to on load and
     * rebuilt from the album editor's result.
     */
    List<Object> mAlbums;
    //视频
    List<Object> mVideos;
    //员工福利
    String mWelfareIds;
    /**
     * Welfare items returned by the welfare screen, used only to draw the labels. mWelfareIds
     * above is set only from that screen's result, so save sends "welfare" only after the picker
     * has returned a non-empty id string.
     */
    private List<CodeValueBean> mWelfares;
    //公司类别
    String mCompanyTypeLeftId, mCompanyTypeRightId;
    String mCompanyTypeLeftName, mCompanyTypeRightName;
    //联系人
    String mSiteId, mRegionId;
    /**
     * Row index the contact list click listener received. The REQUEST_CONTACT and REQUEST_AREA
     * results write into the row at this index.
     */
    private int mContactIndex;
    //地图
    private UiSettings mUiSettings;
    /**
     * 0 means no map address; save turns 0 into an empty string for "address_id".
     */
    int mAddressId;
    String mAddressName;
    private TextureMapView mMapView;
    AMap mAMap;
    Marker mMarker;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Set from the reverse-geocode adcode when it parses as an int; otherwise it keeps its
     * previous value.
     */
    int mCityCode;
    /**
     * Position of the marker. Load or the map screen set it, and it is null after the user clears
     * the location.
     */
    LatLng mLatLng;
    //公司介绍
    String mDesc;

    //相册编辑
    String mDefaultAlbum;
    /**
     * Id of the photo flagged as default in the album editor's last result. It keeps its old value
     * when no photo comes back flagged.
     */
    private String mDefaultAlbumEdit;

    //传递参数
    private HashMap<String, Object> mInfoMap;

    /**
     * Set in initView from the config. It decides whether load adds an upload tile to the
     * delegation grid.
     */
    boolean showDelegate;

    /**
     * Starts this screen for a result with the caller's request code; a successful save answers
     * with RESULT_OK.
     */
    public static void skipTo(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CompanyInfoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The Intent that opens this screen (MyFragment starts it for a result itself). */
    public static Intent newIntent(android.content.Context context) {
        return new Intent(context, CompanyInfoActivity.class);
    }

    @Override
    protected ActivityCompanyInfoBinding getViewBinding() {
        return ActivityCompanyInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list adapter and both bindings must exist before initView runs, because initView
        // fills the bindings and attaches them to this adapter as header and footer.
        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(CompanyInfoItemBean.class, new CompanyInfoBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        mHeaderCompanyInfoBinding = HeaderCompanyInfoBinding.inflate(getLayoutInflater());
        mFooterCompanyInfoBinding = FooterCompanyInfoBinding.inflate(getLayoutInflater());
        MyThemeUtils.setTextViewColor(binding.titleCompanyInfo.tvPreview);
        MyThemeUtils.setButton(binding.bottomBt.btCancel, 0.1f);
        MyThemeUtils.setButtonBackground(binding.bottomBt.btConfirm);
        MyThemeUtils.setTextViewColor(mFooterCompanyInfoBinding.tvMapEdit);
        MyThemeUtils.setTextViewColor(mFooterCompanyInfoBinding.companyDesc.tvInfoEdit);
        MyThemeUtils.setTextViewColor(mFooterCompanyInfoBinding.companyAlbum.tvItemEdit);
        //配置
        mConfigBean = SystemConst.getConfig();
        //联系人
        mInfoItemBeans = new ArrayList<>();
        //营业执照
        mLicences = new ArrayList<>();
        //相册
        mAlbums = new ArrayList<>();
        //视频
        mVideos = new ArrayList<>();
        //委托书
        mDelegates = new ArrayList<>();
        //填充View
        initView();
        //视频上传
        mVideoPublish = new TXUGCPublish(this.getApplication(), SystemConst.getPid());
        //地图
        try {
            // The constructor can throw AMapException. When it does, mGeocodeSearch stays null and
            // the rest of the setup still runs.
            mGeocodeSearch = new GeocodeSearch(getContext());
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mMapView = mFooterCompanyInfoBinding.mapView;
        // The map view is given the saved state before getMap. The lifecycle overrides below
        // forward resume, pause, save and destroy to it.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // The map is a static preview: gestures and zoom buttons are off. Taps still reach the map
        // click listener set in setListener, which opens the address picker.
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setLogoBottomMargin(-60);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setLogoBottomMargin(-60);
        // Replaces the marker bubble with an inflated layout whose address text is the marker's
        // snippet. That is why the marker code sets the address as the snippet and shows the
        // bubble only for a non-empty address.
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
        //-----监听
        mViewModel.getMyCompanyLiveData().observe(this, companyBeanResource ->
                companyBeanResource.handler(new OnCallback<CompanyBean>() {
                    // Fills the whole screen from the loaded company. Most fields are written only
                    // when non-empty, so an empty value leaves the placeholder hint in place.
                    @Override
                    public void onSuccess(CompanyBean data) {
                        // Kept for preview, for the company id that save sends, and for the checks
                        // that need the loaded company.
                        mCompanyBean = data;
                        //表头
                        if (!TextUtils.isEmpty(mCompanyBean.getName()))
                            mHeaderCompanyInfoBinding.companyName.tvInfoValue.setText(mCompanyBean.getName());
                        if (!TextUtils.isEmpty(mCompanyBean.getShortName())) {
                            mHeaderCompanyInfoBinding.companyShortName.tvInfoValue.setText(mCompanyBean.getShortName());
                            mShortName = mCompanyBean.getShortName();
                        }
                        // The logo id and URL are stored only when a URL exists, so a company
                        // without a logo sends no logo_id unless a new logo is uploaded.
                        if (!TextUtils.isEmpty(mCompanyBean.getLogoUrl())) {
                            Glide.with(getContext())
                                    .load(mCompanyBean.getLogoUrl())
                                    .into(mHeaderCompanyInfoBinding.companyLogo.ivInfoLogo);
                            mLogoId = mCompanyBean.getLogoId();
                            mLogoUrl = mCompanyBean.getLogoUrl();
                        }
                        // The category label needs both parts. For example, subarea "A" and
                        // category "B" show "A-B"; if either is empty the label and the ids stay
                        // unset.
                        if (!TextUtils.isEmpty(mCompanyBean.getSubarea())
                                && !TextUtils.isEmpty(mCompanyBean.getCategory())) {
                            mHeaderCompanyInfoBinding.companyType.tvInfoValue.setText(mCompanyBean.getSubarea() + "-" + mCompanyBean.getCategory());
                            mCompanyTypeLeftName = mCompanyBean.getSubarea();
                            mCompanyTypeLeftId = mCompanyBean.getSubareaId();
                            mCompanyTypeRightId = mCompanyBean.getCategoryId();
                            mCompanyTypeRightName = mCompanyBean.getCategory();
                        }
                        // The scale must be a numeric string here, because Integer.parseInt throws
                        // on anything else. The parsed code later picks the picker's default
                        // position.
                        if (!TextUtils.isEmpty(mCompanyBean.getScale())) {
                            mHeaderCompanyInfoBinding.companyScale.tvInfoValue.setText(mCompanyBean.getScaleName());
                            mScale = Integer.parseInt(mCompanyBean.getScale());
                        }
                        // Shows welfare labels when the company has welfare names, and otherwise
                        // hides the label view so only the placeholder text stays.
                        if (!TextUtils.isEmpty(mCompanyBean.getWelfareName())) {
                            mHeaderCompanyInfoBinding.companyWelfare.lvWelfare.setLabels(mCompanyBean.getWelfareList(), (label, position, data1) -> data1.getValue());
                            mHeaderCompanyInfoBinding.companyWelfare.tvWelfareValue.setVisibility(View.GONE);
                        } else mHeaderCompanyInfoBinding.companyWelfare.lvWelfare.setVisibility(View.GONE);
                        //营业执照
                        // The licence list is appended to, not replaced, so each reload adds the
                        // entries again. The upload tile follows the photos while under 5.
                        mLicences.addAll(mCompanyBean.getLicencesList());
                        if (mLicences.size() < 5)
                            mLicences.add(new CompanyInfoUploadBean());
                        mLicenseAdapter.setList(mLicences);
                        //联系方式
                        mInfoItemBeans.get(0).setValue(mCompanyBean.getContactName());
                        // Fixed indices map the company's fields onto the rows built in initView.
                        // Index 5 gets the area name while the ids behind it go into mSiteId and
                        // mRegionId.
                        mInfoItemBeans.get(1).setValue(mCompanyBean.getMobile());
                        mInfoItemBeans.get(2).setValue(mCompanyBean.getPhone());
                        mInfoItemBeans.get(3).setValue(mCompanyBean.getEmail());
                        mInfoItemBeans.get(4).setValue(mCompanyBean.getQq());
                        // Kept as strings, because the area picker returns its ids as strings and
                        // save sends them unchanged.
                        mSiteId = String.valueOf(mCompanyBean.getSiteId());
                        mRegionId = String.valueOf(mCompanyBean.getRegionId());
                        mInfoItemBeans.get(5).setValue(mCompanyBean.getSiteName());
                        mInfoItemBeans.get(6).setValue(mCompanyBean.getAddress());
                        mBinderAdapter.setList(mInfoItemBeans);
                        //地址
                        if (mCompanyBean.getLat() != 0 && mCompanyBean.getLon() != 0) {
                            // A location counts only when both coordinates are non-zero. For
                            // example, lat 0 with any longitude shows the "add location" tip
                            // instead of the map.
                            showMap(true);
                            mAddressId = mCompanyBean.getAddressId();
                            mAddressName = mCompanyBean.getAddress();
                            mLatLng = new LatLng(mCompanyBean.getLat(), mCompanyBean.getLon());
                            // Zoom level 14, the same level used after picking an address and
                            // after reverse geocoding.
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
                            // Any earlier marker is removed first, so a reload or a new pick
                            // leaves exactly one marker on the map.
                            if (mMarker != null) {
                                mMarker.hideInfoWindow();
                                mMarker.remove();
                            }
                            mMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc)).position(mLatLng).snippet(mAddressName));
                            // Pins the map's centre to the screen point 167.5dp by 90dp inside the
                            // map view. It is converted to pixels so the marker lands in the same
                            // place on any screen density.
                            mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));
                            // The bubble only shows the snippet, so it opens only when there is an
                            // address to display.
                            if (!TextUtils.isEmpty(mAddressName))
                                mMarker.showInfoWindow();
                        } else
                            showMap(false);

                        mDesc = mCompanyBean.getDesc();
                        // A null description sets empty text, so the hint stays visible and save's
                        // check for a description fails until one is entered.
                        mFooterCompanyInfoBinding.companyDesc.tvInfoValue.setText(mCompanyBean.getDesc());

                        // Album photos are appended like the licences; mAlbumIds is rebuilt only
                        // from this response.
                        mAlbums.addAll(mCompanyBean.getAlbumList());
                        // The loaded ids, joined as save joins them, are what save compares against;
                        // set afresh, since a recreated screen gets the company twice.
                        mAlbumIds = "";
                        // Joins the loaded ids with commas, just as save joins the grid. For
                        // example, ids 7 and 9 give "7,9", so an untouched album compares equal at
                        // save.
                        for (CompanyInfoPhotoBean companyInfoPhotoBean : mCompanyBean.getAlbumList())
                            mAlbumIds += (TextUtils.isEmpty(mAlbumIds) ? "" : ",") + companyInfoPhotoBean.getId();
                        // The album and the video share one limit of 5. For example, 4 photos plus
                        // a shown video makes 5, so neither grid gets an upload tile; 3 photos and
                        // no video makes 3, so both do.
                        int size = mAlbums.size();
                        if (!TextUtils.isEmpty(mCompanyBean.getVideo()) && mCompanyBean.isVideoShow()) {
                            // The thumbnail is the video URL with a snapshot query appended, while
                            // the video field keeps the bare URL for playback. The video is shown
                            // only when its URL is non-empty and isVideoShow is true.
                            mVideos.add(new CompanyInfoPhotoBean("", mCompanyBean.getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", mCompanyBean.getVideo(), false));
                            size += 1;
                        }
                        if (size < 5) {
                            mAlbums.add(new CompanyInfoUploadBean());
                            mVideos.add(new CompanyInfoUploadBean());
                        }
                        // The delegation grid loads no photos from the company, only the upload
                        // tile, and only when the block is enabled.
                        if (showDelegate)
                            mDelegates.add(new CompanyInfoUploadBean());
                        mAlbumAdapter.setList(mAlbums);
                        mVideoAdapter.setList(mVideos);
                        mDelegateAdapter.setList(mDelegates);
                    }
                }));
        //图片上传
        mViewModel.getPhotoLiveData().observe(this, file -> {
            // The chosen image file arrives here after getPhoto and is uploaded at once.
            // UploadImageCallback handles the result.
            mViewModel.uploadImage(false, file);
        });
        mViewModel.getUploadImageLiveData().observe(this, uploadImageBeanResource -> {
            // The image upload result is dispatched by mPhotoType in UploadImageCallback.
            uploadImageBeanResource.handler(new UploadImageCallback(this));
        });
        // Stores the chosen video path, then asks for an upload signature. The signature observer
        // below reads mVideoPath to start the upload.
        mViewModel.getVideoLiveData().observe(this, path -> {
            mVideoPath = path;
            mViewModel.getVideoSignature();
        });
        mViewModel.getVideoSignatureLiveData().observe(this, videoSignatureBeanResource -> {
            videoSignatureBeanResource.handler(new OnCallback<VideoSignatureBean>() {
                @Override
                public void onSuccess(VideoSignatureBean data) {
                    // The app id and signature from the server configure this publish call; the
                    // path comes from mVideoPath, set by the earlier video observer.
                    mVideoPublish.setAppId(data.getAppid());
                    showLoading("上传中...");
                    TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                    param.signature = data.getSignature();
                    param.videoPath = mVideoPath;
                    int ret = mVideoPublish.publishVideo(param);
                    // A non-zero return means the upload never started, and the loading dialog
                    // is closed here because onPublishComplete will not be called.
                    if (ret != 0) {
                        cancelLoading();
                        Log.d(TAG, "发布失败，错误码：" + ret);
                        ToastUtils.showShort("上传失败");
                    }
                }
            });
        });
        //视频上传进度
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            // Progress is ignored; the loading dialog shown before publishVideo stays until
            // completion.
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
            }

            // Called whatever the publish outcome, and the result is not inspected here. It closes
            // the loader and asks the server for the current video, whose answer redraws the grid.
            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                cancelLoading();
                mViewModel.getVideoInfo();
            }
        });
        mViewModel.getVideoInfoLiveData().observe(this, videoInfoBeanResource -> {
            videoInfoBeanResource.handler(new OnCallback<VideoInfoBean>() {
                @Override
                public void onSuccess(VideoInfoBean data) {
                    // The grid is replaced by the single server video. After clear and one add the
                    // size is 1, so the upload tile is always appended.
                    mVideos.clear();
                    mVideos.add(new CompanyInfoPhotoBean("", data.getH5Url() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", data.getH5Url(), false));
                    if (mVideos.size() < 5) {
                        mVideos.add(new CompanyInfoUploadBean());
                    }
                    mVideoAdapter.setList(mVideos);
                }
            });
        });
        // When the server confirms the delete, the grid is left with only the upload tile.
        mViewModel.getDeleteVideoLiveData().observe(this, deleteVideoInfoBeanResource -> {
            deleteVideoInfoBeanResource.handler(new OnCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    mVideos.clear();
                    mVideos.add(new CompanyInfoUploadBean());
                    mVideoAdapter.setList(mVideos);
                }
            });
        });
        //更改公司信息
        mViewModel.getChangeCompanyInfoLiveData().observe(this, resource -> {
            // Only this response closes the screen. The licence and album responses go to their
            // own callbacks and do not finish it.
            resource.handler(new OnCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        });
        // Results of the separate licence request that save may send before changeCompanyInfo.
        mViewModel.getChangeCompanyLicenceLiveData().observe(this, resource -> {
            resource.handler(new ChangeLicenceCallback(this));
        });
        mViewModel.getChangeCompanyAlbumLiveData().observe(this, resource -> {
            resource.handler(new ChangeAlbumCallback(this));
        });
        // Requested last, after every observer is registered, so the company response always has
        // an observer to fill the screen.
        loadData();
    }

    @Override
    public void loadData() {
        // Its result reaches the getMyCompanyLiveData observer registered in initData.
        mViewModel.getMyCompany();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every branch below is an independent if keyed on the request code, and most also require
        // RESULT_OK. Those branches expect a non-null data Intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME && resultCode == RESULT_OK) {
            // The returned name is only displayed and kept in mName; save's map has no name key.
            mName = data.getStringExtra("content");
            mHeaderCompanyInfoBinding.companyName.tvInfoValue.setText(mName);
        }
        if (requestCode == REQUEST_SHORT_NAME && resultCode == RESULT_OK) {
            mShortName = data.getStringExtra("content");
            mHeaderCompanyInfoBinding.companyShortName.tvInfoValue.setText(mShortName);
        }
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // Turns the picker's result into a file on the photo LiveData, which triggers the
            // upload. mPhotoType still holds the section that launched the picker.
            mViewModel.getPhoto(data, true);
        }
        // An empty id string shows the placeholder text and hides the labels; otherwise the
        // returned items become the labels.
        if (requestCode == REQUEST_WELFARE) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                mWelfareIds = bundle.getString("ids");
                mWelfares = bundle.getParcelableArrayList("welfare");
                if (TextUtils.isEmpty(mWelfareIds)) {
                    mHeaderCompanyInfoBinding.companyWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                    mHeaderCompanyInfoBinding.companyWelfare.lvWelfare.setVisibility(View.GONE);
                } else {
                    mHeaderCompanyInfoBinding.companyWelfare.lvWelfare.setLabels(mWelfares, (label, position, data1) -> data1.getValue());
                    mHeaderCompanyInfoBinding.companyWelfare.tvWelfareValue.setVisibility(View.GONE);
                    mHeaderCompanyInfoBinding.companyWelfare.lvWelfare.setVisibility(View.VISIBLE);
                }
            }
        }
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            // Only the plain text rows take this result. Row 5 is the area row, which uses
            // REQUEST_AREA, so it is left out.
            switch (mContactIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    mInfoItemBeans.get(mContactIndex).setValue(content);
                    mBinderAdapter.setList(mInfoItemBeans);
                    break;
            }
        }
        if (requestCode == REQUEST_DESC && resultCode == RESULT_OK) {
            mDesc = data.getStringExtra("content");
            mFooterCompanyInfoBinding.companyDesc.tvInfoValue.setText(mDesc);
        }
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            // Hands the picked video to the view model, whose video LiveData then starts the
            // signature and upload chain.
            mViewModel.getVideo(data, true);
        }
        if (requestCode == REQUEST_TYPE && resultCode == RESULT_OK) {
            // The chooser returns a MultiChooseRightBean under "result". Its ids become strings to
            // match the form in which the loaded company stores them.
            MultiChooseRightBean rightBean = (MultiChooseRightBean) data.getExtras().getSerializable("result");
            mCompanyTypeLeftName = rightBean.getLeftName();
            mCompanyTypeLeftId = String.valueOf(rightBean.getLeftId());
            mCompanyTypeRightName = rightBean.getName();
            mCompanyTypeRightId = String.valueOf(rightBean.getId());
            mHeaderCompanyInfoBinding.companyType.tvInfoValue.setText(mCompanyTypeLeftName + "-" + mCompanyTypeRightName);
        }
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String rightNames = bundle.getString("selectRightNames");
            mSiteId = bundle.getString("selectLeftIds");
            mRegionId = bundle.getString("selectRightIds");
            // mContactIndex is the area row (5) here, because only that row launches REQUEST_AREA;
            // it shows the picked names while the ids go into mSiteId and mRegionId.
            mInfoItemBeans.get(mContactIndex).setValue(rightNames);
            mBinderAdapter.setList(mInfoItemBeans);
        }
        if (requestCode == REQUEST_MAP && resultCode == RESULT_OK) {
            //地址
            showMap(true);
            Bundle bundle = data.getExtras();
            mAddressId = bundle.getInt("addressId");
            mAddressName = bundle.getString("addressName");
            mLatLng = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
            if (mMarker != null) {
                mMarker.hideInfoWindow();
                mMarker.remove();
            }
            mMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc)).position(mLatLng).snippet(mAddressName));
            mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));
            if (!TextUtils.isEmpty(mAddressName))
                mMarker.showInfoWindow();
        }
        if (requestCode == REQUEST_ALBUM_EDIT && resultCode == RESULT_OK) {
            // Rebuilds the album from the editor's order and ids. It remembers which photo was
            // flagged default, then re-adds the upload tile when fewer than 5 photos remain; the
            // video is not counted here.
            ArrayList<AlbumEditBean> albums = data.getExtras().getParcelableArrayList("albums");
            mAlbums.clear();
            for (AlbumEditBean albumEditBean : albums) {
                mAlbums.add(new CompanyInfoPhotoBean(albumEditBean.getId(), albumEditBean.getUrl(), false));
                if (albumEditBean.isDefaultPic()) {
                    mDefaultAlbumEdit = albumEditBean.getId();
                }
            }
            if (mAlbums.size() < 5)
                mAlbums.add(new CompanyInfoUploadBean());
            mAlbumAdapter.setList(mAlbums);
        }
    }

    @Override
    protected void setListener() {
        binding.titleCompanyInfo.ivClose.setOnClickListener(v -> {
            finish();
        });
        // Preview needs the company id, so it only shows a toast until the company has loaded.
        binding.titleCompanyInfo.tvPreview.setOnClickListener(v -> {
            //预览
            if (mCompanyBean == null) {
                ToastUtils.showShort("正在请求公司信息，请稍后...");
                return;
            }
            CompanyDetailActivity.Companion.skipTo(this, mCompanyBean.getId());
        });
        binding.bottomBt.btCancel.setOnClickListener(v -> {
            //取消
            finish();
        });
        //---------表头
        mHeaderCompanyInfoBinding.companyShortName.cslMenu.setOnClickListener(v -> {
            //公司简称
            EditContentActivity.skipTo(this, "公司简称", "您公司的简称", mShortName, "请输入公司简称", REQUEST_SHORT_NAME);
        });
        // mPhotoType 1 marks the upload as the logo. The chooser's answer comes back as
        // REQUEST_PHOTO.
        mHeaderCompanyInfoBinding.companyLogo.ivInfoLogo.setOnClickListener(v -> {
            //公司logo
            mPhotoType = 1;
            ChoosePhotoUtils.takePhoto(CompanyInfoActivity.this, true, true, REQUEST_PHOTO);
        });
        // Passes the current category id so the chooser can open with it selected.
        mHeaderCompanyInfoBinding.companyType.cslMenu.setOnClickListener(v -> {
            //公司类型
            CompanyChooseCategoryActivity.skipTo(this, 1, mCompanyTypeRightId, REQUEST_TYPE);
        });
        mHeaderCompanyInfoBinding.companyScale.cslMenu.setOnClickListener(v -> {
            //公司规模
            List<CodeValueBean> scaleList = SystemConst.getCompanyScaleList();
            // Setting the default position after the data selects the current scale. With no scale
            // yet it selects the first entry.
            OptionPicker picker = getOptionPicker("公司规模");
            picker.setData(scaleList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean codeValueBean = (CodeValueBean) item;
                mScale = Integer.parseInt(codeValueBean.getCode());
                mHeaderCompanyInfoBinding.companyScale.tvInfoValue.setText(codeValueBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(String.valueOf(mScale), scaleList));
            picker.show();
        });
        // Passes the current welfare ids, which stay null until the welfare screen has returned
        // once.
        mHeaderCompanyInfoBinding.companyWelfare.csl.setOnClickListener(v -> {
            //员工福利
            CompanyWelfareActivity.skipTo(CompanyInfoActivity.this, mWelfareIds, REQUEST_WELFARE);
        });
        //---------------- 营业执照
        mLicenseAdapter.addChildClickViewIds(R.id.iv_photo, R.id.iv_photo_delete);
        // Registered on views whose ids were added as child-click ids. A tap on the image opens
        // the viewer; a tap on the delete icon removes the entry.
        mLicenseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击图标
            if (view.getId() == R.id.iv_photo) {
                CompanyInfoPhotoBean photo = (CompanyInfoPhotoBean) adapter.getItem(position);
                // Only photos become viewer URLs, and the upload tile always sits last. That way
                // the tapped adapter position is also the photo's index in this list.
                List<Object> photolist = new ArrayList<>();
                for (Object data : mLicences) {
                    if (data instanceof CompanyInfoPhotoBean) {
                        photolist.add(((CompanyInfoPhotoBean) data).getUrl());
                    }
                }
                new XPopup.Builder(getContext())
                        .asImageViewer((ImageView) view, position, photolist, false, true,
                                -1, -1, -1, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // As the viewer pages, it takes the thumbnail at the same index in
                                // the licence grid as its source view.
                                popupView.updateSrcView((ImageView) mHeaderCompanyInfoBinding.companyLicense.rlItem.getChildAt(position).findViewById(R.id.iv_photo));
                            }
                        }, new SmartGlideImageLoader(), null)
                        .show();
            }
            //删除
            if (view.getId() == R.id.iv_photo_delete) {
                // Removes by adapter position, which indexes mLicences because the adapter was
                // given that list.
                mLicences.remove(position);
                mLicenseAdapter.setList(mLicences);
            }
        });
        // Only the upload tile reacts to a plain item click. mPhotoType 2 marks the upload as a
        // licence.
        mLicenseAdapter.setOnItemClickListener((adapter, view, position) -> {
            //上传
            if (adapter.getItem(position) instanceof CompanyInfoUploadBean) {
                mPhotoType = 2;
                ChoosePhotoUtils.takePhoto(CompanyInfoActivity.this, true, true, REQUEST_PHOTO);
            }
        });
        //---------联系方式
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            CompanyInfoItemBean companyInfoItemBean = (CompanyInfoItemBean) adapter.getItem(position);
            // Recorded before the edit screen opens, so onActivityResult can write the answer back
            // into this row.
            mContactIndex = position;
            // Positions follow the row order from initView: 0 contact, 1 and 2 phone numbers, 3
            // email, 4 QQ, 5 area picker, 6 address. Each text row passes its current value and
            // hint to the editor.
            switch (position) {
                case 0:
                    EditContentActivity.skipTo(this, companyInfoItemBean.getName(), "联系人名称", companyInfoItemBean.getValue(), companyInfoItemBean.getHint(), REQUEST_CONTACT);
                    break;
                case 1:
                case 2:
                    EditContentActivity.skipTo(this, companyInfoItemBean.getName(), "常用联系方式", companyInfoItemBean.getValue(), companyInfoItemBean.getHint(), REQUEST_CONTACT);
                    break;
                case 3:
                    EditContentActivity.skipTo(this, companyInfoItemBean.getName(), "常用邮箱", companyInfoItemBean.getValue(), companyInfoItemBean.getHint(), REQUEST_CONTACT);
                    break;
                case 4:
                    EditContentActivity.skipTo(this, companyInfoItemBean.getName(), "常用QQ", companyInfoItemBean.getValue(), companyInfoItemBean.getHint(), REQUEST_CONTACT);
                    break;
                case 5:
                    // The area row is the only one that opens the area picker; it passes the
                    // current site and region ids so they can be preselected.
                    MultiChooseActivity.skipTo(this, 4, mSiteId, mRegionId, REQUEST_AREA);
                    break;
                case 6:
                    EditContentActivity.skipTo(this, companyInfoItemBean.getName(), "公司地址", companyInfoItemBean.getValue(), companyInfoItemBean.getHint(), REQUEST_CONTACT);
                    break;
            }
        });
        //--------地址
        mFooterCompanyInfoBinding.tvMapTips.setOnClickListener(v -> {
            // The tip, a tap on the map and the edit button all open the address picker with the
            // current address id.
            MapAddressSelectActivity.skipTo(CompanyInfoActivity.this, mAddressId, REQUEST_MAP);
        });
        mAMap.setOnMapClickListener(latLng -> {
            MapAddressSelectActivity.skipTo(CompanyInfoActivity.this, mAddressId, REQUEST_MAP);
        });
        mFooterCompanyInfoBinding.tvMapEdit.setOnClickListener(v -> {
            MapAddressSelectActivity.skipTo(CompanyInfoActivity.this, mAddressId, REQUEST_MAP);
        });
        mFooterCompanyInfoBinding.tvMapClear.setOnClickListener(v -> {
            // After confirmation, this resets to the no-location state. Save then sends an empty
            // address_id because mAddressId is 0.
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "确认清除地图位置", () -> {
                mLatLng = null;
                mAddressId = 0;
                mAddressName = "";
                if (mMarker != null) {
                    mMarker.hideInfoWindow();
                    mMarker.remove();
                    mMarker = null;
                }
                showMap(false);
            });
        });
        //-------公司介绍
        mFooterCompanyInfoBinding.companyDesc.cslMenu.setOnClickListener(v -> {
            // Opens the text editor with the current description; its answer comes back as
            // REQUEST_DESC.
            EditContentActivity.skipTo(this, "公司介绍", "公司简介", mDesc, "请输入公司介绍", REQUEST_DESC);
        });
        //相册
        mFooterCompanyInfoBinding.companyAlbum.tvItemEdit.setOnClickListener(v -> {
            // Builds the editor's input from photos only; the exact class-name test skips the
            // upload tile. The default flag goes to mDefaultAlbumEdit when set, otherwise to
            // mDefaultAlbum.
            ArrayList<AlbumEditBean> albumEditBeans = new ArrayList<>();
            for (Object data : mAlbums) {
                if (data.getClass().getName().equals(CompanyInfoPhotoBean.class.getName())) {
                    CompanyInfoPhotoBean photoBean = (CompanyInfoPhotoBean) data;
                    AlbumEditBean albumEditBean = new AlbumEditBean(photoBean.getId(), photoBean.getUrl());
                    String defDefaultAlbumId = "";
                    if (TextUtils.isEmpty(mDefaultAlbumEdit)) {
                        if (!TextUtils.isEmpty(mDefaultAlbum)) {
                            defDefaultAlbumId = mDefaultAlbum;
                        }
                    } else {
                        defDefaultAlbumId = mDefaultAlbumEdit;
                    }
                    if (!TextUtils.isEmpty(defDefaultAlbumId)) {
                        if (albumEditBean.getId().equals(defDefaultAlbumId)) {
                            albumEditBean.setDefaultPic(true);
                        }
                    }
                    albumEditBeans.add(albumEditBean);
                }
            }
            AlbumEditActivity.skipTo(CompanyInfoActivity.this, albumEditBeans, REQUEST_ALBUM_EDIT);
        });
        mFooterCompanyInfoBinding.companyAlbum.ivItemEdit.setOnClickListener(v -> {
            // Same as the edit text's handler, except that only mDefaultAlbum marks the default
            // photo.
            ArrayList<AlbumEditBean> albumEditBeans = new ArrayList<>();
            for (Object data : mAlbums) {
                if (data.getClass().getName().equals(CompanyInfoPhotoBean.class.getName())) {
                    CompanyInfoPhotoBean photoBean = (CompanyInfoPhotoBean) data;
                    AlbumEditBean albumEditBean = new AlbumEditBean(photoBean.getId(), photoBean.getUrl());
                    if (!TextUtils.isEmpty(mDefaultAlbum)) {
                        if (albumEditBean.getId().equals(mDefaultAlbum)) {
                            albumEditBean.setDefaultPic(true);
                        }
                    }
                    albumEditBeans.add(albumEditBean);
                }
            }
            AlbumEditActivity.skipTo(CompanyInfoActivity.this, albumEditBeans, REQUEST_ALBUM_EDIT);
        });
        mAlbumAdapter.addChildClickViewIds(R.id.iv_photo, R.id.iv_photo_delete);
        // The tapped item's class filters the list, so the viewer gets only photo URLs and tapped
        // positions line up with them.
        mAlbumAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击图标
            if (view.getId() == R.id.iv_photo) {
                CompanyInfoPhotoBean photo = (CompanyInfoPhotoBean) adapter.getItem(position);
                List<Object> photolist = new ArrayList<>();
                for (Object data : mAlbums) {
                    if (data.getClass().getName().equals(photo.getClass().getName())) {
                        photolist.add(((CompanyInfoPhotoBean) data).getUrl());
                    }
                }
                new XPopup.Builder(getContext())
                        .asImageViewer((ImageView) view, position, photolist, false, true,
                                -1, -1, -1, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // Pages through the viewer using thumbnails taken by index from
                                // the album grid.
                                popupView.updateSrcView((ImageView) mFooterCompanyInfoBinding.companyAlbum.rlItem.getChildAt(position).findViewById(R.id.iv_photo));
                            }
                        }, new SmartGlideImageLoader(), null)
                        .show();
            }
            //删除
            if (view.getId() == R.id.iv_photo_delete) {
                // Deletes locally only; the server album changes when save sends the new id
                // string.
                mAlbums.remove(position);
                mAlbumAdapter.setList(mAlbums);
            }
        });
        // An exact class-name match finds the upload tile. mPhotoType 3 marks the upload as an
        // album photo.
        mAlbumAdapter.setOnItemClickListener((adapter, view, position) -> {
            //上传
            if (adapter.getItem(position).getClass().getName().equals(CompanyInfoUploadBean.class.getName())) {
                mPhotoType = 3;
                ChoosePhotoUtils.takePhoto(CompanyInfoActivity.this, true, true, REQUEST_PHOTO);
            }
        });
        //视频
        mVideoAdapter
                .addChildClickViewIds(R.id.iv_photo, R.id.iv_photo_delete);
        // Unlike the photo grids, a tap on the video opens the player, and a delete goes to the
        // server.
        mVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击图标
            if (view.getId() == R.id.iv_photo) {
                CompanyInfoPhotoBean photo = (CompanyInfoPhotoBean) adapter.getItem(position);
                List<Object> photolist = new ArrayList<>();
                for (Object data : mVideos) {
                    if (data.getClass().getName().equals(photo.getClass().getName())) {
                        photolist.add(((CompanyInfoPhotoBean) data).getVideo());
                    }
                }
                // Plays the first video URL in the grid, which after any load or upload holds at
                // most one video.
                VideoActivity.skipTo(CompanyInfoActivity.this, (String) photolist.get(0));
            }
            //删除
            if (view.getId() == R.id.iv_photo_delete) {
                // After confirmation the delete request is sent. The grid changes only when the
                // delete-video observer reports success.
                DialogUtils.INSTANCE.showMessage(getContext(), "提示", "是否删除此视频", () -> {
                    mViewModel.deleteVideo();
                });
            }
        });
        mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            //上传
            if (adapter.getItem(position).getClass().getName().equals(CompanyInfoUploadBean.class.getName())) {
                // Opens the chooser with REQUEST_VIDEO, so the result goes through getVideo rather
                // than the image upload path.
                mPhotoType = 4;
                ChoosePhotoUtils.takePhoto(CompanyInfoActivity.this, true, false, REQUEST_VIDEO);
            }
        });
        //-------委托书
        mDelegateAdapter.addChildClickViewIds(R.id.iv_photo, R.id.iv_photo_delete);
        // The viewer uses URLs from the delegation grid, and its source views come from the same
        // grid by index.
        mDelegateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击图标
            if (view.getId() == R.id.iv_photo) {
                CompanyInfoPhotoBean photo = (CompanyInfoPhotoBean) adapter.getItem(position);
                List<Object> photolist = new ArrayList<>();
                for (Object data : mDelegates) {
                    if (data.getClass().getName().equals(photo.getClass().getName())) {
                        photolist.add(((CompanyInfoPhotoBean) data).getUrl());
                    }
                }
                new XPopup.Builder(getContext())
                        .asImageViewer((ImageView) view, position, photolist, false, true,
                                -1, -1, -1, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                popupView.updateSrcView((ImageView) mFooterCompanyInfoBinding.rlDelegate.getChildAt(position).findViewById(R.id.iv_photo));
                            }
                        }, new SmartGlideImageLoader(), null)
                        .show();
            }
            //删除
            if (view.getId() == R.id.iv_photo_delete) {
                // Each delete appends a fresh upload tile, so a new letter can be picked straight
                // away.
                mDelegates.remove(position);
                mDelegates.add(new CompanyInfoUploadBean());
                mDelegateAdapter.setList(mDelegates);
            }
        });
        mDelegateAdapter.setOnItemClickListener((adapter, view, position) -> {
            //上传
            if (adapter.getItem(position).getClass().getName().equals(CompanyInfoUploadBean.class.getName())) {
                // mPhotoType 5 marks the upload as a delegation letter.
                mPhotoType = 5;
                ChoosePhotoUtils.takePhoto(CompanyInfoActivity.this, true, true, REQUEST_PHOTO);
            }
        });
        // Save first collects the ids shown in the grids, then checks the required fields, and
        // only then sends up to three requests.
        ClickUtils.viewClick(binding.bottomBt.btConfirm, v -> {
            //保存
            //营业执照
            StringBuilder licenceIds = new StringBuilder();
            // Joins the ids of licence photos with commas and skips the upload tile. For example,
            // photos 3 and 8 give "3,8".
            for (Object data : mLicenseAdapter.getData()) {
                if (data instanceof CompanyInfoPhotoBean) {
                    CompanyInfoPhotoBean companyInfoPhotoBean = (CompanyInfoPhotoBean) data;
                    if (TextUtils.isEmpty(licenceIds.toString()))
                        licenceIds.append(companyInfoPhotoBean.getId());
                    else
                        licenceIds.append(",").append(companyInfoPhotoBean.getId());
                }
            }
            // Album ids are joined the same way and later compared with the ids loaded in
            // mAlbumIds.
            StringBuilder albumIds = new StringBuilder();
            for (Object data : mAlbumAdapter.getData()) {
                if (data instanceof CompanyInfoPhotoBean) {
                    CompanyInfoPhotoBean companyInfoPhotoBean = (CompanyInfoPhotoBean) data;
                    if (TextUtils.isEmpty(albumIds.toString()))
                        albumIds.append(companyInfoPhotoBean.getId());
                    else
                        albumIds.append(",").append(companyInfoPhotoBean.getId());
                }
            }
            // Reset on every save, so a save without any delegation photo sends null for
            // "missive_pic".
            mDelegateIds = null;
            for (Object data : mDelegateAdapter.getData()) {
                if (data instanceof CompanyInfoPhotoBean) {
                    CompanyInfoPhotoBean companyInfoPhotoBean = (CompanyInfoPhotoBean) data;
                    if (TextUtils.isEmpty(mDelegateIds))
                        mDelegateIds = companyInfoPhotoBean.getId();
                    else
                        mDelegateIds = mDelegateIds + "," + companyInfoPhotoBean.getId();
                }
            }
            // Checks run in this order. The first failure shows a toast and returns before any
            // request is sent.
            if (TextUtils.isEmpty(getStringByUI(mHeaderCompanyInfoBinding.companyType.tvInfoValue))) {
                ToastUtils.showShort("请选择公司类别");
                return;
            }
            if (TextUtils.isEmpty(getStringByUI(mHeaderCompanyInfoBinding.companyScale.tvInfoValue))) {
                ToastUtils.showShort("请选择公司规模");
                return;
            }
            // A licence is required only when the config flag is set; the same flag shows the
            // required marker in initView.
            if (mConfigBean.isCompany_certificate_is_not_null() && TextUtils.isEmpty(licenceIds.toString())) {
                ToastUtils.showShort("请上传营业执照");
                return;
            }
            // Rows 0, 1 and 6 (contact, mobile, address) are required, and their own hints serve
            // as the error text.
            if (TextUtils.isEmpty(mInfoItemBeans.get(0).getValue())) {
                ToastUtils.showShort(mInfoItemBeans.get(0).getHint());
                return;
            }
            if (TextUtils.isEmpty(mInfoItemBeans.get(1).getValue())) {
                ToastUtils.showShort(mInfoItemBeans.get(1).getHint());
                return;
            }
            if (TextUtils.isEmpty(mInfoItemBeans.get(6).getValue())) {
                ToastUtils.showShort(mInfoItemBeans.get(6).getHint());
                return;
            }
            if (TextUtils.isEmpty(getStringByUI(mFooterCompanyInfoBinding.companyDesc.tvInfoValue))) {
                ToastUtils.showShort("请填写公司介绍");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // Reads the loaded company's id, so saving needs the company response to have arrived.
            map.put("id", mCompanyBean.getId());
            if (!TextUtils.isEmpty(mShortName)) {
                map.put("short_name", mShortName);
            }
            if (!TextUtils.isEmpty(mLogoId)) {
                map.put("logo_id", mLogoId);
            }
            if (!TextUtils.isEmpty(mCompanyTypeLeftId)) {
                map.put("subarea_id", mCompanyTypeLeftId);
            }
            if (!TextUtils.isEmpty(mCompanyTypeRightId)) {
                map.put("category_id", mCompanyTypeRightId);
            }
            if (mScale != -1) {
                map.put("scale", String.valueOf(mScale));
            }
            if (!TextUtils.isEmpty(mWelfareIds)) {
                map.put("welfare", mWelfareIds);
            }
            // For example, on the first save with licences "3,8", mLicenceIds becomes "3,8", goes
            // into certificate_id and also starts the licence request. If a later save on this
            // screen still has "3,8", mLicenceIds becomes "" and no licence request is sent; if it
            // has "3", "3" is sent as a request without certificate_id.
            if (TextUtils.isEmpty(mLicenceIds)) {
                mLicenceIds = licenceIds.toString();
                map.put("certificate_id", licenceIds.toString());
            } else {
                if (!mLicenceIds.equals(licenceIds.toString()))
                    mLicenceIds = licenceIds.toString();
                else
                    mLicenceIds = "";
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(0).getValue())) {
                map.put("contact_name", mInfoItemBeans.get(0).getValue());
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(1).getValue())) {
                map.put("mobile", mInfoItemBeans.get(1).getValue());
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(2).getValue())) {
                map.put("phone", mInfoItemBeans.get(2).getValue());
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(3).getValue())) {
                map.put("email", mInfoItemBeans.get(3).getValue());
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(4).getValue())) {
                map.put("qq", mInfoItemBeans.get(4).getValue());
            }
            if (!TextUtils.isEmpty(mSiteId)) {
                map.put("site_id", mSiteId);
            }
            if (!TextUtils.isEmpty(mRegionId)) {
                map.put("region", mRegionId);
            }
            if (!TextUtils.isEmpty(mInfoItemBeans.get(6).getValue())) {
                map.put("address", mInfoItemBeans.get(6).getValue());
            }
            // Sends an empty string in place of id 0, so a cleared location removes the address on
            // the server.
            map.put("address_id", mAddressId == 0 ? "" : mAddressId);
            if (!TextUtils.isEmpty(mDesc)) {
                map.put("intro", mDesc);
            }
            // mAlbumIds starts as the loaded album's ids; "-1" means no change (an empty album that
            // was empty when loaded included), and then the album request is skipped.
            if (TextUtils.isEmpty(mAlbumIds)) {
                // For example, loaded "7,9" and still "7,9" gives "-1" and no album request;
                // loaded "7,9" and now "9" sends "9"; loaded empty and now "4" sends "4".
                if (!TextUtils.isEmpty(albumIds.toString()))
                    mAlbumIds = albumIds.toString();
                else
                    mAlbumIds = "-1";
            } else {
                if (!mAlbumIds.equals(albumIds.toString()))
                    mAlbumIds = albumIds.toString();
                else
                    mAlbumIds = "-1";
            }

            // "default_img" is sent when the editor picked a default and there was no earlier one,
            // or when the editor's choice differs from mDefaultAlbum.
            if (TextUtils.isEmpty(mDefaultAlbum)) {
                if (!TextUtils.isEmpty(mDefaultAlbumEdit))
                    map.put("default_img", mDefaultAlbumEdit);
            } else {
                if (!mDefaultAlbum.equals(mDefaultAlbumEdit))
                    map.put("default_img", mDefaultAlbumEdit);
            }
            map.put("missive_pic", mDelegateIds);
            mInfoMap = map;
            // The licence and album requests start before the info request without waiting for
            // each other. Only the info request's success finishes the screen.
            if (!TextUtils.isEmpty(mLicenceIds)) {
                mViewModel.changeCompanyLicence(mLicenceIds);
            }
            if (!"-1".equals(mAlbumIds)) {
                mViewModel.changeCompanyAlbum(mAlbumIds);
            }
            mViewModel.changeCompanyInfo(mInfoMap);
        });
    }

    /**
     * Switches the footer between the map with its clear and edit buttons and the "add location"
     * tip with its arrow.
     */
    public void showMap(boolean isShow) {
        if (isShow) {
            mFooterCompanyInfoBinding.tvMapClear.setVisibility(View.VISIBLE);
            mFooterCompanyInfoBinding.tvMapEdit.setVisibility(View.VISIBLE);
            mFooterCompanyInfoBinding.ivMapLine.setVisibility(View.VISIBLE);
            mFooterCompanyInfoBinding.tvMapTips.setVisibility(View.GONE);
            mFooterCompanyInfoBinding.mapView.setVisibility(View.VISIBLE);
            mFooterCompanyInfoBinding.ivMapMore.setVisibility(View.GONE);
        } else {
            mFooterCompanyInfoBinding.tvMapClear.setVisibility(View.GONE);
            mFooterCompanyInfoBinding.tvMapEdit.setVisibility(View.GONE);
            mFooterCompanyInfoBinding.ivMapLine.setVisibility(View.GONE);
            mFooterCompanyInfoBinding.tvMapTips.setVisibility(View.VISIBLE);
            mFooterCompanyInfoBinding.mapView.setVisibility(View.GONE);
            mFooterCompanyInfoBinding.ivMapMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depends on mConfigBean, mInfoItemBeans, mBinderAdapter and both bindings, all set in
     * initData first. It creates the grid adapters that setListener and the load observer use.
     */
    private void initView() {
        //头部
        mHeaderCompanyInfoBinding.companyName.tvInfoName.setText("公司名称");
        mHeaderCompanyInfoBinding.companyName.tvInfoNeed.setVisibility(View.GONE);
        mHeaderCompanyInfoBinding.companyName.tvInfoName.setHint("请输入公司名称");
        mHeaderCompanyInfoBinding.companyShortName.tvInfoName.setText("公司简称");
        mHeaderCompanyInfoBinding.companyShortName.tvInfoNeed.setVisibility(View.GONE);
        mHeaderCompanyInfoBinding.companyShortName.tvInfoName.setHint("请输入公司简称");
        mHeaderCompanyInfoBinding.companyLogo.tvInfoName.setText("公司LOGO");
        mHeaderCompanyInfoBinding.companyLogo.tvInfoNeed.setVisibility(View.GONE);
        mHeaderCompanyInfoBinding.companyLogo.tvInfoValue.setHint("请上传公司LOGO");
        mHeaderCompanyInfoBinding.companyLogo.ivInfoLogo.setVisibility(View.VISIBLE);
        mHeaderCompanyInfoBinding.companyType.tvInfoName.setText("公司类别");
        mHeaderCompanyInfoBinding.companyType.tvInfoValue.setHint("请选择公司类别");
        mHeaderCompanyInfoBinding.companyScale.tvInfoName.setText("公司规模");
        mHeaderCompanyInfoBinding.companyScale.tvInfoValue.setHint("请选择公司规模");
        mHeaderCompanyInfoBinding.companyWelfare.tvWelfareName.setText("员工福利");
        mHeaderCompanyInfoBinding.companyWelfare.tvInfoNeed.setVisibility(View.GONE);
        //营业执照
        mHeaderCompanyInfoBinding.companyLicense.tvItemTitle.setText("营业执照");
        // The required marker follows the same config flag that save checks before it demands a
        // licence.
        mHeaderCompanyInfoBinding.companyLicense.tvItemNeed.setVisibility(mConfigBean.isCompany_certificate_is_not_null() ? View.VISIBLE : View.GONE);
        setLicTips();

        //联系信息
        mHeaderCompanyInfoBinding.titelContact.tvTitle.setText("联系信息");
        mHeaderCompanyInfoBinding.titelContact.tvTips.setText("请尽量填写完整便于求职者联系");
        // Builds the seven rows in the order every index in this class relies on. All start empty,
        // and the load response fills them.
        mInfoItemBeans.add(new CompanyInfoItemBean("联系人", "", "请输入联系人", true));
        mInfoItemBeans.add(new CompanyInfoItemBean("联系方式1", "", "请输入联系方式", true));
        mInfoItemBeans.add(new CompanyInfoItemBean("联系方式2", "", "请输入联系方式", false));
        mInfoItemBeans.add(new CompanyInfoItemBean("邮箱", "", "请输入邮箱", false));
        mInfoItemBeans.add(new CompanyInfoItemBean("QQ", "", "请输入QQ", false));
        mInfoItemBeans.add(new CompanyInfoItemBean("所属区域", "", "请选择所属区域", false));
        mInfoItemBeans.add(new CompanyInfoItemBean("公司地址", "", "请填写公司地址", true));
        //公司介绍
        mFooterCompanyInfoBinding.titleDesc.tvTitle.setText("公司介绍");
        mFooterCompanyInfoBinding.titleDesc.tvTips.setText("公司发展状况、服务领域、主要产品等信息");
        mFooterCompanyInfoBinding.companyDesc.tvInfoName.setText("公司介绍");
        mFooterCompanyInfoBinding.companyDesc.tvInfoValue.setHint("请填写公司介绍");
        //相册
        mFooterCompanyInfoBinding.companyAlbum.tvItemTitle.setText("公司相册");
        mFooterCompanyInfoBinding.companyAlbum.tvItemNeed.setVisibility(View.GONE);
        mFooterCompanyInfoBinding.companyAlbum.tvItemEdit.setVisibility(View.VISIBLE);
        mFooterCompanyInfoBinding.companyAlbum.ivItemEdit.setVisibility(View.VISIBLE);
        mFooterCompanyInfoBinding.companyAlbum.tvItemTips.setText("建议选择公司办公环境，远景门口或者大楼等");
        mFooterCompanyInfoBinding.companyAlbum.tvItemNeed.setVisibility(View.GONE);
        //视频
        mFooterCompanyInfoBinding.companyVideo.getRoot().setVisibility(mConfigBean.isCompany_video_upload() ? View.VISIBLE : View.GONE);
        // The whole video block is hidden unless the config allows video upload. The adapter is
        // still created and filled.
        mFooterCompanyInfoBinding.companyVideo.tvItemTitle.setText("宣传视频");
        mFooterCompanyInfoBinding.companyVideo.tvItemTips.setText("上传一段30秒以内的宣传视频，更形象展示贵公司");
        mFooterCompanyInfoBinding.companyVideo.tvItemNeed.setVisibility(View.GONE);
        //委托书
        mDelegateAdapter = new BinderAdapter();
        // The delegation block needs both the enable flag and a template URL. mDelegateAdapter
        // exists in both cases, so load and setListener can use it, but without binders or a
        // RecyclerView when the block is hidden.
        if (mConfigBean.isCompany_missive_enable() && !TextUtils.isEmpty(mConfigBean.getCompany_missive_tpl())) {
            showDelegate = true;
            mFooterCompanyInfoBinding.cslDelegate.setVisibility(View.VISIBLE);
            mFooterCompanyInfoBinding.titleDelegate.tvTitle.setText("委托书");
            setDelegateTips();
            mDelegateAdapter.addItemBinder(CompanyInfoPhotoBean.class, new CompanyInfoPhotoBinder());
            mDelegateAdapter.addItemBinder(CompanyInfoUploadBean.class, new CompanyInfoUploadBinder());
            // Row direction with wrapping lays the tiles out left to right and breaks onto new
            // lines when a row fills.
            FlexboxLayoutManager flexboxLayoutManager11 = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager11.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager11.setFlexWrap(FlexWrap.WRAP);
            mFooterCompanyInfoBinding.rlDelegate.setLayoutManager(flexboxLayoutManager11);
            mFooterCompanyInfoBinding.rlDelegate.setAdapter(mDelegateAdapter);
        } else {
            showDelegate = false;
            mFooterCompanyInfoBinding.cslDelegate.setVisibility(View.GONE);
        }

        //营业执照
        mLicenseAdapter = new BinderAdapter();
        // Each grid registers a binder for photos and one for the upload tile, so a mixed list
        // renders both kinds.
        mLicenseAdapter.addItemBinder(CompanyInfoPhotoBean.class, new CompanyInfoPhotoBinder());
        mLicenseAdapter.addItemBinder(CompanyInfoUploadBean.class, new CompanyInfoUploadBinder());
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        mHeaderCompanyInfoBinding.companyLicense.rlItem.setLayoutManager(flexboxLayoutManager1);
        mHeaderCompanyInfoBinding.companyLicense.rlItem.setAdapter(mLicenseAdapter);
        //相册
        mAlbumAdapter = new BinderAdapter();
        mAlbumAdapter.addItemBinder(CompanyInfoPhotoBean.class, new CompanyInfoPhotoBinder());
        mAlbumAdapter.addItemBinder(CompanyInfoUploadBean.class, new CompanyInfoUploadBinder());
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        mFooterCompanyInfoBinding.companyAlbum.rlItem.setLayoutManager(flexboxLayoutManager2);
        mFooterCompanyInfoBinding.companyAlbum.rlItem.setAdapter(mAlbumAdapter);
        //视频
        mVideoAdapter = new BinderAdapter();
        mVideoAdapter.addItemBinder(CompanyInfoPhotoBean.class, new CompanyInfoPhotoBinder());
        mVideoAdapter.addItemBinder(CompanyInfoUploadBean.class, new CompanyInfoUploadBinder());
        FlexboxLayoutManager flexboxLayoutManager3 = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager3.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager3.setFlexWrap(FlexWrap.WRAP);
        mFooterCompanyInfoBinding.companyVideo.rlItem.setLayoutManager(flexboxLayoutManager3);
        mFooterCompanyInfoBinding.companyVideo.rlItem.setAdapter(mVideoAdapter);
        //底
        binding.bottomBt.btCancel.setText("取消");
        binding.bottomBt.btConfirm.setText("保存");
        //填充数据
        mBinderAdapter.addHeaderView(mHeaderCompanyInfoBinding.getRoot());
        // Header and footer scroll with the contact rows as one list.
        mBinderAdapter.addFooterView(mFooterCompanyInfoBinding.getRoot());
    }

    /**
     * Returns the index of the last code equal to selectScale, or 0 when none matches. For
     * example, "-1" matches nothing and gives 0.
     */
    public int getSelectIndex(String selectScale, List<CodeValueBean> codeValueBeans) {
        int selectIndex = 0;
        for (int i = 0; i < codeValueBeans.size(); i++) {
            if (codeValueBeans.get(i).getCode().equals(selectScale)) {
                selectIndex = i;
            }
        }
        return selectIndex;
    }

    public void setLicTips() {
        // The service number comes from the config and is appended to the tip text.
        String phone = mConfigBean.getKefu_mobile();
        String tips = "请上传营业执照，有疑问请联系客服：" + phone;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tips);
        // The prefix before the number is 17 characters long, so the clickable span from 17 to the
        // end covers exactly the number. A tap asks before calling it.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CallPhoneUtils.call(CompanyInfoActivity.this, "是否拨打客服电话", phone);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 17, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        mHeaderCompanyInfoBinding.companyLicense.tvItemTips.setMovementMethod(LinkMovementMethod.getInstance());
        //背景透明，否则点击时候会出现背景色
        mHeaderCompanyInfoBinding.companyLicense.tvItemTips.setHighlightColor(Color.parseColor("#00FFFFFF"));
        mHeaderCompanyInfoBinding.companyLicense.tvItemTips.setText(builder);
    }

    public void setDelegateTips() {
        // Characters 9 to 13 of this text are the "点此下载" link inside the parentheses. Changing the
        // wording means changing those offsets.
        String tips = "请下载委托书文件（点此下载）；请如实填写企业信息并签字、加盖公章后上传照片或扫描件";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tips);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Downloads the template file whose URL came from the config; the block is shown
                // only when that URL is non-empty.
                String company_missive_tpl = mConfigBean.getCompany_missive_tpl();
                MyUtils.downloadFile(CompanyInfoActivity.this, company_missive_tpl, "授权书文件下载中...", "授权书文件");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                // Draws the link in the theme's main colour without an underline.
                ds.setColor(MyThemeUtils.mMainColorRes);
            }
        }, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFooterCompanyInfoBinding.titleDelegate.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        //背景透明，否则点击时候会出现背景色
        mFooterCompanyInfoBinding.titleDelegate.tvTips.setHighlightColor(Color.parseColor("#00FFFFFF"));
        mFooterCompanyInfoBinding.titleDelegate.tvTips.setText(builder);
    }

    //---------视频上传
    private TXUGCPublish mVideoPublish = null;
    /**
     * Written by the video LiveData observer and read when the signature arrives to start the
     * upload.
     */
    private String mVideoPath;

    /*-------------------地图------------------------------*/
    @Override
    protected void onDestroy() {
        // The map view is detached from its current parent, added to R.id.container, destroyed,
        // then detached again. Any exception in this sequence is ignored.
        super.onDestroy();
        try {
            if (mMapView != null) {
                removeFromSuperview(mMapView);
                ViewGroup parent = findViewById(R.id.container);
                parent.addView(mMapView);
                mMapView.onDestroy();
                removeFromSuperview(mMapView);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    /**
     * Forward geocoding results are not used.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Redraws the marker at mLatLng with the formatted address as its snippet, so mLatLng must be
     * set first. For example, on success with an address the bubble opens; on an error code the
     * address stays empty and only the marker shows.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        String address = "";
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // The adcode is parsed to an int; an empty or non-numeric value keeps the previous
                // city code.
                try {
                    mCityCode = Integer.parseInt(regeocodeResult.getRegeocodeAddress().getAdCode());
                } catch (NumberFormatException e) {
                    Log.d(TAG, "onRegeocodeSearched: " + regeocodeResult.getRegeocodeAddress().getAdCode());
                }
            }
        } else {
            Log.d(TAG, "onRegeocodeSearched: " + errorCode);
        }
        // Removes the old marker so only the new one remains.
        if (mMarker != null) {
            mMarker.hideInfoWindow();
            mMarker.remove();
        }
        // Repeats the camera and centring steps of the other marker paths, so every path places
        // the marker the same way.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
        mMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc)).position(mLatLng).snippet(address));
        mAMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f));
        if (!TextUtils.isEmpty(address))
            mMarker.showInfoWindow();
    }
}
