package com.zendetor.job.ui.my.company.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CompanyInfoPhotoBean;
import com.zendetor.job.databinding.ItemCompanyInfoPhotoBinding;

/**
 * One photo tile of the company profile (licence, album, commission letter, or the video's
 * snapshot with a play mark), with its delete mark.
 */
public class CompanyInfoPhotoBinder extends QuickViewBindingItemBinder<CompanyInfoPhotoBean, ItemCompanyInfoPhotoBinding> {

    @Override
    public ItemCompanyInfoPhotoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemCompanyInfoPhotoBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemCompanyInfoPhotoBinding> holder, CompanyInfoPhotoBean bean) {
        // Glide cancels any earlier load on this view, so a recycled tile does not end up with the
        // previous photo.
        Glide.with(getContext()).load(bean.getUrl()).into(holder.getViewBinding().ivPhoto);
        // The play mark shows only for a bean that carries a video.
        holder.getViewBinding().ivPhotoPlay.setVisibility(bean.getVideo() != null ? View.VISIBLE : View.GONE);
    }
}
