package com.fenbetra.client.bean;

import java.io.Serializable;

/** A coupon of the user, as the coupon lists give it. */
public class CouponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int youhuiId;
    private String youhuiName;
    private int youhuiType;
    private String yhqName;
    private int money;
    private String faceValue;
    private String discountRate;
    private String needPayPrice;
    private int status;
    private int type;
    private int defaultSelect;
    private String startDate;
    private String endDate;
    private int isWillPxpire;
    private String willPxpireStr;
    private String limitCityNames;
    private String limitMoneyStr;
    private String limitTimeStr;
    private String useRulesStr;
    private boolean isselect;
    private boolean isshow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYouhuiId() {
        return youhuiId;
    }

    public String getYouhuiName() {
        return youhuiName;
    }

    public int getYouhuiType() {
        return youhuiType;
    }

    public String getYhqName() {
        return yhqName;
    }

    public int getMoney() {
        return money;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(int defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getIsWillPxpire() {
        return isWillPxpire;
    }

    public String getWillPxpireStr() {
        return willPxpireStr;
    }

    public String getLimitCityNames() {
        return limitCityNames;
    }

    public String getLimitMoneyStr() {
        return limitMoneyStr;
    }

    public String getLimitTimeStr() {
        return limitTimeStr;
    }

    public String getUseRulesStr() {
        return useRulesStr;
    }

    public boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public boolean getIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
}
