package com.zendetor.job.bean;

import java.io.Serializable;

/** The answer to saving a map address: its id. */
public class CreateAddressBean implements Serializable {
    /**
     * Has no setter, so only deserialization fills it; stays 0 when the answer carries no id.
     */
    private int id;

    public int getId() {
        return id;
    }
}
