/*
 * Serializable holder for a pay type, status, message and a nested XiaoFeiPayResult, with plain
 * accessors and no checks.
 */
package com.fenbetra.client.bean.data;

import com.fenbetra.client.bean.XiaoFeiPayResult;

import java.io.Serializable;

public class XiaoFeiPayBeanData implements Serializable{
    /**
     * Fixed so serialized copies stay compatible across builds.
     */
    private static final long serialVersionUID = -7340700614752414724L;
    private int payType;//支付方式
    private int payStatus;
    private String payMsg;
    /**
     * Serializing this bean also serializes this object, so a non-null value must itself be
     * Serializable or writeObject throws NotSerializableException.
     */
    private XiaoFeiPayResult payResult;

    public int getPayType() {
        return payType;
    }
    public void setPayType(int payType) {
        this.payType = payType;
    }
    public int getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
    public String getPayMsg() {
        return payMsg;
    }
    public void setPayMsg(String payMsg) {
        this.payMsg = payMsg;
    }
    public XiaoFeiPayResult getPayResult() {
        return payResult;
    }
    public void setPayResult(XiaoFeiPayResult payResult) {
        this.payResult = payResult;
    }

}
