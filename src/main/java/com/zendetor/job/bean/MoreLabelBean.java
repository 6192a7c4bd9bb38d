package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the "more" filters: its title, its labels (the first is "不限", code ""), whether
 * several may be picked, and the picked codes as a comma string ("" for none). key names the
 * group in the picker's result.
 */
public class MoreLabelBean implements Serializable {
    private String key;
    private String name;
    private boolean multiple;
    private List<CodeValueBean> labels;
    private String selectCode;

    public MoreLabelBean() {
    }

    /** A group with its labels; the labels whose codes are in selectCode start selected. */
    public MoreLabelBean(String key, String name, boolean multiple, List<CodeValueBean> labels, String selectCode) {
        this.key = key;
        this.name = name;
        this.multiple = multiple;
        this.labels = labels;
        // Goes through setSelectCode so a null selectCode becomes "" before the codes are read.
        setSelectCode(selectCode);
        List<String> codes = selectedCodes();
        for (CodeValueBean label : getLabels()) {
            // With no codes picked, only the 不限 label is marked; otherwise each label whose code
            // is listed is marked. Example: selectCode "2,5" marks codes 2 and 5 and clears 不限.
            label.setSelect(codes.isEmpty() ? label.getCode().isEmpty() : codes.contains(label.getCode()));
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public List<CodeValueBean> getLabels() {
        // Creates and keeps an empty list on first use, so callers never see null.
        if (labels == null) {
            labels = new ArrayList<>();
        }
        return labels;
    }

    public void setLabels(List<CodeValueBean> labels) {
        this.labels = labels;
    }

    public String getSelectCode() {
        return selectCode == null ? "" : selectCode;
    }

    public void setSelectCode(String selectCode) {
        this.selectCode = selectCode == null ? "" : selectCode;
    }

    /** The picked codes, in order; empty for "不限". */
    public List<String> selectedCodes() {
        List<String> codes = new ArrayList<>();
        // Blank pieces and spaces are dropped, so " 1, ,3" gives ["1", "3"]; duplicates are kept.
        for (String code : getSelectCode().split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    /** The names of the picked labels joined with ","; "" for "不限". */
    public String selectedValues() {
        StringBuilder values = new StringBuilder();
        for (String code : selectedCodes()) {
            // Codes are matched in picked order, so the names follow selectCode's order, not the
            // labels' order; a code with no label adds nothing.
            for (CodeValueBean label : getLabels()) {
                if (code.equals(label.getCode())) {
                    values.append(values.length() == 0 ? "" : ",").append(label.getValue());
                }
            }
        }
        return values.toString();
    }
}
