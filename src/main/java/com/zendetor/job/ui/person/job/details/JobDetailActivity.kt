/*
 * Shows one job posting in one of three body layouts chosen from app config. The bottom action bar
 * is either the matching built-in bar or a row of buttons built from server page config. loadData
 * asks the view model for page config, and that success handler then requests the job detail.
 * Every other observer registered in initCallback passes its result to a handler object built with
 * this activity. setJobInfoLayout must run once mJobDetailBean is set: it binds the shared view
 * fields to the chosen style, fills them, and wires the clicks last. Call, chat, apply, collect
 * and report all require a logged-in personal account.
 */
package com.zendetor.job.ui.person.job.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.donkingliang.labels.LabelsView
import com.zendetor.job.R
import com.zendetor.job.adapter.BannerImageAdapter
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.BannerBean
import com.zendetor.job.bean.BaseBean
import com.zendetor.job.bean.InfoContactBean
import com.zendetor.job.bean.JobApplyCheckBean
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.bean.JobStatusBean
import com.zendetor.job.bean.PageConfigData
import com.zendetor.job.bean.RefreshResumeCheckBean
import com.zendetor.job.bean.ResumeBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.InfoWindowJobDetailBinding
import com.zendetor.job.databinding.ItemLabelAuthBinding
import com.zendetor.job.databinding.JobDetailBottomBinding
import com.zendetor.job.databinding.ItemLabelCompanyBinding
import com.zendetor.job.databinding.ItemLabelServiceBinding
import com.zendetor.job.databinding.LayoutJobDetailBottomBtnBinding
import com.zendetor.job.databinding.LayoutJobDetailBottomIconBinding
import com.zendetor.job.ui.MainActivity
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.map.MapShowActivity
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity
import com.zendetor.job.ui.person.report.ReportActivity
import com.zendetor.job.utils.CompanyWidthUtils
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils
import com.zendetor.job.utils.MyThemeUtils
import com.zendetor.job.utils.click.ClickUtils
import com.zendetor.job.widget.ad.AdView

// The committed JobDetailBottomBinding spells the style 2/3 bars "stlye2"/"stlye3" and binds neither
// the configured bar nor the map-mode chat button; these give them the names the screen uses.
private val JobDetailBottomBinding.style2 get() = stlye2
private val JobDetailBottomBinding.style3 get() = stlye3
/**
 * Looked up by id on each access instead of being bound once. The !! makes any access throw
 * NullPointerException if the inflated bottom layout lacks R.id.style_custom, and the same holds
 * for R.id.bt_job_chat below.
 */
private val JobDetailBottomBinding.styleCustom: LinearLayout get() = root.findViewById<LinearLayout>(R.id.style_custom)!!
private val JobDetailBottomBinding.btJobChat: Button get() = root.findViewById<Button>(R.id.bt_job_chat)!!

/**
 * A field bound in setStyleTypeView is lateinit when every style has that view, and nullable when
 * only some styles do. Code that touches a style-specific view therefore uses safe calls.
 */
class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {

    /**
     * Read from the ID extra. It stays 0 when the extra is absent, and loadData treats 0 as
     * invalid and closes the screen.
     */
    var mId: Int = 0
    /**
     * Read from the PAGE_TYPE extra. Only skipToMapJob sets it, so every other entry point leaves
     * it at 0.
     */
    var mPageType: Int = 0 // 1地图找工作
    /**
     * Starts false. Only the collect click reads it, calling unStarJob when true and starJob when
     * false.
     */
    var hasStar: Boolean = false
    /**
     * While true, send returns without a request, a loader or a message, so the apply buttons do
     * nothing.
     */
    var hasApply = false // 已投递
    /**
     * Assigned by applyJobCheck just before the refresh-resume check is requested, so the id is
     * already in place when that check's result comes back.
     */
    var mApplyJobCheckId = 0 // 投递时记录当前岗位id
    /**
     * Null until the detail arrives. setJobInfoLayout and most click handlers dereference it with
     * !!, so none of them may run before it is set.
     */
    var mJobDetailBean: JobDetailBean? = null
    /**
     * Set by the page-config success handler before the detail is requested. isShowCustomBottom
     * and setCustomBottom read it to decide on and build the configured bottom bar.
     */
    var mJobPageData: PageConfigData? = null
    /**
     * 0 until initData assigns it; from then on it is always 1, 2 or 3.
     */
    var mStyle = 0

    private lateinit var tvJobName: TextView
    private lateinit var tvJobSalary: TextView
    private lateinit var llJobRegion: LinearLayout
    private lateinit var tvJobRegion: TextView
    private lateinit var llJobWork: LinearLayout
    private lateinit var tvJobWork: TextView
    private lateinit var llJobEdu: LinearLayout
    private lateinit var tvJobEdu: TextView

    /**
     * Time, views and recruiter views exist only in style 1. These fields are null for styles 2
     * and 3, so every write to them below uses a safe call.
     */
    private var tvJobTime: TextView? = null
    private var tvJobViews: TextView? = null
    private var ivJobRecruiterAvatar: ImageView? = null
    private var tvJobRecruiterName: TextView? = null
    private var tvJobRecruiterCompany: TextView? = null
    private var ivJobRecruiterCall: ImageView? = null
    private var ivJobRecruiterChat: ImageView? = null

    private lateinit var llJobWelfare: LinearLayout
    private lateinit var lvWelfare: LabelsView
    private lateinit var tvJobContent: TextView
    private lateinit var tvJobContentAll: TextView
    private lateinit var ivJobContentAll: ImageView
    /**
     * Null in style 3, so the map block's updates to the address row are skipped for that style.
     */
    private var llJobAddress: LinearLayout? = null
    private lateinit var tvJobAddress: TextView

    /**
     * Only styles 1 and 3 carry a map. Style 2 leaves this null, which skips the whole map block
     * in setJobInfoLayout.
     */
    private var mapView: TextureMapView? = null
    private lateinit var cslJobCompany: ConstraintLayout
    private lateinit var ivJobCompanyLogo: ImageView
    private lateinit var tvJobCompanyName: TextView
    private lateinit var tvJobCompanyInfo: TextView

    private lateinit var tagService: ItemLabelServiceBinding
    private lateinit var tagAuth: ItemLabelAuthBinding
    private lateinit var tagCompany: ItemLabelCompanyBinding

    /**
     * Both ad slots are assigned in setStyleTypeView: bodyAd inside the chosen style, bottomyAd in
     * the shared footer. Reading either before then throws UninitializedPropertyAccessException.
     */
    lateinit var bodyAd: AdView
    lateinit var bottomyAd: AdView

