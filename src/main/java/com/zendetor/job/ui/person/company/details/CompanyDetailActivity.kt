/*
 * Shows one company's profile, fetched by the integer id carried in the launching intent, in one
 * of three alternative layouts picked by a server config value. initData first resolves the active
 * layout's views into the view fields, then builds the title bar, tabs and job list, registers the
 * LiveData observers and fires the requests in loadData. Each response is handed to a callback
 * object that receives this activity and so reaches its internal members. The internal fields
 * mCompanyBean, mJobList and mCheckSubscribeCompanyBean are read here but never assigned here, so
 * actions that need them check them first. When a map is shown, its view is created from the saved
 * state and the activity forwards resume, pause, save and destroy to it.
 */
package com.zendetor.job.ui.person.company.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.donkingliang.labels.LabelsView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.zendetor.job.R
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.base.Resource
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CheckSubscribeCompanyBean
import com.zendetor.job.bean.CompanyDetailBean
import com.zendetor.job.bean.JobBean
import com.zendetor.job.bean.request.SubscribeCompanyRequest
import com.zendetor.job.databinding.ActivityCompanyDetailBinding
import com.zendetor.job.databinding.InfoWindowJobDetailBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.LoginDialogListener
import com.zendetor.job.ui.MineJumpDialogListener
import com.zendetor.job.ui.map.MapShowActivity
import com.zendetor.job.ui.person.job.details.JobDetailActivity
import com.zendetor.job.ui.tools.video.VideoActivity
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.MyThemeUtils
import com.zendetor.job.utils.OnDialogListener
import com.zendetor.job.widget.ad.AdView

class CompanyDetailActivity : BaseActivity<MainViewModel, ActivityCompanyDetailBinding>() {

    /**
     * Company id read from the ID extra. It stays 0 when the intent has no extras. It is sent as a
     * string to every request and is compared with the logged-in user's id to detect the viewer's
     * own company.
     */
    private var mId = 0

    /** 0 默认 显示样式1   1 显示样式1   2 显示样式2   3 悬浮方案 */
    internal var mCompanyDetailStyle = 1
    /**
     * Kept from initData because the map view is only created later, once company data arrives,
     * and its onCreate needs this bundle.
     */
    private var mSavedInstanceState: Bundle? = null

    override fun getViewBinding() = ActivityCompanyDetailBinding.inflate(layoutInflater)

    /**
     * These view fields point into whichever of style1, style2 or style3 is active.
     * setStyleTypeView assigns them, and touching any of them before that throws, because they are
     * lateinit.
     */
    private lateinit var cslTitle: ConstraintLayout
    private lateinit var ivTitleLeft: ImageView
    private lateinit var ivTitleRight1: ImageView
    internal lateinit var ivTitleRight2: ImageView
    private lateinit var tabLayout: TabLayout
    private lateinit var companyInfoLayout: LinearLayout
    private lateinit var rvCompanyJob: RecyclerView
    lateinit var adTop: AdView
    lateinit var adBottom: AdView
    private lateinit var tvCompanyName: TextView
    private lateinit var ivCompanyLogo: ImageView
    private lateinit var tvCompanyScale: TextView
    private lateinit var tagChecking: TextView
    private lateinit var tagService: TextView
    private lateinit var tagAuth: TextView
    private lateinit var tagVerified: TextView
    private lateinit var lvTags: LabelsView
    private lateinit var tvCompanyContent: TextView
    private lateinit var tvContentMore: TextView
    private lateinit var ivContentMore: ImageView
    private lateinit var llAlbum: LinearLayout
    private lateinit var rvAlbum: RecyclerView
    private lateinit var tvCompanyAddress: TextView
    private lateinit var llContentMore: LinearLayout
    private lateinit var mapViewLayout: TextureMapView
    /**
     * Stays null until setCompanyInfoLayout decides to show the map. The lifecycle overrides
     * forward to it only when it is set, so a hidden map never gets onResume, onPause or
     * onDestroy.
     */
    private var mMapView: TextureMapView? = null
    private lateinit var myCompanyBottomLayout: LinearLayout
    private lateinit var companyBottomLayout: LinearLayout
    private lateinit var llCompanyChat: LinearLayout
    private lateinit var btnPoster: Button
    private lateinit var btnShare: Button
    lateinit var nsv: NestedScrollView
    lateinit var btCompanyBottom: Button

