package com.zendetor.job.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.blankj.utilcode.util.ToastUtils
import com.zendetor.job.R
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.adapter.JobDetailInterestBinder
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.bean.JobDetailInterestBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.databinding.DialogJobDetailPrivacyCallBinding
import com.zendetor.job.databinding.FooterJobDetailBinding
import com.zendetor.job.databinding.HeaderJobDetail2Binding
import com.zendetor.job.databinding.HeaderJobDetail3Binding
import com.zendetor.job.databinding.HeaderJobDetailBinding

/**
 * This is the job detail screen. It picks one of three header layouts from the configured style
 * and shows recommended jobs in a list. It also wires up the apply, favourite, contact, resume and
 * banner results from the view model.
 */
class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {
    companion object {
        private const val TAG = "JobDetailActivity"
        const val ID = "id"

        const val REQUEST_JOB = 1
        const val REQUEST_ACCOUNT = 2
        const val REQUEST_RESUME = 3

        const val RESUME_TARGET_CHAT = 1001
        const val RESUME_TARGET_APPLY_JOB = 1002

    }

    override fun getViewBinding(): ActivityJobDetailBinding {
        return ActivityJobDetailBinding.inflate(layoutInflater)
    }
    private var mId = 0
    internal lateinit var mHeaderJobDetailBinding: HeaderJobDetailBinding
    internal lateinit var mHeaderJobDetail2Binding: HeaderJobDetail2Binding
    internal lateinit var mHeaderJobDetail3Binding: HeaderJobDetail3Binding

    internal lateinit var mFooterJobDetailBinding: FooterJobDetailBinding
    private var mInterestAdapter:BinderAdapter?=null
    internal var mCompleteDialog: AlertDialog?=null
    internal var mPrivacyCallBinding: DialogJobDetailPrivacyCallBinding?=null
    internal var mCallDialog:AlertDialog?=null
    private var mResumePrivacyDialog:AlertDialog?=null
    internal var mStyle = 0
    private var mMapView: MapView? = null
    private var mAMap: AMap? = null
    private var mUiSettings: UiSettings? = null
    private var isOpen = false
    internal var hasApply = false
    private val FOLD_LINES = 8
    internal var mApplyJobCheckId = 0
    internal var mGetResumeTarget = 0
    internal var mJobDetailBean:JobDetailBean?=null
    internal var hasStar = false // 是否收藏


    /**
     * UI的基本配置
     */
    override fun initData(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            // getInt returns 0 when the key is absent. mId stays 0 when there are no extras or no
            // id was passed.
            mId = bundle.getInt(ID)
        }
        // Every later binding!! below depends on this check. If the view binding failed, the page
        // closes here, before any header or list setup runs.
        if (binding == null) {
            ToastUtils.showShort("页面出错，请重新打开")
            finish()
            return
        }


        mInterestAdapter = BinderAdapter()
        mInterestAdapter?.addItemBinder(JobDetailInterestBean.Items::class.java,JobDetailInterestBinder())
        binding?.rl?.layoutManager = LinearLayoutManager(context)
        binding?.rl?.adapter = mInterestAdapter
        // These lateinit headers and the footer are assigned only here. Reading them before
        // initData has run throws.
        mHeaderJobDetailBinding = binding!!.headerJobDetail
        mHeaderJobDetail2Binding = binding!!.headerJobDetail2
        mHeaderJobDetail3Binding = binding!!.headerJobDetail3
        mFooterJobDetailBinding = binding!!.footerJobDetail
        // All three header layouts are hidden first so that only the one picked by mStyle ends up
        // visible. A style other than 1, 2 or 3 leaves every header hidden and the backgrounds
        // unchanged.
        mHeaderJobDetailBinding.root.visibility= View.GONE
        mHeaderJobDetail2Binding.root.visibility= View.GONE
        mHeaderJobDetail3Binding.root.visibility= View.GONE


        /**
         * 三个版本，不同布局解析
         */
        mStyle = SystemConst.config?.system_app_layout?.info_detail_style ?: 1
        // Styles 1 and 2 share a white background and style 3 uses a grey one. The title bar and
        // root are coloured together so they match.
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


        // All observers are tied to this activity's lifecycle. Results that arrive while it is
        // stopped are delivered only when it becomes active again.
        mViewModel?.jobDetailLiveData?.observe(this,
            { resource -> resource.handler(initDataCallback1(this)) })

        /**
         * 岗位推荐
         */
        mViewModel?.jobDetailInterestLiveData?.observe(this) {
            // savedInstanceState is handed to the recommendation callback so it can take part in
            // restoring state.
            it.handler(initDataCallback2(this, savedInstanceState))
        }

        /**
         * 申请职位置灰
         */
        mViewModel?.jobStatusLiveData?.observe(this) {
            it.handler(initDataCallback3(this))
        }

        /**
         * 收藏职位
         */
        mViewModel?.starJobLiveData?.observe(this) {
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
            // Both branches show the remaining validity text. Once the countdown completes, the
            // call button is also disabled and relabelled as expired. mPrivacyCallBinding is null
            // until the call dialog has been built, so updates before then are dropped.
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
            it.handler(initDataCallback11(this))
        }

        /**
         * 读取banner图
         */
        mViewModel?.bannerLiveData?.observe(this){
            it.handler(initDataCallback12(this))
        }

        // loadData runs last, after every observer is registered, so each response it triggers
        // already has a handler.
        loadData()
    }



}
