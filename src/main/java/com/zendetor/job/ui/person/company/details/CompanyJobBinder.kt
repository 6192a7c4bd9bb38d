/*
 * Binds one JobBean.Items into an ItemCompanyJobBinding row of the company's job list. convert
 * fills a badge strip, the title, an optional distance, the salary and the relative update time.
 * It also builds a summary line that joins city, experience and education with dots.
 */
package com.zendetor.job.ui.person.company.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.JobBean
import com.zendetor.job.databinding.ItemCompanyJobBinding
import com.zendetor.job.utils.FormatDateUtils

class CompanyJobBinder : QuickViewBindingItemBinder<JobBean.Items,ItemCompanyJobBinding>()  {
    override fun onCreateViewBinding(

        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int

    ):ItemCompanyJobBinding {
        return ItemCompanyJobBinding.inflate(layoutInflater,parent,false)
    }

    override fun convert(holder: BinderVBHolder<ItemCompanyJobBinding>, data: JobBean.Items) {
        val isNew = data.isNewly
        val isPartJob = data.work_type == 2
        // The badge container shows only when at least one badge applies, and inside it each badge
        // toggles on its own. For example, an item with isNewly true and work_type 1 shows only
        // the new badge, and work_type 2 shows the part-time badge.
        if (isNew || isPartJob) {
            holder.viewBinding.label.cslLabel.visibility = View.VISIBLE
            holder.viewBinding.label.labelNew.cslLabel.visibility =
                if (isNew) View.VISIBLE else View.GONE
            holder.viewBinding.label.labelPartTime.cslLabel.visibility =
                if (isPartJob) View.VISIBLE else View.GONE
        } else {
            holder.viewBinding.label.cslLabel.visibility = View.GONE
        }

        holder.viewBinding.tvTitle.text = data.title

        // A distance of -1 hides the distance text, and any other value is formatted by
        // formatDistance.
        if(data.distance!=-1){
            holder.viewBinding.tvRecommend.visibility = View.VISIBLE
            holder.viewBinding.tvRecommend.text = FormatDateUtils.formatDistance(data.distance)
            holder.viewBinding.tvRecommend.setTextColor(ContextCompat.getColor(context, R.color.color_BBBBBB))
        }else{
            holder.viewBinding.tvRecommend.visibility = View.GONE
        }

        holder.viewBinding.tvSalary.text = data.salary_display
        holder.viewBinding.tvTime.text = FormatDateUtils.getRelativeTime(data.info_updated_at)

        val city = SystemConst.getResumeRegionName(data.region)
        // A value of "不限" gets the prefix "经验", giving "经验不限". A null value becomes empty, which
        // leaves a blank segment between the dots.
        val workTime ="${if (data.work_years_value == "不限") "经验" + data.work_years_value else data.work_years_value ?: ""}"
        val education = "${if (data.edu_value == "不限") "学历" + data.edu_value else data.edu_value ?: ""}"
        // For example, the work years "3-5年" and the education "不限" give "<city> · 3-5年 · 学历不限".
        holder.viewBinding.tvCompanyLabel.text = "$city · $workTime · $education"
    }
}
