package com.zendetor.job.ui

import android.content.Intent
import android.net.Uri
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
import com.zendetor.job.databinding.HeaderJobDetail3Binding
import com.zendetor.job.databinding.InfoWindowJobDetailBinding
import com.zendetor.job.utils.CompanyWidthUtils
import com.zendetor.job.utils.DensityUtil
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.MyThemeUtils

class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {
    private val FOLD_LINES: Int

    private var mJobDetailBean: JobDetailBean? = null
    private lateinit var mHeaderJobDetail3Binding: HeaderJobDetail3Binding
    private var mInterestAdapter: BinderAdapter? = null
    private var mMapView: MapView? = null
    private var mAMap: AMap? = null
    private var mUiSettings: UiSettings? = null

    private fun showStyle3(savedInstanceState: Bundle?, data: JobDetailInterestBean) {
        // Every later access uses !!, so this early return is what keeps a null bean from reaching
        // them.
        if (mJobDetailBean == null) {
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }
        binding.bottomJobDetail.style1.visibility = View.GONE
        binding.bottomJobDetail.stlye2.visibility = View.GONE
        binding.bottomJobDetail.stlye3.visibility = View.VISIBLE
        // An expired job hides the share, report and collect icons and the chat and dial actions,
        // and turns the send button into a disabled notice.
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
            // Job status is requested only for logged-in users and only for jobs that have not
            // expired.
            if (isLogin()) {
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
        // The auth badge can only show for non-service companies; service companies get the
        // service badge instead, so the two are never both visible.
        mHeaderJobDetail3Binding.auth.cslAuth.visibility = if (mJobDetailBean!!.company.is_service == 0) if (mJobDetailBean!!.company.isIs_vip) View.VISIBLE else View.GONE else View.GONE
        val label = mJobDetailBean!!.company.labels
        // The label is mapped through SystemConst only when it is non-empty; an empty or null
        // label falls through and hides the company badge below.
        val labels = if (!TextUtils.isEmpty(label)) SystemConst.getLabel(label) else label
        if (TextUtils.isEmpty(labels))
            mHeaderJobDetail3Binding.company.cslCompany.visibility = View.GONE
        else {
            mHeaderJobDetail3Binding.company.tvLabel.text = labels
            mHeaderJobDetail3Binding.company.cslCompany.visibility = View.VISIBLE
        }
        // The name's max width depends on which of the service, auth and company badges ended up
        // visible, so this has to come after all three visibilities are decided above.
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
                // lineCount is only meaningful after the TextView has been measured, which is why
                // the check waits for a global layout instead of running right after the text is
                // set.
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
                // Removing itself after the first layout pass stops the fold check from running
                // again; otherwise setting maxLines would trigger a new layout, and the line count
                // would then never exceed FOLD_LINES.
                mHeaderJobDetail3Binding.tvJobContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // display_address is preferred, and the plain address is used when addressInfo or its
        // display_address is null.
        mHeaderJobDetail3Binding.tvJobAddress.text = mJobDetailBean?.addressInfo?.display_address ?: mJobDetailBean!!.address

        // The map is shown only when a location with at least two entries exists and
        // SystemConst.isCheckFlag() is false. Indexing location[1] below relies on the size > 1
        // check.
        if (!SystemConst.isCheckFlag() && mJobDetailBean!!.addressInfo != null && mJobDetailBean!!.addressInfo.location != null && mJobDetailBean!!.addressInfo.location.size > 1) {
            mHeaderJobDetail3Binding.mapView.visibility = View.VISIBLE
            mMapView = mHeaderJobDetail3Binding.mapView
            // MapView has to receive onCreate with the saved state before its map is read; the
            // other lifecycle calls are not made here.
            mMapView?.onCreate(savedInstanceState)
            // The existing map instance is reused if this method runs again, so the same AMap is
            // not fetched twice.
            if (mAMap == null)
                mAMap = mMapView?.map
            mUiSettings = mAMap?.uiSettings
            // A negative bottom margin pushes the map logo below the visible edge of the view.
            mUiSettings?.logoBottomMargin = -60
            mUiSettings?.isZoomControlsEnabled = false
            mUiSettings?.setAllGesturesEnabled(false)
            // location holds [longitude, latitude]
            val latLng = LatLng(mJobDetailBean!!.addressInfo.location[1], mJobDetailBean!!.addressInfo.location[0])
            mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
            // This pins the camera target to a fixed screen point, 157.5dp by 90dp, instead of the
            // view centre, so the marker and its info window sit at that position.
            mAMap?.setPointToCenter(DensityUtil.dp2px(context, 157.5f), DensityUtil.dp2px(context, 90f))
            mAMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                // Returning a full view here replaces the whole default info window frame, so
                // getInfoContents is not consulted for display.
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
            mAMap?.setOnMapClickListener { lng ->
                val intent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    this.data = Uri.parse("geo:39.938133,116.395739?q=$lng")
                }
                startActivity(Intent.createChooser(intent, "地图 Demo"))
            }
        } else
            mHeaderJobDetail3Binding.mapView.visibility = View.GONE
        mHeaderJobDetail3Binding.tvJobAlertTitle.text = "${SystemConst.getConfig().name}提醒："
        setAlert(mHeaderJobDetail3Binding.tvJobAlert)
        mHeaderJobDetail3Binding.root.visibility = View.VISIBLE
        binding.footerJobLine.visibility = View.GONE
        mInterestAdapter?.setList(data.items)
        // items is assumed to be non-null here; an empty list hides the interest section title and
        // its divider line.
        if (data.items!!.size == 0) {
            mHeaderJobDetail3Binding.tvJobInterestTitle.visibility = View.GONE
            mHeaderJobDetail3Binding.jobLine7.visibility = View.GONE
        }
    }

}
