package com.zendetor.job.bean;

import java.io.Serializable;

/** One input row of the company map screen: its title, what was typed, the hint (also the toast when a needed row is empty) and whether it is needed. */
public class CompanyMapInputBean implements Serializable {
    private String title;
    private String content;
    private String hint;
    /**
     * When this is true and content is empty, the hint becomes the toast. A needed row's hint
     * should therefore read as a prompt.
     */
    private boolean need;

    public CompanyMapInputBean(String title, String content, String hint, boolean need) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.need = need;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }
}
