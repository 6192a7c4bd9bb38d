package com.zendetor.job.bean;

import java.io.Serializable;

/** The "add skill" entry at the end of the skill list, with its label. */
public class ResumeSkillAddBean implements Serializable {
    /**
     * Only a label; unlike SkillBean this entry has no skill id.
     */
    private String name;

    public ResumeSkillAddBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
