/*
 * Marks the job as favourited once the add-favourite request succeeds. It sets hasStar, shows a
 * toast, loads the selected star into the title icon and sets RESULT_OK, mirroring
 * CancelCollectCallback.
 */
package com.zendetor.job.ui.person.job.details

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.ResourceHandleCallback
import com.zendetor.job.databinding.ActivityJobDetailBinding
import com.zendetor.job.ui.MainViewModel

class CollectCallback(
    val activity: JobDetailActivity,
) :
    ResourceHandleCallback<Any>(activity) {
    /**
     * The payload is typed Any and never read, so reaching onSuccess alone counts as success.
     */
    override fun onSuccess(data: Any) {
        activity.hasStar = true;
        ToastUtils.showShort("已收藏")
        Glide.with(activity.context).load(R.drawable.collect_select)
            .into(activity.binding.titleJobDetail.ivRight3)
        activity.setResult(Activity.RESULT_OK)
    }
}
