package com.zendetor.job.bean;

import java.io.Serializable;

/** What the company account may do (companyAuthenticationCenter): e.g. see and edit the company. */
public class CompanyPermission implements Serializable {
    /**
     * A boolean, so an absent key reads false and viewing stays off.
     */
    private boolean allow_view_company;

    public boolean isAllow_view_company() {
        return allow_view_company;
    }

    public void setAllow_view_company(boolean allow_view_company) {
        this.allow_view_company = allow_view_company;
    }
}
