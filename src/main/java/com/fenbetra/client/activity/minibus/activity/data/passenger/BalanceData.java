/*
 * Holds three double amounts, money, totalMoney and zsMoney, each 0.0 until set. totalMoney is
 * stored, not computed, so nothing keeps it equal to money plus zsMoney, and double sums carry
 * binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

public class BalanceData implements Serializable {
    private double money;
    private double totalMoney;
    private double zsMoney;

    public double getMoney() {
        return money;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getZsMoney() {
        return zsMoney;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setZsMoney(double zsMoney) {
        this.zsMoney = zsMoney;
    }
}
