package com.zendetor.job.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.R;

/**
 * One page of an ad banner (layout banner_image): the card and the picture on it.
 */
public class BannerImageHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public BannerImageHolder(@NonNull View view) {
        super(view);
        // The picture is looked up once per holder, so binding a page only has to set the image.
        imageView = view.findViewById(R.id.iv_banner_image);
    }
}
