/*
 * Holds a street-list response: the shared status, tip and type fields plus StreetListValues,
 * whose list is reached through getValues().getStreetList().
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class StreetListData  implements Serializable{
    private int status;
    private String tip;
    private String type;
    /**
     * Null until set, so callers reading the street list must check it, and the list inside,
     * before iterating.
     */
    private StreetListValues values;

    public int getStatus()
    {
        return status;
    }

    public String getTip()
    {
        return tip;
    }

    public String getType()
    {
        return type;
    }

    public StreetListValues getValues()
    {
        return values;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTip(String tip)
    {
        this.tip = tip;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setValues(StreetListValues values)
    {
        this.values = values;
    }

}
