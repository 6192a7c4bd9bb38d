/*
 * Holds a code, its display value and a picked flag, and fits several uses at once: Parcelable and
 * Serializable for passing between screens, TextProvider for the wheel picker and IPickerViewData
 * for the options picker. Both picker hooks return value, so the code itself is never shown and
 * stays on the bean for the caller to read.
 */
package com.zendetor.job.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.contrarywind.interfaces.IPickerViewData;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import java.io.Serializable;

/** A code/value pair: an option of a picker or list, or a label row. */
public class CodeValueBean implements Parcelable, Serializable, TextProvider, IPickerViewData {
    private String code;
    private String value;
    private boolean select;

    /**
     * Leaves code and value null and select false; set them before the bean is shown, or the
     * pickers get null text.
     */
    public CodeValueBean() {
    }

    public CodeValueBean(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public CodeValueBean(String code, String value, boolean select) {
        this.code = code;
        this.value = value;
        this.select = select;
    }

    /**
     * Reads in writeToParcel's order (code, value, then select as one byte, where nonzero means
     * true), so change both together.
     */
    protected CodeValueBean(Parcel in) {
        code = in.readString();
        value = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<CodeValueBean> CREATOR = new Creator<CodeValueBean>() {
        @Override
        public CodeValueBean createFromParcel(Parcel in) {
            return new CodeValueBean(in);
        }

        @Override
        public CodeValueBean[] newArray(int size) {
            return new CodeValueBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(value);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    /** The text a wheel picker shows for this option. */
    @Override
    public String provideText() {
        return value;
    }

    /** The text an options picker shows for this option. */
    @Override
    public String getPickerViewText() {
        return value;
    }
}
