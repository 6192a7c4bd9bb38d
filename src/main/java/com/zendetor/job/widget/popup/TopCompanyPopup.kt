/*
 * Shows a bottom sheet where the user picks one of two promotion tiers, "normal" or "super", and a
 * day count for a job, then sees the cost and their balance. onCreate reads per-tier prices from
 * the config (based on isVip) and hides any tier priced at zero or less. It then observes two
 * LiveData streams on the activity-scoped MainViewModel: one replaces the tier prices, the other
 * fills in the total and the available balance. Every change of tier or day count goes through
 * setNum to ask for a new total. Confirming hands the tier and day count to the listener and
 * closes the sheet.
 */
package com.zendetor.job.widget.popup

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lxj.xpopup.core.BottomPopupView
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CodeValueBean
import com.zendetor.job.bean.TopPriceBean
import com.zendetor.job.databinding.PopupTopCompanyBinding
import com.zendetor.job.ui.MainViewModel
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.OnSelectPickedListener

class TopCompanyPopup(var activity: FragmentActivity, var jobId : String,var jobTitle : String,var isVip : Boolean) : BottomPopupView(activity){
    private lateinit var mBinding : PopupTopCompanyBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_top_company
    }

    private var mViewModel : MainViewModel?=null
    private var mOnCompanyTopPopupListener : OnTopCompanyPopupListener?=null

    /**
     * Per-day prices, first taken from config and then overwritten by the server price response.
     */
    private var mTopPrice : Int = 0
    private var mSuperTopPrice : Int = 0
    /**
     * Holds either "normal" or "super". Click handlers and the price observer compare against
     * these exact strings.
     */
    private var mTopType = "normal"
    /**
     * Starts at 1 to match the picker's first item, which is preselected at index 0.
     */
    internal var mTopDay = 1

    override fun onCreate() {
        super.onCreate()
        mBinding = PopupTopCompanyBinding.bind(popupImplView)
        mViewModel = ViewModelProviders.of(activity).get(MainViewModel::class.java)
        mTopPrice = SystemConst.getConfig().getTopJobPrice(isVip)
        mSuperTopPrice = SystemConst.getConfig().getSuperTopJobPrice(isVip)

        // If both tiers are priced, normal is selected by default. If neither is, both rows are
        // hidden and mTopType stays "normal".
        if(mTopPrice > 0) {
            mBinding.cslPopupTop.visibility = View.VISIBLE
            mBinding.tvECoin.visibility = View.VISIBLE
            setNormalTop()
        } else {
            mBinding.cslPopupTop.visibility = View.GONE
            mBinding.tvECoin.visibility = View.GONE
        }
        if(mSuperTopPrice > 0) {
            mBinding.cslPopupSuperTop.visibility = View.VISIBLE
            mBinding.tvECoin.visibility = View.VISIBLE
            // Super is auto-selected only when it is the sole priced tier.
            if(mTopPrice <= 0) {
                setSuperTop()
            }
        } else {
            mBinding.cslPopupSuperTop.visibility = View.GONE
            // Re-evaluated here because the super-tier branches above would otherwise leave
            // tvECoin's visibility depending only on the super price.
            if(mTopPrice > 0) {
                mBinding.tvECoin.visibility = View.VISIBLE
            } else {
                mBinding.tvECoin.visibility = View.GONE
            }
        }

        mBinding.tvTopTitle.text = jobTitle

        mBinding.tvNeedText.text = "所需" + SystemConst.getEbTextName() + "："

        // Null price fields keep the config value. The current tier is redrawn so its label shows
        // the new price without changing the selection.
        mViewModel?.topCaculatePriceLiveData?.observe(activity, Observer {
            it?.run {
                with(it.data as TopPriceBean?) {
                    this?.let {
                        if(it.normal != null) {
                            mTopPrice = it.normal!!.toInt()
                        }
                        if(it.superX != null) {
                            mSuperTopPrice = it.superX!!.toInt()
                        }
                        if(mTopType == "normal") {
                            setNormalTop()
                        } else {
                            setSuperTop()
                        }
                    }
                }
            }
        })
        mViewModel?.topPriceLiveData?.observe(activity, Observer {
            // Both texts fall back to blank when the response, its data, or the field is null.
            mBinding.tvNeedNum.text = it?.run { (it.data as TopPriceBean?)?.sum?.toString() ?: "" } ?: ""
            mBinding.tvUsable.text = "目前可用" + SystemConst.getEbTextName() + "：" + (it?.run { (it.data as TopPriceBean?)?.moneys?.toString() ?: "" } ?: "")
        })
        // Requests are sent only after both observers are registered.
        mViewModel?.getTopCaculatePrice(jobId)
        setNum()
        setListener()
    }

    private fun setNormalTop() {
        mBinding.ivPopupTop.isSelected = true
        mBinding.ivPopupSuperTop.isSelected = false
        mTopType = "normal"
        mBinding.tvECoin.text = "急聘职位：" + mTopPrice + SystemConst.getEbTextName() + "/天"
    }

    private fun setSuperTop() {
        mBinding.ivPopupTop.isSelected = false
        mBinding.ivPopupSuperTop.isSelected = true
        mTopType = "super"
        mBinding.tvECoin.text = "推广职位：位置展示优先级高于急聘，" + mSuperTopPrice + SystemConst.getEbTextName() + "/天"
    }

    private fun setListener() {
        mBinding.ivClose.setOnClickListener { dismiss() }
        mBinding.cslPopupTop.setOnClickListener {
            // Tapping the tier that is already selected does nothing, so no duplicate price
            // request is sent.
            if(mTopType == "super") {
                setNormalTop()
                setNum()
            }
        }
        mBinding.cslPopupSuperTop.setOnClickListener {
            if(mTopType == "normal") {
                setSuperTop()
                setNum()
            }
        }
        mBinding.cslDelegate.setOnClickListener {
            val items = ArrayList<CodeValueBean>()
            // Codes run from "1" to "31". Picking position 6 yields code "7", so mTopDay becomes 7
            // and the label reads "7天".
            for(i in 1..31) {
                items.add( CodeValueBean(i.toString(),i.toString() + "天"))
            }
            DialogUtils.showCustomSingleSelectPopup(activity as Activity, "设置置顶天数", items, 0, object : OnSelectPickedListener {
                override fun onSelectPicked(position: Int) {
                    val bean = items[position]
                    mTopDay = bean.code!!.toInt()
                    mBinding.tvInfoDay.text = bean.value
                    setNum()
                }

            })
        }
        mBinding.button.setOnClickListener {
            // The day count is sent as a string, for example "7".
            mOnCompanyTopPopupListener?.onCompanyTop(mTopType, "" + mTopDay)
            dismiss()
        }
    }

    /**
     * Requests the total for the current job, day count and tier. The result arrives through the
     * topPriceLiveData observer.
     */
    fun setNum() {
        mViewModel?.topPrice(jobId, "" + mTopDay, mTopType)
    }

    fun setOnCompanyTopPopupListener(l : OnTopCompanyPopupListener) {
        mOnCompanyTopPopupListener = l
    }
}
