package com.zendetor.job.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import java.io.Serializable;

/** A code/value pair: an option of a picker or list, or a label row. */
public class CodeValueBean implements Serializable, TextProvider, IPickerViewData {
    private String code;
    private String value;
    private boolean select;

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
