package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * The plain answer of a minibus call: its status, beside the message the caller shows.
 */
public class BaseResultData implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
