/*
 * Binds an IM conversation row: a circular avatar with a default placeholder, the display name, an
 * official tag for user IDs that IMUtils.isKefu accepts, the last message's text and time, and an
 * unread count badge.
 */
package com.zendetor.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.databinding.ItemMsgConvBinding;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.IMUtils;
import com.zendetor.job.utils.ImgUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgConversationBinder extends QuickViewBindingItemBinder<V2TIMConversation, ItemMsgConvBinding> {
    public MsgConversationBinder() {
    }

    @Override
    public ItemMsgConvBinding onCreateViewBinding(LayoutInflater layoutInflater,ViewGroup parent, int viewType) {
        return ItemMsgConvBinding.inflate(layoutInflater,parent,false);
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemMsgConvBinding> holder, V2TIMConversation conv) {
        ItemMsgConvBinding viewBinding = holder.getViewBinding();
        ImgUtils.loadCircle(getContext(), conv.getFaceUrl(), viewBinding.ivConvIcon
                , R.drawable.avatat_default_circle);
        viewBinding.tvConvNickname.setText(conv.getShowName());
        String userID = conv.getUserID();
        viewBinding.ivTagGuanfang.getRoot().setVisibility(IMUtils.isKefu(userID)?View.VISIBLE:View.GONE);
        V2TIMMessage lastMessage = conv.getLastMessage();
        if(lastMessage!=null){
            // A message without a text element shows this placeholder instead of its content. Text
            // and time are set only when a last message exists.
            String textContent = "[自定义消息]";
            if(lastMessage.getTextElem()!=null)textContent= lastMessage.getTextElem().getText();
            viewBinding.tvConvLastText.setText(textContent);
            viewBinding.tvConvLastTime.setText(FormatDateUtils.translateDate(lastMessage.getTimestamp()));
        }
        int unreadCount = conv.getUnreadCount();
        // The badge shows the raw count and is hidden at zero or below, so 3 unread shows "3".
        if(unreadCount>0){
            viewBinding.tvConvUnreadCount.setVisibility(View.VISIBLE);
            viewBinding.tvConvUnreadCount.setText(String.valueOf(unreadCount));
        }else viewBinding.tvConvUnreadCount.setVisibility(View.GONE);
    }
}
