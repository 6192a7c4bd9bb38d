/*
 * Holds one header prompt as plain strings plus a list of button colours, with a getter and setter
 * for each field and no checks or defaults, so any field the answer lacks stays null and the view
 * that shows the prompt must allow for it.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A prompt in the My tab's header (getGuideList): a message with its icon and colours, and a
 * button (operateName, its two gradient colours) that leads to the router's page.
 */
public class GuideBean implements Serializable {
    /**
     * The button's destination, kept as a string; this bean never interprets or checks it.
     */
    private String router;
    private String message;
    private String iconUrl;
    /**
     * The text and background colours are kept as raw strings, so turning them into colours, and
     * handling a null or badly formed value, falls to whoever shows the prompt.
     */
    private String fontColor;
    private String backgroundColor;
    private String operateName;
    /**
     * The two gradient colours come as strings in list order; the list is null when never set and
     * the getter returns the stored list itself, so a reader checks its size before taking two
     * entries.
     */
    private List<String> operateBackgroundColor;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public List<String> getOperateBackgroundColor() {
        return operateBackgroundColor;
    }

    public void setOperateBackgroundColor(List<String> operateBackgroundColor) {
        this.operateBackgroundColor = operateBackgroundColor;
    }
}