    override fun initData(savedInstanceState: Bundle?) {
        mSavedInstanceState = savedInstanceState

        intent.extras?.let {
            mId = it.getInt(ID)
        }
        // A missing config or a null value falls back to style 1. setStyleTypeView also treats any
        // value other than 2 or 3 as style 1, including 0.
        mCompanyDetailStyle = SystemConst.getConfig()?.system_app_layout?.company_detail_style ?: 1

        // Must run first, since every following call reads the view fields it assigns.
        // setTitleLayout must also precede the own-company check below, because it makes both
        // title icons visible and that check may hide them.
        setStyleTypeView()
        setTitleLayout()
        setTabLayout()

        setJobList()

        nsv.visibility = View.GONE

        // Guests skip this block, so both bottom layouts keep their layout defaults and the title
        // icons stay as setTitleLayout left them.
        if (isLogin()) {
            // The own-company test compares the company id with the logged-in user's id, with
            // missing user info counting as 0. Example: user 42 opening company 42 in style 1 gets
            // the poster and share bar and no title icons. In style 3 the same user falls through
            // to the else branch.
            if (mId == SystemConst.getUserInfoBean()?.id ?: 0 && mCompanyDetailStyle != 3) {
                myCompanyBottomLayout.visibility = View.VISIBLE
                companyBottomLayout.visibility = View.GONE
                ivTitleRight1.visibility = View.GONE
                ivTitleRight2.visibility = View.GONE
            } else {
                // Also reached by the own company in style 3. There the collect icon is still
                // hidden when the viewer uses a company account.
                myCompanyBottomLayout.visibility = View.GONE
                companyBottomLayout.visibility = View.VISIBLE
                // 企业登录且是自己公司，隐藏收藏按钮
                ivTitleRight2.visibility =
                    if (mId == SystemConst.getUserInfoBean()?.id ?: 0 && isCompanyAccount()) View.GONE else View.VISIBLE
            }
        }

        // Observers are attached before loadData sends the first requests.
        initLoadCallback()

        loadData()
    }

