package com.zendetor.job.bean;

import java.util.List;

/**
 * The sections of the home page, one class per section type; each row of the home list is one of
 * them and carries the section's config (shown, bottom margin, style) and its data.
 */
public class HomeData {
    /**
     * Private, so no instance is made; the class only groups the section types.
     */
    private HomeData() {
    }

    /** What every section takes from its config entry. */
    public static class Base {
        /**
         * Public fields, read and written directly with no accessors; is_show false means the
         * section is not shown.
         */
        public boolean is_show;
        public int margin_bottom;
        public int style;
    }

    /** The search bar with the city picker and the switch to the company side. */
    public static class Search extends Base {
        public String major_color;
        public boolean is_show_viewmode;
        public String placeholder;
    }

    /** The banner (ad slot 23). */
    public static class Banner extends Base {
        /**
         * Banner and Ad rows hold the same BannerBean.Ads.Ad items, from different slots.
         */
        public List<BannerBean.Ads.Ad> list;
    }

    /** The shortcut menu. */
    public static class Menu extends Base {
        public List<PageConfigData.ContentBean.ListDataBean> list;
    }

    /** The company, job and resume counts. */
    public static class Stats extends Base {
        public String minor_color;
        public String icon;
        public int companyCount;
        public int infoCount;
        public int resumeCount;
    }

    /** The latest announcements. */
    public static class Notice extends Base {
        public String icon;
        public List<AnnouncementBean.Items> list;
    }

    /** An ad slot (24 or 25). */
    public static class Ad extends Base {
        public List<BannerBean.Ads.Ad> list;
    }

    /** Configured pictures with links. */
    public static class Image extends Base {
        public List<PageConfigData.ContentBean.ListDataBean> list;
    }

    /** The special topics. */
    public static class Special extends Base {
        public List<SpecialBean.Items> list;
    }

    /** The followed categories, then the "add" tile (HomeSubareaBean and HomeSubareaAddBean rows). */
    public static class Subarea extends Base {
        public String major_color;
        /**
         * Typed Object because it mixes HomeSubareaBean rows with the HomeSubareaAddBean tile;
         * check each item's type before casting.
         */
        public List<Object> list;
    }

    /** The tab strip over the job lists, with the followed job categories of the resume. */
    public static class JobTab extends Base {
        public String major_color;
        public List<TabBean> tagList;
        /**
         * Holds ResumeBean.InfoCateforyArrObj objects, not the plain strings kept under the same
         * name in IMChatConvBean.Resume.
         */
        public List<ResumeBean.InfoCateforyArrObj> infoCateforyArrObj;

        /** One job tab: its type (urgent, latest, nearby, interested) and title. */
        public static class TabBean {
            /**
             * Final and set only in the constructor, so a tab never changes after it is built.
             */
            public final String type;
            public final String title;

            public TabBean(String type, String title) {
                this.type = type;
                this.title = title;
            }
        }
    }
}
