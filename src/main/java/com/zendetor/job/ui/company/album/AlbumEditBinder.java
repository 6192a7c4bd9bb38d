/*
 * Draws one album photo cell. The image is loaded by URL, center-cropped and given 2 dp rounded
 * corners. The cell background shows whether the photo is selected, and a label appears only on
 * the default photo. Each cell is inflated unattached so the RecyclerView can add it itself.
 */
package com.zendetor.job.ui.company.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.AlbumEditBean;
import com.zendetor.job.databinding.ItemAlbumEditPhotoBinding;
import com.zendetor.job.utils.DensityUtil;

public class AlbumEditBinder extends QuickViewBindingItemBinder<AlbumEditBean, ItemAlbumEditPhotoBinding> {

    @Override
    public void convert(BinderVBHolder<ItemAlbumEditPhotoBinding> holder, AlbumEditBean albumEditBean) {

        // Cropping runs before rounding, so the corners are cut from the cropped image; 2 dp is
        // converted to pixels for the screen density.
        Glide.with(getContext())
                .load(albumEditBean.getUrl())
                .apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(DensityUtil.dp2px(getContext(), 2.0f))
                ))
                .into(holder.getViewBinding().ivAlbumEditPhoto);

        // Set on every bind because a recycled holder keeps the background from its previous item.
        holder.getViewBinding().ivAlbumEditPhoto
                .setBackgroundResource(
                        albumEditBean.isSelect() ?
                                R.drawable.shape_item_album_edit_select : R.drawable.shape_item_album_edit_unselect
                );
        // Both visibility states are written on each bind for the same recycling reason.
        holder.getViewBinding().tvAlbumEditPhoto.setVisibility(albumEditBean.isDefaultPic() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ItemAlbumEditPhotoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemAlbumEditPhotoBinding.inflate(layoutInflater, viewGroup, false);
    }
}
