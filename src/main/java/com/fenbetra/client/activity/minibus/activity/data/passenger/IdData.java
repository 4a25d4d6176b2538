/*
 * Wraps a single String, demandId, which is null until setDemandId runs; nothing here parses or
 * checks it.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

public class IdData implements Serializable {
    private String demandId;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }
}
