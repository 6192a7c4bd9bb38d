/*
 * Shows a bottom popup where a company either publishes a job as-is or publishes it and pins it
 * with a "normal" or "super" top for 3, 7, 15 or 30 days. Per-day prices come first from the
 * config and are then replaced by server prices, which arrive through the activity's MainViewModel
 * live data. mTopType, mTopDay and the two prices are shared state: each selection change
 * re-renders every day cell from them. The outcome goes to the listener as either onOnlyRelease or
 * onReleaseAndTop, and mChoiceReported keeps onDismiss from reporting a second time.
 */
package com.zendetor.job.widget.popup

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.lxj.xpopup.core.BottomPopupView
import com.zendetor.job.R
import com.zendetor.job.base.Resource
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.TopPriceBean
import com.zendetor.job.databinding.PopupTopCompanyReleaseBinding
import com.zendetor.job.ui.MainViewModel

/**
 * @Description : 企业 置顶 发布岗位
 */
class TopCompanyReleasePopup : BottomPopupView {
    /**
     * The activity is the ViewModel scope, the lifecycle owner of the price observer and the
     * source for color lookups.
     */
    private var context: FragmentActivity
    var jobId = ""
    var myEb: Int = 0
    var isVip: Boolean = false
    var mOnTopCompanyReleasePopupListener: OnTopCompanyReleasePopupListener
    private lateinit var mBinding: PopupTopCompanyReleaseBinding
    private var mViewModel: MainViewModel? = null

    /**
     * Holds either "normal" or "super". setDayLayout reads it to pick the price, and btnReleaseTop
     * passes it to the listener.
     */
    private var mTopType = "normal"
    private var mTopDay = DAY_1//默认置顶天数

    /**
     * Per-day prices in the coin unit. A value of 0 or less hides that option in onCreate.
     */
    private var mSuperTopPrice: Int = 0
    private var mTopPrice: Int = 0
    /**
     * Set by any of the three buttons so that the later onDismiss does not call onOnlyRelease
     * again.
     */
    private var mChoiceReported = false

    constructor (context: FragmentActivity, jobId: String, myEb: Int, isVip: Boolean, mOnTopCompanyReleasePopupListener: OnTopCompanyReleasePopupListener) : super(context) {
        this.context = context
        this.jobId = jobId
        this.myEb = myEb
        this.isVip = isVip
        this.mOnTopCompanyReleasePopupListener = mOnTopCompanyReleasePopupListener
    }

    /**
     * Day counts for the four duration cells.
     */
    companion object {
        const val DAY_1 = 3
        const val DAY_2 = 7
        const val DAY_3 = 15
        const val DAY_4 = 30
    }

    override fun onCreate() {
        super.onCreate()
        mBinding = PopupTopCompanyReleaseBinding.bind(popupImplView)
        mViewModel = ViewModelProviders.of(context).get(MainViewModel::class.java)//只与MainViewModel共享
        mTopPrice = SystemConst.getConfig().getTopJobPrice(isVip)
        mSuperTopPrice = SystemConst.getConfig().getSuperTopJobPrice(isVip)
        // Normal top is preselected when it has a price. Super top is preselected only when normal
        // has none. tvECoin is hidden only when both prices are 0 or less.
        if (mTopPrice > 0) {
            mBinding.cslPopupTop.visibility = View.VISIBLE
            mBinding.tvECoin.visibility = View.VISIBLE
            setNormalTop()
        } else {
            mBinding.cslPopupTop.visibility = View.GONE
            mBinding.tvECoin.visibility = View.GONE
        }
        if (mSuperTopPrice > 0) {
            mBinding.cslPopupSuperTop.visibility = View.VISIBLE
            mBinding.tvECoin.visibility = View.VISIBLE
            if (mTopPrice <= 0) {
                setSuperTop()
            }
        } else {
            mBinding.cslPopupSuperTop.visibility = View.GONE
            if (mTopPrice <= 0) {
                mBinding.tvECoin.visibility = View.GONE
            }
        }


        mBinding.tvUsable.text = "目前可用" + SystemConst.getEbTextName() + "：" + myEb.toString()
        // The observer is bound to the activity's lifecycle. Each price result overwrites the
        // config prices, re-renders the current type and redraws the day cells.
        mViewModel?.getTopCaculatePriceLiveData()?.observe(context) { data: Resource<TopPriceBean>? ->
            data?.run {
                val priceBean = data.data
                priceBean?.run {
                    // A null field leaves the previous price in place.
                    priceBean.normal?.run {
                        mTopPrice = this
                    }
                    priceBean.superX?.run {
                        mSuperTopPrice = this
                    }
                    if (mTopType == "normal") {
                        setNormalTop()
                    } else {
                        setSuperTop()
                    }
                    // Every price update resets the chosen duration to DAY_1, discarding any
                    // earlier day choice.
                    setDays(DAY_1)
                }
            }
        }
        // Requests prices for this jobId. The result reaches the popup only through the observer
        // registered above.
        mViewModel?.getTopCaculatePrice(jobId)
        /*调用监听*/
        setListener()


    }

