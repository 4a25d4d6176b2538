package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * One choice of a filter popup: the value shown and the key sent to the server.
 */
public class CheckItemData implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
