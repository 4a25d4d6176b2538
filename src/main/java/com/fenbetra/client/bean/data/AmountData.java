/*
 * Mutable holder for four double amounts that are set and read through setters and getters. The
 * class has no validation and no derived values, and it neither computes nor checks any relation
 * between the total and the other three amounts.
 */
package com.fenbetra.client.bean.data;

public class AmountData {
    private double money;
    /**
     * 总金额
     */
    private double totleMoney;
    /**
     * 余额
     */
    private double yuE;
    /**
     * 赠送金额
     */
    private double zengSongMoney;


    /**
     * This explicit no-argument constructor leaves all four amounts at 0.0.
     */
    public AmountData() {
    }

    public double getMoney() {
        return money;
    }

    public double getTotleMoney() {
        return totleMoney;
    }

    public double getYuE() {
        return yuE;
    }

    public double getZengSongMoney() {
        return zengSongMoney;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTotleMoney(double totleMoney) {
        this.totleMoney = totleMoney;
    }

    public void setYuE(double yuE) {
        this.yuE = yuE;
    }

    public void setZengSongMoney(double zengSongMoney) {
        this.zengSongMoney = zengSongMoney;
    }
}
