package com.zendetor.job.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.HeaderJobDetail2Binding
import com.zendetor.job.utils.CompanyWidthUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.MyThemeUtils

class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {

    lateinit var mHeaderJobDetail2Binding: HeaderJobDetail2Binding
    private var mInterestAdapter: BinderAdapter? = null
    private val FOLD_LINES: Int = 0
    var mJobDetailBean: JobDetailBean? = null


    private fun showStyle2(savedInstanceState: Bundle, data: JobDetailInterestBean) {
        // Without loaded job data nothing in the header or bottom bar is filled in; the user is
        // told to reopen the page instead.
        val bean = mJobDetailBean ?: run {
            ToastUtils.showShort("职位信息加载出错，请尝试重新打开")
            return
        }

        binding.bottomJobDetail.style1.visibility = View.GONE
        binding.bottomJobDetail.stlye2.visibility = View.VISIBLE
        binding.bottomJobDetail.stlye3.visibility = View.GONE
        // An expired job hides the share, report and collect icons and the chat and dial actions,
        // and turns the send button into a disabled "expired" label. The else branch restores all
        // of them, so both branches must keep setting the same views.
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
            // Application status is only requested for a signed-in user, as a one-element list
            // holding this job's id.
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
        mHeaderJobDetail2Binding.tvJobInfo.text = getRegion()
        // A missing company or logo yields an empty URL, so the placeholder drawable is shown
        // instead.
        val logoUrl = bean.company?.logo?.url ?: ""
        Glide.with(context).load(logoUrl).placeholder(R.drawable.avatat_default_company).into(mHeaderJobDetail2Binding.ivJobCompanyLogo)
        mHeaderJobDetail2Binding.tvJobCompanyName.text = bean.company_name
        mHeaderJobDetail2Binding.service.cslService.visibility = if (bean.company.is_service == 1) View.VISIBLE else View.GONE
        // The auth badge appears only when the service badge does not, so at most one of the two
        // is visible.
        mHeaderJobDetail2Binding.auth.cslAuth.visibility = if (bean.company.is_service == 0 && bean.company.isIs_vip) View.VISIBLE else View.GONE


        val str = bean.company.labels
        // Labels are mapped only when present; an empty or null value falls through unchanged and
        // hides the company tag row below.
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
        // This must run after the three badge visibilities are set, because the name's maximum
        // width is computed from which badges are visible.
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
        mHeaderJobDetail2Binding.tvJobCompanyInfo.text = getCompanyInfo()
        // With no welfare value the list's visibility is left as it was.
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
                // The listener removes itself, so the fold check runs once after the first layout
                // and not on every later layout pass.
                mHeaderJobDetail2Binding.tvJobContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        // The structured display address takes precedence; the plain address field is used only
        // when it is absent.
        mHeaderJobDetail2Binding.tvJobAddress.text = bean.addressInfo?.display_address ?: bean.address
        mHeaderJobDetail2Binding.tvJobAlertTitle.text = SystemConst.getConfig().name + "提醒："
        setAlert(mHeaderJobDetail2Binding.tvJobAlert)
        mHeaderJobDetail2Binding.root.visibility = View.VISIBLE


        // If the adapter was never created, the interest items are not shown, but the header is
        // still made visible above.
        mInterestAdapter?.setList(data.items)



        // An empty interest list hides the section title and its divider. The upper line becomes
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (data.items.size == 0) {
            mHeaderJobDetail2Binding.jobLine6.visibility = View.INVISIBLE
            mHeaderJobDetail2Binding.tvJobInterestTitle.visibility = View.GONE
            mHeaderJobDetail2Binding.jobLine7.visibility = View.GONE
        }

    }
}