    private lateinit var tvJobAlertTitle: TextView
    private lateinit var tvJobAlert: TextView
    private lateinit var tvJobInterestTitle: TextView

    /**
     * Created in initData with one binder for JobDetailInterestBean.Items and attached to
     * binding.rl before any data arrives. setJobInfoLayout fills it later.
     */
    private var mInterestAdapter: BinderAdapter? = null

    // 显示几行
    private val FOLD_LINES = 8
    /**
     * Starts folded. Only the "查看全部"/"收起" toggle in setViewListener flips it.
     */
    private var isOpen = false

    override fun getViewBinding(): ActivityJobDetailBinding =
        ActivityJobDetailBinding.inflate(layoutInflater)

    //设置样式隐藏显示
    fun setStyleTypeView() {
        // Points each shared field at the matching view inside the chosen style's included layout;
        // for example, mStyle 3 gives tvJobName = binding.style3.tvJobName. The else branches fall
        // back to style 1, which only matters before initData clamps mStyle. This must run before
        // any lateinit field below is read.
        tvJobName = when (mStyle) {
            1 -> binding.style1.tvJobName
            2 -> binding.style2.tvJobName
            3 -> binding.style3.tvJobName
            else -> binding.style1.tvJobName
        }
        tvJobSalary = when (mStyle) {
            1 -> binding.style1.tvJobSalary
            2 -> binding.style2.tvJobSalary
            3 -> binding.style3.tvJobSalary
            else -> binding.style1.tvJobSalary
        }
        llJobRegion = when (mStyle) {
            1 -> binding.style1.llJobRegion
            2 -> binding.style2.llJobRegion
            3 -> binding.style3.llJobRegion
            else -> binding.style1.llJobRegion
        }
        tvJobRegion = when (mStyle) {
            1 -> binding.style1.tvJobRegion
            2 -> binding.style2.tvJobRegion
            3 -> binding.style3.tvJobRegion
            else -> binding.style1.tvJobRegion
        }
        llJobWork = when (mStyle) {
            1 -> binding.style1.llJobWork
            2 -> binding.style2.llJobWork
            3 -> binding.style3.llJobWork
            else -> binding.style1.llJobWork
        }
        tvJobWork = when (mStyle) {
            1 -> binding.style1.tvJobWork
            2 -> binding.style2.tvJobWork
            3 -> binding.style3.tvJobWork
            else -> binding.style1.tvJobWork
        }
        llJobEdu = when (mStyle) {
            1 -> binding.style1.llJobEdu
            2 -> binding.style2.llJobEdu
            3 -> binding.style3.llJobEdu
            else -> binding.style1.llJobEdu
        }
        tvJobEdu = when (mStyle) {
            1 -> binding.style1.tvJobEdu
            2 -> binding.style2.tvJobEdu
            3 -> binding.style3.tvJobEdu
            else -> binding.style1.tvJobEdu
        }
        // Style 2 and 3 layouts have no such views, so these fields get null and their later
        // updates are skipped.
        tvJobTime = if (mStyle == 1) binding.style1.tvJobTime else null
        tvJobViews = if (mStyle == 1) binding.style1.tvJobViews else null
        ivJobRecruiterAvatar = if (mStyle == 1) binding.style1.ivJobRecruiterAvatar else null
        tvJobRecruiterName = if (mStyle == 1) binding.style1.tvJobRecruiterName else null
        tvJobRecruiterCompany = if (mStyle == 1) binding.style1.tvJobRecruiterCompany else null
        ivJobRecruiterCall = if (mStyle == 1) binding.style1.ivJobRecruiterCall else null
        ivJobRecruiterChat = if (mStyle == 1) binding.style1.ivJobRecruiterChat else null
        llJobWelfare = when (mStyle) {
            1 -> binding.style1.llJobWelfare
            2 -> binding.style2.llJobWelfare
            3 -> binding.style3.llJobWelfare
            else -> binding.style1.llJobWelfare
        }
        lvWelfare = when (mStyle) {
            1 -> binding.style1.lvWelfare
            2 -> binding.style2.lvWelfare
            3 -> binding.style3.lvWelfare
            else -> binding.style1.lvWelfare
        }
        tvJobContent = when (mStyle) {
            1 -> binding.style1.tvJobContent
            2 -> binding.style2.tvJobContent
            3 -> binding.style3.tvJobContent
            else -> binding.style1.tvJobContent
        }
        tvJobContentAll = when (mStyle) {
            1 -> binding.style1.tvJobContentAll
            2 -> binding.style2.tvJobContentAll
            3 -> binding.style3.tvJobContentAll
            else -> binding.style1.tvJobContentAll
        }
        ivJobContentAll = when (mStyle) {
            1 -> binding.style1.ivJobContentAll
            2 -> binding.style2.ivJobContentAll
            3 -> binding.style3.ivJobContentAll
            else -> binding.style1.ivJobContentAll
        }
        // Only styles 1 and 2 have a separate address row; style 3 gets null here.
        llJobAddress = when (mStyle) {
            1 -> binding.style1.llAddress
            2 -> binding.style2.llAddress
            else -> null
        }
        tvJobAddress = when (mStyle) {
            1 -> binding.style1.tvJobAddress
            2 -> binding.style2.tvJobAddress
            3 -> binding.style3.tvJobAddress
            else -> binding.style1.tvJobAddress
        }
        // Style 2 gets null, so setJobInfoLayout skips the map entirely and leaves the address row
        // as laid out.
        mapView = when (mStyle) {
            1 -> binding.style1.mapView
            3 -> binding.style3.mapView
            else -> null
        }
        cslJobCompany = when (mStyle) {
            1 -> binding.style1.cslJobCompany
            2 -> binding.style2.cslJobCompany
            3 -> binding.style3.cslJobCompany
            else -> binding.style1.cslJobCompany
        }
        ivJobCompanyLogo = when (mStyle) {
            1 -> binding.style1.ivJobCompanyLogo
            2 -> binding.style2.ivJobCompanyLogo
            3 -> binding.style3.ivJobCompanyLogo
            else -> binding.style1.ivJobCompanyLogo
        }
        tvJobCompanyName = when (mStyle) {
            1 -> binding.style1.tvJobCompanyName
            2 -> binding.style2.tvJobCompanyName
            3 -> binding.style3.tvJobCompanyName
            else -> binding.style1.tvJobCompanyName
        }
        tvJobCompanyInfo = when (mStyle) {
            1 -> binding.style1.tvJobCompanyInfo
            2 -> binding.style2.tvJobCompanyInfo
            3 -> binding.style3.tvJobCompanyInfo
            else -> binding.style1.tvJobCompanyInfo
        }
        tagService = when (mStyle) {
            1 -> binding.style1.service
            2 -> binding.style2.service
            3 -> binding.style3.service
            else -> binding.style1.service
        }
        tagAuth = when (mStyle) {
            1 -> binding.style1.auth
            2 -> binding.style2.auth
            3 -> binding.style3.auth
            else -> binding.style1.auth
        }
        tagCompany = when (mStyle) {
            1 -> binding.style1.company
            2 -> binding.style2.company
            3 -> binding.style3.company
            else -> binding.style1.company
        }
        bodyAd = when (mStyle) {
            1 -> binding.style1.ad
            2 -> binding.style2.ad
            3 -> binding.style3.ad
            else -> binding.style1.ad
        }
        tvJobAlertTitle = when (mStyle) {
            1 -> binding.style1.tvJobAlertTitle
            2 -> binding.style2.tvJobAlertTitle
            3 -> binding.style3.tvJobAlertTitle
            else -> binding.style1.tvJobAlertTitle
        }
        tvJobAlert = when (mStyle) {
            1 -> binding.style1.tvJobAlert
            2 -> binding.style2.tvJobAlert
            3 -> binding.style3.tvJobAlert
            else -> binding.style1.tvJobAlert
        }
        tvJobInterestTitle = when (mStyle) {
            1 -> binding.style1.tvJobInterestTitle
            2 -> binding.style2.tvJobInterestTitle
            3 -> binding.style3.tvJobInterestTitle
            else -> binding.style1.tvJobInterestTitle
        }
        // The footer ad is shared by all styles, so it is bound whatever mStyle is.
        bottomyAd = binding.footerJobDetail.ad
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without extras both values stay 0, which loadData turns into a toast and finish.
        intent.extras?.let {
            mId = it.getInt(ID)
            mPageType = it.getInt(PAGE_TYPE)
        }
        if (binding == null) {
            ToastUtils.showShort("页面出错，请重新打开")
            finish()
            return
        }

        // The adapter exists before the first result arrives, so the interest list and
        // setViewListener always find it.
        mInterestAdapter = BinderAdapter()
        mInterestAdapter!!.addItemBinder(JobDetailInterestBean.Items::class.java, JobDetailInterestBinder())
        binding?.rl?.layoutManager = LinearLayoutManager(context)
        binding?.rl?.adapter = mInterestAdapter

        // Clamps the configured style. A null config or missing field gives 1, values 2 and 3 pass
        // through, and any other value, such as 0 or 4, becomes 1. It is computed once, before
        // loadData, so the style stays fixed for this screen.
        mStyle = (SystemConst.getConfig()?.system_app_layout?.info_detail_style ?: 1).let { if (it in 2..3) it else 1 }

        // Observers are registered before loadData fires the first request, so no result is
        // missed.
        initCallback(savedInstanceState)
        loadData()
    }

