package com.zendetor.job.bean;

import java.io.Serializable;

/** A row of the block search: a company found and whether the person blocks it already. */
public class ShieldCompanySearchBean implements Serializable {
    private int id;
    private String name;
    private boolean block;

    /**
     * Only block can change later; id and name have no setters.
     */
    public ShieldCompanySearchBean(int id, String name, boolean block) {
        this.id = id;
        this.name = name;
        this.block = block;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }
}
