/*
 * Pairs one user's resume with the list of applications that user sent; each item carries an
 * info_id and its own remark, apart from the top-level remark. All types here are mutable beans
 * with plain getters and setters and no checks, so any field may be null or 0 until it is set.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** An application of a resume for the company jobs, with the resume. */
public class ResumeApplyBean implements Serializable {
    private String user_id;
    private String remark;
    private ResumeBean resume;
    /**
     * Null until set; getItems returns this list itself, so edits by a caller change the bean.
     */
    private List<Items> items;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ResumeBean getResume() {
        return resume;
    }

    public void setResume(ResumeBean resume) {
        this.resume = resume;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /** One application and its remark. */
    public static class Items implements Serializable {
        /**
         * The item's id is a String while info_id is an int, so the two are not interchangeable
         * keys.
         */
        private String id;
        private int info_id;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
