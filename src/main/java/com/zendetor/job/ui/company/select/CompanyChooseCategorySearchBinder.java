/*
 * Binds one category search result row. The first line shows the category name with the searched
 * key text coloured. The second line shows the parent name and the name joined by ">". A
 * ClickableSpan with an empty onClick is used only to colour and un-underline the match.
 */
package com.zendetor.job.ui.company.select;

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

public class CompanyChooseCategorySearchBinder extends QuickViewBindingItemBinder<MultiChooseRightBean, ItemSearchCategoryBinding> {
    @Override
    public void convert(@NonNull BinderVBHolder<ItemSearchCategoryBinding> holder, MultiChooseRightBean multiChooseRightBean) {
        String name = multiChooseRightBean.getName();
        String key = multiChooseRightBean.getKey();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(name);

        ClickableSpan spmy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //处理Text，并且去掉ClickableSpan字体变色的问题
                ds.setUnderlineText(false);//去掉下划线
                // The highlight colour is read from the binder's context resources on every bind.
                ds.setColor(getContext().getResources().getColor(R.color.color_0078FF));
            }
        };
        // The key is expected to occur in the name, and only its first occurrence is coloured.
        // Example: name "Java开发" and key "Java" give a span from 0 to 4.
        ssb.setSpan(spmy, name.indexOf(key), name.indexOf(key) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan only gets touch handling with LinkMovementMethod set. The fully
        // transparent highlight colour set next stops the pressed span from showing a background.
        holder.getViewBinding().tvCategoryName.setMovementMethod(LinkMovementMethod.getInstance());
        holder.getViewBinding().tvCategoryName.setHighlightColor(Color.parseColor("#00FFFFFF"));
        holder.getViewBinding().tvCategoryName.setText(ssb);

        holder.getViewBinding().tvCategoryValue.setText(multiChooseRightBean.getLeftName() + ">" + multiChooseRightBean.getName());
    }

    /**
     * Inflates without attaching to the parent, because the RecyclerView attaches item views
     * itself.
     */
    @Override
    public ItemSearchCategoryBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemSearchCategoryBinding.inflate(layoutInflater, viewGroup, false);
    }
}
