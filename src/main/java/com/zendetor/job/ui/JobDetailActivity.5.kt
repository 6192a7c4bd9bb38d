package com.zendetor.job.ui

import android.app.AlertDialog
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
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CodeValueBean
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.DialogPicBinding
import com.zendetor.job.databinding.HeaderJobDetail2Binding
import com.zendetor.job.databinding.HeaderJobDetail3Binding
import com.zendetor.job.databinding.HeaderJobDetailBinding
import com.zendetor.job.utils.MyThemeUtils
import com.zendetor.job.utils.click.ClickUtils

class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {
    lateinit var mHeaderJobDetailBinding: HeaderJobDetailBinding
    lateinit var mHeaderJobDetail2Binding: HeaderJobDetail2Binding
    lateinit var mHeaderJobDetail3Binding: HeaderJobDetail3Binding
    var mStyle = 0
    private var mId = 0
    var mJobDetailBean: JobDetailBean? = null
    private lateinit var mInterestAdapter: BinderAdapter

    companion object {

        /**
         * The tv and index parameters are ignored, and only the bean's value is returned.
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
            val jobDetailBean = activity.mJobDetailBean

            // This requires the detail to have loaded. It throws if mJobDetailBean is still null.
            val id = jobDetailBean!!.id
            val company_id = jobDetailBean.company_id
            val company_name = jobDetailBean.company_name
            val displayAddress = jobDetailBean.addressInfo.display_address
            // The location array stores longitude first and latitude second, so index 1 is the
            // latitude. Swapping the indices would move the pin.
            val lat = jobDetailBean.addressInfo.location[1]
            val lon = jobDetailBean.addressInfo.location[0]
            MapActivity.skipTo(
                activity, id, company_id, company_name,
                displayAddress, lat, lon
            )

        }
    }

    /**
     * Only styles 1, 2 and 3 build a layout. Any other mStyle, including the default 0, leaves the
     * job info area unfilled, so mStyle must be set before this is called.
     */
    fun showJobInfoLayout(savedInstanceState: Bundle?, data: JobDetailInterestBean) {

        when (mStyle) {
            1 -> {
                showStyle1(savedInstanceState, data)
            }
            2 -> {
                showStyle2(savedInstanceState, data)
            }
            3 -> {
                showStyle3(savedInstanceState, data)
            }
        }
    }

    /**
     * This builds a "·"-joined summary line, for example "Region·Area·3-5年·本科". A "不限" value gets
     * a label so it still reads clearly, giving "经验不限" or "学历不限". Empty values are skipped, and
     * the region name is always first.
     */
    fun getRegion(): String {
        // This requires mJobDetailBean to be loaded, or it throws.
        var region = SystemConst.getResumeRegionName(mJobDetailBean!!.region)
        if (mJobDetailBean?.trading_area?.name != null) {
            region += "·" + mJobDetailBean!!.trading_area!!.name
        }
        val work_years_value = mJobDetailBean!!.work_years_value

        if (!TextUtils.isEmpty(work_years_value)) {
            if (work_years_value == "不限") {
                region += "·经验$work_years_value"
            } else {
                region += "·$work_years_value"
            }
        }

        val edu_value = mJobDetailBean!!.edu_value
        if (!TextUtils.isEmpty(edu_value)) {
            if (edu_value == "不限") {
                region += "·学历$edu_value"
            } else {
                region += "·$edu_value"
            }
        }
        return region
    }

    /**
     * Scale and subarea are joined with "·" only when both are present. For example, "100-499人"
     * and "Area" give "100-499人·Area". Either one alone is returned as is, and if neither is
     * present the result is an empty string.
     */
    fun getCompanyInfo(): String {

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

    private var mResumePrivacyDialog: AlertDialog? = null

    /**
     * 弹出修改简历状态的提示框
     *
     * @param title 标题
     * @param message  提示
     */
    internal fun showChangeResumeStatus(title: String?, message: String?) {
        val dialogBinding = DialogPicBinding.inflate(layoutInflater)
        Glide.with(context).load(R.drawable.resume_complete).into(dialogBinding.ivDialogPic)
        dialogBinding.tvDialogContent.text = title
        dialogBinding.tvDialogTips.visibility = View.VISIBLE
        dialogBinding.tvDialogTips.text = message
        dialogBinding.btDialog.text = "立即修改"
        MyThemeUtils.setButtonBackground(dialogBinding.btDialog)
        // This listener reads mResumePrivacyDialog when clicked, which is after the assignment
        // below, so it dismisses the dialog built in this call.
        dialogBinding.btDialog.setOnClickListener {
            BasicPersonInfoActivity.skipTo(this, 2, 2)
            mResumePrivacyDialog?.dismiss()
        }
        dialogBinding.ivDialogClose.setOnClickListener { mResumePrivacyDialog!!.dismiss() }
        mResumePrivacyDialog =
            AlertDialog.Builder(context).setView(dialogBinding.root).create()
        val window = mResumePrivacyDialog?.window
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default framed box.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        mResumePrivacyDialog?.show()
    }

    private fun setAlert(tv: TextView) {
        val cornerSP = "求职过程中请勿缴纳费用，保持谨慎，防止诈骗。如有不实，请立即举报！"
        val builder = SpannableStringBuilder()
        builder.append(cornerSP)
        //“请立即举报！”可点击，登录后跳转举报页
        builder.setSpan(object : ClickableSpan() {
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
        // Without LinkMovementMethod the TextView never passes touches to the ClickableSpan, so
        // the report link would not react.
        tv.movementMethod = LinkMovementMethod.getInstance()

        // A fully transparent highlight stops the span from flashing a background colour when
        // tapped.
        tv.highlightColor = Color.parseColor("#00FFFFFF")
        tv.text = builder
    }

    override fun loadData() {
        // The loading indicator is shown before both requests start. The job detail is requested
        // with mId, so mId must be set before loadData runs.
        showLoading("")
        mViewModel?.getJobDetail("1", mId)
        mViewModel?.getBanner("36,37")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The three header bindings and mInterestAdapter are lateinit, so they must be initialised
     * before this runs or the first access throws. Listeners are attached to all three header
     * styles, so whichever layout mStyle shows responds.
     */
    override fun setListener() {

        // Capturing the activity once keeps every handler pointing at the activity itself rather
        // than at the lambda's receiver.
        val activity = this@JobDetailActivity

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


}
