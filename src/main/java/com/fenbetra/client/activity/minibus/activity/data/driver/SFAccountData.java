/*
 * Holds two double amounts, totalAmount and ktxAmount, set and read independently. Nothing here
 * keeps one within the other, and sums of doubles can pick up rounding, as 0.1 + 0.2 gives
 * 0.30000000000000004.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFAccountData implements Serializable{

    private double totalAmount;
    private double ktxAmount;

    public double getKtxAmount() {
        return ktxAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setKtxAmount(double ktxAmount) {
        this.ktxAmount = ktxAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
