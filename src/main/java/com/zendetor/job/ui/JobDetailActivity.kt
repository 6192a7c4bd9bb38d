/*
 * Shows one job posting. It reads the job id from the launching extras, asks the view model for
 * the job detail and banners, and draws whichever of three header and bottom-bar layouts the app
 * config selects. Results arrive through LiveData observers that initData registers before
 * loadData sends the requests. The showStyle methods fill the chosen header from mJobDetailBean,
 * place an AMap marker when the job has coordinates, and fill the recommended-jobs list. Buttons
 * first require a login, then turn away company accounts, then call the view model, with
 * mGetResumeTarget, hasApply and hasStar carrying state between a request and its result.
 */
package com.zendetor.job.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.adapter.JobDetailInterestBinder
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CodeValueBean
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.DialogJobDetailPrivacyCallBinding
import com.zendetor.job.databinding.DialogPicBinding
import com.zendetor.job.databinding.FooterJobDetailBinding
import com.zendetor.job.databinding.HeaderJobDetail2Binding
import com.zendetor.job.databinding.HeaderJobDetail3Binding
import com.zendetor.job.databinding.HeaderJobDetailBinding
import com.zendetor.job.databinding.InfoWindowJobDetailBinding
import com.zendetor.job.utils.CompanyWidthUtils
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils
import com.zendetor.job.utils.MyThemeUtils
import com.zendetor.job.utils.click.AdapterItemClickBean
import com.zendetor.job.utils.click.ClickUtils
import kotlin.jvm.JvmStatic

/**
 * This is the job detail screen. It picks one of three header layouts from the configured style
 * and shows recommended jobs in a list. It also wires up the apply, favourite, contact, resume and
 * banner results from the view model.
 *
 * Job detail screen; the job id travels in the extras under key "id". mGetResumeTarget records
 * which action asked for the resume, since chat and send share one getResume request.
 */
class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {
    companion object {
        private const val TAG = "JobDetailActivity"
        /**
         * Extras key for the job id. The skipTo helpers write the same key as the literal "id", so
         * the constant and those literals must change together.
         */
        const val ID = "id"

        /**
         * Request code used when a tapped recommendation opens another detail screen through
         * onInterestItemClick.
         */
        const val REQUEST_JOB = 1
        const val REQUEST_ACCOUNT = 2
        const val REQUEST_RESUME = 3

        /**
         * Values for mGetResumeTarget. chat() stores the first and send() stores the second just
         * before calling getResume, so whichever of the two ran last decides what the shared
         * resume result is for.
         */
        const val RESUME_TARGET_CHAT = 1001
        const val RESUME_TARGET_APPLY_JOB = 1002

        /**
         * Has the same shape as the label lambdas passed to setLabels. It ignores the view and the
         * position and returns the bean's value unchanged.
         */
        private fun valueText(
            tv: TextView, index: Int, bean: CodeValueBean
        ): CharSequence? {
            return bean.value
        }


        /**
         * 跳转地图
         */
        private fun openMap(activity: JobDetailActivity, lng: LatLng) {
            // The bean is dereferenced with !!, so this throws if the job detail has not arrived
            // yet. location is read as [longitude, latitude], with index 1 giving latitude and
            // index 0 giving longitude. The tapped LatLng passed in is not read at all.
            val jobDetailBean = activity.mJobDetailBean

            val id = jobDetailBean!!.id
            val company_id = jobDetailBean.company_id
            val company_name = jobDetailBean.company_name
            val displayAddress = jobDetailBean.addressInfo.display_address
            val lat = jobDetailBean.addressInfo.location[1]
            val lon = jobDetailBean.addressInfo.location[0]
            MapActivity.skipTo(
                activity, id, company_id, company_name,
                displayAddress, lat, lon
            )

        }


        /**
         * Starts the detail screen from a fragment and expects a result. The id goes into the
         * extras that initData reads back under ID.
         */
        fun skipTo(fragment: BaseFragment<*, *>, id: Int, requestCode: Int) {
            val mBundle = Bundle()
            mBundle.putInt("id", id)
            fragment.skipIntentForResult(JobDetailActivity::class.java, mBundle, requestCode)
        }

        /**
         * Same as the fragment overload, but the request is started from an activity.
         */
        fun skipTo(activity: BaseActivity<*, *>, id: Int, requestCode: Int) {
            val mBundle = Bundle()
            mBundle.putInt("id", id)
            activity.skipIntentForResult(JobDetailActivity::class.java, mBundle, requestCode)
        }

        /**
         * 跳转
         *
         * @param context activity/service
         * @param id      职位id
         */
        @JvmStatic
        fun skipTo(context: Context, id: Int) {
            // FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an
            // activity, such as a service. No result comes back on this path.
            val mBundle = Bundle()
            mBundle.putInt("id", id)
            val intent = Intent(context, JobDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(mBundle)
            context.startActivity(intent)
        }


    }

    /**
     * Inflates the root binding. Every header, footer and bottom-bar binding used below is reached
     * through it.
     */
    override fun getViewBinding(): ActivityJobDetailBinding {
        return ActivityJobDetailBinding.inflate(layoutInflater)
    }
    /**
     * Job id from the extras. It stays 0 when the screen is started without extras, and loadData
     * then sends 0 as is.
     */
    private var mId = 0
    internal lateinit var mHeaderJobDetailBinding: HeaderJobDetailBinding
    internal lateinit var mHeaderJobDetail2Binding: HeaderJobDetail2Binding
    internal lateinit var mHeaderJobDetail3Binding: HeaderJobDetail3Binding

    internal lateinit var mFooterJobDetailBinding: FooterJobDetailBinding
    /**
     * Adapter for the recommended-job list, created in initData. The showStyle methods fill it
     * with setList, and setListener attaches the item click to it.
     */
    private var mInterestAdapter:BinderAdapter?=null
    internal var mCompleteDialog: AlertDialog?=null
    internal var mPrivacyCallBinding: DialogJobDetailPrivacyCallBinding?=null
    internal var mCallDialog:AlertDialog?=null
    private var mResumePrivacyDialog:AlertDialog?=null
    /**
     * Header style picked in initData and limited there to 1, 2 or 3. showJobInfoLayout branches
     * on it.
     */
    internal var mStyle = 0
    /**
     * MapView of the chosen header. It is set only when a map is actually shown, and the lifecycle
     * overrides at the end do nothing while it is null.
     */
    private var mMapView: MapView? = null
    private var mAMap: AMap? = null
    private var mUiSettings: UiSettings? = null
    /**
     * Fold state of the job description, shared by all three fold toggles. Only one header is
     * visible at a time, so one flag serves whichever toggle is in use.
     */
    private var isOpen = false
    /**
     * send() skips the resume request while this is true, so a job already applied to is not sent
     * again from here.
     */
    internal var hasApply = false
    // Number of content lines shown while the job description is folded
    private val FOLD_LINES = 8
    /**
     * Job id recorded by applyJobCheck just before it asks the view model to check the resume.
     */
    internal var mApplyJobCheckId = 0
    internal var mGetResumeTarget = 0
    /**
     * Loaded job detail, null until the detail result arrives. Many readers dereference it with
     * !!, so they must only run after it is set.
     */
    internal var mJobDetailBean:JobDetailBean?=null
    /**
     * onStarClick calls unStarJob when this is true and starJob when it is false.
     */
    internal var hasStar = false // 是否收藏


    /**
     * UI的基本配置
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The id is read first because loadData, at the end of this method, sends it.
        val bundle = intent.extras
        if (bundle != null) {
            mId = bundle.getInt(ID)
        }
        // Nothing below can be built without the binding, so the screen closes with a toast
        // instead.
        if (binding == null) {
            ToastUtils.showShort("页面出错，请重新打开")
            finish()
            return
        }


        // Rows of type JobDetailInterestBean.Items are drawn by JobDetailInterestBinder. The list
        // stays empty until a showStyle method calls setList.
        mInterestAdapter = BinderAdapter()
        mInterestAdapter?.addItemBinder(JobDetailInterestBean.Items::class.java,JobDetailInterestBinder())
        binding?.rl?.layoutManager = LinearLayoutManager(context)
        binding?.rl?.adapter = mInterestAdapter
        // All three header bindings are kept, not just the visible one, because setListener
        // attaches handlers to views in each of them.
        mHeaderJobDetailBinding = binding!!.headerJobDetail
        mHeaderJobDetail2Binding = binding!!.headerJobDetail2
        mHeaderJobDetail3Binding = binding!!.headerJobDetail3
        mFooterJobDetailBinding = binding!!.footerJobDetail
        // All three header layouts are hidden first so that only the one picked by mStyle ends up
        // visible. A style other than 2 or 3 is taken as 1.
        mHeaderJobDetailBinding.root.visibility= View.GONE
        mHeaderJobDetail2Binding.root.visibility= View.GONE
        mHeaderJobDetail3Binding.root.visibility= View.GONE


        /**
         * 三个版本，不同布局解析
         */
        mStyle = (SystemConst.config?.system_app_layout?.info_detail_style ?: 1).let { if (it in 2..3) it else 1 }
        // Styles 1 and 2 use a white page and title background and style 3 a grey one. Each branch
        // reveals only its own header.
        when(mStyle){
            1->{
                binding?.titleJobDetail?.root?.setBackgroundColor(resources.getColor(R.color.color_FFFFFF))
                binding!!.root.setBackgroundColor(resources.getColor(R.color.color_FFFFFF))
                mHeaderJobDetailBinding.root.visibility = View.VISIBLE
            }
            2->{
                binding?.titleJobDetail?.root?.setBackgroundColor(resources.getColor(R.color.color_FFFFFF))
                binding!!.root.setBackgroundColor(resources.getColor(R.color.color_FFFFFF))
                mHeaderJobDetail2Binding.root.visibility = View.VISIBLE
            }
            3->{
                binding?.titleJobDetail?.root?.setBackgroundColor(resources.getColor(R.color.color_F4F5F8))
                binding!!.root.setBackgroundColor(resources.getColor(R.color.color_F4F5F8))
                mHeaderJobDetail3Binding.root.visibility = View.VISIBLE
            }
        }


        // Every observer uses this activity as its lifecycle owner and is registered before
        // loadData sends the requests, so no result is missed. Each observer passes the resource
        // to a callback object built around this activity.
        mViewModel?.jobDetailLiveData?.observe(this,
            { resource -> resource.handler(initDataCallback1(this)) })

        /**
         * 岗位推荐
         */
        mViewModel?.jobDetailInterestLiveData?.observe(this) {
            // The saved state goes to this callback because showJobInfoLayout needs the same
            // bundle for the map view's onCreate.
            it.handler(initDataCallback2(this, savedInstanceState))
        }

        /**
         * 申请职位置灰
         */
        mViewModel?.jobStatusLiveData?.observe(this) {
            // Answers the job status request that the showStyle methods send for logged-in users
            // on jobs that have not expired.
            it.handler(initDataCallback3(this))
        }

        /**
         * 收藏职位
         */
        mViewModel?.starJobLiveData?.observe(this) {
            // The favourite and unfavourite results arrive separately. onStarClick uses hasStar to
            // choose which request to send.
            it.handler(initDataCallback4(this))
        }
        /**
         * 取消收藏
         */
        mViewModel?.unStarJobLiveData?.observe(this) {
            it.handler(initDataCallback5(this))
        }
        /**
         * 申请职位刷新，检查简历
         */
        mViewModel?.applyJobRefreshResumeCheckLiveData?.observe(this){
            // Answers the request sent by applyJobCheck.
            it.handler(initDataCallback6(this))
        }

        mViewModel?.applyJobIsBanLiveData?.observe(this){
            it.handler(initDataCallback7(this))
        }
        /**
         * 申请职位
         */
        mViewModel?.applyJobLiveData?.observe(this){
            it.handler(initDataCallback8(this))
        }

        /**
         * 查看联系方式
         */
        mViewModel?.countTimeLiveData?.observe(this) {
            // When the countdown completes, the call button in the privacy-call dialog is disabled
            // and relabelled. Before that, only the validity text is updated. Every write goes
            // through mPrivacyCallBinding, so nothing changes while that binding is null.
            if (it.isCompleted){
                mPrivacyCallBinding?.tvPrivacyExpire?.text = "有效期 ${it.msg}"
                mPrivacyCallBinding?.btDialogCall?.isEnabled = false
                mPrivacyCallBinding?.btDialogCall?.text = "已过期"
            }else{
                mPrivacyCallBinding?.tvPrivacyExpire?.text = "有效期 ${it.msg}"
            }
        }


        mViewModel?.infoContactLiveData?.observe(this){
            it.handler(initDataCallback9(this))
        }

        mViewModel?.imUserIdLiveData?.observe(this){
            it.handler(initDataCallback10(this))
        }
        /**
         * 获取简历
         */
        mViewModel?.resumeLiveData?.observe(this){
            // Answers the getResume request sent by chat() or send(). mGetResumeTarget tells which
            // of them sent it.
            it.handler(initDataCallback11(this))
        }

        /**
         * 读取banner图
         */
        mViewModel?.bannerLiveData?.observe(this){
            it.handler(initDataCallback12(this))
        }

        // Sent last, once every observer above is in place.
        loadData()
    }

