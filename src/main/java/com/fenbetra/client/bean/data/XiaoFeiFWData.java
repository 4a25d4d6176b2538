/*
 * Serializable holder for an id and three amounts, with plain getters and setters.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class XiaoFeiFWData implements Serializable{
    /**
     * Kept fixed so stored or passed copies still deserialize after recompiling.
     */
    private static final long serialVersionUID = 2734240984596486230L;
    /**消费服务数据ID*/
    private long xiaofeiid;
    /**消费费用*/
    private double xiaofeiMoney;
    /**未支付消费费用*/
    private double notPayXiaofei;
    /**已支付消费费用*/
    private double paidXiaofei;
    /**
     * No relation between the amounts is enforced: each setter stores its value as given, so the
     * total need not equal unpaid plus paid.
     */
    public long getXiaofeiid() {
        return xiaofeiid;
    }
    public void setXiaofeiid(long xiaofeiid) {
        this.xiaofeiid = xiaofeiid;
    }
    public double getXiaofeiMoney() {
        return xiaofeiMoney;
    }
    public void setXiaofeiMoney(double xiaofeiMoney) {
        this.xiaofeiMoney = xiaofeiMoney;
    }
    public double getNotPayXiaofei() {
        return notPayXiaofei;
    }
    public void setNotPayXiaofei(double notPayXiaofei) {
        this.notPayXiaofei = notPayXiaofei;
    }
    public double getPaidXiaofei() {
        return paidXiaofei;
    }
    public void setPaidXiaofei(double paidXiaofei) {
        this.paidXiaofei = paidXiaofei;
    }
}
