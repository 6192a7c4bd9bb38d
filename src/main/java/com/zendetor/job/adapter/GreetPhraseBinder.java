/*
 * Binds one greeting-phrase row, where the bean's isChoose flag drives both the text's selected
 * state and the visibility of the check icon.
 */
package com.zendetor.job.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.IMChatPhraseBean;
import com.zendetor.job.databinding.ItemGreetPhraseBinding;
import com.zendetor.job.utils.MyThemeUtils;

public class GreetPhraseBinder extends QuickViewBindingItemBinder<IMChatPhraseBean.ChatPhraseBean, ItemGreetPhraseBinding> {


    @Override
    public void convert(BinderVBHolder<ItemGreetPhraseBinding> holder, IMChatPhraseBean.ChatPhraseBean chatPhraseBean) {
        // The color state list is rebuilt on every bind from #333333 and the theme's main color;
        // the setSelected call below picks which of its states applies.
        ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#333333"), MyThemeUtils.mMainColorRes);
        holder.getViewBinding().tvRightName.setTextColor(colorStateList);
        MyThemeUtils.setImageViewColor(holder.getViewBinding().ivRightSelect);
        holder.getViewBinding().tvRightName.setText(chatPhraseBean.getContent());
        holder.getViewBinding().tvRightName.setSelected(chatPhraseBean.isChoose());
        // INVISIBLE rather than GONE keeps the icon's space in the layout for phrases that are not
        // chosen.
        holder.getViewBinding().ivRightSelect.setVisibility(chatPhraseBean.isChoose() ? View.VISIBLE : View.INVISIBLE);
        holder.getViewBinding().ivRightLine.setVisibility(View.VISIBLE);
    }

    @Override
    public ItemGreetPhraseBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemGreetPhraseBinding.inflate(layoutInflater, viewGroup, false);
    }
}
