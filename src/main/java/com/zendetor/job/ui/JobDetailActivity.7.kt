package com.zendetor.job.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.bean.JobDetailBean
import com.zendetor.job.databinding.ActivityJobDetailBinding
import kotlin.jvm.JvmStatic

/**
 * Job detail screen; the job id travels in the extras under key "id". mGetResumeTarget records
 * which action asked for the resume, since chat and send share one getResume request.
 */
class JobDetailActivity : BaseActivity<MainViewModel, ActivityJobDetailBinding>() {


    private var mAMap: AMap? = null
    private var mMapView: MapView? = null
    private var mJobDetailBean: JobDetailBean? = null
    private var hasApply = false

    private var mGetResumeTarget = 0


    /**
     * The map view is put back into the container before MapView.onDestroy, then detached again.
     * Any exception in this teardown is swallowed so leaving the screen cannot crash.
     */
    override fun onDestroy() {
        super.onDestroy()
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
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Map state is saved into the same bundle as the activity state.
        mMapView?.onSaveInstanceState(outState)
    }

    fun chat() {
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            // 1001 marks the resume result as meant for chat, as opposed to 1002 for applying.
            mGetResumeTarget = 1001
            mViewModel?.getResume()
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    fun call() {
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            mViewModel?.apply {
                // Assumes the job detail has loaded; if mJobDetailBean is still null this throws.
                getInfoContact(mJobDetailBean!!.id)
            }

        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    fun send() {
        if (isLogin()) {
            if (isCompanyAccount()) {
                showLogin("提示", "当前为企业账号，请登录个人账号")
                return
            }
            // Once hasApply is set, send does nothing, so the same job is not applied to twice.
            if (!hasApply) {
                mGetResumeTarget = 1002
                mViewModel?.getResume()
            }
        } else {
            showLogin("提示", "请先登录后再进行此操作")
        }
    }

    companion object {


        fun skipTo(fragment: BaseFragment<*, *>, id: Int, requestCode: Int) {
            val mBundle = Bundle()
            mBundle.putInt("id", id)
            fragment.skipIntentForResult(JobDetailActivity::class.java, mBundle, requestCode)
        }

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
            val mBundle = Bundle()
            mBundle.putInt("id", id)
            val intent = Intent(context, JobDetailActivity::class.java)
            // NEW_TASK lets this start from a non-activity context such as a service, as the
            // parameter doc allows.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(mBundle)
            context.startActivity(intent)
        }


    }


}
