/*
 * Binds one labelled text-input row to a CompanyMapInputBean: title, hint, required marker and
 * current content are copied into the views, and a TextWatcher copies every edit back into the
 * bean. The watcher from the previous bind is kept in the EditText's tag so the next bind can
 * detach it, which keeps each recycled row tied to one bean at a time.
 */
package com.zendetor.job.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.CompanyMapInputBean;
import com.zendetor.job.databinding.ItemCompanyMapInputBinding;

public class CompanyMapInputBinder extends QuickViewBindingItemBinder<CompanyMapInputBean, ItemCompanyMapInputBinding> {

    @Override
    public void convert(BinderVBHolder<ItemCompanyMapInputBinding> holder, CompanyMapInputBean data) {
        holder.getViewBinding().tvMapInputTitle.setText(data.getTitle());
        holder.getViewBinding().etMapInput.setHint(data.getHint());
        // The old watcher must be detached before the setText below; otherwise setting this row's
        // content would fire it and overwrite the previous bean's content with this bean's text.
        Object oldWatcher = holder.getViewBinding().etMapInput.getTag();
        if (oldWatcher instanceof TextWatcher) {
            holder.getViewBinding().etMapInput.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.getViewBinding().etMapInput.setText(data.getContent());
        holder.getViewBinding().tvMapInputNeed.setVisibility(data.isNeed() ? View.VISIBLE : View.GONE);

        // A new watcher is added on every bind and the previous one, kept in the view's tag, is
        // removed above, so a recycled row writes only into the bean it is currently bound to.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole current text on each change, so the bean always holds what the
                // field shows.
                data.setContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.getViewBinding().etMapInput.addTextChangedListener(watcher);
        holder.getViewBinding().etMapInput.setTag(watcher);
    }

    @Override
    public ItemCompanyMapInputBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemCompanyMapInputBinding.inflate(layoutInflater, viewGroup, false);
    }
}
