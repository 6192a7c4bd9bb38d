/*
 * Every field is independent and starts null or 0; nothing here decides which of the string fields
 * carries the image or the identifier, so a reader must check which ones are filled.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** A picture verification code: the image (URL or data URI) and the code that identifies it. */
public class PicVerifyBean implements Serializable {
    private String code;
    private String image;
    private String img;
    private String src;
    private String verifyId;
    private String verifyImage;
    /**
     * code_type and code_len read 0 when not supplied, so 0 cannot be told from an explicit zero,
     * and no check ties code_len to the length of any string field.
     */
    private int code_type;
    private int code_len;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public String getVerifyImage() {
        return verifyImage;
    }

    public void setVerifyImage(String verifyImage) {
        this.verifyImage = verifyImage;
    }

    public int getCode_type() {
        return code_type;
    }

    public void setCode_type(int code_type) {
        this.code_type = code_type;
    }

    public int getCode_len() {
        return code_len;
    }

    public void setCode_len(int code_len) {
        this.code_len = code_len;
    }
}
