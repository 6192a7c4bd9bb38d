/*
 * Binds a company card in a browsing-record list, filling in the logo, name, service or auth
 * badge, one dictionary-mapped label, scale, subarea and a summary of the company's jobs. Label
 * codes from the comma-separated company.labels are looked up in the COMPANY_LABEL_LIST dictionary
 * from SystemConst, which is cached in mCompanyLabelList the first time it is needed and reused
 * for every later row.
 */
package com.zendetor.job.ui.chat.browsingrecords

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.gson.JsonObject
import com.zendetor.job.R
import com.zendetor.job.base.BrowseListBean
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.DictBean
import com.zendetor.job.databinding.ItemRecordFollowMeBinding
import com.zendetor.job.utils.MyThemeUtils

class BrowsingRecordFollowMeBinder :
    QuickViewBindingItemBinder<BrowseListBean.ItemsBean, ItemRecordFollowMeBinding>() {

    private var mCompanyLabelList: JsonObject? = null
    /**
     * Only a non-null dictionary is cached, so while SystemConst.getDict() yields null the lookup
     * is retried on every call.
     */
    private fun getCompanyLabelList(): JsonObject? {
        if (mCompanyLabelList == null) {
            val dict: DictBean? = SystemConst.getDict()
            mCompanyLabelList = dict?.cOMPANY_LABEL_LIST
        }
        return mCompanyLabelList
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemRecordFollowMeBinding {
        val mViewBinding = ItemRecordFollowMeBinding.inflate(layoutInflater, parent, false)
        return mViewBinding
    }

    override fun convert(
        holder: BinderVBHolder<ItemRecordFollowMeBinding>,
        item: BrowseListBean.ItemsBean
    ) {
        val viewBinding = holder.viewBinding
        val company = item.company

        // A missing logo loads an empty URL, which leaves the company placeholder drawable
        // showing.
        Glide.with(context).load(company.logo?.url ?: "")
            .placeholder(R.drawable.avatat_default_company).into(viewBinding.ivLogo)


        viewBinding.tvCompanyName.text = company.name

        // The service badge needs is_service 1, while the auth badge needs is_service 0, so the
        // two are never visible together.
        viewBinding.service.root.visibility =
            if (company.is_service != null && company.is_service == 1) View.VISIBLE else View.GONE

        viewBinding.auth.root.visibility =
            if (company.is_service != null && company.is_service == 0 && company.is_vip == true && company.auth == 1) View.VISIBLE else View.GONE

        //标签
        if (!TextUtils.isEmpty(company.labels?.replace(",", "") ?: "")) {
            // The check removes commas first, so labels such as ",," count as empty and take the
            // hidden branch.
            viewBinding.label.root.visibility = View.VISIBLE
            // Each resolved code overwrites tvLabel, so the last one wins. A blank lookup hides
            // the whole label view, and a later match does not show it again, so the view stays
            // visible only if every non-empty code resolves.
            company.labels.split(",").forEach {
                if (!TextUtils.isEmpty(it)) {
                    val label = getCompanyLabelList()?.get(it)?.asString ?: ""
                    if (label.isBlank()) {
                        viewBinding.label.root.visibility = View.GONE
                    } else {
                        viewBinding.label.tvLabel.text = label

                    }
                }
            }
        } else {
            viewBinding.label.root.visibility = View.GONE
        }


        viewBinding.tvScale.text = company.scale_value

        viewBinding.tvSubarea.text = company.subarea?.name ?: ""

        // For example, three jobs show the first job's title and the count text "等3个职位", built
        // from the full list size.
        if (company.infoList != null && company.infoList.size > 0) {
            viewBinding.llJob.visibility=View.VISIBLE
            MyThemeUtils.setTextViewColor(viewBinding.tvJobTitle)
            viewBinding.tvJobTitle.text = company.infoList.firstOrNull()?.title
            viewBinding.tvJobCount.text = "等${company.infoList.size}个职位"
        }else{
            viewBinding.llJob.visibility=View.GONE
        }
    }

}
