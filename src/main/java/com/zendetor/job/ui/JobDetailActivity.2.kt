package com.zendetor.job.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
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
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.HeaderJobDetailBinding
import com.zendetor.job.databinding.InfoWindowJobDetailBinding
import com.zendetor.job.utils.CompanyWidthUtils
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils
import com.zendetor.job.utils.MyThemeUtils

class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>(){

    lateinit var mHeaderJobDetailBinding: HeaderJobDetailBinding

    private val FOLD_LINES = 5
    var mJobDetailBean: JobDetailBean? = null

    private var mMapView: MapView? = null
    private var mAMap: AMap? = null
    private var mUiSettings: UiSettings? = null

    private var mInterestAdapter: BinderAdapter? = null

    private fun showStyle1(savedInstanceState: Bundle?, data: JobDetailInterestBean) {
        if (mJobDetailBean == null){
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }
        binding!!.bottomJobDetail.style1.visibility = View.VISIBLE
        binding!!.bottomJobDetail.stlye2.visibility = View.GONE
        binding!!.bottomJobDetail.stlye3.visibility = View.GONE

        // An expired job hides share, report and collect, the call and chat entries and the dial
        // and chat bars, and it disables the apply button. The rest of the header is still filled
        // in below.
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
            // The job status is requested only for a logged-in user, and it is sent as a list that
            // holds this one job id.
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
        // The trading area name is added after a middle dot only when present, for example region
        // text plus "·" plus the area name. Otherwise the region name is used alone.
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
        if (!TextUtils.isEmpty(work_years_value)){
            mHeaderJobDetailBinding.jobWork.csl.visibility = View.VISIBLE
            // A value of "不限" on its own is unclear, so it gets a prefix and reads "经验不限". Any
            // other value is shown as it is.
            mHeaderJobDetailBinding.jobWork.tvJobRegion.text = if (work_years_value == "不限") "经验" + work_years_value else work_years_value
            Glide.with(context).load(R.drawable.job_work_exp).into(mHeaderJobDetailBinding.jobWork.ivJobRegion)

        }else{
            mHeaderJobDetailBinding.jobWork.csl.visibility = View.GONE
        }
        //学历
        val edu_value = mJobDetailBean!!.edu_value
        if (!TextUtils.isEmpty(edu_value)){
            mHeaderJobDetailBinding.jobEdu.csl.visibility = View.VISIBLE
            // Same rule as work years: "不限" becomes "学历不限".
            mHeaderJobDetailBinding.jobEdu.tvJobRegion.text = if (edu_value == "不限") "学历" + edu_value else edu_value
            Glide.with(context).load(R.drawable.job_edu).into(mHeaderJobDetailBinding.jobEdu.ivJobRegion)

        }else{
            mHeaderJobDetailBinding.jobEdu.csl.visibility = View.GONE
        }

        mHeaderJobDetailBinding.tvJobTime.text = "更新于：" + FormatDateUtils.getYearMonthDayTime(mJobDetailBean!!.updated_at)
        mHeaderJobDetailBinding.tvJobViews.text = "浏览：" + mJobDetailBean!!.views + "次"
        //公司logo
        var imgUrl = if (mJobDetailBean!!.company.logo != null)mJobDetailBean!!.company.logo.url else ""
        ImgUtils.loadCircle(context, imgUrl,mHeaderJobDetailBinding.ivJobRecruiterAvatar)
        //招聘人姓名
        mHeaderJobDetailBinding.tvJobRecruiterName.text = mJobDetailBean!!.contact_name
        //公司简称
        var shortName = mJobDetailBean!!.company.short_name
        // If the short name is empty, the full company name is used.
        if (TextUtils.isEmpty(shortName)){
            shortName = mJobDetailBean!!.company_name
        }
        mHeaderJobDetailBinding.tvJobRecruiterCompany.text = shortName

        // The welfare section is made visible only when values exist. It is never hidden here, so
        // its hidden default has to come from the layout.
        if (mJobDetailBean!!.welfare_value != null){
            mHeaderJobDetailBinding.jobLine2.visibility = View.VISIBLE
            mHeaderJobDetailBinding.tvJobWelfareTitle.visibility = View.VISIBLE
            mHeaderJobDetailBinding.lvWelfare.visibility = View.VISIBLE
            mHeaderJobDetailBinding.lvWelfare.setLabels(SystemConst.getWelfare(mJobDetailBean!!.welfare_value)){ _, _, bean -> bean.value }
        }

        //职位描述
        mHeaderJobDetailBinding.tvJobContent.text = mJobDetailBean!!.content
        // lineCount is only valid after layout, so the fold check waits for the first global
        // layout. The listener then removes itself so that setting maxLines does not trigger it
        // again.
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
            // The map is shown only when the check flag is off and the address has at least two
            // coordinates; every other path falls through to the text address below. Returning
            // from run skips that fallback.
            if (!SystemConst.isCheckFlag()){
                if (mJobDetailBean!!.addressInfo != null){
                    if (mJobDetailBean!!.addressInfo.location != null){
                        if (mJobDetailBean!!.addressInfo.location.size > 1 ){
                            mHeaderJobDetailBinding.tvJobAddressTitle.visibility = View.GONE
                            mHeaderJobDetailBinding.ivJobLoc.visibility = View.GONE
                            mHeaderJobDetailBinding.tvJobAddress.visibility = View.GONE
                            mHeaderJobDetailBinding.mapView.visibility = View.VISIBLE

                            mMapView = mHeaderJobDetailBinding.mapView
                            // The MapView must get onCreate with the saved state before its map is
                            // read, or the map instance is not ready to configure.
                            mMapView?.onCreate(savedInstanceState)

                            // The map is fetched only once, so a repeat call reuses the same
                            // instance and the settings below are applied again to it.
                            if (mAMap == null){
                                mAMap = mMapView?.map
                            }
                            mUiSettings = mAMap?.uiSettings
                            // A negative bottom margin pushes the map logo down toward the edge of
                            // this small preview.
                            mUiSettings?.logoBottomMargin =-60
                            mUiSettings?.isZoomControlsEnabled = false
                            // All gestures are turned off so the preview cannot be dragged or
                            // zoomed. A tap opens the full map screen instead.
                            mUiSettings?.setAllGesturesEnabled(false)

                            // Coordinates are stored longitude first: location[0] is longitude and
                            // location[1] is latitude, so for [120.15, 30.28] the marker goes at
                            // latitude 30.28, longitude 120.15.
                            val lat = mJobDetailBean!!.addressInfo.location[1].toDouble()
                            val lng = mJobDetailBean!!.addressInfo.location[0].toDouble()
                            val latLng = LatLng(lat,lng)
                            //地图加载
                            mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,14f))
                            //设置地图在屏幕中央显示
                            mAMap?.setPointToCenter(DensityUtil.dp2px(context,167.5f),DensityUtil.dp2px(context,90f))

                            // Only getInfoWindow is used: while it returns a view, the map does
                            // not ask getInfoContents for one.
                            mAMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter{
                                override fun getInfoWindow(marker: Marker): View {
                                    // A new view is inflated for each call and filled from the
                                    // marker snippet, which holds the display address set on the
                                    // marker below.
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

                            // The info window is opened at once so the address shows without a tap
                            // on the marker.
                            marker?.showInfoWindow()

                            // The click handler reads the bean again when it runs, so it shows the
                            // job data held at tap time rather than at setup time.
                            mAMap?.setOnMapClickListener {
                                val job_id = mJobDetailBean!!.id
                                val company_id = mJobDetailBean!!.company_id
                                val company_name = mJobDetailBean!!.company_name
                                val address = mJobDetailBean!!.addressInfo.display_address
                                val lat = mJobDetailBean!!.addressInfo.location[1].toDouble()
                                val lng = mJobDetailBean!!.addressInfo.location[0].toDouble()
                                MapActivity.skipTo(this@JobDetailActivity,job_id,company_id,company_name,address,lat,lng)
                            }

                            return@run
                        }
                    }
                }
            }
            mHeaderJobDetailBinding.tvJobAddressTitle.visibility = View.VISIBLE
            mHeaderJobDetailBinding.ivJobLoc.visibility = View.VISIBLE
            mHeaderJobDetailBinding.tvJobAddress.visibility = View.VISIBLE
            mHeaderJobDetailBinding.mapView.visibility = View.GONE
            // The structured display address is preferred, with the plain address field used when
            // addressInfo or its display address is null.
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

        var labels = mJobDetailBean!!.company.labels
        // The raw labels are mapped to display text only when non-empty. An empty result hides the
        // label block.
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
        val scale_value = mJobDetailBean!!.company.scale_value
        val subarea = mJobDetailBean!!.company?.subarea
        var subareaName = subarea?.name?:""
        // The company line is joined from scale and subarea: both present gives "scale·subarea",
        // and either one alone is shown by itself. With neither it stays empty.
        if (TextUtils.isEmpty(scale_value)){
            if (!TextUtils.isEmpty(subareaName)){
                companyInfo = subareaName
            }
        }else{
            companyInfo = if (!TextUtils.isEmpty(subareaName)) "$scale_value·$subareaName" else scale_value
        }
        mHeaderJobDetailBinding.tvJobCompanyInfo.text = companyInfo
        // The header is made visible only after every field has been filled, so partly filled
        // content does not show first.
        mHeaderJobDetailBinding.root.visibility = View.VISIBLE

        mInterestAdapter?.setList(data.items)
        // With no related jobs the divider keeps its space but is hidden, and the section title is
        // removed. These views are not made visible again here when items are present.
        if (data.items.isEmpty()){
            mHeaderJobDetailBinding.jobLine6.visibility = View.INVISIBLE
            mHeaderJobDetailBinding.tvJobInterestTitle.visibility = View.GONE
        }

    }

}
