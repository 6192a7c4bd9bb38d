/*
 * Shows one category search hit: the category name with the search keyword coloured blue and not
 * underlined, and below it the path leftName>name.
 */
package com.zendetor.job.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.databinding.ItemSearchCategoryBinding;

public class CompanyCategorySearchBinder extends QuickViewBindingItemBinder<MultiChooseRightBean, ItemSearchCategoryBinding> {


    @Override
    public void convert(BinderVBHolder<ItemSearchCategoryBinding> binderVBHolder, MultiChooseRightBean multiChooseRightBean) {
        String name = multiChooseRightBean.getName();
        String keyword = multiChooseRightBean.getKey();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //设置文字
        builder.append(name);
        // The span covers the first occurrence of the keyword; for example, name "Java Developer"
        // with key "Dev" gives start 5 and end 8. The keyword must occur in the name, because
        // indexOf otherwise returns -1 and setSpan rejects a negative start.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            //可以对颜色、样式进行设置
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getContext().getResources().getColor(R.color.color_0078FF));
            }
        }, name.indexOf(keyword), name.indexOf(keyword) + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Clickable spans receive touches only when a LinkMovementMethod is set.
        binderVBHolder.getViewBinding().tvCategoryName.setMovementMethod(LinkMovementMethod.getInstance());
        // An alpha of 00 makes the tap highlight fully transparent.
        binderVBHolder.getViewBinding().tvCategoryName.setHighlightColor(Color.parseColor("#00FFFFFF"));
        binderVBHolder.getViewBinding().tvCategoryName.setText(builder);
        // For leftName "IT" and name "Java Developer", the row reads "IT>Java Developer".
        binderVBHolder.getViewBinding().tvCategoryValue.setText(multiChooseRightBean.getLeftName() + ">" + multiChooseRightBean.getName());

    }

    @Override
    public ItemSearchCategoryBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemSearchCategoryBinding.inflate(layoutInflater, viewGroup, false);
    }
}
