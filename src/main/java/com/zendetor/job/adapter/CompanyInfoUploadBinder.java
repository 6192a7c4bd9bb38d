/*
 * Supplies the company-info upload row. A view binding is inflated for each row, and binding
 * writes no bean field into it, so the row shows its layout as defined.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CompanyInfoUploadBean;
import com.zendetor.job.databinding.ItemCompanyInfoUploadBinding;

public class CompanyInfoUploadBinder extends QuickViewBindingItemBinder<CompanyInfoUploadBean, ItemCompanyInfoUploadBinding> {

    @Override
    public ItemCompanyInfoUploadBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        // The view is not attached to the parent here; the RecyclerView attaches it when placing
        // the row.
        return ItemCompanyInfoUploadBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemCompanyInfoUploadBinding> binderVBHolder, CompanyInfoUploadBean companyInfoUploadBean) {

    }
}