    private fun showStyle1(savedInstanceState: Bundle?, data: JobDetailInterestBean) {
        // Without the detail bean the header cannot be filled, so the user is asked to reopen the
        // screen and nothing else is drawn.
        if (mJobDetailBean == null){
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }
        // Only the style-1 bottom bar is shown and the other two stay gone. The style 2 and 3
        // methods do the same for their own bars.
        binding!!.bottomJobDetail.style1.visibility = View.VISIBLE
        binding!!.bottomJobDetail.stlye2.visibility = View.GONE
        binding!!.bottomJobDetail.stlye3.visibility = View.GONE

        // An expired job loses the share, report, favourite, call and chat controls, and its
        // bottom button is disabled with an expired label. The job status request is also skipped.
        if (FormatDateUtils.isExpire(mJobDetailBean?.expired_at)){//过期
            binding!!.titleJobDetail.ivRight1.visibility = View.GONE
            binding!!.titleJobDetail.ivRight2.visibility = View.GONE
            binding!!.titleJobDetail.ivRight3.visibility = View.GONE
            mHeaderJobDetailBinding.ivJobRecruiterCall.visibility = View.INVISIBLE
            mHeaderJobDetailBinding.ivJobRecruiterChat.visibility = View.INVISIBLE
            binding!!.bottomJobDetail.cslDial.visibility = View.GONE
            binding!!.bottomJobDetail.cslChat.visibility = View.GONE


            binding!!.bottomJobDetail.btJobBottom.background = resources.getDrawable(R.drawable.shape_button_job_expired_bg)
            binding!!.bottomJobDetail.btJobBottom.text = "职位已过期"
            binding!!.bottomJobDetail.btJobBottom.isEnabled = false
        }else{
            // The status request carries a one-element list holding this job's id and is sent only
            // for logged-in users.
            if (isLogin()){
                val mList = mutableListOf<Int>()
                mList.add(mJobDetailBean!!.id)
                mViewModel?.getJobStatus(mList)
            }
            Glide.with(context).load(R.drawable.share).into(binding!!.titleJobDetail.ivRight1)
            Glide.with(context).load(R.drawable.report).into(binding!!.titleJobDetail.ivRight2)
            Glide.with(context).load(R.drawable.collect).into(binding!!.titleJobDetail.ivRight3)

            binding!!.titleJobDetail.ivRight1.visibility = View.VISIBLE
            binding!!.titleJobDetail.ivRight2.visibility = View.VISIBLE
            binding!!.titleJobDetail.ivRight3.visibility = View.VISIBLE
            mHeaderJobDetailBinding.ivJobRecruiterCall.visibility = View.VISIBLE
            mHeaderJobDetailBinding.ivJobRecruiterChat.visibility = View.VISIBLE

            binding!!.bottomJobDetail.cslDial.visibility = View.VISIBLE
            binding!!.bottomJobDetail.cslChat.visibility = View.VISIBLE

            binding!!.bottomJobDetail.btJobBottom.background = resources.getDrawable(R.drawable.shape_button_job_bg)
            binding!!.bottomJobDetail.btJobBottom.text = "申请职位"
            binding!!.bottomJobDetail.btJobBottom.isEnabled = true
        }
        //职业名称
        mHeaderJobDetailBinding.tvJobName.text = mJobDetailBean!!.title
        //工资范围
        mHeaderJobDetailBinding.tvJobSalary.text = mJobDetailBean!!.salary_display

        //地址
        var addressStr = SystemConst.getResumeRegionName(mJobDetailBean!!.region)
        // For region name "R" and trading area "T" the label reads "R·T". With no trading area, or
        // a trading area without a name, it reads just "R".
        val trading_area = mJobDetailBean?.trading_area
        if (trading_area != null) {
            if (trading_area.name != null) {
                addressStr = addressStr + "·" + trading_area.name
            }
        }
        mHeaderJobDetailBinding.jobRegion.tvJobRegion.text = addressStr

        Glide.with(context).load(R.drawable.job_region).into(mHeaderJobDetailBinding.jobRegion.ivJobRegion)
        //工作经验 //不限显示经验不限
        val work_years_value = mJobDetailBean!!.work_years_value
        // An empty or null value hides the whole row. The value "不限" gets a prefix so the row
        // reads as a full phrase, and any other value is shown unchanged.
        if (!TextUtils.isEmpty(work_years_value)){
            mHeaderJobDetailBinding.jobWork.csl.visibility = View.VISIBLE
            mHeaderJobDetailBinding.jobWork.tvJobRegion.text = if (work_years_value == "不限") "经验" + work_years_value else work_years_value
            Glide.with(context).load(R.drawable.job_work_exp).into(mHeaderJobDetailBinding.jobWork.ivJobRegion)

        }else{
            mHeaderJobDetailBinding.jobWork.csl.visibility = View.GONE
        }
        //学历
        val edu_value = mJobDetailBean!!.edu_value
        // Follows the same rule as the work-years row, with the education prefix.
        if (!TextUtils.isEmpty(edu_value)){
            mHeaderJobDetailBinding.jobEdu.csl.visibility = View.VISIBLE
            mHeaderJobDetailBinding.jobEdu.tvJobRegion.text = if (edu_value == "不限") "学历" + edu_value else edu_value
            Glide.with(context).load(R.drawable.job_edu).into(mHeaderJobDetailBinding.jobEdu.ivJobRegion)

        }else{
            mHeaderJobDetailBinding.jobEdu.csl.visibility = View.GONE
        }

        mHeaderJobDetailBinding.tvJobTime.text = "更新于：" + FormatDateUtils.getYearMonthDayTime(mJobDetailBean!!.updated_at)
        mHeaderJobDetailBinding.tvJobViews.text = "浏览：" + mJobDetailBean!!.views + "次"
        //公司logo
        var imgUrl = if (mJobDetailBean!!.company.logo != null)mJobDetailBean!!.company.logo.url else ""
        // imgUrl is empty when the company has no logo. The same value is used again below for the
        // company logo.
        ImgUtils.loadCircle(context, imgUrl,mHeaderJobDetailBinding.ivJobRecruiterAvatar)
        //招聘人姓名
        mHeaderJobDetailBinding.tvJobRecruiterName.text = mJobDetailBean!!.contact_name
        //公司简称
        var shortName = mJobDetailBean!!.company.short_name
        // Falls back to the full company name when the short name is empty or null.
        if (TextUtils.isEmpty(shortName)){
            shortName = mJobDetailBean!!.company_name
        }
        mHeaderJobDetailBinding.tvJobRecruiterCompany.text = shortName

        // The welfare block is only made visible here. With a null value it keeps the visibility
        // the layout gives it.
        if (mJobDetailBean!!.welfare_value != null){
            mHeaderJobDetailBinding.jobLine2.visibility = View.VISIBLE
            mHeaderJobDetailBinding.tvJobWelfareTitle.visibility = View.VISIBLE
            mHeaderJobDetailBinding.lvWelfare.visibility = View.VISIBLE
            mHeaderJobDetailBinding.lvWelfare.setLabels(SystemConst.getWelfare(mJobDetailBean!!.welfare_value)){ _, _, bean -> bean.value }
        }

        //职位描述
        mHeaderJobDetailBinding.tvJobContent.text = mJobDetailBean!!.content
        // lineCount is only known after layout, so the fold decision waits for the first global
        // layout. The listener removes itself so that later maxLines changes from the toggle do
        // not run it again. Example: 12 laid-out lines are more than FOLD_LINES (8), so the text
        // is cut to 8 lines and the toggle appears.
        mHeaderJobDetailBinding.tvJobContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                //监听
                if (mHeaderJobDetailBinding.tvJobContent.lineCount > FOLD_LINES){//超过折叠行数
                    mHeaderJobDetailBinding.tvJobContent.maxLines = FOLD_LINES
                    mHeaderJobDetailBinding.tvJobContentAll.visibility = View.VISIBLE
                    mHeaderJobDetailBinding.ivJobContentAll.visibility = View.VISIBLE
                    MyThemeUtils.setTextViewColor(mHeaderJobDetailBinding.tvJobContentAll)
                    MyThemeUtils.setImageViewColor(mHeaderJobDetailBinding.ivJobContentAll)
                }else{
                    mHeaderJobDetailBinding.tvJobContentAll.visibility = View.GONE
                    mHeaderJobDetailBinding.ivJobContentAll.visibility = View.GONE
                }
                mHeaderJobDetailBinding.tvJobContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })


        //有坐标时显示地图，否则显示文字地址
        run {
            // The map is used only when isCheckFlag is false and the job has at least two
            // coordinates, because indexes 0 and 1 are read. Every other case falls out of the
            // nested checks to the text address below.
            if (!SystemConst.isCheckFlag()){
                if (mJobDetailBean!!.addressInfo != null){
                    if (mJobDetailBean!!.addressInfo.location != null){
                        if (mJobDetailBean!!.addressInfo.location.size > 1 ){
                            mHeaderJobDetailBinding.tvJobAddressTitle.visibility = View.GONE
                            mHeaderJobDetailBinding.ivJobLoc.visibility = View.GONE
                            mHeaderJobDetailBinding.tvJobAddress.visibility = View.GONE
                            mHeaderJobDetailBinding.mapView.visibility = View.VISIBLE

                            // The MapView's onCreate has to run before its map is used. The saved
                            // state is passed so the map can restore itself after recreation.
                            mMapView = mHeaderJobDetailBinding.mapView
                            mMapView?.onCreate(savedInstanceState)

                            // The map object is fetched once and then reused.
                            if (mAMap == null){
                                mAMap = mMapView?.map
                            }
                            // The map logo is moved down by 60, the zoom buttons are hidden and
                            // all gestures are turned off, so the map acts as a fixed preview and
                            // taps go to the click listener below.
                            mUiSettings = mAMap?.uiSettings
                            mUiSettings?.logoBottomMargin =-60
                            mUiSettings?.isZoomControlsEnabled = false
                            mUiSettings?.setAllGesturesEnabled(false)

                            // location holds [longitude, latitude], so index 1 becomes latitude
                            // and index 0 becomes longitude. The camera then moves there at zoom
                            // 14.
                            val lat = mJobDetailBean!!.addressInfo.location[1].toDouble()
                            val lng = mJobDetailBean!!.addressInfo.location[0].toDouble()
                            val latLng = LatLng(lat,lng)
                            //地图加载
                            mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,14f))
                            //设置地图在屏幕中央显示
                            mAMap?.setPointToCenter(DensityUtil.dp2px(context,167.5f),DensityUtil.dp2px(context,90f))

                            // A custom info window shows the marker's snippet, which is the
                            // display address. A fresh view is inflated on every call.
                            mAMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter{
                                override fun getInfoWindow(marker: Marker): View {
                                    val infoBinding = InfoWindowJobDetailBinding.inflate(layoutInflater)

                                    infoBinding.tvInfoAddress.text = marker.snippet
                                    return infoBinding.root
                                }

                                override fun getInfoContents(p0: Marker?): View? {
                                    TODO("Not yet implemented")
                                }

                            })

                            val marker = mAMap?.addMarker(
                                MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_loc))
                                .position(latLng)
                                .title(mJobDetailBean!!.company_name)
                                .snippet(mJobDetailBean!!.addressInfo.display_address))

                            // The info window is opened straight away, so the address shows
                            // without a tap.
                            marker?.showInfoWindow()

                            // Tapping the map opens MapActivity with values read from the bean at
                            // tap time, not when the map was set up.
                            mAMap?.setOnMapClickListener {
                                val job_id = mJobDetailBean!!.id
                                val company_id = mJobDetailBean!!.company_id
                                val company_name = mJobDetailBean!!.company_name
                                val address = mJobDetailBean!!.addressInfo.display_address
                                val lat = mJobDetailBean!!.addressInfo.location[1].toDouble()
                                val lng = mJobDetailBean!!.addressInfo.location[0].toDouble()
                                MapActivity.skipTo(this@JobDetailActivity,job_id,company_id,company_name,address,lat,lng)
                            }

                            // Leaves the run block so the text-address fallback below is skipped.
                            return@run
                        }
                    }
                }
            }
            // Fallback used when there is no map. It shows addressInfo's display_address, or the
            // bean's plain address when addressInfo or its display_address is null.
            mHeaderJobDetailBinding.tvJobAddressTitle.visibility = View.VISIBLE
            mHeaderJobDetailBinding.ivJobLoc.visibility = View.VISIBLE
            mHeaderJobDetailBinding.tvJobAddress.visibility = View.VISIBLE
            mHeaderJobDetailBinding.mapView.visibility = View.GONE
            mHeaderJobDetailBinding.tvJobAddress.text = mJobDetailBean?.addressInfo?.display_address ?: mJobDetailBean?.address
        }

        //公司logo
        Glide.with(context)
            .load(imgUrl)
            .placeholder(R.drawable.avatat_default_company)
            .into(mHeaderJobDetailBinding.ivJobCompanyLogo)

        //公司名称
        mHeaderJobDetailBinding.tvJobCompanyName.text = mJobDetailBean!!.company_name
        //服务
        mHeaderJobDetailBinding.service.cslService.visibility = if (mJobDetailBean!!.company.is_service == 1) View.VISIBLE else View.GONE
        //认证
        mHeaderJobDetailBinding.auth.cslAuth.visibility = if (mJobDetailBean!!.company.is_service == 0 && mJobDetailBean!!.company.isIs_vip) View.VISIBLE else View.GONE

        // Labels are passed through SystemConst.getLabel only when they are not empty. An empty or
        // null result hides the label chip, which also changes the width given to the company name
        // just below.
        var labels = mJobDetailBean!!.company.labels
        var label: CharSequence? = if (!TextUtils.isEmpty(labels)) SystemConst.getLabel(labels) else labels
        if (TextUtils.isEmpty(label)){
            mHeaderJobDetailBinding.company.cslCompany.visibility = View.GONE
        }else{
            mHeaderJobDetailBinding.company.tvLabel.text = label
            mHeaderJobDetailBinding.company.cslCompany.visibility = View.VISIBLE
        }


        //公司名称最大宽度
        mHeaderJobDetailBinding.tvJobCompanyName.maxWidth = CompanyWidthUtils.getJobMaxWidth(context,118,mHeaderJobDetailBinding.service.cslService.visibility == View.VISIBLE,mHeaderJobDetailBinding.auth.cslAuth.visibility == View.VISIBLE,mHeaderJobDetailBinding.company.cslCompany.visibility == View.VISIBLE,mHeaderJobDetailBinding.company.root.width)

        //公司简介
        var companyInfo = ""
        // Example: scale "S" and subarea "A" give "S·A". If only one of them is present, that one
        // is shown alone. If neither is present, the line is empty. The rule is the same as in
        // getCompanyInfo.
        val scale_value = mJobDetailBean!!.company.scale_value
        val subarea = mJobDetailBean!!.company?.subarea
        var subareaName = subarea?.name?:""
        if (TextUtils.isEmpty(scale_value)){
            if (!TextUtils.isEmpty(subareaName)){
                companyInfo = subareaName
            }
        }else{
            companyInfo = if (!TextUtils.isEmpty(subareaName)) "$scale_value·$subareaName" else scale_value
        }
        mHeaderJobDetailBinding.tvJobCompanyInfo.text = companyInfo
        mHeaderJobDetailBinding.root.visibility = View.VISIBLE

        // Recommendations go into the list. When there are none, the section title is hidden, and
        // the divider is made INVISIBLE so its space is kept.
        mInterestAdapter?.setList(data.items)
        if (data.items.isEmpty()){
            mHeaderJobDetailBinding.jobLine6.visibility = View.INVISIBLE
            mHeaderJobDetailBinding.tvJobInterestTitle.visibility = View.GONE
        }

    }

    private fun showStyle2(savedInstanceState: Bundle, data: JobDetailInterestBean) {
        // Takes a local non-null copy of the bean, so the rest of this method reads bean without
        // !!.
        val bean = mJobDetailBean ?: run {
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }

        // Shows only the style-2 bottom bar, which has separate dial, chat and send controls.
        binding.bottomJobDetail.style1.visibility = View.GONE
        binding.bottomJobDetail.stlye2.visibility = View.VISIBLE
        binding.bottomJobDetail.stlye3.visibility = View.GONE
        // An expired job hides the title icons, chat and dial, and its send button is disabled
        // with an expired label and background.
        if (FormatDateUtils.isExpire(bean.expired_at)) {
            binding.titleJobDetail.ivRight1.visibility = View.GONE
            binding.titleJobDetail.ivRight2.visibility = View.GONE
            binding.titleJobDetail.ivRight3.visibility= View.GONE
            binding.bottomJobDetail.cslChat2.visibility = View.GONE
            binding.bottomJobDetail.btJobBottomDial2.visibility = View.GONE
            binding.bottomJobDetail.btJobBottomSend2.background = resources.getDrawable(R.drawable.shape_button_job_expired_bg)
            binding.bottomJobDetail.btJobBottomSend2.text = "职位已过期"
            binding.bottomJobDetail.btJobBottomSend2.isEnabled = false
        } else {
            if (isLogin) {
                val jobDetailIds = arrayListOf<Int?>()
                jobDetailIds.add(bean.id)
                mViewModel?.getJobStatus(jobDetailIds)
            }
            Glide.with(context).load(R.drawable.share).into(binding.titleJobDetail.ivRight1)
            Glide.with(context).load(R.drawable.report).into(binding.titleJobDetail.ivRight2)
            Glide.with(context).load(R.drawable.collect).into(binding.titleJobDetail.ivRight3)
            binding.titleJobDetail.ivRight1.visibility = View.VISIBLE
            binding.titleJobDetail.ivRight2.visibility = View.VISIBLE
            binding.titleJobDetail.ivRight3.visibility= View.VISIBLE
            binding.bottomJobDetail.cslChat2.visibility = View.VISIBLE
            binding.bottomJobDetail.btJobBottomDial2.visibility = View.VISIBLE
            binding.bottomJobDetail.btJobBottomSend2.background = resources.getDrawable(R.drawable.shape_button_job_send2)
            binding.bottomJobDetail.btJobBottomSend2.text = "投简历"
            binding.bottomJobDetail.btJobBottomSend2.isEnabled = true

        }

        mHeaderJobDetail2Binding.tvJobName.text = bean.title
        mHeaderJobDetail2Binding.tvJobSalary.text = bean.salary_display
        // One combined line of region, trading area, experience and education, built by getRegion.
        mHeaderJobDetail2Binding.tvJobInfo.text = getRegion()
        val logoUrl = bean.company?.logo?.url ?: ""
        Glide.with(context).load(logoUrl).placeholder(R.drawable.avatat_default_company).into(mHeaderJobDetail2Binding.ivJobCompanyLogo)
        mHeaderJobDetail2Binding.tvJobCompanyName.text = bean.company_name
        // The service and auth badges never show together. Service needs is_service 1, while auth
        // needs is_service 0 and a VIP company.
        mHeaderJobDetail2Binding.service.cslService.visibility = if (bean.company.is_service == 1) View.VISIBLE else View.GONE
        mHeaderJobDetail2Binding.auth.cslAuth.visibility = if (bean.company.is_service == 0 && bean.company.isIs_vip) View.VISIBLE else View.GONE


        // Labels are converted only when not empty, and an empty result hides the chip, as in
        // style 1.
        val str = bean.company.labels
        val sources = if (!TextUtils.isEmpty(str)) {
            SystemConst.getLabel(str)
        } else {
            str
        }
        if (TextUtils.isEmpty(sources)) {
            mHeaderJobDetail2Binding.company.cslCompany.visibility = View.GONE
        } else {
            mHeaderJobDetail2Binding.company.tvLabel.text = sources
            mHeaderJobDetail2Binding.company.cslCompany.visibility = View.VISIBLE
        }
        // The name's maximum width depends on which badges are visible and on the chip's current
        // width. Each style passes its own first constant to CompanyWidthUtils.
        mHeaderJobDetail2Binding.tvJobCompanyName.setMaxWidth(
            CompanyWidthUtils.getJobMaxWidth(
                context,
                134,
                mHeaderJobDetail2Binding.service.cslService.visibility == View.VISIBLE,
                mHeaderJobDetail2Binding.auth.cslAuth.visibility == View.VISIBLE,
                mHeaderJobDetail2Binding.company.cslCompany.visibility == View.VISIBLE,
                mHeaderJobDetail2Binding.company.root.width
            )
        )
        // Scale and subarea joined by getCompanyInfo.
        mHeaderJobDetail2Binding.tvJobCompanyInfo.text = getCompanyInfo()
        if (bean.welfare_value != null) {
            mHeaderJobDetail2Binding.lvWelfare.visibility = View.VISIBLE
            mHeaderJobDetail2Binding.lvWelfare.setLabels(SystemConst.getWelfare(bean.welfare_value)) { _, _, data -> data.value }
        }
        mHeaderJobDetail2Binding.tvJobContent.text = bean.content
        // After the first layout, fold the description if it exceeds FOLD_LINES and show the "all" toggle
        mHeaderJobDetail2Binding.tvJobContent.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mHeaderJobDetail2Binding.tvJobContent.lineCount > FOLD_LINES) {
                    mHeaderJobDetail2Binding.tvJobContent.maxLines = FOLD_LINES
                    mHeaderJobDetail2Binding.tvJobContentAll.visibility = View.VISIBLE
                    mHeaderJobDetail2Binding.ivJobContentAll.visibility = View.VISIBLE
                    MyThemeUtils.setTextViewColor(mHeaderJobDetail2Binding.tvJobContentAll)
                    MyThemeUtils.setImageViewColor(mHeaderJobDetail2Binding.ivJobContentAll)
                } else {
                    mHeaderJobDetail2Binding.tvJobContentAll.visibility = View.GONE
                    mHeaderJobDetail2Binding.ivJobContentAll.visibility = View.GONE
                }
                mHeaderJobDetail2Binding.tvJobContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        // Address text uses display_address, or the bean's plain address when display_address is
        // missing.
        mHeaderJobDetail2Binding.tvJobAddress.text = bean.addressInfo?.display_address ?: bean.address
        // The alert title is the configured app name with a fixed suffix. setAlert fills the
        // notice text and its report link.
        mHeaderJobDetail2Binding.tvJobAlertTitle.text = SystemConst.getConfig().name + "提醒："
        setAlert(mHeaderJobDetail2Binding.tvJobAlert)
        mHeaderJobDetail2Binding.root.visibility = View.VISIBLE


        mInterestAdapter?.setList(data.items)



        // With no recommendations, style 2 also hides jobLine7, besides the title and the
        // INVISIBLE divider.
        if (data.items.size == 0) {
            mHeaderJobDetail2Binding.jobLine6.visibility = View.INVISIBLE
            mHeaderJobDetail2Binding.tvJobInterestTitle.visibility = View.GONE
            mHeaderJobDetail2Binding.jobLine7.visibility = View.GONE
        }

    }

    private fun showStyle3(savedInstanceState: Bundle?, data: JobDetailInterestBean) {
        // Same guard as style 1. The bean is then read with !! for the rest of the method.
        if (mJobDetailBean == null) {
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }
        // Shows only the style-3 bottom bar.
        binding.bottomJobDetail.style1.visibility = View.GONE
        binding.bottomJobDetail.stlye2.visibility = View.GONE
        binding.bottomJobDetail.stlye3.visibility = View.VISIBLE
        // Expired handling matches style 2, using the style-3 controls.
        if (FormatDateUtils.isExpire(mJobDetailBean!!.expired_at)) {
            // 职位过期
            binding.titleJobDetail.ivRight1.visibility = View.GONE
            binding.titleJobDetail.ivRight2.visibility = View.GONE
            binding.titleJobDetail.ivRight3.visibility = View.GONE
            binding.bottomJobDetail.cslChat3.visibility = View.GONE
            binding.bottomJobDetail.btJobBottomDial3.visibility = View.GONE
            binding.bottomJobDetail.btJobBottomSend3.background = resources.getDrawable(R.drawable.shape_button_job_expired_bg)
            binding.bottomJobDetail.btJobBottomSend3.text = "职位已过期"
            binding.bottomJobDetail.btJobBottomSend3.isEnabled = false
        } else {
            if (isLogin()) {
                // Sends the same one-element status request as the other styles, built here with
                // apply.
                mViewModel?.getJobStatus(mutableListOf<Int>().apply { add(mJobDetailBean!!.id) })
            }
            Glide.with(context).load(R.drawable.share).into(binding.titleJobDetail.ivRight1)
            Glide.with(context).load(R.drawable.report).into(binding.titleJobDetail.ivRight2)
            Glide.with(context).load(R.drawable.collect).into(binding.titleJobDetail.ivRight3)
            binding.titleJobDetail.ivRight1.visibility = View.VISIBLE
            binding.titleJobDetail.ivRight2.visibility = View.VISIBLE
            binding.titleJobDetail.ivRight3.visibility = View.VISIBLE
            binding.bottomJobDetail.cslChat3.visibility = View.VISIBLE
            binding.bottomJobDetail.btJobBottomDial3.visibility = View.VISIBLE
            binding.bottomJobDetail.btJobBottomSend3.background = resources.getDrawable(R.drawable.shape_button_job_send3)
            binding.bottomJobDetail.btJobBottomSend3.text = "投简历"
            binding.bottomJobDetail.btJobBottomSend3.isEnabled = true
        }
        mHeaderJobDetail3Binding.tvJobName.text = mJobDetailBean!!.title
        // Combined region line from getRegion, as in style 2.
        mHeaderJobDetail3Binding.tvJobInfo.text = getRegion()
        mHeaderJobDetail3Binding.tvJobSalary.text = mJobDetailBean!!.salary_display
        if (mJobDetailBean!!.welfare_value != null) {
            mHeaderJobDetail3Binding.lvWelfare.visibility = View.VISIBLE
            mHeaderJobDetail3Binding.lvWelfare.setLabels(SystemConst.getWelfare(mJobDetailBean!!.welfare_value)) { view, i, data1 ->
                data1.value
            }
        }
        val logo: String = mJobDetailBean?.company?.logo?.url ?: ""
        Glide.with(context).load(logo).placeholder(R.drawable.avatat_default_company).into(mHeaderJobDetail3Binding.ivJobCompanyLogo)
        mHeaderJobDetail3Binding.tvJobCompanyName.text = mJobDetailBean!!.company_name
        mHeaderJobDetail3Binding.service.cslService.visibility = if (mJobDetailBean!!.company.is_service == 1) View.VISIBLE else View.GONE
        // The nested conditions give the same result as the other styles: auth shows only for a
        // VIP company whose is_service is 0.
        mHeaderJobDetail3Binding.auth.cslAuth.visibility = if (mJobDetailBean!!.company.is_service == 0) if (mJobDetailBean!!.company.isIs_vip) View.VISIBLE else View.GONE else View.GONE
        val label = mJobDetailBean!!.company.labels
        val labels = if (!TextUtils.isEmpty(label)) SystemConst.getLabel(label) else label
        if (TextUtils.isEmpty(labels))
            mHeaderJobDetail3Binding.company.cslCompany.visibility = View.GONE
        else {
            mHeaderJobDetail3Binding.company.tvLabel.text = labels
            mHeaderJobDetail3Binding.company.cslCompany.visibility = View.VISIBLE
        }
        mHeaderJobDetail3Binding.tvJobCompanyName.maxWidth = CompanyWidthUtils.getJobMaxWidth(context, 128,
                mHeaderJobDetail3Binding.service.cslService.visibility == View.VISIBLE,
                mHeaderJobDetail3Binding.auth.cslAuth.visibility == View.VISIBLE,
                mHeaderJobDetail3Binding.company.cslCompany.visibility == View.VISIBLE,
                mHeaderJobDetail3Binding.company.root.width)
        mHeaderJobDetail3Binding.tvJobCompanyInfo.text = getCompanyInfo()
        mHeaderJobDetail3Binding.tvJobContent.text = mJobDetailBean!!.content
        // Once laid out, fold the description if it is longer than FOLD_LINES
        mHeaderJobDetail3Binding.tvJobContent.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mHeaderJobDetail3Binding.tvJobContent.lineCount > FOLD_LINES) {
                    mHeaderJobDetail3Binding.tvJobContent.maxLines = FOLD_LINES
                    mHeaderJobDetail3Binding.tvJobContentAll.visibility = View.VISIBLE
                    mHeaderJobDetail3Binding.ivJobContentAll.visibility = View.VISIBLE
                    MyThemeUtils.setTextViewColor(mHeaderJobDetail3Binding.tvJobContentAll)
                    MyThemeUtils.setImageViewColor(mHeaderJobDetail3Binding.ivJobContentAll)
                } else {
                    mHeaderJobDetail3Binding.tvJobContentAll.visibility = View.GONE
                    mHeaderJobDetail3Binding.ivJobContentAll.visibility = View.GONE
                }
                mHeaderJobDetail3Binding.tvJobContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Unlike style 1, the text address is always set here. The map is added as well when
        // coordinates exist.
        mHeaderJobDetail3Binding.tvJobAddress.text = mJobDetailBean?.addressInfo?.display_address ?: mJobDetailBean!!.address

        // Same conditions as style 1, written as one expression. Short-circuiting stops location
        // from being read when addressInfo or location is null.
        if (!SystemConst.isCheckFlag() && mJobDetailBean!!.addressInfo != null && mJobDetailBean!!.addressInfo.location != null && mJobDetailBean!!.addressInfo.location.size > 1) {
            mHeaderJobDetail3Binding.mapView.visibility = View.VISIBLE
            mMapView = mHeaderJobDetail3Binding.mapView
            mMapView?.onCreate(savedInstanceState)
            if (mAMap == null)
                mAMap = mMapView?.map
            mUiSettings = mAMap?.uiSettings
            mUiSettings?.logoBottomMargin = -60
            mUiSettings?.isZoomControlsEnabled = false
            mUiSettings?.setAllGesturesEnabled(false)
            // location holds [longitude, latitude]
            val latLng = LatLng(mJobDetailBean!!.addressInfo.location[1], mJobDetailBean!!.addressInfo.location[0])
            mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
            // The centre point differs from style 1's horizontal value, to suit this header's map.
            mAMap?.setPointToCenter(DensityUtil.dp2px(context, 157.5f), DensityUtil.dp2px(context, 90f))
            mAMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View {
                    val binding = InfoWindowJobDetailBinding.inflate(layoutInflater)
                    binding.tvInfoAddress.text = marker.snippet
                    return binding.root
                }

                override fun getInfoContents(marker: Marker): View? {
                    TODO("Not yet implemented")
                }
            })
            mAMap?.addMarker(MarkerOptions()
                    .icon(
                            BitmapDescriptorFactory.fromResource(
                                    R.drawable.marker_loc
                            )
                    )
                    .position(latLng)
                    .title(mJobDetailBean!!.company_name)
                    .snippet(mJobDetailBean!!.addressInfo.display_address))?.showInfoWindow()
            // Map taps go through openMap, which reads the coordinates from the bean rather than
            // from the tapped point.
            mAMap?.setOnMapClickListener { lng ->
                openMap(this@JobDetailActivity, lng)
            }
        } else
            mHeaderJobDetail3Binding.mapView.visibility = View.GONE
        mHeaderJobDetail3Binding.tvJobAlertTitle.text = "${SystemConst.getConfig().name}提醒："
        setAlert(mHeaderJobDetail3Binding.tvJobAlert)
        mHeaderJobDetail3Binding.root.visibility = View.VISIBLE
        // Style 3 also hides the footer divider line.
        binding.footerJobLine.visibility = View.GONE
        mInterestAdapter?.setList(data.items)
        // With no recommendations, the section title and jobLine7 are hidden.
        if (data.items!!.size == 0) {
            mHeaderJobDetail3Binding.tvJobInterestTitle.visibility = View.GONE
            mHeaderJobDetail3Binding.jobLine7.visibility = View.GONE
        }
    }

    /**
     * Only styles 1, 2 and 3 build a layout (initData takes any other configured style as 1), so
     * mStyle must be set before this is called.
     */
    fun showJobInfoLayout(savedInstanceState: Bundle?, data: JobDetailInterestBean) {

        // showStyle2 takes a non-null Bundle, so an empty Bundle is passed when there is no saved
        // state. Any other mStyle value draws nothing.
        when (mStyle) {
            1 -> {
                showStyle1(savedInstanceState, data)
            }
            2 -> {
                showStyle2(savedInstanceState ?: Bundle(), data)
            }
            3 -> {
                showStyle3(savedInstanceState, data)
            }
        }
    }

    fun getRegion(): String {
        // Builds one dot-separated line. Example: region "R", trading area "T", experience "W" and
        // education "不限" give "R·T·W·学历不限". This throws when the bean is null.
        var region = SystemConst.getResumeRegionName(mJobDetailBean!!.region)
        if (mJobDetailBean?.trading_area?.name != null) {
            region += "·" + mJobDetailBean!!.trading_area!!.name
        }
        val work_years_value = mJobDetailBean!!.work_years_value

        if (!TextUtils.isEmpty(work_years_value)) {
            // "不限" gets the experience prefix so it reads as a phrase. Any other value is added
            // unchanged.
            if (work_years_value == "不限") {
                region += "·经验$work_years_value"
            } else {
                region += "·$work_years_value"
            }
        }

        val edu_value = mJobDetailBean!!.edu_value
        if (!TextUtils.isEmpty(edu_value)) {
            // Education follows the same rule as experience, with its own prefix.
            if (edu_value == "不限") {
                region += "·学历$edu_value"
            } else {
                region += "·$edu_value"
            }
        }
        return region
    }

    fun getCompanyInfo(): String {

        // A missing bean, company, scale or subarea counts as empty, so this returns an empty
        // string instead of throwing.
        var companyInfo = ""

        val scale_value = mJobDetailBean?.company?.scale_value ?: ""

        val name = mJobDetailBean?.company?.subarea?.name ?: ""

        if (TextUtils.isEmpty(scale_value)) {
            if (!TextUtils.isEmpty(name)) {
                companyInfo = name
            }
        } else {
            companyInfo = if (!TextUtils.isEmpty(name)) {
                "$scale_value·$name"
            } else {
                scale_value
            }
        }
        return companyInfo
    }

    /**
     * 弹出修改简历状态的提示框
     *
     * @param title 标题
     * @param message  提示
     */
    internal fun showChangeResumeStatus(title: String?, message: String?) {
        // Each call builds a new dialog and overwrites mResumePrivacyDialog, so the close and edit
        // buttons dismiss the most recent dialog.
        val dialogBinding = DialogPicBinding.inflate(layoutInflater)
        Glide.with(context).load(R.drawable.resume_complete).into(dialogBinding.ivDialogPic)
        dialogBinding.tvDialogContent.text = title
        dialogBinding.tvDialogTips.visibility = View.VISIBLE
        dialogBinding.tvDialogTips.text = message
        dialogBinding.btDialog.text = "立即修改"
        MyThemeUtils.setButtonBackground(dialogBinding.btDialog)
        dialogBinding.btDialog.setOnClickListener {
            // Opens the basic-info editor, then closes this dialog.
            BasicPersonInfoActivity.skipTo(this, 2, 2)
            mResumePrivacyDialog?.dismiss()
        }
        dialogBinding.ivDialogClose.setOnClickListener { mResumePrivacyDialog!!.dismiss() }
        mResumePrivacyDialog =
            AlertDialog.Builder(context).setView(dialogBinding.root).create()
        val window = mResumePrivacyDialog?.window
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        mResumePrivacyDialog?.show()
    }

    private fun setAlert(tv: TextView) {
        // The clickable span below covers offsets 27 to 33 (end exclusive) of this fixed text,
        // which is the final report phrase. Those offsets must be updated whenever the wording
        // changes.
        val cornerSP = "求职过程中请勿缴纳费用，保持谨慎，防止诈骗。如有不实，请立即举报！"
        val builder = SpannableStringBuilder()
        builder.append(cornerSP)
        //“请立即举报！”可点击，登录后跳转举报页
        builder.setSpan(object : ClickableSpan() {
            // Reporting needs a logged-in user. Otherwise the login prompt is shown.
            override fun onClick(widget: View) {
                if (isLogin()) {
                    ReportActivity.skipTo(
                        this@JobDetailActivity,
                        mJobDetailBean!!.title,
                        mJobDetailBean!!.id,
                        mJobDetailBean!!.company_name,
                        mJobDetailBean!!.company_id
                    )


                } else {
                    showLogin("提示", "请先登录后再进行此操作")
                }
            }

            override fun updateDrawState(tp: TextPaint) {
                tp.isUnderlineText = false // 去掉下划线
                tp.color = resources.getColor(R.color.color_F39B13)
            }
        }, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The fully transparent
        // highlight colour stops the tapped range from being tinted.
        tv.movementMethod = LinkMovementMethod.getInstance()

        tv.highlightColor = Color.parseColor("#00FFFFFF")
        tv.text = builder
    }

    /**
     * Shows the loading indicator, then requests the detail for mId and the banners. Both results
     * arrive through the observers set up in initData.
     */
    override fun loadData() {
        showLoading("")
        mViewModel?.getJobDetail("1", mId)
        mViewModel?.getBanner("36,37")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Listeners are attached to all three headers and all bottom-bar variants. Only the controls
     * of the visible style can actually be tapped.
     */
    override fun setListener() {

        val activity = this@JobDetailActivity

        // The back icon simply finishes the screen.
        binding!!.titleJobDetail.ivLeft.setOnClickListener {
            finish()
        }

        ClickUtils.viewClick(binding!!.titleJobDetail.ivRight1) {
            onTitleRight1Click(activity, it)
        }

        binding!!.titleJobDetail.ivRight2.setOnClickListener {
            onTitleRight2Click(activity, it)
        }

        //职位举报
        mHeaderJobDetailBinding.tvJobReport.setOnClickListener {
            onJobReportClick(activity, it)
        }

        binding!!.titleJobDetail.ivRight3.setOnClickListener {
            onTitleRight3Click(activity, it)
        }

        //打开职位详情全部内容
        mHeaderJobDetailBinding.tvJobContentAll.setOnClickListener {
            onJobContentAllClick(activity, it)
        }
        mHeaderJobDetail2Binding.tvJobContentAll.setOnClickListener {
            onJobContent2AllClick(activity, it)
        }
        mHeaderJobDetail3Binding.tvJobContentAll.setOnClickListener {
            onJobContent3AllClick(activity, it)
        }
        //查看企业详情
        ClickUtils.viewClick(mHeaderJobDetailBinding.cslJobCompany) {
            onCompanyClick(activity, it)
        }
        ClickUtils.viewClick(mHeaderJobDetail2Binding.cslJobCompany) {
            onCompany2Click(activity, it)
        }
        ClickUtils.viewClick(mHeaderJobDetail3Binding.cslJobCompany) {
            onCompany3Click(activity, it)
        }

        //感兴趣的职位点击
        ClickUtils.adapterItemClick(mInterestAdapter) { bean ->
            onInterestItemClick(activity, bean)
        }
        ClickUtils.viewClick(binding!!.bottomJobDetail.cslDial) {
            onDialClick(activity, it)
        }

        ClickUtils.viewClick(binding!!.bottomJobDetail.btJobBottomDial2) {
            onDial2Click(activity, it)
        }
        ClickUtils.viewClick(binding!!.bottomJobDetail.btJobBottomDial3) {
            onDial3Click(activity, it)
        }

        ClickUtils.viewClick(binding!!.bottomJobDetail.cslChat) {
            onChatClick(activity, it)
        }
        ClickUtils.viewClick(binding!!.bottomJobDetail.cslChat2) {
            onChat2Click(activity, it)
        }
        ClickUtils.viewClick(binding!!.bottomJobDetail.cslChat3) {
            onChat3Click(activity, it)
        }

        //拨打招聘者电话
        ClickUtils.viewClick(mHeaderJobDetailBinding.ivJobRecruiterCall) {
            onRecruiterCallClick(activity, it)
        }
        //和招聘者聊天
        ClickUtils.viewClick(mHeaderJobDetailBinding.ivJobRecruiterChat) {
            onRecruiterChatClick(activity, it)
        }

        // The main bottom buttons use plain click listeners. The other controls here go through
        // ClickUtils.viewClick.
        binding!!.bottomJobDetail.btJobBottom.setOnClickListener {
            onBottomClick(activity, it)
        }
        binding!!.bottomJobDetail.btJobBottomSend2.setOnClickListener {
            onBottomSend2Click(activity, it)
        }
        binding!!.bottomJobDetail.btJobBottomSend3.setOnClickListener {
            onBottomSend3Click(activity, it)
        }

    }

    private fun onShareClick(view : View){
        // Needs the detail bean. The share title joins the company name, the configured app name
        // and the job title. The body is the job content under a heading, and the logo url is
        // empty when the company has no logo.
        if(mJobDetailBean != null) {
            DialogUtils.showShareDetailPopup(
                this, "", mJobDetailBean!!.id.toString(),
                "${mJobDetailBean!!.company_name}正在${SystemConst.getConfig().name.toString()}招聘【${mJobDetailBean!!.title}】",
                """
                岗位职责：
                ${mJobDetailBean!!.content}
                """.trimIndent(), if (mJobDetailBean!!.company.logo == null) {
                    ""
                } else {
                    mJobDetailBean!!.company.logo.url
                }, false
            )
        } else {
            // Shown when sharing is tried before the detail has loaded.
            ToastUtils.showShort("请等待职位详情加载完毕")
        }
    }

    private fun onReportPrimary(view : View){
        // Report opens only for logged-in users and reads the bean with !!, so it needs the detail
        // to be loaded.
        if(isLogin()) {
            ReportActivity.skipTo(
                this, mJobDetailBean!!.title, mJobDetailBean!!.id,
                mJobDetailBean!!.company_name, mJobDetailBean!!.company_id
            )
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    private fun onReportSecondary(view : View){
        if(isLogin()) {
            ReportActivity.skipTo(
                this, mJobDetailBean!!.title, mJobDetailBean!!.id,
                mJobDetailBean!!.company_name, mJobDetailBean!!.company_id
            )
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    private fun onStarClick(view : View){
        // Company accounts are turned away before anything changes. hasStar then decides between
        // unStarJob and starJob for this job id.
        if(isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            if(hasStar) {
                mViewModel?.unStarJob(mJobDetailBean!!.id)
            } else {
                mViewModel?.starJob(mJobDetailBean!!.id)
            }
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    private fun onToggleContentFold(view : View){
        // Switches between FOLD_LINES and 99999 lines, which is effectively unlimited, and swaps
        // the label and the arrow icon. isOpen records the state after each tap.
        if(isOpen){
            mHeaderJobDetailBinding.tvJobContent.maxLines = FOLD_LINES
            mHeaderJobDetailBinding.tvJobContentAll.text = "查看全部"
            Glide.with(this).load(R.drawable.job_content_down).into(mHeaderJobDetailBinding.ivJobContentAll)
            isOpen = false
        } else {
            mHeaderJobDetailBinding.tvJobContent.maxLines = 99999
            mHeaderJobDetailBinding.tvJobContentAll.text = "收起"
            Glide.with(this).load(R.drawable.job_content_up).into(mHeaderJobDetailBinding.ivJobContentAll)

            isOpen = true
        }
    }

    private fun onToggleContentFoldTwo(view : View){
        // Same toggle, applied to the style-2 header.
        if(isOpen){
            mHeaderJobDetail2Binding.tvJobContent.maxLines = FOLD_LINES
            mHeaderJobDetail2Binding.tvJobContentAll.text = "查看全部"
            Glide.with(this).load(R.drawable.job_content_down).into(mHeaderJobDetail2Binding.ivJobContentAll)
            isOpen = false
        } else {
            mHeaderJobDetail2Binding.tvJobContent.maxLines = 99999
            mHeaderJobDetail2Binding.tvJobContentAll.text = "收起"
            Glide.with(this).load(R.drawable.job_content_up).into(mHeaderJobDetail2Binding.ivJobContentAll)
            isOpen = true
        }
    }

    private fun onToggleContentFoldThree(view : View){
        // Same toggle, applied to the style-3 header.
        if(isOpen){
            mHeaderJobDetail3Binding.tvJobContent.maxLines = FOLD_LINES
            mHeaderJobDetail3Binding.tvJobContentAll.text = "查看全部"
            Glide.with(this).load(R.drawable.job_content_down).into(mHeaderJobDetail3Binding.ivJobContentAll)
            isOpen = false
        } else {
            mHeaderJobDetail3Binding.tvJobContent.maxLines = 99999
            mHeaderJobDetail3Binding.tvJobContentAll.text = "收起"
            Glide.with(this).load(R.drawable.job_content_up).into(mHeaderJobDetail3Binding.ivJobContentAll)
            isOpen = true
        }
    }

    private fun onCompanyClick(view : View){
        // Opens the company page for this job's company, passing -1 as the request code.
        CompanyDetailActivity.skipTo(this, mJobDetailBean!!.company_id, -1)
    }

    private fun onCompanyClickSecondary(view : View){
        CompanyDetailActivity.skipTo(this, mJobDetailBean!!.company_id, -1)
    }

    private fun onCompanyClickTertiary(view : View){
        CompanyDetailActivity.skipTo(this, mJobDetailBean!!.company_id, -1)
    }

    private fun onInterestItemClick(event : AdapterItemClickBean){
        // The tapped row is cast to JobDetailInterestBean.Items, the only type registered on the
        // adapter. It opens another detail screen with REQUEST_JOB.
        val item = event.adapter.getItem(event.position) as JobDetailInterestBean.Items
        skipTo(this, item.id, REQUEST_JOB)
    }

    private fun onCallClick(view : View){
        // The call, chat and send variants here only forward to call(), chat() and send().
        call()
    }

    private fun onCallClickSecondary(view : View){
        call()
    }

    private fun onCallClickTertiary(view : View){
        call()
    }

    private fun onChatClick(view : View){
        chat()
    }

    private fun onChatClickSecondary(view : View){
        chat()
    }

    private fun onChatClickTertiary(view : View){
        chat()
    }

    private fun onCallClickFourth(view : View){
        call()
    }

    private fun onChatClickFourth(view : View){
        chat()
    }

    private fun onSendClick(view : View){
        send()
    }

    private fun onSendClickSecondary(view : View){
        send()
    }

    private fun onSendClickTertiary(view : View){
        send()
    }

    private fun applyJobCheck(id : Int) {
        // The id is stored first, then the check is requested. The observer for
        // applyJobRefreshResumeCheckLiveData receives the result.
        mApplyJobCheckId = id
        mViewModel?.applyJobRefreshResumeCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view is detached, added to the container, destroyed, detached again, and its map
        // is cleared and released. Any exception during this teardown is ignored.
        try {
            if (mMapView != null) {
                removeFromSuperview(mMapView!!)
                (findViewById<View>(R.id.container) as ViewGroup).addView(mMapView)
                mMapView?.onDestroy()
                removeFromSuperview(mMapView!!)
                mAMap?.clear()
                mAMap = null
            }
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        // MapView needs the activity's resume, pause and save-state callbacks. The null check
        // skips them when no map was created.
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

    fun chat() {
        // Chat starts by fetching the resume, with mGetResumeTarget marking that the result is for
        // chat. Guests get the login prompt, and company accounts are asked to switch to a
        // personal one.
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            mGetResumeTarget = RESUME_TARGET_CHAT
            mViewModel?.getResume()
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    fun call() {
        // Requests the contact details for this job, after the same login and account checks. The
        // result arrives through the infoContactLiveData observer.
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            mViewModel?.apply {
                getInfoContact(mJobDetailBean!!.id)
            }

        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    fun send() {
        // Applying uses the same getResume request, tagged RESUME_TARGET_APPLY_JOB. Nothing is
        // sent once hasApply is true.
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            if (!hasApply) {
                mGetResumeTarget = RESUME_TARGET_APPLY_JOB
                mViewModel?.getResume()
            }
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

}
