/*
 * Binds one IM conversation to a chat list row. Each bind sets the avatar, the display name, an
 * official tag for service accounts, the last message's text and time, and an unread badge.
 */
package com.zendetor.job.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.databinding.ItemMsgConvBinding;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.IMUtils;
import com.zendetor.job.utils.ImgUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgConversationBinder extends QuickViewBindingItemBinder<V2TIMConversation, ItemMsgConvBinding> {
    @Override
    public ItemMsgConvBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Passing false for attach lets the RecyclerView add the row itself.
        return ItemMsgConvBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(QuickViewBindingItemBinder.BinderVBHolder<ItemMsgConvBinding> holder, V2TIMConversation conv) {
        ItemMsgConvBinding binding = holder.getViewBinding();
        ImgUtils.loadCircle(getContext(), conv.getFaceUrl(), binding.ivConvIcon, R.drawable.avatat_default_circle);
        binding.tvConvNickname.setText(conv.getShowName());

        // 会话用户ID
        String userId = conv.getUserID();

        // The tag visibility is set on every bind, shown or gone, so a recycled row never keeps
        // the previous conversation's tag.
        boolean isKefu = IMUtils.isKefu(userId);
        // 如果是官方客服，则显示官方标签
        binding.ivTagGuanfang.getRoot().setVisibility(isKefu ? View.VISIBLE : View.GONE);
        V2TIMMessage lastMessage = conv.getLastMessage();
        if (lastMessage != null) {
            // A last message with no text element, such as a custom message, shows a fixed
            // placeholder label instead of its content.
            String showText = lastMessage.getTextElem() != null ? lastMessage.getTextElem().getText() : "[自定义消息]";
            binding.tvConvLastText.setText(showText);
            binding.tvConvLastTime.setText(FormatDateUtils.translateDate(lastMessage.getTimestamp()));
        }

        int unreadCount = conv.getUnreadCount();
        if (unreadCount > 0) {
            binding.tvConvUnreadCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+" and 7 shows "7", while zero or less
            // hides the badge.
            String text = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            binding.tvConvUnreadCount.setText(text);
        } else {
            binding.tvConvUnreadCount.setVisibility(View.GONE);
        }
    }
}
