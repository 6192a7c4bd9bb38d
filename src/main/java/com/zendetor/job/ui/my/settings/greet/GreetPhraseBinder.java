/*
 * Draws one greeting phrase row for the phrase list. The text colour comes from a colour state
 * list, dark grey normally and the theme colour when selected, so the row's selected state sets
 * the highlight. The check icon uses INVISIBLE rather than GONE, which keeps its space, so text
 * stays aligned whether or not a row is chosen. The divider is shown on every row.
 */
package com.zendetor.job.ui.my.settings.greet;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.IMChatPhraseBean;
import com.zendetor.job.databinding.ItemGreetPhraseBinding;
import com.zendetor.job.utils.MyThemeUtils;

public class GreetPhraseBinder extends QuickViewBindingItemBinder<IMChatPhraseBean.ChatPhraseBean, ItemGreetPhraseBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemGreetPhraseBinding> holder, IMChatPhraseBean.ChatPhraseBean chatPhraseBean) {
        int colorNormal = Color.parseColor("#333333");

        ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(colorNormal, MyThemeUtils.mMainColorRes);
        holder.getViewBinding().tvRightName.setTextColor(colorStateList);
        MyThemeUtils.setImageViewColor(holder.getViewBinding().ivRightSelect);

        holder.getViewBinding().tvRightName.setText(chatPhraseBean.getContent());
        // Selection has to be set on each bind because recycled rows keep the state of the phrase
        // they showed before.
        holder.getViewBinding().tvRightName.setSelected(chatPhraseBean.isChoose());
        holder.getViewBinding().ivRightSelect.setVisibility(chatPhraseBean.isChoose() ? View.VISIBLE : View.INVISIBLE);

        holder.getViewBinding().ivRightLine.setVisibility(View.VISIBLE);

    }

    @NonNull
    @Override
    public ItemGreetPhraseBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        return ItemGreetPhraseBinding.inflate(layoutInflater, viewGroup, false);
    }
}
