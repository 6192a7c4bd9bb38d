/*
 * Shows a company's membership plan and remaining quotas. initData sets up the list with a
 * BinderAdapter that draws CodeValueBean rows through VipRightsBinder. It then subscribes to the
 * view model's rights LiveData and calls loadData to request them. Each successful response sets
 * the header texts and rebuilds the row list from scratch.
 */
package com.zendetor.job.ui.my.company.vip

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendetor.job.adapter.BinderAdapter
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.base.BaseFragment
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CodeValueBean
import com.zendetor.job.bean.CompanyRightsBean
import com.zendetor.job.databinding.ActivityVipRightsBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.utils.FormatDateUtils

class VipRightsActivity : BaseActivity<MainViewModel, ActivityVipRightsBinding>() {

    companion object {
        @JvmStatic
        fun skipTo(fragment: BaseFragment<*, *>, requestCode: Int) {
            // Opens this screen through the given fragment's skipIntentForResult, passing
            // requestCode along unchanged.
            fragment.skipIntentForResult(VipRightsActivity::class.java, requestCode)
        }
    }

    private var mBinderAdapter: BinderAdapter? = null
    /**
     * One instance backs the list for the activity's lifetime: onSuccess clears and refills it,
     * then hands it to the adapter.
     */
    private val mCodeValueBeans = ArrayList<CodeValueBean>()

    override fun initData(savedInstanceState: Bundle?) {
        mBinderAdapter = BinderAdapter()
        mBinderAdapter!!.addItemBinder(CodeValueBean::class.java, VipRightsBinder())
        binding!!.rl.layoutManager = LinearLayoutManager(context)
        binding!!.rl.adapter = mBinderAdapter
        binding!!.rl.isNestedScrollingEnabled = false

        // Registered with this activity as lifecycle owner before loadData runs; only onSuccess is
        // overridden, so the views change only when rights data arrives.
        mViewModel!!.companyRightsLiveData.observe(this) { resource ->
            resource.handler(object : OnCallback<CompanyRightsBean>() {
                override fun onSuccess(data: CompanyRightsBean) {
                    binding!!.tvVipRightsName.text = data.meal_name
                    // The header passes the expiry through FormatDateUtils.formatExpireTime, while
                    // the 会员到期时间 row below shows vip_expired_at as received.
                    binding!!.tvVipRightsTime.text = "到期时间 ${FormatDateUtils.formatExpireTime(data.vip_expired_at)} · 剩余天数${data.remain_days}天"


                    // Clearing first makes a repeated load replace the rows instead of appending a
                    // second set.
                    mCodeValueBeans.clear()
                    // The first entry has blank code and value; the other rows follow it in this
                    // fixed order.
                    mCodeValueBeans.add(CodeValueBean("", ""))
                    mCodeValueBeans.add(CodeValueBean("会员到期时间", data.vip_expired_at))
                    mCodeValueBeans.add(CodeValueBean("套餐每日发布/刷新数", "${data.create_update_count}"))
                    mCodeValueBeans.add(CodeValueBean("今日剩余发布/刷新数", "${data.surplus_create_update_count}"))
                    mCodeValueBeans.add(CodeValueBean("剩余${SystemConst.getEbTextName()}", "${data.e_money}"))
                    mCodeValueBeans.add(CodeValueBean("剩余简历夹", "${data.view_resumes}"))
                    mCodeValueBeans.add(CodeValueBean("剩余短信", "${data.sms_count}"))
                    mCodeValueBeans.add(CodeValueBean("套餐每日下载简历数", "${data.max_download_num}"))
                    mCodeValueBeans.add(CodeValueBean("今日剩余下载简历数", "${data.surplus_download_num}"))
                    val companyBean = SystemConst.getCompanyBean()
                    // Pauses left come from the cached company bean, not this response, and
                    // negatives clamp to 0. For example, 3 - 1 adds a row showing 2, while 1 - 3
                    // gives -2, which clamps to 0 and adds no row.
                    val left = companyBean.has_stop_num - companyBean.stop_num
                    var hasLeft = 0
                    if (left > 0) hasLeft = left
                    if (hasLeft > 0) {
                        mCodeValueBeans.add(CodeValueBean("会员可暂停次数", "$hasLeft"))
                    }
                    mCodeValueBeans.add(CodeValueBean("最长有效期至", data.vip_max_time))
                    // Fair tickets get a row only when the count is above 0.
                    if (data.fair_ticket > 0) {
                        mCodeValueBeans.add(CodeValueBean("招聘会券", "${data.fair_ticket}"))
                    }
                    // A null or empty site_list is shown as 不限.
                    val siteList = if (TextUtils.isEmpty(data.site_list)) "不限" else data.site_list
                    mCodeValueBeans.add(CodeValueBean("职位发布区域", siteList))
                    mBinderAdapter!!.setList(mCodeValueBeans)
                }

            })
        }

        loadData()
    }

    override fun setListener() {
        binding!!.ivVipRightsBack.setOnClickListener {
            finish()
        }
    }

    override fun getViewBinding(): ActivityVipRightsBinding {
        return ActivityVipRightsBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        mViewModel!!.getCompanyRights()
    }
}
