/*
 * Carries a status int, a tip string and a type int with plain accessors; the ints read 0 and tip
 * reads null until set, and nothing validates them.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFTokenData implements Serializable {
    private int status;
    private String tip;
    private int type;

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }
}
