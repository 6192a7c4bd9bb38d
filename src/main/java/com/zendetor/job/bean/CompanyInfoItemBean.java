package com.zendetor.job.bean;

/** One label/value row of the company profile form: its name, value, hint and whether it is required. */
public class CompanyInfoItemBean {
    private String name;
    private String value;
    private String hint;
    private boolean need;

    /**
     * Only value can change after construction. name, hint and need are fixed, so form edits write
     * back through setValue.
     */
    public CompanyInfoItemBean(String name, String value, String hint, boolean need) {
        this.name = name;
        this.value = value;
        this.hint = hint;
        this.need = need;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public boolean isNeed() {
        return need;
    }
}
