/*
 * Holds a response with status, tip, type and a nested MsgListValues; the page is reached through
 * getValues().getPage(), and either step is null when not set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class MsgListData implements Serializable{
    /**
     * status is an int defaulting to 0, while tip and type are Strings defaulting to null.
     */
    private int status;
    private String tip;
    private String type;
    private MsgListValues values;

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

    public MsgListValues getValues()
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

    public void setValues(MsgListValues values)
    {
        this.values = values;
    }

    
}
