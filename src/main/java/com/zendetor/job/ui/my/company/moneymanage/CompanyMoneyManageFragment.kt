/*
 * Shows one paged log list, chosen by the int type passed in the fragment arguments. initView
 * registers one item binder and one header row for that type. loadData asks the view model for the
 * current page, and the LiveData observers from initCallBack pass each answer to setDataList,
 * which replaces or appends rows and sets the load-more state. mPageIndex, mAdapter and the
 * inherited mSwipeRefreshLayout are shared by all of these. Swipe-to-refresh resets the list to
 * page 1, and load-more moves to the next page.
 */
package com.zendetor.job.ui.my.company.moneymanage

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.zendetor.job.R
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.base.Resource
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.bean.CompanyMealOrderBean
import com.zendetor.job.bean.CompanyMoneyLogBean
import com.zendetor.job.bean.CompanyReleaseNumLogBean
import com.zendetor.job.bean.CompanyResumeLogBean
import com.zendetor.job.databinding.FragmentMoneyManageListBinding
import com.zendetor.job.databinding.ItemLogMoneyPayBinding
import com.zendetor.job.databinding.ItemLogMoneyRechargeBinding
import com.zendetor.job.databinding.ItemLogReleaseNumrBinding
import com.zendetor.job.databinding.ItemLogVipOrderBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.ui.my.company.moneymanage.adapter.CompanyLogMealOrderBinder
import com.zendetor.job.ui.my.company.moneymanage.adapter.CompanyLogMoneyPayBinder
import com.zendetor.job.ui.my.company.moneymanage.adapter.CompanyLogMoneyRechargeBinder
import com.zendetor.job.ui.my.company.moneymanage.adapter.CompanyLogReleaseNumBinder
import com.zendetor.job.ui.my.company.moneymanage.adapter.CompanyLogResumePayBinder
import com.zendetor.job.ui.my.company.moneymanage.adapter.CompanyLogResumeRechargeBinder

class CompanyMoneyManageFragment: BaseFragment<MainViewModel, FragmentMoneyManageListBinding>(), SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    companion object {

        /**
         * Each constant selects a header, an item binder and a view model request in the when
         * blocks of initView and loadData.
         */
        const val TYPE_VIP_BUY = 1001
        const val TYPE_EB_BUY = 1002
        const val TYPE_EB_OUTLAY = 1003
        const val TYPE_RESUME_BUY = 1004
        const val TYPE_RESUME_OUTLAY = 1005
        const val TYPE_POST_REFRESH = 1006

        /**
         * The type is stored under "type", the same key initData reads back.
         */
        fun getInstance(type: Int): CompanyMoneyManageFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = CompanyMoneyManageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: BinderAdapter? = null
    /**
     * This value is kept only when there are no arguments; if arguments exist without "type",
     * getInt gives 0, which matches no branch, so no binder, header or request is set up.
     */
    private var mType = TYPE_VIP_BUY
    /**
     * Pages count from 1, and page 1 means the list is replaced rather than appended.
     */
    private var mPageIndex = 1
    /**
     * Used both as the request size and as the threshold in setDataList for deciding that the last
     * page has arrived.
     */
    private var mPageSize = 20

    override fun getViewBinding(): FragmentMoneyManageListBinding {
        return FragmentMoneyManageListBinding.inflate(layoutInflater)
    }

