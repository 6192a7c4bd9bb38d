/*
 * Binds one read-only custom field row: the label with a full-width colon appended, the value, and
 * a hint chosen by field type.
 */
package com.zendetor.job.ui.company.resumes.details.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CustomerFieldBean;
import com.zendetor.job.databinding.ItemCustomFieldBinding;

public class CustomFieldBinder extends QuickViewBindingItemBinder<CustomerFieldBean, ItemCustomFieldBinding> {
    @Override
    public void convert(BinderVBHolder<ItemCustomFieldBinding> holder, CustomerFieldBean customerFieldBean) {
        holder.getViewBinding().tvKey.setText(customerFieldBean.getLabel()+"：");
        holder.getViewBinding().tvValue.setText(customerFieldBean.getValue());
        // The hint shows only while the value is empty: "请输入" for text fields and "请选择" for any
        // other kind.
        holder.getViewBinding().tvValue.setHint(customerFieldBean.isText()? "请输入":"请选择");
    }

    @Override
    public ItemCustomFieldBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemCustomFieldBinding.inflate(layoutInflater, viewGroup, false);
    }
}