    override fun loadData() {
        // Only the page config is requested here. The detail request is chained from that
        // request's success handler in initCallback, and its failure handler hides the loader
        // shown next.
        if (mId != 0) {
            mViewModel.getJobDetailPageData()
            showLoading()
        } else {
            ToastUtils.showShort("职位ID异常，请重新打开")
            finish()
        }
    }

    //设置样式布局隐藏和显示
    fun initJobStyleLayout() {
        // All three bodies are hidden first, so exactly one is visible after the when for mStyle 1
        // to 3.
        binding.style1.root.visibility = View.GONE
        binding.style2.root.visibility = View.GONE
        binding.style3.root.visibility = View.GONE
        when (mStyle) {
            1 -> {
                binding.titleJobDetail.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
                binding.style1.root.visibility = View.VISIBLE
            }
            2 -> {
                binding.titleJobDetail.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
                binding.style2.root.visibility = View.VISIBLE
            }
            // Style 3 uses the R.color.color_F4F5F8 background for the page and title instead of
            // white.
            3 -> {
                binding.titleJobDetail.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F4F5F8))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F4F5F8))
                binding.style3.root.visibility = View.VISIBLE
            }
        }
        // Map mode always edits style 1 views, whatever mStyle is: it hides the contact row and
        // interest title and shows the close button. It also shows the chat button and hides the
        // style 1 chat cell; setJobInfoLayout leaves cslChat alone in this mode, so that choice
        // holds.
        if (mPageType == PAGE_TYPE_MAP_JOB) {
            // 地图看工作隐藏部分控件
            val params = binding.llBody.layoutParams as ViewGroup.MarginLayoutParams
            // The body starts 212 dp lower. The root turns transparent and the scroll content gets
            // the popup background.
            params.topMargin = DensityUtil.dp2px(context, 212f)
            binding.llBody.layoutParams = params

            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            binding.nsContent.setBackgroundResource(R.drawable.shape_popup_bg)
            binding.titleJobDetail.root.visibility = View.GONE // 隐藏标题
            binding.style1.cslCompanyContact.visibility = View.GONE
            binding.style1.tvJobInterestTitle.visibility = View.GONE // 隐藏推荐职位标题
            binding.style1.ivClose.visibility = View.VISIBLE // 显示关闭按钮
            binding.bottomJobDetail.btJobChat.visibility = View.VISIBLE
            binding.bottomJobDetail.cslChat.visibility = View.GONE
        }
    }

    //初始化回调
    private fun initCallback(savedInstanceState: Bundle?) {
        //获取职位头部配置
        mViewModel?.jobDetailPageConfigDataLiveData?.observe(this) { resource ->
            resource.handler(object : OnCallback<PageConfigData>() {
                // The config is stored before the detail is requested, so mJobPageData is already
                // set when the detail result arrives.
                override fun onSuccess(data: PageConfigData?) {
                    mJobPageData = data
                    //获取职位详情
                    mViewModel?.getJobDetail(mId)
                }

                // On config failure the detail is never requested, so the screen keeps no job data
                // once the loader hides.
                override fun onFailure(code: String?, msg: String?) {
                    hideLoading()
                }
            })
        }

        //获取职位详情
        mViewModel?.jobDetailLiveData?.observe(this) { it.handler(JobDetailCallback(this, savedInstanceState)) }

        //获取岗位推荐列表
        mViewModel?.jobDetailInterestLiveData?.observe(this) { it.handler(InterestCallback(this, savedInstanceState)) }

        //获取岗位状态
        mViewModel?.jobStatusLiveData?.observe(this) { it.handler(JobStatusCallback(this)) }

        //收藏岗位回调
        mViewModel?.starJobLiveData?.observe(this) { it.handler(CollectCallback(this)) }

        //取消收藏岗位回调
        mViewModel?.unStarJobLiveData?.observe(this) { it.handler(CancelCollectCallback(this)) }

        //申请职位刷新简历检测回调
        mViewModel?.applyJobRefreshResumeCheckLiveData?.observe(this) { it.handler(JobDetailApplyCallback(this)) }

        //申请职位检测回调
        mViewModel?.applyJobIsBanLiveData?.observe(this) { it.handler(JobDetailRemarkCallback(this)) }

        //申请职位检测+提交回调
        mViewModel?.applyJobLiveData?.observe(this) { it.handler(JobDetailSendCallback(this)) }

        //是否有权限查看联系方式回调
        mViewModel?.infoContactLiveData?.observe(this) { it.handler(ContactCallback(this)) }

        //获取IM用户Id后跳转聊天
        mViewModel?.imUserIdLiveData?.observe(this) { it.handler(ChatCallback(this)) }

        //获取简历后聊天或投递
        mViewModel?.resumeLiveData?.observe(this) { it.handler(ResumeCallback(this)) }

        //获取banner并设置
        mViewModel?.bannerLiveData?.observe(this) { it.handler(BannerCallback(this)) }
    }

    // layout set
    fun setJobInfoLayout(
        savedInstanceState: Bundle?,
        jobInterest: JobDetailInterestBean?
    ) {
        // The shared fields are bound first because every later step reads them, including
        // setViewListener at the end. The banner request for ad slots 36 and 37 is then made on
        // each run.
        setStyleTypeView()
        initJobStyleLayout()
        // The ads (slots 36 and 37) go into the chosen style's slots, so they are asked for now.
        mViewModel?.getBanner("36,37")
        // 隐藏右边icon
        val isGone = FormatDateUtils.isExpire(mJobDetailBean?.expired_at)
        if (isGone) {
            binding.titleJobDetail.ivRight1.visibility = View.GONE
            binding.titleJobDetail.ivRight2.visibility = View.GONE
            binding.titleJobDetail.ivRight3.visibility = View.GONE
            // INVISIBLE instead of GONE keeps the space these icons take in the recruiter row.
            ivJobRecruiterCall?.visibility = View.INVISIBLE
            ivJobRecruiterChat?.visibility = View.INVISIBLE
        } else {
            if (isLogin()) {
                // 获取当前登录用户对于当前职位的收藏/投递的状态
                val ids = arrayListOf<Int>().apply { this.add(mJobDetailBean!!.id) }
                mViewModel?.getJobStatus(ids)
            }
            // The title icons are reloaded through Glide on every run and made visible again,
            // which undoes an earlier expired state.
            Glide.with(context).load(R.drawable.share).into(binding.titleJobDetail.ivRight1)
            Glide.with(context).load(R.drawable.report).into(binding.titleJobDetail.ivRight2)
            Glide.with(context).load(R.drawable.collect).into(binding.titleJobDetail.ivRight3)
            binding.titleJobDetail.ivRight1.visibility = View.VISIBLE
            binding.titleJobDetail.ivRight2.visibility = View.VISIBLE
            binding.titleJobDetail.ivRight3.visibility = View.VISIBLE
            ivJobRecruiterCall?.visibility = View.VISIBLE
            ivJobRecruiterChat?.visibility = View.VISIBLE
        }
        // 底部处理 style1 控件是否显示 /style2/style3/自定义
        binding.bottomJobDetail.style1.visibility = View.GONE
        binding.bottomJobDetail.style2.visibility = View.GONE
        binding.bottomJobDetail.style3.visibility = View.GONE
        binding.bottomJobDetail.styleCustom.visibility = View.GONE
        if (isShowCustomBottom()) {
            binding.bottomJobDetail.styleCustom.visibility = View.VISIBLE
            setCustomBottom(binding.bottomJobDetail.styleCustom)
        } else {
            when (mStyle) {
                1 -> { // style1
                    binding.bottomJobDetail.style1.visibility = View.VISIBLE
                    // An expired job in style 1 hides the dial cell and disables the apply button,
                    // giving it the expired background and "职位已过期". Chat is hidden too, except in
                    // map mode, where initJobStyleLayout has already decided it.
                    if (isGone) {
                        // 过期状态
                        binding.bottomJobDetail.cslDial.visibility = View.GONE
                        if (mPageType != PAGE_TYPE_MAP_JOB) {
                            binding.bottomJobDetail.cslChat.visibility = View.GONE
                        }
                        binding.bottomJobDetail.btJobBottom.background =
                            ContextCompat.getDrawable(
                                context, R.drawable.shape_button_job_expired_bg
                            )
                        binding.bottomJobDetail.btJobBottom.text = "职位已过期"
                        binding.bottomJobDetail.btJobBottom.isEnabled = false
                    } else {
                        binding.bottomJobDetail.cslDial.visibility = View.VISIBLE
                        if (mPageType != PAGE_TYPE_MAP_JOB) {
                            binding.bottomJobDetail.cslChat.visibility = View.VISIBLE
                        }
                        binding.bottomJobDetail.btJobBottom.background =
                            ContextCompat.getDrawable(context, R.drawable.shape_button_job_bg)
                        binding.bottomJobDetail.btJobBottom.text = "申请职位"
                        binding.bottomJobDetail.btJobBottom.isEnabled = true
                    }
                }
                2 -> { // style2
                    binding.bottomJobDetail.style2.visibility = View.VISIBLE
                    // This repeats the expiry test on mJobDetailBean!!, so it needs the detail
                    // here. When the job is expired, chat and dial are hidden and the send button
                    // is disabled with style 2's expired background.
                    if (FormatDateUtils.isExpire(mJobDetailBean!!.expired_at)) {
                        // 过期状态
                        binding.bottomJobDetail.cslChat2.visibility = View.GONE
                        binding.bottomJobDetail.btJobBottomDial2.visibility = View.GONE
                        binding.bottomJobDetail.btJobBottomSend2.background =
                            ContextCompat.getDrawable(
                                context, R.drawable.shape_button_job_expired_bg2
                            )
                        binding.bottomJobDetail.btJobBottomSend2.text = "职位已过期"
                        binding.bottomJobDetail.btJobBottomSend2.isEnabled = false
                    } else {
                        binding.bottomJobDetail.cslChat2.visibility = View.VISIBLE
                        binding.bottomJobDetail.btJobBottomDial2.visibility = View.VISIBLE
                        binding.bottomJobDetail.btJobBottomSend2.background =
                            ContextCompat.getDrawable(
                                context, R.drawable.shape_button_job_send2
                            )
                        binding.bottomJobDetail.btJobBottomSend2.text = "投简历"
                        binding.bottomJobDetail.btJobBottomSend2.isEnabled = true
                    }
                }
                3 -> { // style3
                    binding.bottomJobDetail.style3.visibility = View.VISIBLE
                    // Same as style 2 but with the style 3 views and drawables; a live job shows
                    // chat, dial and an enabled "投简历".
                    if (FormatDateUtils.isExpire(mJobDetailBean!!.expired_at)) {
                        // 过期状态
                        binding.bottomJobDetail.cslChat3.visibility = View.GONE
                        binding.bottomJobDetail.btJobBottomDial3.visibility = View.GONE
                        binding.bottomJobDetail.btJobBottomSend3.background =
                            ContextCompat.getDrawable(
                                context, R.drawable.shape_button_job_expired_bg3
                            )
                        binding.bottomJobDetail.btJobBottomSend3.text = "职位已过期"
                        binding.bottomJobDetail.btJobBottomSend3.isEnabled = false
                    } else {
                        binding.bottomJobDetail.cslChat3.visibility = View.VISIBLE
                        binding.bottomJobDetail.btJobBottomDial3.visibility = View.VISIBLE
                        binding.bottomJobDetail.btJobBottomSend3.background =
                            ContextCompat.getDrawable(
                                context, R.drawable.shape_button_job_send3
                            )
                        binding.bottomJobDetail.btJobBottomSend3.text = "投简历"
                        binding.bottomJobDetail.btJobBottomSend3.isEnabled = true
                    }
                }
            }
        }

        mJobDetailBean?.let {
            tvJobName.text = it.title
            tvJobSalary.text = it.salary_display
            // Style 1 shows region and trading area. For example, region name R with area A gives
            // "R·A " with a trailing space. With no area the Char ' ' fills in, giving "R·"
            // followed by two spaces. Other styles show the region name alone.
            val region = if (mStyle == 1) {
                "${SystemConst.getResumeRegionName(it.region)}·${it.trading_area?.name ?: ' '} "
            } else {
                SystemConst.getResumeRegionName(it.region)
            }
            tvJobRegion.text = region
            if (!TextUtils.isEmpty(it.work_years_value)) {
                llJobWork.visibility = View.VISIBLE
                // The value "不限" gets a prefix naming the field, giving "经验不限" here and "学历不限" for
                // education. Any other value is shown unchanged, and an empty value hides the row.
                tvJobWork.text =
                    if (it.work_years_value == "不限") "经验" + it.work_years_value else it.work_years_value
            } else {
                llJobWork.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(it.edu_value)) {
                llJobEdu.visibility = View.VISIBLE
                tvJobEdu.text =
                    if (it.edu_value == "不限") "学历" + it.edu_value else it.edu_value
            } else {
                llJobEdu.visibility = View.GONE
            }

            // In styles 2 and 3 these targets are null, so the time, views, avatar and recruiter
            // lines are skipped.
            tvJobTime?.text ="更新于："+ FormatDateUtils.getYearMonthDayTime(it.updated_at)
            tvJobViews?.text = "浏览：${it.views}次"
            ivJobRecruiterAvatar?.let { it1 -> ImgUtils.loadCircle(context, it.company?.logo?.url ?: "", it1) }
            tvJobRecruiterName?.text = it.contact_name
            tvJobRecruiterCompany?.text = it.company.short_name ?: it.company_name
            // Only null hides the welfare row. A non-null value is mapped through
            // SystemConst.getWelfare, and each label shows its value field.
            if (it.welfare_value != null) {
                llJobWelfare.visibility = View.VISIBLE
                lvWelfare.setLabels(SystemConst.getWelfare(it.welfare_value)) { _, _, label -> label.value }
            } else {
                llJobWelfare.visibility = View.GONE
            }
            tvJobContent.text = it.content
            // lineCount is only known after layout, so the check waits for the next global layout.
            // The listener removes itself after its first run, so later layouts, including the one
            // caused by expanding, do not fold the text again. For example, 12 lines are cut to 8
            // with the toggle shown; 8 lines or fewer hide the toggle.
            tvJobContent.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (tvJobContent.lineCount > FOLD_LINES) {
                            tvJobContent.maxLines = FOLD_LINES
                            tvJobContentAll.visibility = View.VISIBLE
                            ivJobContentAll.visibility = View.VISIBLE
                            MyThemeUtils.setTextViewColor(tvJobContentAll)
                            MyThemeUtils.setImageViewColor(ivJobContentAll)
                        } else {
                            tvJobContentAll.visibility = View.GONE
                            ivJobContentAll.visibility = View.GONE
                        }
                        tvJobContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

            if (mapView != null) {
                // The plain address row replaces the map when SystemConst.isCheckFlag() is true or
                // location has fewer than two entries; a null location counts as 0.
                if (SystemConst.isCheckFlag() || (it.addressInfo?.location?.size ?: 0) <= 1) {
                    llJobAddress?.visibility = View.VISIBLE
                    mapView?.visibility = View.GONE
                } else {
                    llJobAddress?.visibility = View.GONE
                    mapView?.visibility = View.VISIBLE

                    // 获取地图控件引用
                    mMapView = mapView
                    // TextureMapView needs onCreate before its map is used. The lifecycle
                    // overrides below forward resume, pause, save and destroy once mMapView is
                    // set.
                    mMapView?.onCreate(savedInstanceState)
                    // An AMap obtained on an earlier run of this method is reused.
                    if (mAMap == null) {
                        mAMap = mMapView?.map
                    }
                    mUiSettings = mAMap?.uiSettings
                    mUiSettings?.setLogoBottomMargin(-60)
                    mUiSettings?.isZoomControlsEnabled = false
                    // With zoom controls and all gestures off, the map is a fixed preview; taps
                    // reach only the map click listener set below.
                    mUiSettings?.setAllGesturesEnabled(false)
                    val latLng =
                        LatLng(it.addressInfo!!.location[1], it.addressInfo!!.location[0])
                    mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
                    // 移动点到指定位置
                    mAMap?.setPointToCenter(
                        DensityUtil.dp2px(context, 167.5f), DensityUtil.dp2px(context, 90f)
                    )

                    // 设置InfoWindow(信息窗)适配器
                    mAMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                        override fun getInfoWindow(marker: Marker): View {
                            // Each info window inflates a fresh view showing the marker's snippet,
                            // which is set to the display address below.
                            val binding = InfoWindowJobDetailBinding.inflate(layoutInflater)
                            binding.tvInfoAddress.text = marker.snippet
                            return binding.root
                        }
                        override fun getInfoContents(marker: Marker): View {
                            TODO("Not yet implemented")
                        }
                    })

                    // Inside this block j is the map and it is still the job bean. showInfoWindow
                    // right after addMarker shows the address bubble without a tap, and a map tap
                    // opens MapShowActivity with the job's id, company and coordinates in
                    // latitude, longitude order.
                    mAMap?.let {j ->
                        j.addMarker(
                            MarkerOptions()
                                .icon(
                                    BitmapDescriptorFactory.fromResource(R.drawable.marker_loc)
                                )
                                .position(latLng)
                                .title(mJobDetailBean!!.company_name)
                                .snippet(mJobDetailBean!!.addressInfo!!.display_address)
                        )?.showInfoWindow()

                        // 设置点击页面监听
                        j.setOnMapClickListener { _ ->
                            //mapView点击跳转MapShowActivity
                            MapShowActivity.skipTo(
                                this,
                                it.id,
                                it.company_id,
                                it.company_name,
                                it.addressInfo!!.display_address,
                                it.addressInfo!!.location[1],
                                it.addressInfo!!.location[0]
                            )
                        }
                    }
                }
            }
            // Prefers the structured display address, then the plain address, then empty text. It
            // is set in every style, even when the map is shown.
            tvJobAddress.text =
                it.addressInfo?.display_address ?: it.address ?: ""

            ImgUtils.load(context, it.company?.logo?.url ?: "", ivJobCompanyLogo)
            tvJobCompanyName.text = it.company_name
            // The service and auth tags never show together: service needs is_service 1, and auth
            // needs is_service 0 plus VIP. Any other is_service value hides both.
            tagService.cslService.visibility =
                if (it.company.is_service == 1) View.VISIBLE else View.GONE
            tagAuth.cslAuth.visibility =
                if (it.company.is_service == 0 && it.company.isIs_vip) View.VISIBLE else View.GONE

            // The raw labels go through SystemConst.getLabel only when non-empty. The tag is
            // hidden if the value is empty either before or after that step.
            var label = it.company.labels
            if (!TextUtils.isEmpty(label)) {
                label = SystemConst.getLabel(label!!)
            }
            if (TextUtils.isEmpty(label)) {
                tagCompany.cslCompany.visibility = View.GONE
            } else {
                tagCompany.tvLabel.text = label
                tagCompany.cslCompany.visibility = View.VISIBLE
            }

            // 设置最大宽度
            val margin = when (mStyle) {
                2 -> 134
                3 -> 128
                else -> 118
            }
            // The name's max width depends on which tags are visible, so it is computed only after
            // all three tag visibilities above are set. The per-style value, 134, 128 or else 118,
            // is passed through unchanged to CompanyWidthUtils.getJobMaxWidth.
            tvJobCompanyName.maxWidth = CompanyWidthUtils.getJobMaxWidth(
                context,
                margin,
                tagService.cslService.visibility == View.VISIBLE,
                tagAuth.cslAuth.visibility == View.VISIBLE,
                tagCompany.cslCompany.visibility == View.VISIBLE,
                tagCompany.root.width
            )

            // See getCompanyInfo for how scale and subarea are joined.
            tvJobCompanyInfo.text = getCompanyInfo()

            // The title is the configured app name followed by "提醒：".
            tvJobAlertTitle.text = SystemConst.getConfig().name + "提醒："
            setAlert(tvJobAlert)

            // A null jobInterest leaves the interest title as it was, and an empty item list hides
            // it.
            if (jobInterest != null) {
                if (jobInterest.items.isEmpty()) {
                    tvJobInterestTitle.visibility = View.GONE
                } else {
                    mInterestAdapter?.setList(jobInterest?.items)
                    tvJobInterestTitle.visibility = View.VISIBLE
                    // The cast requires binding.rl to sit in a LinearLayout. Style 3 insets the
                    // list 15 dp on each side with its own background, while the other styles use
                    // full width on white. The params are assigned back so the new margins take
                    // effect.
                    val params = binding.rl.layoutParams as LinearLayout.LayoutParams
                    if (mStyle == 3) {
                        params.marginStart = DensityUtil.dp2px(context, 15f) // 设置起始边距为15dp
                        params.marginEnd = DensityUtil.dp2px(context, 15f) // 设置结束边距为15dp
                        binding.rl.setBackgroundResource(R.drawable.shape_job_last)
                    } else {
                        params.marginStart = 0
                        params.marginEnd = 0
                        binding.rl.setBackgroundColor(
                            ContextCompat.getColor(
                                context, R.color.color_FFFFFF
                            )
                        )
                    }
                    binding.rl.layoutParams = params
                }
            }
        }
        // Listeners are wired last because they use the style fields bound above. Each run
        // replaces the previous listeners on the same views.
        setViewListener()
    }

    // 是否添加自定义底部配置
    fun isShowCustomBottom(): Boolean =
        mJobPageData?.is_open == true && (mJobPageData?.action_bar?.buttons?.size ?: 0) > 0

    // 根据自定义底部配置结构添加自定义底部按钮控件
    private fun setCustomBottom(layout: LinearLayout) {
        // The layout is cleared first so repeated calls do not stack buttons.
        layout.removeAllViews()
        mJobPageData?.let {
            it.action_bar?.buttons?.let { it1 ->
                for (bean in it1) {
                    // Button types other than "icon-button" and "text-button" are skipped without
                    // any view.
                    if ("icon-button" == bean.type) { // 图标按钮
                        val binding = LayoutJobDetailBottomIconBinding.inflate(
                            layoutInflater,
                            layout,
                            false
                        )
                        // An icon address without a scheme gets "https:" in front, so one starting
                        // with "//" becomes an https address. bean.icon is rewritten in place, so
                        // a second pass sees "http" and leaves it alone.
                        if (!bean.icon.startsWith("http")){
                            bean.icon="https:"+bean.icon
                        }
                        ImgUtils.load(
                            context,
                            bean.icon,
                            binding.icon,
                            R.drawable.shape_default_img
                        )

                        // Empty text falls back to "按钮" for both button types.
                        binding.title.text = if (TextUtils.isEmpty(bean.text)) "按钮" else bean.text
                        setCustomBtnListener(binding.root, bean.link)
                        layout.addView(binding.root)
                    } else if ("text-button" == bean.type) { // 文字按钮
                        val binding = LayoutJobDetailBottomBtnBinding.inflate(
                            layoutInflater,
                            layout,
                            false
                        )
                        binding.btn.text = if (TextUtils.isEmpty(bean.text)) "按钮" else bean.text
                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse, so the configured colors must use a form such as "#RRGGBB" or
                        // "#AARRGGBB".
                        binding.btn.setTextColor(Color.parseColor(bean.text_color))
                        binding.btn.setBackgroundColor(Color.parseColor(bean.background_color))
                        // The configured radius is in dp and is converted to px for the CardView
                        // corner.
                        binding.cv.radius = DensityUtil.dp2px(context, bean.radius.toFloat()).toFloat()
                        setCustomBtnListener(binding.btn, bean.link)

                        // 保存一些必要的信息以便于 投递后更新UI
                        binding.root.setTag(
                            R.id.btn,
                            ArrayList<String>().apply {
                                this.add(bean.link)
                                this.add(binding.btn.text.toString())
                                this.add(bean.background_color)
                            })
                        layout.addView(binding.root)
                    }
                }
            }
        }
    }

    // 适用自定义底部控件按钮---申请职位方法
    fun setCustomBottomApplyJob(isApply: Boolean) {
        // Walks the custom bar's children and skips any without the list tag from setCustomBottom,
        // such as icon buttons. It changes only a CardView child whose link is "apply" and whose
        // first child is a Button. true shows "已投递" on grey, and false restores the saved text and
        // color.
        val layout = binding.bottomJobDetail.styleCustom
        val count: Int = layout.childCount
        for (i in 0..count) {
            val view = layout.getChildAt(i)
            val arr: List<*> = view?.getTag(R.id.btn) as? ArrayList<*> ?: continue
            if ("apply" == arr[0] && view is CardView) {
                val btn = view.getChildAt(0)
                if (btn is Button) {
                    if (isApply) {
                        btn.text = "已投递"
                        btn.setBackgroundColor(Color.parseColor("#B3B3B3"))
                    } else {
                        btn.text = arr[1] as? String
                        btn.setBackgroundColor(Color.parseColor(arr[2] as? String))
                    }
                }
            }
        }
    }

    // 适用自定义底部控件--链接类型点击事件
    private fun setCustomBtnListener(view: View, linkType: String) {
        // Maps the configured link to one of the four actions; any other value leaves the click
        // doing nothing.
        view.setOnClickListener {
            when (linkType) {
                "phone" -> call()
                "chat" -> chat()
                "home" -> goHome()
                "apply" -> send()
            }
        }
    }

    /**
     * Joins scale and subarea with "·" when both exist, so "S" and "D" give "S·D". One value alone
     * is returned as it is, and neither gives "".
     */
    private fun getCompanyInfo(): String {
        val scaleValue = mJobDetailBean?.company?.scale_value ?: ""
        val subarea = mJobDetailBean?.company?.subarea?.name ?: ""
        var companyInfo = ""
        if (TextUtils.isEmpty(scaleValue)) {
            if (!TextUtils.isEmpty(subarea)) companyInfo = subarea
        } else {
            companyInfo = if (!TextUtils.isEmpty(subarea)) {
                "${scaleValue}·${subarea}"
            } else {
                scaleValue
            }
        }
        return companyInfo
    }

    // 设置字段，并添加“举报”字体的点击事件和色值
    private fun setAlert(tv: TextView) {
        // The clickable span covers the last six characters, which are exactly the four of "立即举报"
        // plus " >". For example, bottom_script "X" gives "X立即举报 >", with only "立即举报 >" clickable.
        // Reporting needs login and opens ReportActivity with the job's title, id and company.
        val alertMsg = "${SystemConst.getConfig().bottom_script}${"立即举报"} >"
        val spannable = SpannableStringBuilder()
        spannable.append(alertMsg)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isLogin()) {
                    ReportActivity.skipTo(
                        this@JobDetailActivity,
                        mJobDetailBean!!.title,
                        mJobDetailBean!!.id,
                        mJobDetailBean!!.company_name,
                        mJobDetailBean!!.company_id
                    )
                } else
                    showLogin("提示", "请先登录后再进行此操作")
            }

            // Removes the default underline and draws the link in R.color.color_F39B13.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.color_F39B13)
            }
        }
        spannable.setSpan(
            clickSpan,
            alertMsg.length - 6,
            alertMsg.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The fully transparent
        // highlight color keeps the pressed text from being tinted.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.parseColor("#00FFFFFF")
        tv.text = spannable
    }


    //重写onActivityResult成功回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    fun setViewListener() {
        // Both the back arrow and the map-mode close button just finish the activity.
        binding.titleJobDetail.ivLeft.setOnClickListener { finish() }
        binding.style1.ivClose.setOnClickListener { finish() }
        ClickUtils.viewClick(binding.titleJobDetail.ivRight1) {
            // Sharing builds the title "<company>正在<app name>招聘【<title>】" and a body of "岗位职责："
            // followed by the content. A missing logo becomes an empty URL, and a tap before the
            // detail loads only shows a toast.
            if (mJobDetailBean != null) {
                DialogUtils.showShareDetailPopup(
                    this,
                    "",
                    mJobDetailBean!!.id.toString(),
                    "${mJobDetailBean!!.company_name}正在${SystemConst.getConfig().name}招聘【${mJobDetailBean!!.title}】",
                    """
                岗位职责：
                ${mJobDetailBean!!.content}
                """.trimIndent(),
                    if (mJobDetailBean!!.company.logo == null) "" else mJobDetailBean!!.company.logo.url,
                    false
                )
            } else {
                ToastUtils.showShort("请等待职位详情加载完毕")
            }
        }
        binding.titleJobDetail.ivRight2.setOnClickListener {
            if (isLogin())
                ReportActivity.skipTo(
                    this,
                    mJobDetailBean!!.title,
                    mJobDetailBean!!.id,
                    mJobDetailBean!!.company_name,
                    mJobDetailBean!!.company_id
                )
            else
                showLogin("提示", "请先登录后再进行此操作")
        }
        // Needs a logged-in personal account. The request goes out through the view model, and its
        // result reaches the starJobLiveData or unStarJobLiveData observer.
        binding.titleJobDetail.ivRight3.setOnClickListener {
            if (isLogin()) {
                if (isCompanyAccount()) {
                    showLogin("提示", "当前为企业账号，请登录个人账号")
                    return@setOnClickListener
                }
                if (hasStar) {
                    mViewModel?.unStarJob(mJobDetailBean!!.id)
                } else {
                    mViewModel?.starJob(mJobDetailBean!!.id)
                }
            } else
                showLogin("提示", "请先登录后再进行此操作")
        }

        // Expanding sets 99999 max lines so the full text shows, and collapsing returns to
        // FOLD_LINES. The label and arrow icon flip with isOpen.
        tvJobContentAll.setOnClickListener {
            if (isOpen) {
                tvJobContent.maxLines = FOLD_LINES
                tvJobContentAll.text = "查看全部"
                Glide.with(this).load(R.drawable.job_content_down).into(ivJobContentAll)
                isOpen = false
            } else {
                tvJobContent.maxLines = 99999
                tvJobContentAll.text = "收起"
                Glide.with(this).load(R.drawable.job_content_up).into(ivJobContentAll)
                isOpen = true
            }
        }

        mInterestAdapter?.setOnItemClickListener { _, _, pos ->
            val bean = mInterestAdapter?.getItem(pos) as? JobDetailInterestBean.Items
            // A missing item gives id 0, which the opened detail screen rejects in loadData with a
            // toast and finish.
            skipTo(this, bean?.id ?: 0, REQUEST_JOB)
        }

        ClickUtils.viewClick(cslJobCompany) {
            mJobDetailBean?.let {
                CompanyDetailActivity.skipTo(this, it.company_id, -1)
            }
        }
        // 电话
        ClickUtils.viewClick(binding.bottomJobDetail.cslDial) {
            call()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.btJobBottomDial2) {
            call()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.btJobBottomDial3) {
            call()
        }
        //聊天
        ClickUtils.viewClick(binding.bottomJobDetail.btJobChat) {
            chat()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.cslChat) {
            chat()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.cslChat2) {
            chat()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.cslChat3) {
            chat()
        }
        ClickUtils.viewClick(ivJobRecruiterCall) {
            call()
        }
        ClickUtils.viewClick(ivJobRecruiterChat) {
            chat()
        }
        //申请
        ClickUtils.viewClick(binding.bottomJobDetail.btJobBottom) {
            send()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.btJobBottomSend2) {
            send()
        }
        ClickUtils.viewClick(binding.bottomJobDetail.btJobBottomSend3) {
            send()
        }
    }

    // jump method
    fun applyJobCheck(id: Int) {
        // The id is stored before the refresh-resume check is requested, so the handler for
        // applyJobRefreshResumeCheckLiveData can read it.
        mApplyJobCheckId = id
        mViewModel?.applyJobRefreshResumeCheck()
    }

    fun goHome() {
        // Opens MainActivity with an empty string and 0.
        MainActivity.skipTo(this, "", 0)
    }

    //打电话
    fun call() {
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            showLoading()
            // The contact result goes to the infoContactLiveData observer, whose handler receives
            // this activity.
            mViewModel?.getInfoContact(mJobDetailBean!!.id)
        } else {
            showLogin(
                "提示",
                "请先登录后再进行此操作"
            )
        }
    }

    // 获取简历后的目的：聊天或投递
    @JvmField
    var mGetResumeTarget = 0

    //聊天
    fun chat() {
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            showLoading()
            // The target is set before the request because chat and send share getResume and the
            // single resumeLiveData observer.
            mGetResumeTarget = RESUME_TARGET_CHAT
            mViewModel?.getResume()
        } else {
            showLogin(
                "提示",
                "请先登录后再进行此操作"
            )
        }
    }

    //投递
    fun send() {
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            // 这里需要检测一下 是否已投递
            if (!hasApply) {
                showLoading()
                // Marks this resume request as an application, not a chat.
                mGetResumeTarget = RESUME_TARGET_APPLY_JOB
                mViewModel?.getResume()
            }
        } else {
            showLogin(
                "提示",
                "请先登录后再进行此操作"
            )
        }
    }

    /**
     * Left empty; clicks are wired in setViewListener once the detail and style fields exist.
     */
    override fun setListener() {}

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Runs only when a map was created. The map view is added to R.id.container before
            // onDestroy, detached again afterwards, and then the map is cleared and dropped.
            if (mMapView != null) {
                removeFromSuperview(mMapView)
                val child = findViewById<View>(R.id.container) as ViewGroup
                child.addView(mMapView)
                //在activity执行onDestroy时执行mMapView.onDestroy(),实现地图生命周期管理
                mMapView?.onDestroy()
                removeFromSuperview(mMapView)
                mAMap?.clear()
                mAMap = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * mMapView stays null until the map block runs, so these forwards do nothing in style 2 or
     * when the address row replaced the map.
     */
    override fun onResume() {
        super.onResume()
        // 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState
        // (outState)，实现地图生命周期管理
        mMapView?.onSaveInstanceState(outState)
    }

    private var mMapView: TextureMapView? = null
    private var mAMap: AMap? = null
    private var mUiSettings: UiSettings? = null

    /**
     * Extra keys, request codes, the map page type and the two resume targets shared with the
     * entry points below.
     */
    companion object {
        const val ID: String = "id"
        const val PAGE_TYPE: String = "page_type"
        private const val TAG = "JobDetailActivity"
        const val REQUEST_JOB = 1
        const val REQUEST_ACCOUNT = 2
        const val REQUEST_RESUME = 3
        const val PAGE_TYPE_MAP_JOB = 1
        /**
         * These two values go into mGetResumeTarget to tell the two uses of the resume request
         * apart.
         */
        const val RESUME_TARGET_CHAT = 1001
        const val RESUME_TARGET_APPLY_JOB = 1002

        //跳转
        fun skipTo(fragment: BaseFragment<*, *>, id: Int, requestCode: Int) {
            // The fragment and activity variants put only ID, so PAGE_TYPE reads as 0 and the
            // screen opens in normal mode.
            val bundle = Bundle()
            bundle.putInt(ID, id)
            fragment.skipIntentForResult(JobDetailActivity::class.java, bundle, requestCode)
        }

        fun skipTo(activity: BaseActivity<*, *>, id: Int, requestCode: Int) {
            val bundle = Bundle()
            bundle.putInt(ID, id)
            activity.skipIntentForResult(JobDetailActivity::class.java, bundle, requestCode)
        }

        fun skipToMapJob(activity: BaseActivity<*, *>, id: Int, requestCode: Int) {
            val bundle = Bundle()
            bundle.putInt(ID, id)
            // The only entry point that turns on map mode.
            bundle.putInt(PAGE_TYPE, PAGE_TYPE_MAP_JOB)
            activity.skipIntentForResult(JobDetailActivity::class.java, bundle, requestCode)
        }

        @JvmStatic
        fun skipTo(context: Context, id: Int) {
            val bundle = Bundle().apply { this.putInt(ID, id) }
            val intent = Intent(context, JobDetailActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity. No
            // result is returned to the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
