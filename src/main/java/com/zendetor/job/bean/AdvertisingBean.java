package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An ad as the My tab's header shows it: its picture, its title and the page it opens. */
public class AdvertisingBean implements Serializable {
    private String title;
    private String image_url;
    private String redirect_url;

    /** The ads of one slot of a banner answer (none for a missing slot). */
    public static List<AdvertisingBean> listOf(List<BannerBean.Ads.Ad> ads) {
        List<AdvertisingBean> list = new ArrayList<>();
        // A missing slot yields an empty list, never null, so callers need no null check before
        // showing it.
        if (ads != null) {
            for (BannerBean.Ads.Ad ad : ads) {
                // Each ad becomes a new bean in the same order. The ad's image and url land in
                // image_url and redirect_url, and its id is dropped.
                AdvertisingBean bean = new AdvertisingBean();
                bean.title = ad.getTitle();
                bean.image_url = ad.getImage();
                bean.redirect_url = ad.getUrl();
                list.add(bean);
            }
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