    /**
     * mType must be read before initView, because initView branches on it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            mType = it.getInt("type")
        }
        initView()
        initCallBack()
    }

    private fun initView() {
        // setDataList and loadFailed use this inherited field, so it has to be set before any
        // response comes in.
        mSwipeRefreshLayout = binding.list.srl
        mAdapter = BinderAdapter()
        // The header is inflated from the same row layout the binder uses, with attachToRoot false
        // and then added by hand, so its column titles line up with the rows below.
        when(mType) {
            TYPE_VIP_BUY -> {
                mAdapter?.addItemBinder(CompanyMealOrderBean.ItemsBean::class.java, CompanyLogMealOrderBinder())
                ItemLogVipOrderBinding.inflate(layoutInflater, binding.headerTitle, false).let {
                    it.tvTime.setItemTitle("购买时间")
                    it.tvPrice.setItemTitle("价格")
                    it.tvStatus.setItemTitle("状态")
                    binding.headerTitle.addView(it.root)
                }
            }
            TYPE_EB_BUY -> {
                // Both coin log types share the item class CompanyMoneyLogBean.ItemsBean and
                // differ only by binder and header.
                mAdapter?.addItemBinder(CompanyMoneyLogBean.ItemsBean::class.java, CompanyLogMoneyRechargeBinder())
                ItemLogMoneyRechargeBinding.inflate(layoutInflater, binding.headerTitle, false).let {
                    it.tvTime.setItemTitle("充值时间")
                    it.tvNum.setItemTitle("充值数量")
                    binding.headerTitle.addView(it.root)
                }
            }
            TYPE_EB_OUTLAY -> {
                mAdapter?.addItemBinder(CompanyMoneyLogBean.ItemsBean::class.java, CompanyLogMoneyPayBinder())
                ItemLogMoneyPayBinding.inflate(layoutInflater, binding.headerTitle, false).let {
                    it.tvTime.setItemTitle("支出时间")
                    it.tvNum.setItemTitle("支出数量")
                    it.tvRemark.setItemTitle("备注")
                    binding.headerTitle.addView(it.root)
                }
            }
            TYPE_RESUME_BUY -> {
                mAdapter?.addItemBinder(CompanyResumeLogBean.ItemsBean::class.java, CompanyLogResumeRechargeBinder())
                // Resume purchases reuse the recharge row layout, and resume use below reuses the
                // pay layout, with only the titles changed.
                ItemLogMoneyRechargeBinding.inflate(layoutInflater, binding.headerTitle, false).let {
                    it.tvTime.setItemTitle("充值时间")
                    it.tvNum.setItemTitle("充值数量")
                    binding.headerTitle.addView(it.root)
                }
            }
            TYPE_RESUME_OUTLAY -> {
                mAdapter?.addItemBinder(CompanyResumeLogBean.ItemsBean::class.java, CompanyLogResumePayBinder())
                ItemLogMoneyPayBinding.inflate(layoutInflater, binding.headerTitle, false).let {
                    it.tvTime.setItemTitle("消耗时间")
                    it.tvNum.setItemTitle("消耗数量")
                    it.tvRemark.setItemTitle("备注")
                    binding.headerTitle.addView(it.root)
                }
            }
            TYPE_POST_REFRESH -> {
                mAdapter?.addItemBinder(CompanyReleaseNumLogBean.ItemsBean::class.java, CompanyLogReleaseNumBinder())
                ItemLogReleaseNumrBinding.inflate(layoutInflater, binding.headerTitle, false).let {
                    it.tvTitle.setItemTitle("职位名称")
                    it.tvType.setItemTitle("类型")
                    it.tvTime.setItemTitle("消耗时间")
                    binding.headerTitle.addView(it.root)
                }
            }
        }
        // The adapter is attached only after its single binder is registered.
        binding.list.rl.layoutManager = LinearLayoutManager(context)
        binding.list.rl.adapter = mAdapter
    }

    /**
     * Header cells get the grey color and a fixed title, which sets them apart from data rows that
     * share the layout.
     */
    private fun TextView.setItemTitle(string: String) {
        this.setTextColor(this@CompanyMoneyManageFragment.resources.getColor(R.color.color_999999))
        this.text = string
    }

