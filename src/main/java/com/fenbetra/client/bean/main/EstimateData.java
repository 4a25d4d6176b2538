/*
 * Carries one fare estimate response: a flow id, status and message, a fare message, the trip's
 * mileage and time, a company flag, a noLogin value, and a list of per-car-type estimate rows.
 * Each row, EstimatesDataBean, holds car type data, prices as Strings and doubles, coupon data,
 * exceed-fee settings, and two nested objects: an AdjustmentMapBean of adjustment strings and a
 * PackagePriceBean with one package price. The nested classes are static and Serializable, so the
 * whole tree can be built without outer instances and serialized together. No method computes
 * anything; setters store references as given and getters return them.
 */
package com.fenbetra.client.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so any field
 * change here stops copies serialized earlier from reading back.
 */
public class EstimateData implements Serializable {

    private int estimateFlowId;

    /**
     * Here EstimatesDataBean means EstimateData.EstimatesDataBean, which shadows the empty
     * package-level class and is unrelated to EstimateBaoCheData.EstimatesDataBean, even where
     * fields share names but differ in type.
     */
    private List<EstimatesDataBean> estimatesData;

    /**
     * fareMsg and msg are separate strings and neither is filled from the other, so a response may
     * carry one, both or neither.
     */
    private String fareMsg;

    private String msg;

    private int status;

    private double travelMileage;

    private int travelTime;

    /**
     * The field is named isCompany but the accessors are isCompany() and setCompany, so
     * getter-based mappers see a property called company while field-based ones see isCompany;
     * which key fills it depends on the kind of mapper.
     */
    private boolean isCompany;

    /**
     * Explicitly set to 0, which equals the int default, so a new instance and a response without
     * noLogin both read 0; nothing here limits the value to 0 and 1.
     */
    private int noLogin = 0;

    public int getEstimateFlowId() {
        return estimateFlowId;
    }

    public List<EstimatesDataBean> getEstimatesData() {
        return estimatesData;
    }

    public String getFareMsg() {
        return fareMsg;
    }

    public String getMsg() {
        return msg;
    }

