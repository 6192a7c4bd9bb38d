/*
 * Holds an ad answer in two shapes. As a whole answer, ads groups Ad lists under one fixed field
 * per slot. As a list item, id, name and children describe a single slot and its ads.
 * AdvertisingBean.listOf turns one slot's Ad list into display beans and gives an empty list when
 * that slot is null. Each slot is its own field, so a new slot needs a new field, getter and
 * setter here.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The ads of the requested slots (ad23, ad24 ...); as a list item, one slot with its ads. */
public class BannerBean implements Serializable {
    /**
     * id and name identify the slot when the bean is a list item.
     */
    private int id;
    private String name;
    /**
     * The ads of this slot when the bean is a list item; they use the same Ad type as the slot
     * lists in ads.
     */
    private List<Ads.Ad> children;
    /**
     * Filled when the bean is the whole answer; a slot the answer omits leaves its list null.
     */
    private Ads ads;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Ads.Ad> getChildren() {
        return children;
    }

    public void setChildren(List<Ads.Ad> children) {
        this.children = children;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    /** The ads by slot id. */
    public static class Ads implements Serializable {
        /**
         * Absent slots stay null; AdvertisingBean.listOf treats null as no ads, so callers can
         * pass a getter's result straight in.
         */
        private List<Ad> ad23;
        private List<Ad> ad24;
        private List<Ad> ad25;
        private List<Ad> ad26;
        private List<Ad> ad27;
        private List<Ad> ad32;
        private List<Ad> ad35;
        private List<Ad> ad36;
        private List<Ad> ad37;

        public List<Ad> getAd23() {
            return ad23;
        }

        public void setAd23(List<Ad> ad23) {
            this.ad23 = ad23;
        }

        public List<Ad> getAd24() {
            return ad24;
        }

        public void setAd24(List<Ad> ad24) {
            this.ad24 = ad24;
        }

        public List<Ad> getAd25() {
            return ad25;
        }

        public void setAd25(List<Ad> ad25) {
            this.ad25 = ad25;
        }

        public List<Ad> getAd26() {
            return ad26;
        }

        public void setAd26(List<Ad> ad26) {
            this.ad26 = ad26;
        }

        public List<Ad> getAd27() {
            return ad27;
        }

        public void setAd27(List<Ad> ad27) {
            this.ad27 = ad27;
        }

        public List<Ad> getAd32() {
            return ad32;
        }

        public void setAd32(List<Ad> ad32) {
            this.ad32 = ad32;
        }

        public List<Ad> getAd35() {
            return ad35;
        }

        public void setAd35(List<Ad> ad35) {
            this.ad35 = ad35;
        }

        public List<Ad> getAd36() {
            return ad36;
        }

        public void setAd36(List<Ad> ad36) {
            this.ad36 = ad36;
        }

        public List<Ad> getAd37() {
            return ad37;
        }

        public void setAd37(List<Ad> ad37) {
            this.ad37 = ad37;
        }

        /** One ad: its image and the page it opens. */
        public static class Ad implements Serializable {
            private int id;
            private String title;
            /**
             * The picture address; AdvertisingBean.listOf copies it into image_url.
             */
            private String image;
            /**
             * The page address; AdvertisingBean.listOf copies it into redirect_url along with the
             * title, and drops the id.
             */
            private String url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
