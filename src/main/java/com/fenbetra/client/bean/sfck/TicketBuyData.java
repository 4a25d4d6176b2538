/*
 * Holds a status/tip/type envelope around one TicketBuyValues, the same shape as PayData and
 * StreetListData.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketBuyData implements Serializable{
    /**
     * status is an int, so an unset status reads as 0 rather than null, unlike tip and type.
     */
    private int status;
    private String tip;
    private String type;//下订单的报文类型
    private TicketBuyValues values;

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

    public TicketBuyValues getValues()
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

    public void setValues(TicketBuyValues values)
    {
        this.values = values;
    }
    
}