    public int getNoLogin() {
        return noLogin;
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

    public boolean isCompany() {
        return isCompany;
    }

    /**
     * Assigns without this. because the parameter is named company; renaming the parameter to
     * isCompany would make this line assign the parameter to itself and leave the field unchanged.
     */
    public void setCompany(boolean company) {
        isCompany = company;
    }

    public void setEstimateFlowId(int estimateFlowId) {
        this.estimateFlowId = estimateFlowId;
    }

    public void setEstimatesData(List<EstimatesDataBean> estimatesData) {
        this.estimatesData = estimatesData;
    }

    public void setFareMsg(String fareMsg) {
        this.fareMsg = fareMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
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
     * Static and Serializable; every non-null AdjustmentMapBean and PackagePriceBean a row holds
     * must also be Serializable, as both nested classes below are, or writing the row throws
     * NotSerializableException.
     */
    public static class EstimatesDataBean implements Serializable {
        private String APP0013;

        /**
         * adjustmentMap and packagePrice stay null until set, as no default object is created, so
         * readers get null for a row that carried none.
         */
        private AdjustmentMapBean adjustmentMap;

        /**
         * Exceed-fee values come in pairs such as allowExceedMileageFee and
         * allowExceedMileageFeeStr, all Strings, each set on its own with nothing keeping value
         * and text in step.
         */
        private String allowExceedMileageFee;

        private String allowExceedMileageFeeStr;

        private String allowExceedTimeFee;

        private String allowExceedTimeFeeStr;

        private int carType;

        private String carTypeName;

        private String couponsStatisticsStr;

        /**
         * driverDisValue and driverPrice are Strings set independently of totalPrice; no method in
         * the row derives one from another.
         */
        private String driverDisValue;

        private String driverPrice;

        private String exceedMileageMultipleFee;

        private String exceedMileageMultipleFeeStr;

        private String exceedTimeMultipleFee;

        private String exceedTimeMultipleFeeStr;

        private String fareInfo;

        /**
         * farePrice is a double while totalPrice, totalJine and startingPrice are Strings, so
         * arithmetic across them needs a parse first; an unset farePrice reads 0.0.
         */
        private double farePrice;

        /**
         * fixedPrice, isLow and isPackage are ints with no range check, so any number the source
         * sends is stored and an absent one reads 0.
         */
        private int fixedPrice;

        private int isLow;

        private int isPackage;

        /**
         * lowConsumption, mileageCk and mileageSiji are doubles here but an int and Strings in
         * EstimateBaoCheData.EstimatesDataBean, so rows from the two responses cannot be copied
         * field for field without conversion.
         */
        private double lowConsumption;

        /**
         * maxValue, maxYhMoney and maxYhMoneyDes are separate Strings with no comparison among
         * them here.
         */
        private String maxValue;

        private String maxYhMoney;

        private String maxYhMoneyDes;

        private double mileageCk;

        private double mileageSiji;

        private int minuteNumCk;

        private int minuteNumSiji;

        private String nightPrice;

        /**
         * nightPrice, nightPriceTypeStr and nightPriceTypeStartToEnd are all Strings; the
         * start-to-end range is stored as text and is neither split nor checked.
         */
        private String nightPriceTypeStartToEnd;

        private String nightPriceTypeStr;

        private PackagePriceBean packagePrice;

        /**
         * priceFloatRate is a String, so a numeric rate arrives as text and must be parsed before
         * use; priceFloatRateTxt is separate text.
         */
        private String priceFloatRate;

        private String priceFloatRateTxt;

        /**
         * priceId reads 0 when absent, so 0 cannot mark a missing price.
         */
        private int priceId;

        private String priceTag;

        /**
         * ratePrice has three text companions, ratePriceDes, ratePriceText and ratePriceTxt, whose
         * names differ only in suffix, so a change must pick the exact one the source fills.
         */
        private String ratePrice;

        private String ratePriceDes;

        private String ratePriceText;

        private String ratePriceTxt;

        private String rechargeEstimateDes;

        private String startingPrice;

        private String startingPriceStr;

        /**
         * totalCoupons is an int count kept apart from couponsStatisticsStr; neither is derived
         * from the other here.
         */
        private int totalCoupons;

        /**
         * totalJine and totalJineSiji are Strings separate from totalPrice and
         * totalPrice_deduction; nothing here relates one total to another.
         */
        private String totalJine;

        private String totalJineSiji;

        private String totalPrice;

        /**
         * The underscore stays in the getter and setter names, so field-based and getter-based
         * mappers both use the name totalPrice_deduction.
         */
        private String totalPrice_deduction;

        public String getAPP0013() {
            return APP0013;
        }

        public AdjustmentMapBean getAdjustmentMap() {
            return adjustmentMap;
        }

        public String getAllowExceedMileageFee() {
            return allowExceedMileageFee;
        }

        public String getAllowExceedMileageFeeStr() {
            return allowExceedMileageFeeStr;
        }

        public String getAllowExceedTimeFee() {
            return allowExceedTimeFee;
        }

        public String getAllowExceedTimeFeeStr() {
            return allowExceedTimeFeeStr;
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

        public String getDriverDisValue() {
            return driverDisValue;
        }

        public String getDriverPrice() {
            return driverPrice;
        }

        public String getExceedMileageMultipleFee() {
            return exceedMileageMultipleFee;
        }

        public String getExceedMileageMultipleFeeStr() {
            return exceedMileageMultipleFeeStr;
        }

        public String getExceedTimeMultipleFee() {
            return exceedTimeMultipleFee;
        }

        public String getExceedTimeMultipleFeeStr() {
            return exceedTimeMultipleFeeStr;
        }

        public String getFareInfo() {
            return fareInfo;
        }

        public double getFarePrice() {
            return farePrice;
        }

        public int getFixedPrice() {
            return fixedPrice;
        }

        public int getIsLow() {
            return isLow;
        }

        public int getIsPackage() {
            return isPackage;
        }

        public double getLowConsumption() {
            return lowConsumption;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public String getMaxYhMoney() {
            return maxYhMoney;
        }

        public String getMaxYhMoneyDes() {
            return maxYhMoneyDes;
        }

        public double getMileageCk() {
            return mileageCk;
        }

        public double getMileageSiji() {
            return mileageSiji;
        }

        public int getMinuteNumCk() {
            return minuteNumCk;
        }

        public int getMinuteNumSiji() {
            return minuteNumSiji;
        }

        public String getNightPrice() {
            return nightPrice;
        }

        public String getNightPriceTypeStartToEnd() {
            return nightPriceTypeStartToEnd;
        }

        public String getNightPriceTypeStr() {
            return nightPriceTypeStr;
        }

        public PackagePriceBean getPackagePrice() {
            return packagePrice;
        }

        public String getPriceFloatRate() {
            return priceFloatRate;
        }

        public String getPriceFloatRateTxt() {
            return priceFloatRateTxt;
        }

        public int getPriceId() {
            return priceId;
        }

        public String getPriceTag() {
            return priceTag;
        }

        public String getRatePrice() {
            return ratePrice;
        }

        public String getRatePriceDes() {
            return ratePriceDes;
        }

        public String getRatePriceText() {
            return ratePriceText;
        }

        public String getRatePriceTxt() {
            return ratePriceTxt;
        }

        public String getRechargeEstimateDes() {
            return rechargeEstimateDes;
        }

        public String getStartingPrice() {
            return startingPrice;
        }

        public String getStartingPriceStr() {
            return startingPriceStr;
        }

        public int getTotalCoupons() {
            return totalCoupons;
        }

        public String getTotalJine() {
            return totalJine;
        }

        public String getTotalJineSiji() {
            return totalJineSiji;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalPrice_deduction() {
            return totalPrice_deduction;
        }

        public void setAPP0013(String APP0013) {
            this.APP0013 = APP0013;
        }

        public void setAdjustmentMap(AdjustmentMapBean adjustmentMap) {
            this.adjustmentMap = adjustmentMap;
        }

        public void setAllowExceedMileageFee(String allowExceedMileageFee) {
            this.allowExceedMileageFee = allowExceedMileageFee;
        }

        public void setAllowExceedMileageFeeStr(String allowExceedMileageFeeStr) {
            this.allowExceedMileageFeeStr = allowExceedMileageFeeStr;
        }

        public void setAllowExceedTimeFee(String allowExceedTimeFee) {
            this.allowExceedTimeFee = allowExceedTimeFee;
        }

        public void setAllowExceedTimeFeeStr(String allowExceedTimeFeeStr) {
            this.allowExceedTimeFeeStr = allowExceedTimeFeeStr;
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

        public void setDriverDisValue(String driverDisValue) {
            this.driverDisValue = driverDisValue;
        }

        public void setDriverPrice(String driverPrice) {
            this.driverPrice = driverPrice;
        }

        public void setExceedMileageMultipleFee(String exceedMileageMultipleFee) {
            this.exceedMileageMultipleFee = exceedMileageMultipleFee;
        }

        public void setExceedMileageMultipleFeeStr(String exceedMileageMultipleFeeStr) {
            this.exceedMileageMultipleFeeStr = exceedMileageMultipleFeeStr;
        }

        public void setExceedTimeMultipleFee(String exceedTimeMultipleFee) {
            this.exceedTimeMultipleFee = exceedTimeMultipleFee;
        }

        public void setExceedTimeMultipleFeeStr(String exceedTimeMultipleFeeStr) {
            this.exceedTimeMultipleFeeStr = exceedTimeMultipleFeeStr;
        }

        public void setFareInfo(String fareInfo) {
            this.fareInfo = fareInfo;
        }

        public void setFarePrice(double farePrice) {
            this.farePrice = farePrice;
        }

        public void setFixedPrice(int fixedPrice) {
            this.fixedPrice = fixedPrice;
        }

        public void setIsLow(int isLow) {
            this.isLow = isLow;
        }

        public void setIsPackage(int isPackage) {
            this.isPackage = isPackage;
        }

        public void setLowConsumption(double lowConsumption) {
            this.lowConsumption = lowConsumption;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public void setMaxYhMoney(String maxYhMoney) {
            this.maxYhMoney = maxYhMoney;
        }

        public void setMaxYhMoneyDes(String maxYhMoneyDes) {
            this.maxYhMoneyDes = maxYhMoneyDes;
        }

        public void setMileageCk(double mileageCk) {
            this.mileageCk = mileageCk;
        }

        public void setMileageSiji(double mileageSiji) {
            this.mileageSiji = mileageSiji;
        }

        public void setMinuteNumCk(int minuteNumCk) {
            this.minuteNumCk = minuteNumCk;
        }

        public void setMinuteNumSiji(int minuteNumSiji) {
            this.minuteNumSiji = minuteNumSiji;
        }

        public void setNightPrice(String nightPrice) {
            this.nightPrice = nightPrice;
        }

        public void setNightPriceTypeStartToEnd(String nightPriceTypeStartToEnd) {
            this.nightPriceTypeStartToEnd = nightPriceTypeStartToEnd;
        }

        public void setNightPriceTypeStr(String nightPriceTypeStr) {
            this.nightPriceTypeStr = nightPriceTypeStr;
        }

        public void setPackagePrice(PackagePriceBean packagePrice) {
            this.packagePrice = packagePrice;
        }

        public void setPriceFloatRate(String priceFloatRate) {
            this.priceFloatRate = priceFloatRate;
        }

        public void setPriceFloatRateTxt(String priceFloatRateTxt) {
            this.priceFloatRateTxt = priceFloatRateTxt;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public void setPriceTag(String priceTag) {
            this.priceTag = priceTag;
        }

        public void setRatePrice(String ratePrice) {
            this.ratePrice = ratePrice;
        }

        public void setRatePriceDes(String ratePriceDes) {
            this.ratePriceDes = ratePriceDes;
        }

        public void setRatePriceText(String ratePriceText) {
            this.ratePriceText = ratePriceText;
        }

        public void setRatePriceTxt(String ratePriceTxt) {
            this.ratePriceTxt = ratePriceTxt;
        }

        public void setRechargeEstimateDes(String rechargeEstimateDes) {
            this.rechargeEstimateDes = rechargeEstimateDes;
        }

        public void setStartingPrice(String startingPrice) {
            this.startingPrice = startingPrice;
        }

        public void setStartingPriceStr(String startingPriceStr) {
            this.startingPriceStr = startingPriceStr;
        }

        public void setTotalCoupons(int totalCoupons) {
            this.totalCoupons = totalCoupons;
        }

        public void setTotalJine(String totalJine) {
            this.totalJine = totalJine;
        }

        public void setTotalJineSiji(String totalJineSiji) {
            this.totalJineSiji = totalJineSiji;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalPrice_deduction(String totalPrice_deduction) {
            this.totalPrice_deduction = totalPrice_deduction;
        }

        /**
         * Static and Serializable, so it can be built without an outer row and written with it;
         * all eight fields are Strings, null until set, and nothing parses the rate or price
         * values.
         */
        public static class AdjustmentMapBean implements Serializable {

            private String adjustmentConfirmStr;

            private String adjustmentIdo;

            private String adjustmentIno;

            /**
             * adjustmentPrice and the three rate fields are held as text, so a missing value is
             * null rather than 0 and any arithmetic needs a parse.
             */
            private String adjustmentPrice;

            private String adjustmentRateB;

            private String adjustmentRateO;

            private String adjustmentRateT;

            private String adjustmentRemarkStr;

            public String getAdjustmentConfirmStr() {
                return adjustmentConfirmStr;
            }

            public String getAdjustmentIdo() {
                return adjustmentIdo;
            }

            public String getAdjustmentIno() {
                return adjustmentIno;
            }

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

        /**
         * The package of a package trip; EstimateDetail shows its price.
         */
        public static class PackagePriceBean implements Serializable {
            /**
             * No setter is declared and nothing in this type assigns the field, so it stays 0.0
             * unless written field by field, as Java deserialization or a reflection-based mapper
             * does.
             */
            private double packagePrice;

            public double getPackagePrice() {
                return packagePrice;
            }
        }
    }

}
