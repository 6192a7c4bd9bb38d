/*
 * Renders the upload tile that the album editor appends to its grid, inflated unattached from its
 * own layout.
 */
package com.zendetor.job.ui.company.album;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CompanyInfoUploadBean;
import com.zendetor.job.databinding.ItemCompanyInfoUploadBinding;

public class CompanyInfoUploadBinder extends QuickViewBindingItemBinder<CompanyInfoUploadBean, ItemCompanyInfoUploadBinding> {

    @Override
    public ItemCompanyInfoUploadBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemCompanyInfoUploadBinding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * Binds nothing, so every tile looks alike; taps on it are handled by the activity's item
     * click listener.
     */
    @Override
    public void convert(BinderVBHolder<ItemCompanyInfoUploadBinding> holder, CompanyInfoUploadBean companyInfoUploadBean) {

    }
}
