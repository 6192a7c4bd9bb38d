/*
 * Carries a company id and whether to subscribe to that company or unsubscribe.
 */
package com.zendetor.job.bean.request;

import java.io.Serializable;

/** The body of a subscribe/unsubscribe company request. */
public class SubscribeCompanyRequest implements Serializable {
    /**
     * Left unset, the request names company 0 with subscribe false.
     */
    private int company_id;
    private boolean subscribe;

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
