/*
 * Binds a purchasable quantity option to a list row: onCreateViewBinding inflates the row layout,
 * and convert restyles it on each bind. The styling depends on the item's selection flag and on
 * the binder-wide type passed to the constructor, which decides the unit label and whether a price
 * is shown.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.BuyModel
import com.zendetor.job.databinding.ItemMoneyBuyBinding

class MoneyBuyBinder : QuickViewBindingItemBinder<BuyModel, ItemMoneyBuyBinding> {

    /**
     * Fixed for each binder instance and applied to every row it draws. It is expected to be
     * TYPE_BUY_SMS or TYPE_BUY_EB.
     */
    var type: Int

    constructor(type: Int) {
        this.type = type
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemMoneyBuyBinding {
        return ItemMoneyBuyBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderVBHolder<ItemMoneyBuyBinding>, data: BuyModel) {
        val viewBinding = holder.viewBinding
        viewBinding.tvNum.text = data.num.toString()
        // Both branches set the background and both text colors, so a recycled row never keeps the
        // previous item's selected look.
        if (data.isSelect) {
            viewBinding.root.setBackgroundResource(R.drawable.shape_pay_selected_bg)
            viewBinding.tvNum.setTextColor(context.resources.getColor(R.color.color_FF6000))
            viewBinding.tvNumText.setTextColor(context.resources.getColor(R.color.color_FF6000))
        }else{
            viewBinding.root.setBackgroundResource(R.drawable.shape_pay_select_bg)
            viewBinding.tvNum.setTextColor(context.resources.getColor(R.color.color_262626))
            viewBinding.tvNumText.setTextColor(context.resources.getColor(R.color.color_666666))
        }
        // Any other type matches neither branch, so this call leaves the unit label and the price
        // view unchanged.
        when(type){
            TYPE_BUY_SMS->{
                viewBinding.tvNumText.text = "条"
                viewBinding.tvPrice.visibility = View.VISIBLE
                // If price is a floating type, toInt() drops the fraction, so 12.8 shows as 12.
                viewBinding.tvPrice.text = "${SystemConst.getEbTextName()}: ${data.price.toInt()}"
            }
            TYPE_BUY_EB-> {
                viewBinding.tvNumText.text = "个"
                viewBinding.tvPrice.visibility = View.GONE
            }
        }
    }

    companion object {
        const val TYPE_BUY_SMS = 1001
        const val TYPE_BUY_EB = 1002
    }
}
