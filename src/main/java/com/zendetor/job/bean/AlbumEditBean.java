/*
 * Holds one album photo's id and address plus two flags that the edit screen toggles, and passes
 * as a Parcelable between Android components. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them (id, url, select, defaultPic), so both must change together.
 */
package com.zendetor.job.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A company album photo while the album is edited: whether it is picked and whether it is the default photo. */
public class AlbumEditBean implements Parcelable {
    private String id;
    private String url;
    private boolean select;
    private boolean defaultPic;

    public AlbumEditBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * Also presets the pick flag; defaultPic still starts false.
     */
    public AlbumEditBean(String id, String url, boolean select) {
        this(id, url);
        this.select = select;
    }

    /**
     * Each boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads back
     * as true.
     */
    protected AlbumEditBean(Parcel in) {
        id = in.readString();
        url = in.readString();
        select = in.readByte() != 0;
        defaultPic = in.readByte() != 0;
    }

    public static final Creator<AlbumEditBean> CREATOR = new Creator<AlbumEditBean>() {
        @Override
        public AlbumEditBean createFromParcel(Parcel in) {
            return new AlbumEditBean(in);
        }

        @Override
        public AlbumEditBean[] newArray(int size) {
            return new AlbumEditBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (defaultPic ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(boolean defaultPic) {
        this.defaultPic = defaultPic;
    }
}
