/*
 * Wraps one map search result with a picked flag, so a list can mark which entry is chosen, and
 * makes the pair Parcelable so it can travel in a Bundle or Intent.
 */
package com.zendetor.job.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

/** A place near the map centre and whether it is the one picked. */
public class MapSearchBean implements Parcelable {
    private PoiItem poiItem;
    private boolean select;

    public MapSearchBean(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, poiItem first and then the
     * flag byte; changing one order without the other misreads the parcel.
     */
    protected MapSearchBean(Parcel in) {
        poiItem = in.readParcelable(PoiItem.class.getClassLoader());
        select = in.readByte() != 0;
    }

    public static final Creator<MapSearchBean> CREATOR = new Creator<MapSearchBean>() {
        @Override
        public MapSearchBean createFromParcel(Parcel in) {
            return new MapSearchBean(in);
        }

        @Override
        public MapSearchBean[] newArray(int size) {
            return new MapSearchBean[size];
        }
    };

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poiItem, flags);
        // The flag is written as one byte, 1 for true and 0 for false; the reading constructor
        // treats any non-zero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
