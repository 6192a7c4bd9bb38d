/*
 * Binds one resume-count spending row into the same layout used for money spending. It shows the
 * formatted creation time, the count and the remark.
 */
package com.zendetor.job.ui.my.company.moneymanage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyResumeLogBean
import com.zendetor.job.databinding.ItemLogMoneyPayBinding
import com.zendetor.job.utils.FormatDateUtils

class CompanyLogResumePayBinder :
    QuickViewBindingItemBinder<CompanyResumeLogBean.ItemsBean, ItemLogMoneyPayBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemLogMoneyPayBinding {
        return ItemLogMoneyPayBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemLogMoneyPayBinding>,
        data: CompanyResumeLogBean.ItemsBean
    ) {


        holder.viewBinding.apply {

            tvTime.text = FormatDateUtils.formatDate(
                FormatDateUtils.getDate(data.created_at),
                "yyyy-MM-dd HH:mm:ss"
            )
            // This bean's num field goes into tvNum, the view that holds amount in the money
            // spending row.
            tvNum.text = data.num.toString()
            tvRemark.text = data.remark.toString()
        }


    }
}
