/*
 * Handles a successful add-to-favorites reply by setting hasStar, showing a toast and switching
 * the title icon to collect_select. The payload is not inspected, so any success counts.
 */
package com.zendetor.job.ui

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zendetor.job.R
import com.zendetor.job.base.BaseActivity
import com.zendetor.job.databinding.ActivityJobDetailBinding

class FavoriteCallback(private val activity: JobDetailActivity) :
    BaseActivity<MainViewModel, ActivityJobDetailBinding>.OnCallback<Any>() {

    override fun onSuccess(data: Any) {
        activity.hasStar = true
        ToastUtils.showShort("已收藏")
        Glide.with(activity.context)
            .load(R.drawable.collect_select)
            .into(activity.binding!!.titleJobDetail.ivRight3)
        // This is the same result code that CancelFavoriteCallback sets, so the caller learns that
        // the favorite state changed but not in which direction.
        activity.setResult(Activity.RESULT_OK)
    }
}
