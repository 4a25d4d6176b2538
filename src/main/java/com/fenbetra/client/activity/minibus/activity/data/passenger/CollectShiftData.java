/*
 * Carries status, tip and type with plain accessors; unlike in SFTokenData, type here is a String,
 * so the same field name holds different Java types across the two classes.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

public class CollectShiftData implements Serializable {
    private int status;
    private String tip;
    private String type;

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public String getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }
}
