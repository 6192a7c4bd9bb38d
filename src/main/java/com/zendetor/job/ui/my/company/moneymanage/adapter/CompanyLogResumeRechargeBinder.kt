/*
 * Binds one resume-count recharge row into the money recharge layout. It shows only the creation
 * time, formatted to seconds, and the count.
 */
package com.zendetor.job.ui.my.company.moneymanage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyResumeLogBean
import com.zendetor.job.databinding.ItemLogMoneyRechargeBinding
import com.zendetor.job.utils.FormatDateUtils

class CompanyLogResumeRechargeBinder :
    QuickViewBindingItemBinder<CompanyResumeLogBean.ItemsBean, ItemLogMoneyRechargeBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemLogMoneyRechargeBinding {
        return ItemLogMoneyRechargeBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemLogMoneyRechargeBinding>,
        data: CompanyResumeLogBean.ItemsBean
    ) {
        holder.viewBinding.apply {

            tvTime.text = FormatDateUtils.formatDate(
                FormatDateUtils.getDate(data.created_at),
                "yyyy-MM-dd HH:mm:ss"
            )
            // num is written with toString into the same view that shows amount in the money
            // recharge binder.
            tvNum.text = data.num.toString()
        }

    }
}
