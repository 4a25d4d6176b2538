/*
 * Holds the code, main id and prepay result of one payment behind plain accessors.
 */
package com.fenbetra.client.bean.sfck;

import com.fenbetra.client.activity.minibus.activity.data.PayResultData;

import java.io.Serializable;

public class PayValues implements Serializable{
    private String payCode;
    private String payMainId;
    private PayResultData.PrePayResult PrepPayResult;

    public String getPayCode()
    {
        return payCode;
    }

    public String getPayMainId()
    {
        return payMainId;
    }

    public PayResultData.PrePayResult getPrepPayResult()
    {
        return PrepPayResult;
    }

    public void setPayCode(String payCode)
    {
        this.payCode = payCode;
    }

    public void setPayMainId(String payMainId)
    {
        this.payMainId = payMainId;
    }

    /**
     * The field is capitalised and the parameter is not, so the bare assignment writes the field;
     * naming the parameter PrepPayResult would make it assign to itself.
     */
    public void setPrepPayResult(PayResultData.PrePayResult prepPayResult)
    {
        PrepPayResult = prepPayResult;
    }
    
}
