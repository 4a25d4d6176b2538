/*
 * Serializable response wrapper that pairs an int status and String tip and type with a
 * DistrictListValues payload. It has the same shape as InterestData apart from the payload type.
 * Fields are only stored and returned, so status reads 0 and the other fields read null until they
 * are set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class DistrictListData implements Serializable{

    private int status;
    private String tip;
    private String type;
    private DistrictListValues values;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DistrictListValues getValues() {
        return values;
    }

    public void setValues(DistrictListValues values) {
        this.values = values;
    }


}
