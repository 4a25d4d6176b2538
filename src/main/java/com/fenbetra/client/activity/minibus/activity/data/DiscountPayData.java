/*
 * Keeps three money amounts for a discounted payment as doubles: the amount actually paid, the
 * face value and the discount.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class DiscountPayData implements Serializable {
    /**
     * All three start at 0.0 and are set independently; no code here checks that they add up.
     */
    private double toPayAmt = 0.0;//实付
    private double faceValue = 0.0;//面值
    private double discountAmt = 0.0;//权益

    public double getDiscountAmt() {
        return discountAmt;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public double getToPayAmt() {
        return toPayAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setToPayAmt(double toPayAmt) {
        this.toPayAmt = toPayAmt;
    }
}
