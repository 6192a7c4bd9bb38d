/*
 * Holds one category as a boxed id and a name. The no-argument constructor leaves both null, and
 * the two-argument one sets both at once. Neither constructor checks its arguments.
 */
package com.zendetor.job.bean;

import java.io.Serializable;

/** One company industry category (the companies tab's "行业分类" filter). */
public class CompanySubareaBean implements Serializable {
    private Integer id;
    private String name;

    public CompanySubareaBean() {
    }

    public CompanySubareaBean(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
