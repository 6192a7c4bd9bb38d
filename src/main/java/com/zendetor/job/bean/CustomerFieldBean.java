package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A custom resume field defined by the site: a text field, or a choice among options. */
public class CustomerFieldBean implements Serializable {
    private String key;
    private String code;
    private String label;
    private String type;
    private List<String> options;
    /**
     * Nothing in this class checks that a required field has a value.
     */
    private boolean required;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** A text field is typed in; any other field picks one of its options. */
    public boolean isText() {
        // A non-empty type decides on its own: only "text" and "textarea" are typed in, and any
        // other type is a choice even when it has no options.
        if (type != null && !type.isEmpty()) {
            return "text".equals(type) || "textarea".equals(type);
        }
        // With no type, the field counts as text exactly when it has no options to choose from,
        // and a null list counts as none.
        return options == null || options.isEmpty();
    }

    /** The value the resume holds for this field. */
    public void setCustomValue(String customValue) {
        // Writes the same field as setValue, so both names set what getValue returns.
        this.value = customValue;
    }
}
