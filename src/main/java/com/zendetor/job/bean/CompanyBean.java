/*
 * Carries a company profile as a flat set of fields with plain getters and setters, plus three
 * extras: getLogoUrl reads through the nested Image, the VIP flag has both an is- and a get-
 * accessor, and two pause counters have getters only. No field is computed from another. Paired
 * fields, such as a code and its display name, must each be set by whoever fills the bean.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The company of the logged-in company account, as shown and edited on its own pages. */
public class CompanyBean implements Serializable {
    /**
     * The id and the other int fields read 0 when never set. String, map and list fields read
     * null, and their getters return that null rather than an empty value.
     */
    private int id;
    private String name;
    private String shortName;
    private Image logo;
    /**
     * logoId is a String kept apart from the int id inside logo, and nothing here keeps the two in
     * step.
     */
    private String logoId;
    private String subarea;
    private String subareaId;
    private String category;
    private String categoryId;
    private String scale;
    /**
     * scale and scaleName are set independently, so changing one leaves the other as it was.
     */
    private String scaleName;
    /**
     * The four welfare fields are independent: the raw String, the key/value map, the name String
     * and the CodeValueBean list. None is computed from another, so changing one leaves the rest
     * unchanged.
     */
    private String welfare;
    private Map<String, String> welfare_value;
    private String welfareName;
    private List<CodeValueBean> welfareList;
    /**
     * Both photo lists may be null until set. Their getters return the stored list, so changes
     * made through them change this bean.
     */
    private List<CompanyInfoPhotoBean> licencesList;
    private List<CompanyInfoPhotoBean> albumList;
    private String video;
    /**
     * videoShow is its own flag and is not computed from whether video is null or empty.
     */
    private boolean videoShow;
    /**
     * contact_name and contactName are two distinct fields with separate accessors. Writing one
     * does not change the other, so callers must read the one that was filled.
     */
    private String contact_name;
    private String contactName;
    private String mobile;
    private String phone;
    private String email;
    private String qq;
    private int siteId;
    private String siteName;
    /**
     * regionId and region are both ints with no link between them in code. The same holds for
     * address and addressId.
     */
    private int regionId;
    private int region;
    private String address;
    private int addressId;
    /**
     * lat and lon read 0.0 when unset, which here cannot be told apart from a real zero
     * coordinate.
     */
    private double lat;
    private double lon;
    private String desc;
    /**
     * auth, auth_status and auth_opinion are only stored and returned; no method in this class
     * interprets their values.
     */
    private int auth;
    private int auth_status;
    private String auth_opinion;
    private boolean is_vip;
    /**
     * has_stop_num and stop_num have no setters in this class, so they stay 0 unless something
     * writes the fields directly.
     */
    private int has_stop_num;
    private int stop_num;
    private int is_service;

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getSubarea() {
        return subarea;
    }

    public void setSubarea(String subarea) {
        this.subarea = subarea;
    }

    public String getSubareaId() {
        return subareaId;
    }

    public void setSubareaId(String subareaId) {
        this.subareaId = subareaId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public Map<String, String> getWelfare_value() {
        return welfare_value;
    }

    public void setWelfare_value(Map<String, String> welfare_value) {
        this.welfare_value = welfare_value;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public List<CodeValueBean> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<CodeValueBean> welfareList) {
        this.welfareList = welfareList;
    }

    public List<CompanyInfoPhotoBean> getLicencesList() {
        return licencesList;
    }

    public void setLicencesList(List<CompanyInfoPhotoBean> licencesList) {
        this.licencesList = licencesList;
    }

    public List<CompanyInfoPhotoBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<CompanyInfoPhotoBean> albumList) {
        this.albumList = albumList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isVideoShow() {
        return videoShow;
    }

    public void setVideoShow(boolean videoShow) {
        this.videoShow = videoShow;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getAuth_opinion() {
        return auth_opinion;
    }

    public void setAuth_opinion(String auth_opinion) {
        this.auth_opinion = auth_opinion;
    }

    /**
     * isIs_vip and getIs_vip read the same is_vip field, so either accessor name gives the same
     * value.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    /** The logo URL, or null when there is no logo. */
    public String getLogoUrl() {
        // Returns null in two cases: there is no logo object, or the logo's url was never set. For
        // a logo whose url is "a.png", it returns "a.png".
        return logo == null ? null : logo.getUrl();
    }

    /** An uploaded image or file. */
    public static class Image implements Serializable {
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

    /** How many membership pauses the plan allows. */
    public int getHas_stop_num() {
        // Nothing here compares the two counters. A caller wanting the pauses left must subtract
        // them itself, e.g. 3 allowed minus 1 used leaves 2.
        return has_stop_num;
    }

    /** How many membership pauses were used. */
    public int getStop_num() {
        return stop_num;
    }
}
