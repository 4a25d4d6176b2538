package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class PayValues implements Serializable{
    private String payCode;
    private String payMainId;
    /**
     * The field shares its type's name, so in this class the simple name PrepPayResult in an
     * expression means the field, not the type.
     */
    private PrepPayResult PrepPayResult;

    public String getPayCode()
    {
        return payCode;
    }

    public String getPayMainId()
    {
        return payMainId;
    }

    public PrepPayResult getPrepPayResult()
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

    public void setPrepPayResult(PrepPayResult prepPayResult)
    {
        PrepPayResult = prepPayResult;
    }
    
}
