/*
 * Renders one chat phrase item for the chat bottom phrase list in a binder-based multi-type
 * adapter. onCreateViewBinding inflates the item layout once for each view holder, and convert
 * writes each phrase's content into that holder's text view.
 */
package com.zendetor.job.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.IMChatPhraseBean
import com.zendetor.job.databinding.ItemChatBottomPhraseBinding

class ChatPhraseBottomBinder :
    QuickViewBindingItemBinder<IMChatPhraseBean.ChatPhraseBean, ItemChatBottomPhraseBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int,
    ): ItemChatBottomPhraseBinding {
        // attachToParent is false because the RecyclerView adds the item view itself.
        return ItemChatBottomPhraseBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemChatBottomPhraseBinding>,
        data: IMChatPhraseBean.ChatPhraseBean,
    ) {
        holder.viewBinding.tvContent.text = data.content
    }
}
