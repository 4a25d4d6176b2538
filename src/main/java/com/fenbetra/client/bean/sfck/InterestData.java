/*
 * Serializable response wrapper with an int status, String tip and type, and a Values payload,
 * laid out like DistrictListData but with a different payload type. Nothing is checked or derived.
 * An unset status reads 0, which cannot be told from a stored 0, and values stays null until it is
 * set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * Description:获取关注列表响应数据解析
 */

public class InterestData implements Serializable{

    private int status;
    private String tip;
    private String type;
    /**
     * Null until setValues runs, and the getter returns the stored reference itself, so callers
     * must null-check it before reading anything inside.
     */
    private Values values;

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

    public Values getValues() {
        return values;
    }

    public void setValues(Values values) {
        this.values = values;
    }

}
