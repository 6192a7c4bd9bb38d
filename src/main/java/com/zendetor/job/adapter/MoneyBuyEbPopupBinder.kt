/*
 * Renders one purchase option row in a quick-adapter list, showing its count, selected or
 * unselected styling, a unit label and an optional price. The binder's type, fixed at
 * construction, picks the branch: TYPE_BUY_EB hides the price, while TYPE_BUY_SMS shows it after
 * the name from SystemConst.getEbTextName(). Selection is read from each BuyModel's isSelect, so a
 * model must be updated and its row rebound for the highlight to change.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.BuyModel
import com.zendetor.job.databinding.ItemMoneyBuyBinding

/**
 * Because type is a var, changing it affects only rows bound after the change.
 */
class MoneyBuyEbPopupBinder(var type: Int) : QuickViewBindingItemBinder<BuyModel, ItemMoneyBuyBinding>() {
    companion object {
        const val TYPE_BUY_SMS = 1001
        const val TYPE_BUY_EB = 1002

    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemMoneyBuyBinding {
        val mViewBinding = ItemMoneyBuyBinding.inflate(layoutInflater, parent, false)
        return mViewBinding
    }

    override fun convert(holder: BinderVBHolder<ItemMoneyBuyBinding>, data: BuyModel) {
        val itemBinding = holder.viewBinding
        itemBinding.tvNum.text = data.num.toString()
        // Both branches set the background and both text colours, so a recycled row never keeps
        // the previous item's styling.
        if (data.isSelect) {
            itemBinding.root.setBackgroundResource(R.drawable.shape_pay_selected_bg)
            itemBinding.tvNum.setTextColor(ContextCompat.getColor(context, R.color.color_FF6000))
            itemBinding.tvNumText.setTextColor(ContextCompat.getColor(context, R.color.color_FF6000))
        } else {
            itemBinding.root.setBackgroundResource(R.drawable.shape_pay_select_bg)
            itemBinding.tvNum.setTextColor(ContextCompat.getColor(context, R.color.color_262626))
            itemBinding.tvNumText.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        }

        // For a type other than the two constants, the unit text and price visibility stay as the
        // recycled view last had them.
        when (type) {
            TYPE_BUY_EB -> {  //  1002购买e币
                itemBinding.tvNumText.text = "个"
                itemBinding.tvPrice.visibility = View.GONE
            }
            TYPE_BUY_SMS -> {  //  1001 购买短信
                itemBinding.tvNumText.text = "条"
                itemBinding.tvPrice.visibility = View.VISIBLE
                itemBinding.tvPrice.text = SystemConst.getEbTextName() + ": " + "${data.price.toInt()}"
            }
        }
    }
}
