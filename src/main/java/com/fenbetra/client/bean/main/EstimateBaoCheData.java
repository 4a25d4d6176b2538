/*
 * Carries one fare estimate response: a flow id, a status code and message, the trip's mileage and
 * time, a lowConsumptionStr text, and a list of per-car-type estimate rows. Each nested
 * EstimatesDataBean row holds a car type and name, a scheme id, coupon counts and text, and prices
 * split into start, mileage, minute, night and overKm parts. Nearly every money value is a String,
 * so callers parse or display them as received, while counts and flags are ints that read 0 when
 * absent. Nothing here computes or checks a value.
 */
package com.fenbetra.client.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and objects serialized before the change no longer read back.
 */
public class EstimateBaoCheData implements Serializable {

    /**
     * The primitive ints and doubles here read 0 when the source leaves them out, so a 0
     * estimateFlowId, status or travelTime cannot be told apart from a missing one.
     */
    private int estimateFlowId;

    /**
     * Inside this class the simple name EstimatesDataBean resolves to the nested member class
     * below, which shadows the empty package-level class of the same name; code outside must write
     * EstimateBaoCheData.EstimatesDataBean to reach these rows.
     */
    private List<EstimatesDataBean> estimatesData;

    private String lowConsumptionStr;

    private String msg;

    private int status;

    /**
     * travelMileage is a double while the per-row mileage fields are Strings, so comparing or
     * summing them needs a parse first.
     */
    private double travelMileage;

    private int travelTime;

    public int getEstimateFlowId() {
        return estimateFlowId;
    }

    public List<EstimatesDataBean> getEstimatesData() {
        return estimatesData;
    }

