/*
 * A plain holder of one skill, its id and its text, read and written only through the getters and
 * setters.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** One skill of a resume. */
public class SkillBean implements Serializable {
    private int id;
    private String skill;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