    private fun initCallBack() {
        // Only the meal order answer goes through ResourceHandleCallback; onSuccess passes items
        // on only when data is not null.
        mViewModel.companyMealOrderLiveData.observe(this) {
            it.handler(object : ResourceHandleCallback<CompanyMealOrderBean>() {
                override fun onSuccess(data: CompanyMealOrderBean?) {
                    data?.let {
                        setDataList(data.items)
                    }
                }
            })
            // Any state other than SUCCESS is treated as a failed load.
            if (it.state != Resource.SUCCESS) {
                loadFailed()
            }
        }
        // These four observers read data directly, without the handler used for meal orders, so a
        // success without data adds nothing and leaves the refresh spinner running; a failed
        // answer stops it through loadFailed.
        mViewModel.companyMoneyRechargeLogLiveData.observe(this) {
            it.data?.let {
                setDataList(it.items)
            }
            if (it.state != Resource.SUCCESS) {
                loadFailed()
            }
        }
        mViewModel.companyMoneyPayLogLiveData.observe(this) {
            it.data?.let {
                setDataList(it.items)
            }
            if (it.state != Resource.SUCCESS) {
                loadFailed()
            }
        }
        mViewModel.companyResumeLogLiveData.observe(this) {
            it.data?.let {
                setDataList(it.items)
            }
            if (it.state != Resource.SUCCESS) {
                loadFailed()
            }
        }
        mViewModel.companyReleaseNumLogLiveData.observe(this) {
            it.data?.let {
                setDataList(it.items)
            }
            if (it.state != Resource.SUCCESS) {
                loadFailed()
            }
        }
    }

    /**
     * Example with mPageSize 20: page 1 with 20 items calls setList and loadMoreComplete; page 2
     * with 7 items calls addData and then loadMoreEnd, because 7 < 20. An empty or null page 1
     * shows the empty layout and ends load-more, since the size counts as 0.
     */
    fun setDataList(list: List<Any>?) {
        if (mPageIndex == 1) {
            if (list.isNullOrEmpty()) {
                mAdapter?.setEmptyView(R.layout.empty)
            } else {
                mAdapter?.setList(list)
            }
            // The spinner is stopped only on the page 1 path; later pages are driven by the
            // load-more footer.
            if (mSwipeRefreshLayout.isRefreshing) {
                mSwipeRefreshLayout.isRefreshing = false
            }
        } else {
            list?.let {
                mAdapter?.addData(it)
            }
        }
        // A null list counts as size 0, so it also ends load-more.
        if ((list?.size?:0) < mPageSize) {
            mAdapter?.loadMoreModule?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * A failed page stops the spinner and lets the same page be asked for again.
     */
    private fun loadFailed() {
        // The guard keeps the index at 1 or above, so a failed first page is retried as page 1.
        if (mPageIndex > 1) {
            mPageIndex--
        }
        mSwipeRefreshLayout.isRefreshing = false
        mAdapter?.loadMoreModule?.loadMoreFail()
    }


    /**
     * Responses do not come back here; they arrive through the observers registered in
     * initCallBack.
     */
    override fun loadData() {
        when(mType) {
            TYPE_VIP_BUY -> {
                mViewModel.getCompanyMealOrderList(mPageIndex, mPageSize)
            }
            TYPE_EB_BUY -> {
                mViewModel.getCompanyMoneyRechargeLogList(mPageIndex, mPageSize)
            }
            TYPE_EB_OUTLAY -> {
                mViewModel.getCompanyMoneyPayLogList(mPageIndex, mPageSize)
            }
            TYPE_RESUME_BUY -> {
                mViewModel.getCompanyResumeRechargeLogList(mPageIndex, mPageSize)
            }
            TYPE_RESUME_OUTLAY -> {
                mViewModel.getCompanyResumePayLogList(mPageIndex, mPageSize)
            }
            TYPE_POST_REFRESH -> {
                mViewModel.getCompanyReleaseNumLogList(mPageIndex, mPageSize)
            }
        }
    }

    /**
     * This reads mAdapter, so it relies on initView having run first; otherwise the load-more
     * calls do nothing on null.
     */
    override fun setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this)
        mAdapter?.loadMoreModule?.setOnLoadMoreListener(this)
        mAdapter?.loadMoreModule?.isEnableLoadMore = true
    }

    override fun onRefresh() {
        // Resetting to 1 makes setDataList replace the list and stop the spinner when the answer
        // arrives.
        mPageIndex = 1
        // Old rows are cleared and the adapter notified before the request, so stale entries do
        // not stay on screen while page 1 loads.
        mAdapter?.data?.clear()
        mAdapter?.notifyDataSetChanged()
        loadData()
    }

    /**
     * The index advances before the request, so loadData asks for the next page; if that request
     * fails, loadFailed steps the index back, so the retry asks for the same page again.
     */
    override fun onLoadMore() {
        mPageIndex += 1
        loadData()
    }

}
