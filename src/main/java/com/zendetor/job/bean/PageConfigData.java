/*
 * Mirrors a server page configuration as a tree of plain holders: an on switch, two colour
 * strings, a list of modules each with its own entries, and an optional bottom bar with its
 * buttons. Nothing here parses, validates or defaults a value, so a list that was never set comes
 * back null. Each nested type is a static Serializable class, so the whole tree can go into a
 * Bundle as one object as long as the lists it holds are serializable too.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page layout configured on the server: the home page modules, or the custom bottom bar of the
 * job detail.
 */
public class PageConfigData implements Serializable {
    /**
     * isIs_open and getIs_open read the same field; setting it false leaves content and action_bar
     * untouched.
     */
    private boolean is_open;
    /**
     * Both colours are raw strings whose format is not checked here, so anything turning them into
     * colours must cope with null, empty or malformed values.
     */
    private String major_color;
    private String minor_color;
    /**
     * No sorting or filtering by is_show happens here; the list keeps whatever order it was given.
     */
    private List<ContentBean> content;
    /**
     * Null when no bottom bar was supplied; the getter returns it with no fallback.
     */
    private ActionBar action_bar;

    public boolean isIs_open() {
        return is_open;
    }

    public boolean getIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public String getMajor_color() {
        return major_color;
    }

    public void setMajor_color(String major_color) {
        this.major_color = major_color;
    }

    public String getMinor_color() {
        return minor_color;
    }

    public void setMinor_color(String minor_color) {
        this.minor_color = minor_color;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public ActionBar getAction_bar() {
        return action_bar;
    }

    public void setAction_bar(ActionBar action_bar) {
        this.action_bar = action_bar;
    }

    /**
     * One module of the page (swipe, search, cate, entry, job, ad, image, notice, stats, topic).
     */
    public static class ContentBean implements Serializable {
        /**
         * type is a free string matched by readers, not an enum, so an unknown value is stored
         * without complaint.
         */
        private String type;
        /**
         * style and margin_bottom are bare ints with no unit or range fixed here; 0 is also the
         * value of an unset field, so it cannot be told apart from an explicit 0.
         */
        private int style;
        /**
         * Each boolean flag has paired is/get accessors over the same field, so readers using
         * either naming form agree.
         */
        private boolean is_show;
        private boolean is_show_viewmode;
        private int margin_bottom;
        private String placeholder;
        private String icon;
        /**
         * Null until set; each entry carries its own is_show, separate from the module's flag.
         */
        private List<ListDataBean> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        public boolean isIs_show_viewmode() {
            return is_show_viewmode;
        }

        public boolean getIs_show_viewmode() {
            return is_show_viewmode;
        }

        public void setIs_show_viewmode(boolean is_show_viewmode) {
            this.is_show_viewmode = is_show_viewmode;
        }

        public int getMargin_bottom() {
            return margin_bottom;
        }

        public void setMargin_bottom(int margin_bottom) {
            this.margin_bottom = margin_bottom;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<ListDataBean> getList() {
            return list;
        }

        public void setList(List<ListDataBean> list) {
            this.list = list;
        }

        /** One entry of a module (a tab, icon or image). */
        public static class ListDataBean implements Serializable {
            private String type;
            private String title;
            /**
             * is_show is false unless set, so a reader that filters on it drops entries whose flag
             * never arrived.
             */
            private boolean is_show;
            /**
             * icon_url, image_url and url are separate strings, any of which may be null; nothing
             * here picks which one a given module type uses.
             */
            private String icon_url;
            private String image_url;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isIs_show() {
                return is_show;
            }

            public boolean getIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /** The custom bottom bar of the job detail. */
    public static class ActionBar implements Serializable {
        /**
         * Buttons in the order given; null when none were set.
         */
        private List<Button> buttons;

        public List<Button> getButtons() {
            return buttons;
        }

        public void setButtons(List<Button> buttons) {
            this.buttons = buttons;
        }

        /** A bottom-bar button: type icon-button or text-button, link phone/chat/home/apply. */
        public static class Button implements Serializable {
            /**
             * type and link are plain strings compared by readers; unknown values are kept as they
             * are.
             */
            private String type;
            private String icon;
            private String text;
            private String link;
            /**
             * Unchecked colour strings, like the page colours.
             */
            private String text_color;
            private String background_color;
            /**
             * No unit is fixed here; an unset radius reads as 0.
             */
            private int radius;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getText_color() {
                return text_color;
            }

            public void setText_color(String text_color) {
                this.text_color = text_color;
            }

            public String getBackground_color() {
                return background_color;
            }

            public void setBackground_color(String background_color) {
                this.background_color = background_color;
            }

            public int getRadius() {
                return radius;
            }

            public void setRadius(int radius) {
                this.radius = radius;
            }
        }
    }
}
