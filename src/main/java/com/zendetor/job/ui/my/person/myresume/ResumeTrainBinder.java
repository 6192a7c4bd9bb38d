/*
 * Binds a training entry into the layout used for work entries, reusing its company, position and
 * content views.
 */
package com.zendetor.job.ui.my.person.myresume;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ItemResumeWorkBinding;

/**
 * Binds one training entry into the shared work row: the institution on top, the certificate
 * below it and the description last.
 */
public class ResumeTrainBinder extends QuickViewBindingItemBinder<ResumeBean.Trains, ItemResumeWorkBinding> {
    @Override
    public ItemResumeWorkBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemResumeWorkBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeWorkBinding> holder, ResumeBean.Trains data) {
        holder.getViewBinding().tvWorkCompany.setText(data.getName());
        // Without a certificate the line is set to "" instead of a bare label. It is still set on
        // every bind, so a recycled row drops a previous entry's certificate.
        holder.getViewBinding().tvWorkPosition.setText(TextUtils.isEmpty(data.getCertificate()) ? "" : "证书：" + data.getCertificate());
        holder.getViewBinding().tvWorkContent.setText(data.getDescription());
    }
}
