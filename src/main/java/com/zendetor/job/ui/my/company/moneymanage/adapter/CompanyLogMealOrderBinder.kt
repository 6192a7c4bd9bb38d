/*
 * Binds one package-order log row. It shows the creation time as a full date-time, the amount as
 * received, and a paid or unpaid status whose text colour depends on status.
 */
package com.zendetor.job.ui.my.company.moneymanage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CompanyMealOrderBean
import com.zendetor.job.databinding.ItemLogVipOrderBinding
import com.zendetor.job.utils.FormatDateUtils

class CompanyLogMealOrderBinder :
    QuickViewBindingItemBinder<CompanyMealOrderBean.ItemsBean, ItemLogVipOrderBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemLogVipOrderBinding {
        return ItemLogVipOrderBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemLogVipOrderBinding>,
        data: CompanyMealOrderBean.ItemsBean
    ) {


        holder.viewBinding.apply {
            // created_at is parsed by getDate, then printed with the fixed pattern "yyyy-MM-dd
            // HH:mm:ss" so every row has seconds precision.
            tvTime.text = FormatDateUtils.formatDate(
                FormatDateUtils.getDate(data.created_at),
                "yyyy-MM-dd HH:mm:ss"
            )
            tvPrice.text = data.amount
            // Only status 1 counts as paid; 0, negative or any other value shows the unpaid text
            // in the other colour.
            if (data.status == 1) {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_00B389))
                tvStatus.text = "已支付"
            } else {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_FF6000))
                tvStatus.text = "未支付"
            }
        }


    }
}
