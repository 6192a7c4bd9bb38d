/*
 * Binds one publish-count log row, copying the creation time, name and type straight into their
 * views.
 */
package com.zendetor.job.ui.my.company.moneymanage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyReleaseNumLogBean
import com.zendetor.job.databinding.ItemLogReleaseNumrBinding

class CompanyLogReleaseNumBinder :
    QuickViewBindingItemBinder<CompanyReleaseNumLogBean.ItemsBean, ItemLogReleaseNumrBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemLogReleaseNumrBinding {
        return ItemLogReleaseNumrBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemLogReleaseNumrBinding>,
        data: CompanyReleaseNumLogBean.ItemsBean
    ) {


        holder.viewBinding.apply {
            // created_at is shown exactly as received here, without the getDate and formatDate
            // step that the other log binders apply.
            tvTime.text = data.created_at
            tvTitle.text = data.name.toString()
            // type is shown through toString, so a numeric code appears as its digits rather than
            // a label.
            tvType.text = data.type.toString()
        }


    }
}