    /**
     * Makes only the chosen style's root visible and points each field at that style's copy of the
     * view. Style 3 has no bottom bars or tab layout of its own, so bottom bars, tabLayout, the
     * chat entry and the poster and share buttons come from style1 in that case. lvTags also
     * differs: style 1 keeps the welfare tags in its header, while the other styles keep them in
     * the info section.
     */
    private fun setStyleTypeView() {
        when (mCompanyDetailStyle) {
            2 -> binding.style2.root.visibility = View.VISIBLE
            3 -> binding.style3.root.visibility = View.VISIBLE
            else -> binding.style1.root.visibility = View.VISIBLE
        }
        myCompanyBottomLayout =
            if (mCompanyDetailStyle == 2) binding.style2.myCompanyBottomLayout.root else binding.style1.myCompanyBottomLayout.root
        companyBottomLayout =
            if (mCompanyDetailStyle == 2) binding.style2.companyBottomLayout.root else binding.style1.companyBottomLayout.root

        cslTitle = when (mCompanyDetailStyle) {
            2 -> binding.style2.title.cslTitle
            3 -> binding.style3.title.cslTitle
            else -> binding.style1.title.cslTitle
        }
        ivTitleLeft = when (mCompanyDetailStyle) {
            2 -> binding.style2.title.ivLeft
            3 -> binding.style3.title.ivLeft
            else -> binding.style1.title.ivLeft
        }
        ivTitleRight1 = when (mCompanyDetailStyle) {
            2 -> binding.style2.title.ivRight1
            3 -> binding.style3.title.ivRight1
            else -> binding.style1.title.ivRight1
        }
        ivTitleRight2 = when (mCompanyDetailStyle) {
            2 -> binding.style2.title.ivRight2
            3 -> binding.style3.title.ivRight2
            else -> binding.style1.title.ivRight2
        }
        tabLayout = if (mCompanyDetailStyle == 2) binding.style2.tabLayout else binding.style1.tabLayout
        companyInfoLayout = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.root
            3 -> binding.style3.companyInfoLayout.root
            else -> binding.style1.companyInfoLayout.root
        }
        rvCompanyJob = when (mCompanyDetailStyle) {
            2 -> binding.style2.rvCompanyJob
            3 -> binding.style3.rvCompanyJob
            else -> binding.style1.rvCompanyJob
        }
        adTop = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.adTop
            3 -> binding.style3.companyInfoLayout.adTop
            else -> binding.style1.companyInfoLayout.adTop
        }
        adBottom = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.adBottom
            3 -> binding.style3.companyInfoLayout.adBottom
            else -> binding.style1.companyInfoLayout.adBottom
        }
        tvCompanyName = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.tvCompanyName
            3 -> binding.style3.companyHeaderLayout.tvCompanyName
            else -> binding.style1.companyHeaderLayout.tvCompanyName
        }
        ivCompanyLogo = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.ivCompanyLogo
            3 -> binding.style3.companyHeaderLayout.ivCompanyLogo
            else -> binding.style1.companyHeaderLayout.ivCompanyLogo
        }
        tvCompanyScale = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.tvCompanyScale
            3 -> binding.style3.companyHeaderLayout.tvCompanyScale
            else -> binding.style1.companyHeaderLayout.tvCompanyScale
        }
        tagChecking = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.tagChecking.root
            3 -> binding.style3.companyHeaderLayout.tagChecking.root
            else -> binding.style1.companyHeaderLayout.tagChecking.root
        }
        tagService = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.tagService.root
            3 -> binding.style3.companyHeaderLayout.tagService.root
            else -> binding.style1.companyHeaderLayout.tagService.root
        }
        tagAuth = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.tagAuth.root
            3 -> binding.style3.companyHeaderLayout.tagAuth.root
            else -> binding.style1.companyHeaderLayout.tagAuth.root
        }
        tagVerified = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyHeaderLayout.tagVerified.root
            3 -> binding.style3.companyHeaderLayout.tagVerified.root
            else -> binding.style1.companyHeaderLayout.tagVerified.root
        }
        lvTags = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.lvTags
            3 -> binding.style3.companyInfoLayout.lvTags
            else -> binding.style1.companyHeaderLayout.lvTags
        }
        tvCompanyContent = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.tvCompanyContent
            3 -> binding.style3.companyInfoLayout.tvCompanyContent
            else -> binding.style1.companyInfoLayout.tvCompanyContent
        }
        tvContentMore = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.tvContentMore
            3 -> binding.style3.companyInfoLayout.tvContentMore
            else -> binding.style1.companyInfoLayout.tvContentMore
        }
        ivContentMore = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.ivContentMore
            3 -> binding.style3.companyInfoLayout.ivContentMore
            else -> binding.style1.companyInfoLayout.ivContentMore
        }
        llAlbum = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.llAlbum
            3 -> binding.style3.companyInfoLayout.llAlbum
            else -> binding.style1.companyInfoLayout.llAlbum
        }
        rvAlbum = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.rvAlbum
            3 -> binding.style3.companyInfoLayout.rvAlbum
            else -> binding.style1.companyInfoLayout.rvAlbum
        }
        tvCompanyAddress = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.tvCompanyAddress
            3 -> binding.style3.companyInfoLayout.tvCompanyAddress
            else -> binding.style1.companyInfoLayout.tvCompanyAddress
        }
        llContentMore = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.llContentMore
            3 -> binding.style3.companyInfoLayout.llContentMore
            else -> binding.style1.companyInfoLayout.llContentMore
        }
        mapViewLayout = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyInfoLayout.mapView
            3 -> binding.style3.companyInfoLayout.mapView
            else -> binding.style1.companyInfoLayout.mapView
        }
        llCompanyChat = if (mCompanyDetailStyle == 2) binding.style2.companyBottomLayout.llCompanyChat else binding.style1.companyBottomLayout.llCompanyChat
        btnPoster = if (mCompanyDetailStyle == 2) binding.style2.myCompanyBottomLayout.btnPoster else binding.style1.myCompanyBottomLayout.btnPoster
        btnShare = if (mCompanyDetailStyle == 2) binding.style2.myCompanyBottomLayout.btnShare else binding.style1.myCompanyBottomLayout.btnShare
        nsv = when (mCompanyDetailStyle) {
            2 -> binding.style2.nsv
            3 -> binding.style3.nsv
            else -> binding.style1.nsv
        }
        // In style 3 the job count view stands in for the bottom button. setListener gives it a
        // bottom-sheet expand action instead of the tab switch, and the job list observer still
        // toggles its visibility.
        btCompanyBottom = when (mCompanyDetailStyle) {
            2 -> binding.style2.companyBottomLayout.btCompanyBottom
            3 -> binding.style3.tvCompanyJobCount
            else -> binding.style1.companyBottomLayout.btCompanyBottom
        }

        // Theming runs after the assignments so it lands on the active style's views.
        MyThemeUtils.setButton(btnPoster, 0.1f)
        MyThemeUtils.setButtonBackground(btnShare)
        MyThemeUtils.setButton(btCompanyBottom, 0.1f)
        MyThemeUtils.setTextViewColor(tvContentMore)
        MyThemeUtils.setImageViewColor(ivContentMore)
    }

    /**
     * Each observer passes its Resource to a dedicated callback object built with this activity,
     * and is tied to this activity's lifecycle.
     */
    private fun initLoadCallback() {
        // 公司详情
        mViewModel.companyDetailLiveData.observe(this) { resource ->
            resource.handler(CompanyDetailInfoCallback(this))
        }

        // IM用户id
        mViewModel.imUserIdLiveData.observe(this) { resource ->
            resource.handler(CompanyDetailChatCallback(this))
        }

        // 岗位列表
        mViewModel.companyJobListLiveData.observe(this) { resource ->
            resource.handler(CompanyDetailJobCallback(this))
            // The bottom button shows only when the company has open jobs.
            if (resource.state == Resource.SUCCESS) {
                // This is read after the job callback has handled the resource. A null list and an
                // empty list both hide the button.
                btCompanyBottom.visibility = if (mJobList.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        // 检查公司订阅结果
        mViewModel.checkSubscribeCompanyLiveData.observe(this) { resource ->
            resource.handler(CompanyDetailSubscribeStateCallback(this))
        }

        // 订阅公司结果
        mViewModel.subscribeCompanyResultLiveData.observe(this) { resource ->
            resource.handler(CompanyDetailSubscribeCallback(this))
        }

        // banner
        mViewModel.bannerLiveData.observe(this) { resource ->
            resource.handler(CompanyDetailAdCallback(this))
        }
    }

    /**
     * Public so it can be rerun, as onActivityResult does. Each response returns through its own
     * observer, so nothing here depends on the order they arrive in. Subscription state is
     * requested only for logged-in personal accounts. For anyone else mCheckSubscribeCompanyBean
     * stays null and a collect tap sends nothing.
     */
    public override fun loadData() {
        showLoading()
        mViewModel.getCompanyDetail(mId.toString())
        mViewModel.getCompanyJobList(mId.toString())
        mViewModel.getBanner("36,37")
        if (isLogin() && isPersonAccount()) {
            mViewModel.checkSubscribeCompany(mId.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1 with RESULT_OK reloads all data, including the subscription
        // state.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData()
        }
    }

    /**
     * The title starts transparent with white icons over the header. The scroll listener in
     * setListener later fades in a white background.
     */
    private fun setTitleLayout() {
        cslTitle.setBackgroundResource(R.color.transparent)
        ivTitleLeft.setImageResource(R.drawable.back_white)
        ivTitleRight1.setImageResource(R.drawable.ic_share_white)
        ivTitleRight1.visibility = View.VISIBLE
        ivTitleRight2.setImageResource(R.drawable.ic_collect_white)
        ivTitleRight2.visibility = View.VISIBLE
    }

    /**
     * The tab switch is driven by the tab ids 1 and 2, while setTabText and btCompanyBottom
     * address tabs by positions 0 and 1. The first addTab selects its tab before the listener
     * exists, so no onTabSelected fires for it and the starting visibility comes from the layout.
     */
    private fun setTabLayout() {
        fun newTab(id: Int, text: String): TabLayout.Tab {
            return tabLayout.newTab().setId(id)
                .setContentDescription(text).setText(text)
        }

        tabLayout.addTab(newTab(1, "公司信息"))
        tabLayout.addTab(newTab(2, "在招职位"))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.id ?: return) {
                    1 -> {
                        companyInfoLayout.visibility = View.VISIBLE
                        rvCompanyJob.visibility = View.GONE
                        // Returning to the info tab shows the visitor bar again unless the
                        // own-company bar is visible, so the two bars are never visible at the
                        // same time.
                        companyBottomLayout.visibility =
                            if (myCompanyBottomLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                    2 -> {
                        companyInfoLayout.visibility = View.GONE
                        rvCompanyJob.visibility = View.VISIBLE
                        companyBottomLayout.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Position is zero-based. An out-of-range position is ignored because getTabAt returns null.
     */
    internal fun setTabText(position: Int, title: String) {
        tabLayout.getTabAt(position)?.text = title
    }

    /**
     * Requires mCompanyBean to be set, and reads it without checking. Fills the header, tags,
     * intro, album, address and map from it.
     */
    internal fun setCompanyInfoLayout() {
        // 跳首页安心投
        binding.style2.companyHeaderLayout.cslSavePosition.visibility =
            if (mCompanyBean.is_security && mCompanyDetailStyle == 2) View.VISIBLE else View.GONE
        tvCompanyName.text = mCompanyBean.name
        // A missing logo url becomes an empty string, and the default company avatar is the
        // placeholder.
        Glide.with(getContext()).load(mCompanyBean.getLogo()?.url ?: "")
            .placeholder(R.drawable.avatat_default_company)
            .into(ivCompanyLogo)
        ivCompanyLogo.setOnClickListener {
            DialogUtils.showImageViewer(this, ivCompanyLogo, mCompanyBean.getLogo()?.url ?: "")
        }
        // Null parts become empty strings, so a company with scale "20-99" and no subarea shows
        // "20-99 · ".
        tvCompanyScale.text = "${mCompanyBean.scale_value ?: ""} · ${mCompanyBean.subarea?.name ?: ""}"
        // An auth of 0 or 3 shows the checking tag and 1 shows the verified tag. Any other auth
        // shows neither.
        tagChecking.visibility = if (mCompanyBean.auth == 3 || mCompanyBean.auth == 0) View.VISIBLE else View.GONE
        // The auth tag needs is_service 0 while the service tag needs 1, so those two tags never
        // show together.
        tagService.visibility = if (mCompanyBean.is_service == 1) View.VISIBLE else View.GONE
        tagAuth.visibility =
            if (mCompanyBean.is_service == 0 && mCompanyBean.is_vip == true) View.VISIBLE else View.GONE
        tagVerified.visibility = if (mCompanyBean.auth == 1) View.VISIBLE else View.GONE
        // A null welfare list hides the view. An empty list still shows it, with no labels.
        val labelList = mCompanyBean.welfare_value?.map {
            it.value
        }
        if (labelList != null) {
            lvTags.visibility = View.VISIBLE
            lvTags.setLabels(labelList)
        } else {
            lvTags.visibility = View.GONE
        }
        tvCompanyContent.text = mCompanyBean.intro

        SystemConst.getConfig().apply {
            // 公司相册：0公开显示，1仅会员显示，其他不显示
            if (company_photo_album_show == 1 && mCompanyBean.is_vip == true || company_photo_album_show == 0) {
                llAlbum.visibility = View.VISIBLE

                // A binder is registered only for an item type that will actually be added.
                val albumAdapter = BinderAdapter().apply {
                    if (!TextUtils.isEmpty(mCompanyBean.default_video?.url)) {
                        addItemBinder(CompanyDetailBean.DefaultVideoBean::class.java, CompanyAlbumVideoBinder())
                    }
                    if ((mCompanyBean.elegantDemeanour?.size ?: 0) > 0) {
                        addItemBinder(CompanyDetailBean.CompanyAlbumBean::class.java, CompanyAlbumBinder())
                    }
                }
                rvAlbum.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                rvAlbum.adapter = albumAdapter

                // The video is added before the photos, so when present it sits at position 0. The
                // click handler casts the item at the clicked position according to which child
                // view id was clicked.
                if (!TextUtils.isEmpty(mCompanyBean.default_video?.url)) {
                    albumAdapter.addData(mCompanyBean.default_video)
                }
                if ((mCompanyBean.elegantDemeanour?.size ?: 0) > 0) {
                    albumAdapter.addData(mCompanyBean.elegantDemeanour)
                }

                albumAdapter.addChildClickViewIds(R.id.image, R.id.fl_video)
                albumAdapter.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.fl_video -> {
                            val item = albumAdapter.data[position] as CompanyDetailBean.DefaultVideoBean
                            VideoActivity.skipTo(this@CompanyDetailActivity, item.url)
                        }
                        R.id.image -> {
                            val item = albumAdapter.data[position] as CompanyDetailBean.CompanyAlbumBean
                            val imageView = view.findViewById<ImageView>(R.id.image)
                            DialogUtils.showImageViewer(this@CompanyDetailActivity, imageView, item.url)
                        }
                    }
                }

                // 没有企业风采和视频就隐藏
                if (albumAdapter.data.size <= 0) {
                    llAlbum.visibility = View.GONE
                }
            } else {
                llAlbum.visibility = View.GONE
            }
        }

        // Falls back to the raw address when display_name is null or empty.
        tvCompanyAddress.text =
            if (TextUtils.isEmpty(mCompanyBean.addressInfo?.display_name ?: "")) mCompanyBean.address
            else mCompanyBean.addressInfo?.display_name

        // lineCount is 0 until the text has been laid out, so the listener waits for a layout pass
        // that reports lines, then removes itself. Example: a 6-line intro is clamped to 4 lines
        // and the expand link appears. A 3-line intro hides the link.
        tvCompanyContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (tvCompanyContent.lineCount > 0) {
                    if (tvCompanyContent.lineCount <= 4) {
                        llContentMore.visibility = View.GONE
                    } else {
                        isShowPutAway(true)
                        llContentMore.visibility = View.VISIBLE
                    }
                    tvCompanyContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // The map is shown only when the check flag is off and the location holds at least two
        // entries.
        if (!SystemConst.isCheckFlag()
            && mCompanyBean.addressInfo != null
            && (mCompanyBean.addressInfo?.location?.size ?: 0) > 1
        ) {
            mapViewLayout.visibility = View.VISIBLE
            mMapView = mapViewLayout
            // onCreate is called here rather than in the activity's creation, because whether a
            // map exists is only known once the data has arrived.
            mMapView?.onCreate(mSavedInstanceState)
            mMapView?.map?.let { aMap ->
                val uiSettings = aMap.uiSettings
                uiSettings?.isZoomControlsEnabled = false
                uiSettings?.setAllGesturesEnabled(false)
                uiSettings?.setLogoBottomMargin(-60)
                // location[0] is read as longitude and location[1] as latitude. Example: [116.4,
                // 39.9] becomes LatLng(39.9, 116.4), shown at zoom 14.
                val location = LatLng(mCompanyBean.addressInfo?.location?.get(1) ?: 0.0,
                        mCompanyBean.addressInfo?.location?.get(0) ?: 0.0)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14f))
                // Places the map centre at the screen point given by 167.5dp by 90dp converted to
                // pixels, instead of at the view's middle.
                aMap.setPointToCenter(DensityUtil.dp2px(getContext(), 167.5f), DensityUtil.dp2px(getContext(), 90f))
                // Replaces the whole info window frame with a view showing only the marker
                // snippet.
                aMap.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                    override fun getInfoWindow(marker: Marker): View {
                        val infoBinding = InfoWindowJobDetailBinding.inflate(layoutInflater)
                        infoBinding.tvInfoAddress.text = marker.snippet ?: ""
                        return infoBinding.root
                    }

                    override fun getInfoContents(marker: Marker?): View? = null
                })
                // showInfoWindow opens the window right away, without a tap. The snippet prefers
                // display_address.
                aMap.addMarker(MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc))
                        .position(location)
                        .title(mCompanyBean.name)
                        .snippet(mCompanyBean.addressInfo?.display_address ?: mCompanyBean.addressInfo.address ?: ""))
                        .showInfoWindow()
                // With all gestures off, a tap on the small map opens MapShowActivity with the
                // same coordinates and address.
                aMap.setOnMapClickListener {
                    mCompanyBean.apply {
                        MapShowActivity.skipTo(
                            this@CompanyDetailActivity, 0, id, name,
                            addressInfo?.display_address ?: addressInfo.address ?: "",
                            addressInfo?.location?.get(1) ?: 0.0,
                            addressInfo?.location?.get(0) ?: 0.0)
                    }
                }
            }
        } else {
            mapViewLayout.visibility = View.GONE
        }
    }

    /**
     * Read by the click handlers only after an isInitialized check, since nothing in this class
     * assigns it.
     */
    internal lateinit var mCompanyBean: CompanyDetailBean

    /**
     * When this is null or empty, the share titles fall back to the company name alone and the
     * bottom button is hidden.
     */
    internal var mJobList: List<JobBean.Items>? = null

    /**
     * Created in setJobList. setListener attaches the item click to it, so setJobList must run
     * before setListener.
     */
    internal var mJobAdapter: BinderAdapter? = null

    private fun setJobList() {
        mJobAdapter = BinderAdapter()
        mJobAdapter?.addItemBinder(JobBean.Items::class.java, CompanyJobBinder())
        rvCompanyJob.layoutManager = LinearLayoutManager(getContext())
        rvCompanyJob.adapter = mJobAdapter

        // The chat entry is made visible only for logged-in personal accounts. For everyone else
        // it keeps its layout default.
        if (isLogin() && isPersonAccount()) {
            llCompanyChat.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the view fields and mJobAdapter, so it relies on initData having run first.
     */
    override fun setListener() {
        ivTitleLeft.setOnClickListener {
            onBackPressed()
        }
        val scrollLimit = DensityUtil.dp2px(applicationContext, 107f)
        nsv.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // 标题栏背景随滚动距离渐变
                val alpha = if (scrollY >= scrollLimit) 255 else scrollY * 255 / scrollLimit
                // Alpha grows linearly with scroll, using integer division. Example: with a limit
                // of 321 px, a scrollY of 160 gives 160*255/321 = 127, and from 321 px on it stays
                // 255.
                cslTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            }
        })
        // The current label decides the action: the collapse text collapses the intro, and any
        // other label expands it.
        llContentMore.setOnClickListener {
            isShowPutAway(tvContentMore.text == "收起")
        }

        mJobAdapter?.setOnItemClickListener { _, _, position ->
            val jobBean = mJobAdapter?.data?.get(position) as? JobBean.Items
            jobBean?.let {
                JobDetailActivity.skipTo(getContext(), it.id)
            }
        }
        llCompanyChat.setOnClickListener {
            // Needs the company loaded. It asks for the IM user id of the company's userInfo id,
            // and the answer arrives through CompanyDetailChatCallback.
            if (::mCompanyBean.isInitialized) {
                mViewModel.getIMUserId(mCompanyBean.userInfo.id.toString(), "")
            } else {
                ToastUtils.showShort("请等待公司详情加载完毕")
            }
        }

        if (mCompanyDetailStyle == 3) {
            val bottomSheetBehavior = BottomSheetBehavior.from(binding.style3.bottomSheet)

            // Changes only the sheet's layout height. The behavior's state is set separately.
            val onHandleBottomSheet: (Int) -> Unit = {
                val layoutParams = binding.style3.bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                layoutParams.height = it
                binding.style3.bottomSheet.layoutParams = layoutParams
            }

            // PEEK_HEIGHT_AUTO is -1, the same value as MATCH_PARENT, so expanding also stretches
            // the sheet to fill its parent.
            val targetExpanded = {
                onHandleBottomSheet(BottomSheetBehavior.PEEK_HEIGHT_AUTO)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            binding.style3.bottomSheet.setOnClickListener {
                targetExpanded()
            }
            binding.style3.tvCompanyJobCount.setOnClickListener {
                targetExpanded()
            }
            // On collapse the height returns to wrap content, so the sheet alternates between full
            // height when expanded and content height when collapsed.
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        onHandleBottomSheet(ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        } else {
            // In styles 1 and 2 the bottom button jumps to the tab at position 1, the job list.
            btCompanyBottom.setOnClickListener {
                tabLayout.selectTab(tabLayout.getTabAt(1))
            }
        }

        ivTitleRight1.setOnClickListener {
            onShareClick()
        }
        ivTitleRight2.setOnClickListener {
            onCollectClick()
        }

        btnPoster.setOnClickListener {
            onPosterClick()
        }
        btnShare.setOnClickListener {
            onShareDetailClick()
        }
    }

    internal var mCheckSubscribeCompanyBean: CheckSubscribeCompanyBean? = null

    private fun onShareClick() {
        // The title names the first job when the list has any. Example: company "A" with first job
        // "B" gives "A在招B等职位".
        if (::mCompanyBean.isInitialized) {
            val title = if (mJobList != null && mJobList!!.size > 0) {
                "${mCompanyBean.name}在招${mJobList?.get(0)?.title}等职位"
            } else {
                mCompanyBean.name
            }
            DialogUtils.showShareDetailPopup(
                this, mCompanyBean.id.toString(), "",
                title, mCompanyBean.intro, mCompanyBean.getLogo()?.url ?: "",
                true
            )
        } else {
            ToastUtils.showShort("请等待公司详情加载完毕")
        }
    }

    private fun onCollectClick() {
        if (isLogin()) {
            // Company accounts get a prompt offering to switch to a personal account instead of
            // subscribing.
            if (isCompanyAccount()) {
                DialogUtils.showMessage(getContext(), "提示",
                        "您当前是企业用户无法订阅", "切换个人", "取消", MineJumpDialogListener(this))
            } else {
                // Nothing is sent until the subscription check has answered.
                if (mCheckSubscribeCompanyBean != null) {
                    mViewModel.subscribeCompany(SubscribeCompanyRequest().apply {
                        // Sends the opposite of the last checked state. That state is not changed
                        // here, so it stays whatever the latest check result holds.
                        setSubscribe(!mCheckSubscribeCompanyBean!!.isSubscribe())
                        setCompany_id(mId)
                    })
                }
            }
        } else {
            DialogUtils.showMessage(getContext(), "提示", "请登录后再订阅该企业", LoginDialogListener(this))
        }
    }

    private fun onPosterClick() {
        if (!::mCompanyBean.isInitialized) {
            ToastUtils.showShort("请等待公司详情加载完毕")
            return
        }
        // Needs only the company id once the company has loaded.
        DialogUtils.showSharePosterPopup(this, mCompanyBean.id.toString(), "")
    }

    private fun onShareDetailClick() {
        if (!::mCompanyBean.isInitialized) {
            ToastUtils.showShort("请等待公司详情加载完毕")
            return
        }
        // Builds the same title as onShareClick, except that a null company name becomes an empty
        // string.
        val title = if (mJobList != null && mJobList!!.size > 0) {
            "${mCompanyBean.name}在招${mJobList?.get(0)?.title}等职位"
        } else {
            mCompanyBean.name ?: ""
        }
        DialogUtils.shareUrl(this, mCompanyBean.id.toString(), "", title, mCompanyBean.intro, mCompanyBean.getLogo()?.url ?: "")
    }

    /**
     * true clamps the intro to 4 lines with the expand label. false lifts the limit to 99999 lines
     * and shows the collapse label, which the toggle in setListener reads back.
     */
    private fun isShowPutAway(isPutAway: Boolean) {
        if (isPutAway) {
            tvCompanyContent.maxLines = 4
            tvContentMore.text = "查看全部"
            ivContentMore.setImageResource(R.drawable.job_content_down)
        } else {
            tvCompanyContent.maxLines = 99999
            tvContentMore.text = "收起"
            ivContentMore.setImageResource(R.drawable.job_content_up)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only if the map was shown. Any exception during the teardown is swallowed, so
        // destroy still completes.
        try {
            mMapView?.let {
                removeFromSuperview(it)
                val container = findViewById<View>(R.id.container) as ViewGroup
                container.addView(mMapView)
                mMapView?.onDestroy()
                removeFromSuperview(mMapView)
            }
        } catch (ignored: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Forwarded only once the map has been created, and likewise for pause and save.
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * Extra key shared by every skipTo variant and by initData.
         */
        const val ID = "id"

        fun skipTo(context: Context, id: Int) {
            val bundle = Bundle()
            bundle.putInt(ID, id)
            val intent = Intent(context, CompanyDetailActivity::class.java)
            // NEW_TASK lets this variant start the activity from a context that is not an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * The for-result variants let the caller receive this activity's result under its own
         * request code.
         */
        fun skipTo(fragment: BaseFragment<*, *>, id: Int, requestCode: Int) {
            val bundle = Bundle()
            bundle.putInt(ID, id)
            fragment.skipIntentForResult(CompanyDetailActivity::class.java, bundle, requestCode)
        }

        fun skipTo(activity: BaseActivity<*, *>, id: Int, requestCode: Int) {
            val bundle = Bundle()
            bundle.putInt(ID, id)
            activity.skipIntentForResult(CompanyDetailActivity::class.java, bundle, requestCode)
        }
    }
}
