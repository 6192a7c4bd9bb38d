package com.zendetor.job.ui

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.HeaderJobDetail2Binding
import com.zendetor.job.databinding.HeaderJobDetail3Binding
import com.zendetor.job.databinding.HeaderJobDetailBinding
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.click.AdapterItemClickBean

class JobDetailActivity: BaseActivity<MainViewModel, ActivityJobDetailBinding>() {
    var mJobDetailBean : JobDetailBean? = null
    lateinit var mHeaderJobDetailBinding: HeaderJobDetailBinding
    lateinit var mHeaderJobDetail2Binding: HeaderJobDetail2Binding
    lateinit var mHeaderJobDetail3Binding: HeaderJobDetail3Binding

    private var hasStar = false

    private var mApplyJobCheckId = 0

    private var isOpen = true;

    // Number of content lines shown while the job description is folded
    private val FOLD_LINES: Int

    /**
     * Nothing is shared until the detail has loaded; the two empty-string arguments and the false
     * flag pass through to the popup unchanged.
     */
    private fun onShareClick(view : View){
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
                    // A null logo falls back to an empty image URL rather than failing the share.
                    mJobDetailBean!!.company.logo.url
                }, false
            )
        } else {
            ToastUtils.showShort("请等待职位详情加载完毕")
        }
    }

    /**
     * Reading the title and ids with !! assumes the detail loaded before this is tapped; a tap
     * while mJobDetailBean is still null throws.
     */
    private fun onReportPrimary(view : View){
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
        if(isLogin()) {
            // A logged-in company account cannot star a job; it is sent back to the login prompt
            // to switch to a personal account.
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            // hasStar selects unStar or star; it is not changed here, so a second tap before it
            // updates sends the same request again.
            if(hasStar) {
                mViewModel?.unStarJob(mJobDetailBean!!.id)
            } else {
                mViewModel?.starJob(mJobDetailBean!!.id)
            }
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    /**
     * Shares the isOpen flag with the other two toggles, so each click flips whichever header is
     * showing; the first click folds, since isOpen starts true.
     */
    private fun onToggleContentFold(view : View){
        if(isOpen){
            mHeaderJobDetailBinding.tvJobContent.maxLines = FOLD_LINES
            mHeaderJobDetailBinding.tvJobContentAll.text = "查看全部"
            Glide.with(this).load(R.drawable.job_content_down).into(mHeaderJobDetailBinding.ivJobContentAll)
            isOpen = false
        } else {
            // 99999 stands in for "no limit", so the unfolded text shows every line of the
            // description.
            mHeaderJobDetailBinding.tvJobContent.maxLines = 99999
            mHeaderJobDetailBinding.tvJobContentAll.text = "收起"
            Glide.with(this).load(R.drawable.job_content_up).into(mHeaderJobDetailBinding.ivJobContentAll)

            isOpen = true
        }
    }

    private fun onToggleContentFoldTwo(view : View){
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

    /**
     * Passes -1 as the second argument on every company entry; all three handlers behave the same.
     */
    private fun onCompanyClick(view : View){
        CompanyDetailActivity.skipTo(this, mJobDetailBean!!.company_id, -1)
    }

    private fun onCompanyClickSecondary(view : View){
        CompanyDetailActivity.skipTo(this, mJobDetailBean!!.company_id, -1)
    }

    private fun onCompanyClickTertiary(view : View){
        CompanyDetailActivity.skipTo(this, mJobDetailBean!!.company_id, -1)
    }

    private fun onInterestItemClick(event : AdapterItemClickBean){
        // Assumes the adapter holds JobDetailInterestBean.Items; any other item type makes the
        // cast throw.
        val item = event.adapter.getItem(event.position) as JobDetailInterestBean.Items
        // Opens another detail screen for the tapped job, passing 1 where the company handlers
        // pass -1.
        skipTo(this, item.id, 1)
    }

    /**
     * The call, chat and send handlers exist once per header layout plus a fourth for the bottom
     * bar; each just delegates.
     */
    private fun onCallClick(view : View){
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
        // Stores the id before the resume check starts, so the result of
        // applyJobRefreshResumeCheck can be matched to this job.
        mApplyJobCheckId = id
        mViewModel?.applyJobRefreshResumeCheck()
    }
}
