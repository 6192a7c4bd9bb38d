/*
 * Binds one custom field row of ItemBasicInfoBinding: the label, a required marker shown only when
 * isRequired holds, the current value, and a hint chosen by field type.
 */
package com.zendetor.job.ui.my.person.myresume.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CustomerFieldBean;
import com.zendetor.job.databinding.ItemBasicInfoBinding;

public class CustomFieldEditBinder extends QuickViewBindingItemBinder<CustomerFieldBean, ItemBasicInfoBinding> {
    @Override
    public void convert(BinderVBHolder<ItemBasicInfoBinding> holder, CustomerFieldBean customerFieldBean) {
        holder.getViewBinding().tvInfoName.setText(customerFieldBean.getLabel());
        // GONE rather than INVISIBLE, so an optional field's marker takes no space.
        holder.getViewBinding().tvInfoNeed.setVisibility(customerFieldBean.isRequired() ? View.VISIBLE : View.GONE);
        holder.getViewBinding().tvInfoValue.setText(customerFieldBean.getValue());
        // When the value is empty, the hint shows "请输入" for text fields and "请选择" otherwise.
        holder.getViewBinding().tvInfoValue.setHint(customerFieldBean.isText() ? "请输入":"请选择");
    }

    @Override
    public ItemBasicInfoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemBasicInfoBinding.inflate(layoutInflater, viewGroup, false);
    }
}
