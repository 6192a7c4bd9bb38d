package com.zendetor.job.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Pin prices: per day for a plain (normal) and a super pin, or the sum for the chosen type and
 * days with the e-coins the company has (moneys).
 */
public class TopPriceBean implements Serializable {
    /**
     * Boxed, so a key the response omits stays null; unboxing such a value to int throws
     * NullPointerException.
     */
    private Integer normal;
    /**
     * super is a Java keyword, hence superX, read from the key "super".
     */
    @SerializedName("super")
    private Integer superX;
    private Integer sum;
    private Integer moneys;

    public Integer getNormal() {
        return normal;
    }

    public Integer getSuperX() {
        return superX;
    }

    public Integer getSum() {
        return sum;
    }

    public Integer getMoneys() {
        return moneys;
    }
}
