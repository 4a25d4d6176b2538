/*
 * Holds a payment response with the shared status, tip and type fields and a nested PayValues that
 * carries the payment codes and prepay result.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class PayData implements Serializable {
    private int status;
    private String tip;
    private String type;
    /**
     * Null until set, so getValues().getPayCode() throws NullPointerException on an unset
     * response.
     */
    private PayValues values;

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

    public PayValues getValues()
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

    public void setValues(PayValues values)
    {
        this.values = values;
    }
    
}
