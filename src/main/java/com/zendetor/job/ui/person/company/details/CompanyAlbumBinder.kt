/*
 * Draws one company album picture in the item_company_album layout for a binder-based adapter.
 * Each bind hides the video frame and loads the picture url into the image view.
 */
package com.zendetor.job.ui.person.company.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyDetailBean
import com.zendetor.job.databinding.ItemCompanyAlbumBinding
import com.zendetor.job.utils.ImgUtils

class CompanyAlbumBinder :
    QuickViewBindingItemBinder<CompanyDetailBean.CompanyAlbumBean, ItemCompanyAlbumBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCompanyAlbumBinding {
        // The parent is passed only for layout params; the RecyclerView attaches the view itself.
        return ItemCompanyAlbumBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemCompanyAlbumBinding>,
        data: CompanyDetailBean.CompanyAlbumBean
    ) {
        // Set on every bind, since CompanyAlbumVideoBinder turns this frame on in the same layout.
        holder.viewBinding.flVideo.visibility = View.GONE
        ImgUtils.load(context, data.url, holder.viewBinding.image)
    }
}
