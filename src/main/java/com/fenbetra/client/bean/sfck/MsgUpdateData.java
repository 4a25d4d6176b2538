/*
 * Holds an update response with the same status, tip and type fields as MsgListData, but its
 * values are a MsgValues object rather than a list page.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class MsgUpdateData implements Serializable{
    private int status;
    private String tip;
    private String type;
    /**
     * Null until set, so callers must check it before reading nested fields.
     */
    private MsgValues values;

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

    public MsgValues getValues()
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

    public void setValues(MsgValues values)
    {
        this.values = values;
    }

    
}
