/*
 * Describes one company for its public page as a tree of plain objects. The top level holds names,
 * flags and text, and nested types carry the logo, industry, address with coordinates, video,
 * album photos and owning account. Every accessor reads or writes its field directly, with no
 * defaults, copying or checks, so any nested object or list is null until set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The public detail page of a company. */
public class CompanyDetailBean implements Serializable {
    private int id;
    private String name;
    /**
     * short_name and name are separate, and no accessor falls back to name when short_name is
     * null.
     */
    private String short_name;
    private Image logo;
    private String contact_name;
    private String intro;
    /**
     * scale_value is a single String here, unlike the separate scale code and name fields in
     * CompanyBean.
     */
    private String scale_value;
    private Subarea subarea;
    /**
     * auth and is_service are ints kept as given; no method in this class reads meaning into them.
     */
    private int auth;
    private int is_service;
    /**
     * is_vip and is_security each have both an is- and a get- accessor returning the same field,
     * so either name gives one value.
     */
    private boolean is_vip;
    private boolean is_security;
    /**
     * welfare_value is the only welfare field in this bean. The map is null when unset, so a
     * caller iterating it must check first.
     */
    private Map<String, String> welfare_value;
    /**
     * address (a String) and addressInfo (an object with its own address, display fields and
     * coordinates) are independent; either can be set without the other.
     */
    private String address;
    private AddressInfo addressInfo;
    private DefaultVideoBean default_video;
    /**
     * elegantDemeanour holds the album photos. The list is returned as stored, so changes made
     * through the getter reach this bean.
     */
    private List<CompanyAlbumBean> elegantDemeanour;
    private UserInfo userInfo;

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

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getScale_value() {
        return scale_value;
    }

    public void setScale_value(String scale_value) {
        this.scale_value = scale_value;
    }

    public Subarea getSubarea() {
        return subarea;
    }

    public void setSubarea(Subarea subarea) {
        this.subarea = subarea;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isIs_security() {
        return is_security;
    }

    public boolean getIs_security() {
        return is_security;
    }

    public void setIs_security(boolean is_security) {
        this.is_security = is_security;
    }

    public Map<String, String> getWelfare_value() {
        return welfare_value;
    }

    public void setWelfare_value(Map<String, String> welfare_value) {
        this.welfare_value = welfare_value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public DefaultVideoBean getDefault_video() {
        return default_video;
    }

    public void setDefault_video(DefaultVideoBean default_video) {
        this.default_video = default_video;
    }

    public List<CompanyAlbumBean> getElegantDemeanour() {
        return elegantDemeanour;
    }

    public void setElegantDemeanour(List<CompanyAlbumBean> elegantDemeanour) {
        this.elegantDemeanour = elegantDemeanour;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** An uploaded image or file. */
    public static class Image implements Serializable {
        /**
         * A nested Image distinct from the Image types of the other beans, despite having the same
         * id and url fields.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The industry of a company. */
    public static class Subarea implements Serializable {
        /**
         * Carries id and name together, so a caller gets the label without a separate lookup. id
         * reads 0 when unset.
         */
        private int id;
        private String name;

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
    }

    /** The company address; location is [longitude, latitude]. */
    public static class AddressInfo implements Serializable {
        private int id;
        private String address;
        /**
         * display_address and display_name are kept apart from address; nothing here builds one
         * from another.
         */
        private String display_address;
        private String display_name;
        /**
         * location is returned as stored. Reading index 1 needs at least two entries: a null list,
         * or one holding a single value, throws on that read. Unboxing a null Double element into
         * a double also throws.
         */
        private List<Double> location;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDisplay_address() {
            return display_address;
        }

        public void setDisplay_address(String display_address) {
            this.display_address = display_address;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public List<Double> getLocation() {
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }
    }

    /** The company video. */
    public static class DefaultVideoBean implements Serializable {
        private int id;
        private String url;
        /**
         * cover and url are set independently, so either can be null while the other holds a
         * value.
         */
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /** One album photo. */
    public static class CompanyAlbumBean implements Serializable {
        /**
         * Same id and url fields as Image, but a separate type that cannot stand in for it.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The account that owns the company. */
    public static class UserInfo implements Serializable {
        /**
         * id and username are plain values; this class keeps no link back to the company's own id.
         */
        private int id;
        private String username;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
