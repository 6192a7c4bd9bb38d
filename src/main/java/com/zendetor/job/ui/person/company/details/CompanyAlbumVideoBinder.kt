/*
 * Draws a company's default video as an item_company_album row. It uses the same layout as album
 * pictures, but shows the video frame and loads the video's cover into the image view.
 */
package com.zendetor.job.ui.person.company.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.bean.CompanyDetailBean
import com.zendetor.job.databinding.ItemCompanyAlbumBinding
import com.zendetor.job.utils.ImgUtils

class CompanyAlbumVideoBinder :
    QuickViewBindingItemBinder<CompanyDetailBean.DefaultVideoBean, ItemCompanyAlbumBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCompanyAlbumBinding {
        // Inflated without attaching, since the RecyclerView adds the row to parent itself.
        return ItemCompanyAlbumBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemCompanyAlbumBinding>,
        data: CompanyDetailBean.DefaultVideoBean
    ) {
        // Shown on every bind; this frame is what sets a video row apart from CompanyAlbumBinder's
        // picture rows.
        holder.viewBinding.flVideo.visibility = View.VISIBLE
        ImgUtils.load(context, data.cover, holder.viewBinding.image)
    }
}