    public String getLowConsumptionStr() {
        return lowConsumptionStr;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public double getTravelMileage() {
        return travelMileage;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public void setEstimateFlowId(int estimateFlowId) {
        this.estimateFlowId = estimateFlowId;
    }

    public void setEstimatesData(List<EstimatesDataBean> estimatesData) {
        this.estimatesData = estimatesData;
    }

    public void setLowConsumptionStr(String lowConsumptionStr) {
        this.lowConsumptionStr = lowConsumptionStr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTravelMileage(double travelMileage) {
        this.travelMileage = travelMileage;
    }

    public void setTravelTime(int travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * Static and Serializable, so rows can be built without an outer instance and are written out
     * together with the enclosing object.
     */
    public static class EstimatesDataBean implements Serializable {

        /**
         * A field-based mapper sees the name APP0013 unchanged, and one working from getAPP0013
         * also gets APP0013, because java.beans.Introspector does not lower-case a name whose
         * first two letters are upper case; renaming either side would break that match.
         */
        private String APP0013;

        private int carType;

        private String carTypeName;

        private String couponsStatisticsStr;

        /**
         * isLow and lowConsumption are plain ints with no range check, so any value the source
         * sends is stored, and both read 0 when absent.
         */
        private int isLow;

        private int lowConsumption;

        private String maxYhMoney;

        private String maxYhMoneyDes;

        /**
         * mileage, mileageCk and mileageSiji are Strings here, whereas minuteNum, minuteNumCk and
         * minuteNumSiji are ints, so the distance and time parts of a row need different handling.
         */
        private String mileage;

        private String mileageCk;

        private String mileagePrice;

        private String mileagePriceStr;

        private String mileageSiji;

        private int minuteNum;

        private int minuteNumCk;

        /**
         * Most prices come as pairs, a value such as minuteNumPrice and a text such as
         * minuteNumPriceStr; each half has its own setter, so nothing keeps the two in step.
         */
        private String minuteNumPrice;

        private String minuteNumPriceStr;

        private int minuteNumSiji;

        private String nightPrice;

        private String nightPriceStr;

        private String overKmPrice;

        private String overKmStr;

        private String priceTag;

        private int schemeId;

        private String startPrice;

        /**
         * totalCoupons is an int count and couponsStatisticsStr is separate text; neither is
         * derived from the other here.
         */
        private int totalCoupons;

        private String totalPrice;

        private String totalPriceSiji;

        /**
         * The underscore is kept in the getter and setter names too, so field-based and
         * getter-based mappers both see the property as totalPrice_deduction.
         */
        private String totalPrice_deduction;

        public String getAPP0013() {
            return APP0013;
        }

        public int getCarType() {
            return carType;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCouponsStatisticsStr() {
            return couponsStatisticsStr;
        }

        public int getIsLow() {
            return isLow;
        }

        public int getLowConsumption() {
            return lowConsumption;
        }

        public String getMaxYhMoney() {
            return maxYhMoney;
        }

        public String getMaxYhMoneyDes() {
            return maxYhMoneyDes;
        }

        public String getMileage() {
            return mileage;
        }

        public String getMileageCk() {
            return mileageCk;
        }

        public String getMileagePrice() {
            return mileagePrice;
        }

        public String getMileagePriceStr() {
            return mileagePriceStr;
        }

        public String getMileageSiji() {
            return mileageSiji;
        }

        public int getMinuteNum() {
            return minuteNum;
        }

        public int getMinuteNumCk() {
            return minuteNumCk;
        }

        public String getMinuteNumPrice() {
            return minuteNumPrice;
        }

        public String getMinuteNumPriceStr() {
            return minuteNumPriceStr;
        }

        public int getMinuteNumSiji() {
            return minuteNumSiji;
        }

        public String getNightPrice() {
            return nightPrice;
        }

        public String getNightPriceStr() {
            return nightPriceStr;
        }

        public String getOverKmPrice() {
            return overKmPrice;
        }

        public String getOverKmStr() {
            return overKmStr;
        }

        public String getPriceTag() {
            return priceTag;
        }

        public int getSchemeId() {
            return schemeId;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public int getTotalCoupons() {
            return totalCoupons;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalPriceSiji() {
            return totalPriceSiji;
        }

        public String getTotalPrice_deduction() {
            return totalPrice_deduction;
        }

        public void setAPP0013(String APP0013) {
            this.APP0013 = APP0013;
        }

        public void setCarType(int carType) {
            this.carType = carType;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public void setCouponsStatisticsStr(String couponsStatisticsStr) {
            this.couponsStatisticsStr = couponsStatisticsStr;
        }

        public void setIsLow(int isLow) {
            this.isLow = isLow;
        }

        public void setLowConsumption(int lowConsumption) {
            this.lowConsumption = lowConsumption;
        }

        public void setMaxYhMoney(String maxYhMoney) {
            this.maxYhMoney = maxYhMoney;
        }

        public void setMaxYhMoneyDes(String maxYhMoneyDes) {
            this.maxYhMoneyDes = maxYhMoneyDes;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setMileageCk(String mileageCk) {
            this.mileageCk = mileageCk;
        }

        public void setMileagePrice(String mileagePrice) {
            this.mileagePrice = mileagePrice;
        }

        public void setMileagePriceStr(String mileagePriceStr) {
            this.mileagePriceStr = mileagePriceStr;
        }

        public void setMileageSiji(String mileageSiji) {
            this.mileageSiji = mileageSiji;
        }

        public void setMinuteNum(int minuteNum) {
            this.minuteNum = minuteNum;
        }

        public void setMinuteNumCk(int minuteNumCk) {
            this.minuteNumCk = minuteNumCk;
        }

        public void setMinuteNumPrice(String minuteNumPrice) {
            this.minuteNumPrice = minuteNumPrice;
        }

        public void setMinuteNumPriceStr(String minuteNumPriceStr) {
            this.minuteNumPriceStr = minuteNumPriceStr;
        }

        public void setMinuteNumSiji(int minuteNumSiji) {
            this.minuteNumSiji = minuteNumSiji;
        }

        public void setNightPrice(String nightPrice) {
            this.nightPrice = nightPrice;
        }

        public void setNightPriceStr(String nightPriceStr) {
            this.nightPriceStr = nightPriceStr;
        }

        public void setOverKmPrice(String overKmPrice) {
            this.overKmPrice = overKmPrice;
        }

        public void setOverKmStr(String overKmStr) {
            this.overKmStr = overKmStr;
        }

        public void setPriceTag(String priceTag) {
            this.priceTag = priceTag;
        }

        public void setSchemeId(int schemeId) {
            this.schemeId = schemeId;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public void setTotalCoupons(int totalCoupons) {
            this.totalCoupons = totalCoupons;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalPriceSiji(String totalPriceSiji) {
            this.totalPriceSiji = totalPriceSiji;
        }

        public void setTotalPrice_deduction(String totalPrice_deduction) {
            this.totalPrice_deduction = totalPrice_deduction;
        }
    }
}
