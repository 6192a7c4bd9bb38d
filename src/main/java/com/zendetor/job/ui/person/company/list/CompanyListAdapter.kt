/*
 * Binds company list rows for a load-more list, choosing one of three row layouts from the app's
 * system config when the adapter is created. Each bind fills the style-specific job area first,
 * then the fields common to all three layouts: logo, name, badges, one label, scale and subarea.
 * The company-label dictionary is fetched lazily from SystemConst and cached in a field that later
 * binds reuse.
 */
package com.zendetor.job.ui.person.company.list

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.google.gson.JsonObject
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CompanyListBean
import com.zendetor.job.ui.person.job.details.JobDetailActivity
import com.zendetor.job.utils.MyThemeUtils

class CompanyListAdapter :
    BaseDelegateMultiAdapter<CompanyListBean.ItemsBean?, BaseViewHolder>(),
    LoadMoreModule {
    /**
     * Cache behind companyLabelList; it stays null while the dictionary or its label list is null,
     * so each access retries the lookup until a value arrives.
     */
    private var mCompanyLabelList: JsonObject? = null
    private val companyLabelList: JsonObject?
        get() {
            if (mCompanyLabelList == null) {
                val dict = SystemConst.getDict()
                mCompanyLabelList = dict?.cOMPANY_LABEL_LIST
            }
            return mCompanyLabelList
        }

    /**
     * The style is read once at construction, so a config change only takes effect in a new
     * adapter.
     */
    init {
        // 默认使用样式1
        val type = SystemConst.getConfig()?.getSystem_app_layout()?.company_list_style ?: 1
        // 按配置的列表样式选择布局
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<CompanyListBean.ItemsBean?>() {
            // Position and data are ignored, so every row in one adapter uses the same view type;
            // a missing config or any value other than 2 or 3 gives style 1.
            override fun getItemType(data: List<CompanyListBean.ItemsBean?>, position: Int): Int {
                return when (type) {
                    2 -> TYPE_STYLE_2
                    3 -> TYPE_STYLE_3
                    else -> TYPE_STYLE_1
                }
            }
        })
        getMultiTypeDelegate()?.addItemType(TYPE_STYLE_1, R.layout.item_company_list_1)
            ?.addItemType(TYPE_STYLE_2, R.layout.item_company_list_2)
            ?.addItemType(TYPE_STYLE_3, R.layout.item_company_list_3)
    }

    override fun convert(helper: BaseViewHolder, item: CompanyListBean.ItemsBean?) {

        // Null entries are left unbound, keeping whatever the recycled holder showed before.
        if (item == null) return
//设置数据
        when (helper.itemViewType) {
            TYPE_STYLE_1 -> setStyle1(helper, item)
            TYPE_STYLE_2 -> setStyle2(helper, item)
            TYPE_STYLE_3 -> setStyle3(helper, item)
        }

        // A missing logo loads an empty string, so the company placeholder drawable is shown.
        Glide.with(context)
            .load(item.logo?.url ?: "")
            .placeholder(R.drawable.avatat_default_company)
            .into(helper.getView<ImageView>(R.id.iv_logo))
        //公司名
        helper.setText(R.id.tv_company_name, item.name)
        //服务标识
        helper.setGone(R.id.tag_service, item.is_service == null || item.is_service != 1)
        //是否认证
        helper.setGone(R.id.tag_auth, item.auth == null || item.auth != 1 || item.is_service == 1 || item.is_vip == false)
        //公司标签
        val labelString = item.labels?.replace(",", "") ?: ""
        // Stripping commas first treats a value such as ",," as having no labels, so the tag is
        // hidden.
        if (!TextUtils.isEmpty(labelString)) {
            helper.setGone(R.id.tag_label, false)
            // Each non-empty id is looked up in turn: a found name overwrites tv_label, while a
            // blank or unknown one hides the tag, and nothing in the loop shows it again. With
            // "3,7", if 7 has no name the tag ends up hidden even though 3 matched.
            for (labelsId in item.labels!!.split(",")) {
                if (!TextUtils.isEmpty(labelsId)) {
                    val label = companyLabelList?.get(labelsId)?.asString ?: ""
                    if (!label.isBlank()) {
                        helper.setText(R.id.tv_label, label)
                    } else {
                        helper.setGone(R.id.tag_label, true)
                    }
                }
            }
        } else {
            helper.setGone(R.id.tag_label, true)
        }
        //公司规模
        helper.setText(R.id.tv_scale, item.scale_value)
        //所在地
        val companySubarea: String = item.subarea?.name ?: ""
        helper.setText(R.id.tv_subarea, companySubarea)
    }

    private fun setStyle1(helper: BaseViewHolder, data: CompanyListBean.ItemsBean) {
        val lists: MutableList<String> = ArrayList<String>()
        // 设置福利标签
        var welfareValue = data.welfare_value
        if (null != welfareValue) {
            var contentSize = 0
            // Welfare values are added until their running character count passes 12, then "..."
            // replaces the rest. For lengths 4, 2, 4 and 4 the totals are 4, 6, 10 and 14, so
            // three tags are shown followed by "...".
            for ((_, value) in welfareValue!!.entries) {
                contentSize += value.length
                if (contentSize > 12) {
                    lists.add("...")
                    break
                } else {
                    lists.add(value)
                }
            }
        }

        // Set even when the list is empty, which clears tags left over from a recycled row.
        helper.getView<LabelsView>(R.id.lv_tags).setLabels(lists)

        // 设置职位信息
        if (data.infoList != null && data.infoList.size > 0) {
            helper.setGone(R.id.ll_job, false)
            MyThemeUtils.setTextViewColor(helper.getView(R.id.tv_job_title))
            helper.setText(
                R.id.tv_job_title,
                data.infoList.firstOrNull()?.title
            )
            // Shows the first job's title plus a total such as "等3个职位" for three jobs.
            helper.setText(
                R.id.tv_job_count,
                "等" + data.infoList.size + "个职位"
            )
        } else {
            helper.setGone(R.id.ll_job, true)
        }
    }

    private fun setStyle2(helper: BaseViewHolder, data: CompanyListBean.ItemsBean) {
        // 设置职位信息
        if (data.infoList != null && data.infoList.size > 0) {
            helper.setGone(R.id.ll_job, false)
            // Always true inside the non-empty branch, so the first detail row is filled whenever
            // any job exists.
            if (data.infoList.size >= 1) {
                val item = data.infoList.get(0)
                helper.setText(R.id.tv_job_details1_title, item.title)
                helper.setText(R.id.tv_job_details1_price, item.salary_display)
                helper.getView<LinearLayout>(R.id.ll_job_detail_1)
                    .setOnClickListener {
                        JobDetailActivity.skipTo(context, item.id!!)
                    }
            }

            if (data.infoList.size >= 2) {
                // setVisible rather than setGone, so a company with one job keeps the second row's
                // space, just invisible.
                helper.setVisible(R.id.ll_job_detail_2, true)
                val item = data.infoList.get(1)

                helper.setText(R.id.tv_job_details2_title, item.title)
                helper.setText(R.id.tv_job_details2_price, item.salary_display)

                // The listener is reset on every bind so a recycled row opens the job it currently
                // shows.
                helper.getView<LinearLayout>(R.id.ll_job_detail_2).setOnClickListener {
                    JobDetailActivity.skipTo(context, item.id!!)
                }
            } else {
                helper.setVisible(R.id.ll_job_detail_2, false)
            }
        } else {
            helper.setGone(R.id.ll_job, true)
        }
    }

    private fun setStyle3(helper: BaseViewHolder, data: CompanyListBean.ItemsBean) {

        // 设置职位信息
        if (data.infoList != null && data.infoList.size > 0) {
            helper.setGone(R.id.ll_job, false)
            helper.setText(R.id.tv_job_title, data.infoList.firstOrNull()?.title)
            helper.setText(
                R.id.tv_job_count,
                "等" + data.infoList.size + "个职位"
            )

            helper.setGone(R.id.ll_job_detail, false)
            val item = data.infoList.get(0)
            helper.setText(R.id.tv_job_details_title, item.title)
            helper.setText(R.id.tv_job_details_price, item.salary_display)
            helper.setText(
                R.id.tv_job_details_content,
                SystemConst.getResumeRegionName(item.region!!)
            )

            helper.getView<LinearLayout>(R.id.ll_job_detail).setOnClickListener {
                JobDetailActivity.skipTo(context, item.id!!)
            }
        } else {
            helper.setGone(R.id.ll_job, true)
            helper.setGone(R.id.ll_job_detail, true)
        }
    }

    /**
     * View type ids for the three layouts; config values 1, 2 and 3 map to 1001, 1002 and 1003 in
     * getItemType.
     */
    companion object {
        private const val TYPE_STYLE_1 = 1001
        private const val TYPE_STYLE_2 = 1002
        private const val TYPE_STYLE_3 = 1003
    }
}