    /**
     * Flips the two selection icons and sets the per-day price text. It does not refresh the day
     * totals; callers follow it with setDays.
     */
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
        mBinding.run {
            cslPopupTop.setOnClickListener {
                // setDays(mTopDay) recomputes all four totals with the new type's price while
                // keeping the chosen duration.
                if (mTopType == "super") {
                    //只有选择推广后才可以修改为置顶
                    setNormalTop()
                    setDays(mTopDay)


                }
            }
            cslPopupSuperTop.setOnClickListener {
                if (mTopType == "normal") {
                    setSuperTop()
                    setDays(mTopDay)
                }
            }
            llDay1.root.setOnClickListener {
                setDays(DAY_1)
            }

            llDay2.root.setOnClickListener {
                setDays(DAY_2)
            }

            llDay3.root.setOnClickListener {
                setDays(DAY_3)
            }

            llDay4.root.setOnClickListener {
                setDays(DAY_4)
            }

            // Closing counts as choosing publish-only. The flag is set before dismiss() so
            // onDismiss does not report the choice twice.
            ivClose.setOnClickListener {
                mChoiceReported = true
                mOnTopCompanyReleasePopupListener.onOnlyRelease()
                dismiss()
            }
            btnRelease.setOnClickListener {
                mChoiceReported = true
                mOnTopCompanyReleasePopupListener.onOnlyRelease()
                dismiss()
            }
            btnReleaseTop.setOnClickListener {
                mChoiceReported = true
                // The duration is sent as text, for example 7 becomes "7".
                mOnTopCompanyReleasePopupListener.onReleaseAndTop(mTopType, mTopDay.toString())
            }
        }

    }

    /**
     * Draws all four cells as unselected, using the current type's price.
     */
    private fun initDays() {
        setDayLayout(mBinding.llDay1.root, mBinding.llDay1.tvEb, mBinding.llDay1.tvEbText, mBinding.llDay1.tvTopDay, DAY_1)

        setDayLayout(mBinding.llDay2.root, mBinding.llDay2.tvEb, mBinding.llDay2.tvEbText, mBinding.llDay2.tvTopDay, DAY_2)

        setDayLayout(mBinding.llDay3.root, mBinding.llDay3.tvEb, mBinding.llDay3.tvEbText, mBinding.llDay3.tvTopDay, DAY_3)

        setDayLayout(mBinding.llDay4.root, mBinding.llDay4.tvEb, mBinding.llDay4.tvEbText, mBinding.llDay4.tvTopDay, DAY_4)


    }


    /**
     * day：置顶天数
     */
    private fun setDays(day: Int) {
        // Stored before initDays so a later type switch can reuse it. A value other than the four
        // constants is stored, but no cell is highlighted.
        mTopDay = day
        initDays()
        when (day) {
            DAY_1 -> {
                setDayLayout(mBinding.llDay1.root, mBinding.llDay1.tvEb, mBinding.llDay1.tvEbText, mBinding.llDay1.tvTopDay, DAY_1, day == DAY_1)
            }
            DAY_2 -> {
                setDayLayout(mBinding.llDay2.root, mBinding.llDay2.tvEb, mBinding.llDay2.tvEbText, mBinding.llDay2.tvTopDay, DAY_2, day == DAY_2)
            }
            DAY_3 -> {
                setDayLayout(mBinding.llDay3.root, mBinding.llDay3.tvEb, mBinding.llDay3.tvEbText, mBinding.llDay3.tvTopDay, DAY_3, day == DAY_3)
            }
            DAY_4 -> {
                setDayLayout(mBinding.llDay4.root, mBinding.llDay4.tvEb, mBinding.llDay4.tvEbText, mBinding.llDay4.tvTopDay, DAY_4, day == DAY_4)
            }
        }
    }

    /**
     * 设置布局
     * bg：背景
     * tvEb：E币数量
     * tvEbText：E币
     * tvDay天数
     * day天数
     * isSelect 是否选中
     */
    private fun setDayLayout(bg: LinearLayout, tvEb: TextView, tvEbText: TextView, tvDay: TextView, day: Int, isSelect: Boolean = false) {
        // The total is price times days. For example, a normal price of 10 over DAY_2 (7) shows
        // 70.
        val dayEb = if (mTopType == "normal") mTopPrice * day else mSuperTopPrice * day
        if (isSelect) {
            bg.setBackgroundResource(R.drawable.shape_bg_line_orange)
            tvEb.setTextColor(ContextCompat.getColor(context, R.color.color_FF6000))
            tvEbText.setTextColor(ContextCompat.getColor(context, R.color.color_FF6000))
        } else {
            bg.setBackgroundResource(R.drawable.shape_bg_line_grey)
            tvEb.setTextColor(ContextCompat.getColor(context, R.color.color_000000))
            tvEbText.setTextColor(ContextCompat.getColor(context, R.color.color_000000))

        }
        tvEb.text = dayEb.toString()
        tvEbText.text = SystemConst.getEbTextName()
        tvDay.text = "置顶${day}天"
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_top_company_release
    }

    /**
     * Dismissing reports onOnlyRelease only when no button has already reported a choice.
     * btnReleaseTop does not dismiss, so only the caller decides when that flow ends.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (!mChoiceReported) {
            mOnTopCompanyReleasePopupListener.onOnlyRelease()
        }
    }


}
