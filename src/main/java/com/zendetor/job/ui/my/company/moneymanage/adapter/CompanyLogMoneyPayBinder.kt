/*
 * Binds one balance-spending log row. It shows the creation time formatted to seconds, the amount,
 * and the remark, each converted to text for its own view.
 */
package com.zendetor.job.ui.my.company.moneymanage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyMoneyLogBean
import com.zendetor.job.databinding.ItemLogMoneyPayBinding
import com.zendetor.job.utils.FormatDateUtils

class CompanyLogMoneyPayBinder :
    QuickViewBindingItemBinder<CompanyMoneyLogBean.ItemsBean, ItemLogMoneyPayBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemLogMoneyPayBinding {
        return ItemLogMoneyPayBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemLogMoneyPayBinding>,
        data: CompanyMoneyLogBean.ItemsBean
    ) {
        holder.viewBinding.apply {
            tvTime.text = FormatDateUtils.formatDate(
                FormatDateUtils.getDate(data.created_at),
                "yyyy-MM-dd HH:mm:ss"
            )
            // toString turns the amount into display text as-is, with no currency symbol or
            // rounding added.
            tvNum.text = data.amount.toString()

            // The remark is converted with toString whatever its declared type, so it is written
            // to the view without any further formatting.
            tvRemark.text = data.remark.toString()

        }

    }
}
