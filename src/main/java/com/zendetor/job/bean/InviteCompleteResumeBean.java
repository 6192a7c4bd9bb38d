/*
 * Describes one resume section by display name and key with two flags, and moves between Android
 * components as a Parcelable. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them: name, key, enable, select. Any reordering or added field on one side
 * only shifts every later read.
 */
package com.zendetor.job.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A resume section the company may ask the candidate to complete; sections already filled are
 * selected and not enabled.
 */
public class InviteCompleteResumeBean implements Parcelable {
    private String name;
    private String key;
    private boolean enable;
    private boolean select;

    public InviteCompleteResumeBean(String name, String key, boolean enable, boolean select) {
        this.name = name;
        this.key = key;
        this.enable = enable;
        this.select = select;
    }

    protected InviteCompleteResumeBean(Parcel in) {
        name = in.readString();
        key = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte becomes true.
        enable = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<InviteCompleteResumeBean> CREATOR = new Creator<InviteCompleteResumeBean>() {
        @Override
        public InviteCompleteResumeBean createFromParcel(Parcel in) {
            return new InviteCompleteResumeBean(in);
        }

        @Override
        public InviteCompleteResumeBean[] newArray(int size) {
            return new InviteCompleteResumeBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(key);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
