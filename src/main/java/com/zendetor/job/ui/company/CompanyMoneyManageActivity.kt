/*
 * Shows a company's finance screen: a header with e-money, SMS, resume-view and job-fair-ticket
 * counts, over six record tabs in a ViewPager. initData builds the tabs, registers three observers
 * and then requests the rights data. Buying SMS runs in order: the popup stores the chosen amount
 * in mPayEbNum, a permission check with "exchangeSMS" runs, and only its success calls
 * companyExchangeSms. A non-null exchange result shows a toast and reloads the header counts.
 */
package com.zendetor.job.ui.company

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.appbar.AppBarLayout
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CompanyPermission
import com.zendetor.job.bean.CompanyRightsBean
import com.zendetor.job.bean.TabEntity
import com.zendetor.job.databinding.ActivityCompanyMoneyManageBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.my.company.moneymanage.CompanyMoneyManageFragment
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.MyThemeUtils
import com.zendetor.job.widget.popup.OnMoneyBuySmsListener

/**
 * <p>
 * 企业端 我的 管理
 */
class CompanyMoneyManageActivity :
    BaseActivity<MainViewModel, ActivityCompanyMoneyManageBinding>() {
    /**
     * Last loaded rights. It supplies the e-money balance for the SMS popup and is null, read as
     * 0, until the first load.
     */
    private var mCompanyRightsBean: CompanyRightsBean? = null
    private var mTabEntities = ArrayList<CustomTabEntity>()
    private var mFragmentList = ArrayList<Fragment>()
    /**
     * Carries the amount picked in the popup across the asynchronous permission check to the
     * exchange call.
     */
    private var mPayEbNum = 0
    override fun getViewBinding(): ActivityCompanyMoneyManageBinding {
        return ActivityCompanyMoneyManageBinding.inflate(layoutInflater)
    }

    /**
     * initView runs first so the tabs and pager exist before any data arrives.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        mViewModel.companyRightsLiveData.observe(this) {
            // Loading is cancelled whatever the answer; the header counts change only when data
            // arrives.
            cancelLoading()
            if (it.data != null) {
                setCompanyRights(it.data)
            }
        }
        mViewModel.companyAuthenticationCenterLiveData.observe(this) {
            // The exchange request is sent only from onSuccess, so a failed permission check never
            // spends e-money.
            it.handler(object : ResourceHandleCallback<CompanyPermission>(this) {
                override fun onSuccess(data: CompanyPermission?) {
                    mViewModel.companyExchangeSms(mPayEbNum)
                }
            })
        }
        mViewModel.companyExchangeSmsLiveData.observe(this) {
            // Reloading after a successful exchange refreshes the SMS count in the header; null
            // data does nothing.
            if (it.data != null) {
                ToastUtils.showShort(it.data.message)
                loadData()
            }
        }

        loadData()
    }

    override fun loadData() {
        // Paired with cancelLoading in the rights observer, which runs whether or not data came
        // back.
        showLoading()
        mViewModel.getCompanyRights()
    }

    private fun setCompanyRights(bean: CompanyRightsBean) {
        mCompanyRightsBean = bean
        binding.header.tvEb.text = "${bean.e_money}"
        binding.header.tvSms.text = "${bean.sms_count}"
        binding.header.tvResume.text = "${bean.view_resumes}"
        binding.header.tvJobFair.text = "${bean.fair_ticket}"
    }

    private fun initView() {
        binding.title.root.setBackgroundResource(R.color.transparent)
        binding.title.tvTitle.text = "财务管理"
        binding.header.tvEbText.text = "剩余" + SystemConst.getEbTextName()
        // Tab i matches fragment i; for example index 1 is the e-money recharge tab and fragment
        // 1002.
        mTabEntities = ArrayList()
        mTabEntities.add(TabEntity("会员购买记录", 0, 0))
        mTabEntities.add(TabEntity("${SystemConst.getEbTextName()}充值记录", 0, 0))
        mTabEntities.add(TabEntity("${SystemConst.getEbTextName()}支出记录", 0, 0))
        mTabEntities.add(TabEntity("简历夹充值记录", 0, 0))
        mTabEntities.add(TabEntity("简历夹消耗记录", 0, 0))
        mTabEntities.add(TabEntity("发布/刷新数消耗记录", 0, 0))

        mFragmentList = ArrayList()
        // Codes 1001 to 1006 follow the tab order above; both lists must keep the same length and
        // order.
        mFragmentList.add(CompanyMoneyManageFragment.getInstance(1001))
        mFragmentList.add(CompanyMoneyManageFragment.getInstance(1002))
        mFragmentList.add(CompanyMoneyManageFragment.getInstance(1003))
        mFragmentList.add(CompanyMoneyManageFragment.getInstance(1004))
        mFragmentList.add(CompanyMoneyManageFragment.getInstance(1005))
        mFragmentList.add(CompanyMoneyManageFragment.getInstance(1006))

        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return mFragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            // Titles come from mTabEntities by the same index as getItem.
            override fun getPageTitle(position: Int): CharSequence? {
                return mTabEntities[position].tabTitle
            }
        }
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.tabLayout.currentTab = 0
        binding.tabLayout.setIndicatorColor(MyThemeUtils.mMainColorRes)
        binding.tabLayout.setTextSelectColor(MyThemeUtils.mMainColorRes)
        val config = SystemConst.getConfig()
        // A null company bean counts as non-VIP. The recharge button is hidden when the exchange
        // price for that VIP state is zero or less, e.g. a price of 0 gives GONE.
        val result =
            config.getExchangeSmsPrice(SystemConst.getCompanyBean()?.isIs_vip ?: false)
        binding.header.btnSmsRecharge.visibility = if (result <= 0) View.GONE else View.VISIBLE

    }

    override fun setListener() {
        binding.title.ivLeft.setOnClickListener { finish() }
        binding.appBarLayout
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout?,
                    state: AppBarStateChangeListener.State
                ) {
                    // Intermediate scroll states change nothing, so the title keeps the colours of
                    // the last fully expanded or collapsed state.
                    if (state === State.EXPANDED) {
                        //展开状态
                        binding.title.tvTitle.setTextColor(Color.WHITE)
                        binding.title.ivLeft.setImageResource(R.drawable.back_white)
                    } else if (state === State.COLLAPSED) {
                        //折叠状态
                        binding.title.tvTitle.setTextColor(Color.BLACK)
                        binding.title.ivLeft.setImageResource(R.drawable.back)
                    }
                }
            })
        binding.header.btnSmsRecharge.setOnClickListener {
            // The popup receives the current balance, or 0 if rights have not loaded yet.
            DialogUtils.showMoneyBuySmsPopup(
                this, mCompanyRightsBean?.e_money ?: 0, object : OnMoneyBuySmsListener {
                    override fun onBuySmsEb(ebNum: Int) {
                        mPayEbNum = ebNum
                        mViewModel.companyAuthenticationCenter( "exchangeSMS")
                    }
                }
            )
        }
    }

    companion object {
        @JvmStatic
        fun skipTo(fragment: BaseFragment<*, *>, requestCode: Int) {
            fragment.skipIntentForResult(CompanyMoneyManageActivity::class.java, requestCode)
        }
    }
}
