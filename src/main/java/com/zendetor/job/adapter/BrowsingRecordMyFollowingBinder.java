/*
 * Binds one browsed job post to a row: title, salary, relative update time, region name, company
 * name and a set of badges. The visibility of every badge is set on each bind, because rows are
 * recycled. The company name's maximum width is computed last, from the badges that ended up
 * visible.
 */
package com.zendetor.job.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.base.BrowseListBean;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.databinding.ItemRecordMyFollowingBinding;
import com.zendetor.job.utils.CompanyWidthUtils;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;

public class BrowsingRecordMyFollowingBinder extends QuickViewBindingItemBinder<BrowseListBean.ItemsBean, ItemRecordMyFollowingBinding> {


    @Override
    public ItemRecordMyFollowingBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemRecordMyFollowingBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemRecordMyFollowingBinding> binderVBHolder, BrowseListBean.ItemsBean item) {
        // Badge rule: the whole label group is hidden when the post is neither flagged new nor of
        // work_type 2. Otherwise each badge shows only for its own condition; for example, a new
        // post with work_type 1 shows just the new badge.
        boolean isNew = item.getInfo().getNewly();
        boolean isPartTime = item.getInfo().getWork_type() == 2;
        if (!isNew && !isPartTime) {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().label.labelNew.cslLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
            binderVBHolder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(isPartTime ? View.VISIBLE : View.GONE);
            // MyThemeUtils restyles this badge on every bind where the group is visible, even when
            // the badge itself is hidden.
            MyThemeUtils.setViewBackground(binderVBHolder.getViewBinding().label.labelPartTime.cslLabel);
        }
        binderVBHolder.getViewBinding().tvTitle.setText(item.getInfo().getTitle());
        binderVBHolder.getViewBinding().tvSalary.setText(item.getInfo().getSalary_display());
        // Shows the time relative to info_updated_at rather than an absolute date.
        binderVBHolder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(item.getInfo().getInfo_updated_at()));
        binderVBHolder.getViewBinding().region.setText(SystemConst.getResumeRegionName(item.getInfo().getRegion()));
        binderVBHolder.getViewBinding().tvCompany.setText(item.getInfo().getCompany_name());
        // The service and auth badges never show together. An is_service of 1 shows the service
        // badge and hides auth. Any other value hides service and shows auth only when is_vip is
        // true.
        if (item.getInfo().getCompany().getIs_service() == 1) {
            binderVBHolder.getViewBinding().service.cslService.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().service.cslService.setVisibility(View.GONE);
            if (item.getInfo().getCompany().getIs_vip()) {
                binderVBHolder.getViewBinding().auth.cslAuth.setVisibility(View.VISIBLE);
            } else {
                binderVBHolder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
            }
        }
        // SystemConst.getLabel maps the raw labels string only when it is non-empty. If either the
        // raw value or the mapped result is empty, the company label block is hidden.
        String label = item.getInfo().getCompany().getLabels();
        if (!TextUtils.isEmpty(label)) {
            label = SystemConst.getLabel(label);
        }
        if (TextUtils.isEmpty(label)) {
            binderVBHolder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            binderVBHolder.getViewBinding().company.tvLabel.setText(label);
            binderVBHolder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }
        Log.d("TAG", "convert: " + binderVBHolder.getViewBinding().company.getRoot().getWidth());
        // This call must follow all the visibility changes above, because it reads them back. The
        // label block's width comes from the last layout pass, so a row that has not yet been
        // measured reports 0.
        binderVBHolder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(), binderVBHolder.getViewBinding().service.cslService.getVisibility() == View.VISIBLE,
                binderVBHolder.getViewBinding().auth.cslAuth.getVisibility() == View.VISIBLE, binderVBHolder.getViewBinding().company.cslCompany.getVisibility() == View.VISIBLE,
                binderVBHolder.getViewBinding().company.getRoot().getWidth()));

    }
}
