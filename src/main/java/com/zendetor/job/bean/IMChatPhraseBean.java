package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** The chat greeting phrases on offer: one list for job seekers, one for companies. */
public class IMChatPhraseBean implements Serializable {
    /**
     * The field names are the JSON keys; with no setters, only deserialization fills them, and
     * either list may be null.
     */
    private List<ChatPhraseBean> USER_GREET;
    private List<ChatPhraseBean> COMPANY_GREET;

    public List<ChatPhraseBean> getUSER_GREET() {
        return USER_GREET;
    }

    public List<ChatPhraseBean> getCOMPANY_GREET() {
        return COMPANY_GREET;
    }

    /** One phrase; choose marks the ones the user picked as their greeting. */
    public static class ChatPhraseBean implements Serializable {
        private int id;
        private String content;
        /**
         * False unless the answer marks it or setChoose changes it.
         */
        private boolean choose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
