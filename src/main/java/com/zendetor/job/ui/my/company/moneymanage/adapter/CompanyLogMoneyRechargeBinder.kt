/*
 * Binds one balance-recharge log row with only the creation time, formatted to seconds, and the
 * amount. It has no remark field, unlike the spending row.
 */
package com.zendetor.job.ui.my.company.moneymanage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyMoneyLogBean
import com.zendetor.job.databinding.ItemLogMoneyRechargeBinding
import com.zendetor.job.utils.FormatDateUtils

class CompanyLogMoneyRechargeBinder :
    QuickViewBindingItemBinder<CompanyMoneyLogBean.ItemsBean, ItemLogMoneyRechargeBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemLogMoneyRechargeBinding {
        return ItemLogMoneyRechargeBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemLogMoneyRechargeBinding>,
        data: CompanyMoneyLogBean.ItemsBean
    ) {
        holder.viewBinding.apply {
            // Same parse-then-format step as the other log binders, giving the "yyyy-MM-dd
            // HH:mm:ss" layout.
            tvTime.text = FormatDateUtils.formatDate(
                FormatDateUtils.getDate(data.created_at),
                "yyyy-MM-dd HH:mm:ss"
            )
            tvNum.text = data.amount.toString()

        }

    }
}
