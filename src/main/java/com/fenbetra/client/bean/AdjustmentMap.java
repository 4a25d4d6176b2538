/*
 * Holds a fare adjustment as delivered to the client: peak, off-peak and night rate multipliers, a
 * reason text, the adjusted price, two flags and a second-confirmation prompt. Every value,
 * including the rates and the price, is kept as a raw string and is never parsed here. Any numeric
 * use, and any handling of null or empty values, is left to the code that reads it.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class AdjustmentMap implements Serializable{
    /**
     * 调整单类
     */
    private String adjustmentRateT;//高峰调价倍率
    private String adjustmentRateB;//平峰调价倍率
    private String adjustmentRateO;//夜间调价倍率
    private String adjustmentRemarkStr;//调价原因说明字符串
    private String adjustmentPrice;//调价后价格
    private String adjustmentIno;//屏蔽车险
    private String adjustmentIdo;//屏蔽一口价
    private String adjustmentConfirmStr;//调价单二次确认提示

    /**
     * Each getter returns the stored string as given, and a field that was never set stays null.
     */
    public String getAdjustmentConfirmStr() {
        return adjustmentConfirmStr;
    }

    public String getAdjustmentIdo() {
        return adjustmentIdo;
    }

    public String getAdjustmentIno() {
        return adjustmentIno;
    }

    /**
     * The price is text, so a value such as "35.5" must be parsed by the caller before any
     * arithmetic.
     */
    public String getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public String getAdjustmentRateB() {
        return adjustmentRateB;
    }

    public String getAdjustmentRateO() {
        return adjustmentRateO;
    }

    public String getAdjustmentRateT() {
        return adjustmentRateT;
    }

    public String getAdjustmentRemarkStr() {
        return adjustmentRemarkStr;
    }

    public void setAdjustmentConfirmStr(String adjustmentConfirmStr) {
        this.adjustmentConfirmStr = adjustmentConfirmStr;
    }

    public void setAdjustmentIdo(String adjustmentIdo) {
        this.adjustmentIdo = adjustmentIdo;
    }

    public void setAdjustmentIno(String adjustmentIno) {
        this.adjustmentIno = adjustmentIno;
    }

    public void setAdjustmentPrice(String adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public void setAdjustmentRateB(String adjustmentRateB) {
        this.adjustmentRateB = adjustmentRateB;
    }

    public void setAdjustmentRateO(String adjustmentRateO) {
        this.adjustmentRateO = adjustmentRateO;
    }

    public void setAdjustmentRateT(String adjustmentRateT) {
        this.adjustmentRateT = adjustmentRateT;
    }

    public void setAdjustmentRemarkStr(String adjustmentRemarkStr) {
        this.adjustmentRemarkStr = adjustmentRemarkStr;
    }

}
