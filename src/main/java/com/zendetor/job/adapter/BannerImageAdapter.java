/*
 * Supplies the banner carousel with one card per ad. onCreateHolder builds the card view, and
 * onBindView loads the ad's image into it.
 */
package com.zendetor.job.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerBean.Ads.Ad, BannerImageHolder> {
    private Context mContext;

    public BannerImageAdapter(Context context, List<BannerBean.Ads.Ad> datas) {
        super(datas);
        mContext = context;

    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires banner_image to have a CardView root element. Any other root throws
        // ClassCastException.
        CardView cardView = (CardView) BannerUtils.getView(parent, R.layout.banner_image);
        BannerImageHolder myHolder = new BannerImageHolder(cardView);
        return myHolder;
    }

    /**
     * Glide keeps banner_default in the image view until the image from getImage() has loaded. The
     * request is bound to the lifecycle of the item view's host.
     */
    @Override
    public void onBindView(BannerImageHolder holder, BannerBean.Ads.Ad data, int position, int size) {
        //加载广告图片
        Glide.with(holder.itemView)
                .load(data.getImage())
                .placeholder(R.drawable.banner_default)
                .into(holder.imageView);
    }
}
