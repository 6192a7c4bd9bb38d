/*
 * Fills one followed-job row from a record's info object. It toggles the new and part-time tags,
 * sets title, salary, relative update time, region name and company name. It then shows either the
 * service badge or the VIP badge, and shows a mapped company label when one exists. Only after all
 * of that does it cap the company name width, because the cap reads the visibility those earlier
 * steps just set.
 */
package com.zendetor.job.ui.chat.browsingrecords;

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

/**
 * @name：我的关注BINDER
 */
public class BrowsingRecordMyFollowingBinder extends
        QuickViewBindingItemBinder<BrowseListBean.ItemsBean, ItemRecordMyFollowingBinding> {

    @Override
    public ItemRecordMyFollowingBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Passing false leaves attaching the inflated row to the RecyclerView, not to the parent
        // directly.
        return ItemRecordMyFollowingBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemRecordMyFollowingBinding> holder, BrowseListBean.ItemsBean data) {
        BrowseListBean.ItemsBean.InfoBean info = data.getInfo();

        boolean flagNew = info.getNewly();
        // A work_type of 2 is the only value treated as part-time.
        boolean flagPartTime = info.getWork_type()==2;

        // The wrapper is shown only when at least one tag applies. Each tag is also set explicitly
        // on every bind, so a recycled row never keeps a stale tag.
        if (flagNew || flagPartTime) {
            holder.getViewBinding().label.cslLabel.setVisibility(View.VISIBLE);
            holder.getViewBinding().label.labelNew.cslLabel.setVisibility(flagNew ? View.VISIBLE : View.GONE);
            holder.getViewBinding().label.labelPartTime.cslLabel.setVisibility(flagPartTime ? View.VISIBLE : View.GONE);
            MyThemeUtils.setViewBackground(holder.getViewBinding().label.labelPartTime.cslLabel);
        } else {
            holder.getViewBinding().label.cslLabel.setVisibility(View.GONE);
        }

        holder.getViewBinding().tvTitle.setText(info.getTitle());
        holder.getViewBinding().tvSalary.setText(info.getSalary_display());
        holder.getViewBinding().tvTime.setText(FormatDateUtils.getRelativeTime(info.getInfo_updated_at()));
        holder.getViewBinding().region.setText(SystemConst.getResumeRegionName(info.getRegion()));

        holder.getViewBinding().tvCompany.setText(info.getCompany_name());

        // A service company (is_service 1) always hides the VIP badge, even if it is also VIP; the
        // VIP check runs only in the else branch.
        if (info.getCompany().getIs_service() == 1) {//1.平台服务者
            holder.getViewBinding().service.cslService.setVisibility(View.VISIBLE);
            holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().service.cslService.setVisibility(View.GONE);
            if (info.getCompany().getIs_vip()) {//vip雇主
                holder.getViewBinding().auth.cslAuth.setVisibility(View.VISIBLE);
            } else {
                holder.getViewBinding().auth.cslAuth.setVisibility(View.GONE);
            }
        }

        // Raw labels are mapped through SystemConst.getLabel only when non-empty. The result is
        // tested again, so an empty mapping also hides the label box.
        String label = info.getCompany().getLabels();
        if (!TextUtils.isEmpty(label)) {
            label = SystemConst.getLabel(label);
        }
        if (TextUtils.isEmpty(label)) {
            holder.getViewBinding().company.cslCompany.setVisibility(View.GONE);
        } else {
            holder.getViewBinding().company.tvLabel.setText(label);
            holder.getViewBinding().company.cslCompany.setVisibility(View.VISIBLE);
        }
        // The max-width call below reads the current visibility of the service, VIP and label
        // boxes plus the label root's width at bind time, so it must stay after every visibility
        // update above.
        Log.d("TAG", "convert: "+holder.getViewBinding().company.getRoot().getWidth());
        //公司名最大宽度
        holder.getViewBinding().tvCompany.setMaxWidth(CompanyWidthUtils.getMaxWidth(getContext(),
                holder.getViewBinding().service.cslService.getVisibility()==View.VISIBLE,
                holder.getViewBinding().auth.cslAuth.getVisibility()==View.VISIBLE,
                holder.getViewBinding().company.cslCompany.getVisibility()==View.VISIBLE,
                holder.getViewBinding().company.getRoot().getWidth()));
    }

}
