/*
 * Holds one company's account figures and a nested contact card for its admin, which in turn holds
 * two images of its own nested Image type. All accessors pass values through unchanged, so an
 * unset count reads 0 and an unset string, flag or card reads null or false.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** The account figures of a company: balance, SMS, unviewed resumes, and its admin contact card. */
public class CompanyInfoBean implements Serializable {
    /**
     * company_id and account_type_id are plain ints that read 0 when unset.
     */
    private int company_id;
    private int account_type_id;
    /**
     * is_vip can be read through both isIs_vip and getIs_vip, which return the same field.
     * real_info has only isReal_info.
     */
    private boolean is_vip;
    private boolean real_info;
    /**
     * region is a String here, while CompanyBean keeps region as an int, so values cannot be moved
     * between the two beans without conversion.
     */
    private String region;
    private String address;
    /**
     * sms_count, e_coins and not_view_resumes are ints, but e_balance is a String. Any arithmetic
     * on the balance needs the caller to parse it, and a non-numeric string fails there.
     */
    private int sms_count;
    private int e_coins;
    private String e_balance;
    private int not_view_resumes;
    private AdminCard adminCard;

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getAccount_type_id() {
        return account_type_id;
    }

    public void setAccount_type_id(int account_type_id) {
        this.account_type_id = account_type_id;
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

    public boolean isReal_info() {
        return real_info;
    }

    public void setReal_info(boolean real_info) {
        this.real_info = real_info;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSms_count() {
        return sms_count;
    }

    public void setSms_count(int sms_count) {
        this.sms_count = sms_count;
    }

    public int getE_coins() {
        return e_coins;
    }

    public void setE_coins(int e_coins) {
        this.e_coins = e_coins;
    }

    public String getE_balance() {
        return e_balance;
    }

    public void setE_balance(String e_balance) {
        this.e_balance = e_balance;
    }

    public int getNot_view_resumes() {
        return not_view_resumes;
    }

    public void setNot_view_resumes(int not_view_resumes) {
        this.not_view_resumes = not_view_resumes;
    }

    public AdminCard getAdminCard() {
        return adminCard;
    }

    public void setAdminCard(AdminCard adminCard) {
        this.adminCard = adminCard;
    }

    /** The site admin who serves this company. */
    public static class AdminCard implements Serializable {
        private String name;
        private String phone;
        /**
         * Either image field may be null, so reading getHeadimg_image().getUrl() needs a null
         * check first.
         */
        private Image headimg_image;
        private Image wx_qrcode_image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Image getHeadimg_image() {
            return headimg_image;
        }

        public void setHeadimg_image(Image headimg_image) {
            this.headimg_image = headimg_image;
        }

        public Image getWx_qrcode_image() {
            return wx_qrcode_image;
        }

        public void setWx_qrcode_image(Image wx_qrcode_image) {
            this.wx_qrcode_image = wx_qrcode_image;
        }

        /** An uploaded image or file. */
        public static class Image implements Serializable {
            /**
             * This Image is nested inside AdminCard, so outside code names it
             * CompanyInfoBean.AdminCard.Image. It is not interchangeable with the Image classes of
             * the other beans.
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
    }
}
