/*
 * Holds one fare estimate for a car type in a city as a Serializable value object: the car type
 * and its name, a breakdown of base, mileage, minute, night and overtime fees, coupon and discount
 * amounts, display texts for many of these, and an optional nested PackagePrice for a mileage
 * package. Each accessor reads or writes one field, except getMaxYhMoney, which rewrites its field
 * to two decimals when read. Prices are held partly as strings and partly as doubles, so callers
 * parse the string ones themselves. No field is derived from another.
 */
package com.fenbetra.client.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * 预估价格
 *
 */
public class EstimatesData implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after the class is rebuilt. Changing it makes
	 * older serialized forms fail with InvalidClassException. Adding fields keeps compatibility,
	 * and a field missing from the stream gets its type default (null or 0), not its initializer.
	 */
	private static final long serialVersionUID = 6951886323476861571L;

	/**价格调整*/
	private AdjustmentMap adjustmentMap;
	/**城市车型id*/
	private long cityCarTypes_id;
	/**车型名称*/
	private String carTypeName;
	/**特价*/
	public final static int ISLOW_Y =1;
	/**正价*/
	public final static int ISLOW_N =0;
	/**是否是特价*/
	private int isLow;
	/**是否是包车服务*/
	private int isPackage;
	/**车型*/
	private int carType;
	/**预计消费*/
	private String lowConsumption;
	/**最高优惠的金额*/
	private String maxYhMoney;
	/**最高优惠的金额描述*/
	private String maxYhMoneyDes;
	/**优惠后总价*/
	private String totalPriceSiji;
	/**总价*/
	private String totalPrice;
	/**优惠劵后的总价*/
	private String totalPrice_deduction;
	/**优惠劵*/
	private String totalCoupons;
	/**公里数*/
	private String mileage;
	/**运价基价*/
	private double farePrice;
	/**时长*/
	private String minuteNum;
	/**起步价*/
	private String startingPrice;
	/**夜间服务费*/
	private String nightPrice;
	/**超时费每分钟*/
	private String overMinuteNumPrice;
	/**限额外公里价格*/
	private String overKmPrice;
	private String themeCar_img;
	/**分钟费用*/
	private String minuteNumPrice;
	
	/**公里类型的额外信息,json格式*/
	private String fareInfo;
	
	private String APP0013;
	
	/**预估费用*/
	private String startPrice;
	/**里程费*/
	private String mileagePrice;
	
	/**浮动价格调整率*/
	private String priceFloatRate = "";
	/**浮动价格调整率文字*/
	private String priceFloatRateTxt = "";
	/**企业折扣率*/
	private String entDiscountRate = "";
	/**价格标签*/
	private String priceTag;
	/**折扣后价格*/
	private String startingPriceStr;
	/**服务费*/
	private double rate_price = 0d;
	/**浮动价格调整率*/
	private double price_float_rate = 0d;
	/**优惠劵后总价*/
	private double ratePrice = 0d;
	/**优惠劵后总价文字*/
	private String ratePriceTxt = null;
	/**里程包价格信息*/
	private PackagePrice packagePrice;
	
	/**服务费文字*/
	private String ratePriceText = null;
	
	/**优惠券统计金额*/
	private String couponsStatisticsStr = null;
	
	private String ratePriceDes;
	
	/**
	 * Each ...Str field below is a display text stored apart from its raw counterpart. No setter
	 * derives one from the other, so a caller that changes a fee must update both.
	 */
	private String mileagePriceStr;
	private String minuteNumPriceStr;
	private String overMinuteNumPriceStr;
	private String overKmStr;
	private String nightPriceTypeStr;
	private String nightPriceTypeStartToEnd;
	/**
	 * The allowed and multiplied overrun fees for time and mileage come in value and text pairs,
	 * all held as strings, so any arithmetic on them needs parsing by the caller.
	 */
	private String allowExceedTimeFee;
	private String allowExceedTimeFeeStr;
	private String allowExceedMileageFee;
	private String allowExceedMileageFeeStr;
	private String exceedTimeMultipleFee;
	private String exceedTimeMultipleFeeStr;
	private String exceedMileageMultipleFee;
	private String exceedMileageMultipleFeeStr;
	private String nightPriceStr;
	
	
	public String getAPP0013() {
		return APP0013;
	}
	public void setAPP0013(String aPP0013) {
		APP0013 = aPP0013;
	}
	/**
	 * Returned as the raw JSON text; nothing in this class parses or checks it.
	 */
	public String getFareInfo() {
		return fareInfo;
	}
	public void setFareInfo(String fareInfo) {
		this.fareInfo = fareInfo;
	}
	public String getMinuteNumPrice() {
		return minuteNumPrice;
	}
	public void setMinuteNumPrice(String minuteNumPrice) {
		this.minuteNumPrice = minuteNumPrice;
	}

	public String getThemeCar_img() {
		return themeCar_img;
	}
	public void setThemeCar_img(String themeCar_img) {
		this.themeCar_img = themeCar_img;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getMinuteNum() {
		return minuteNum;
	}
	public void setMinuteNum(String minuteNum) {
		this.minuteNum = minuteNum;
	}
	public String getStartingPrice() {
		return startingPrice;
	}
	public void setStartingPrice(String startingPrice) {
		this.startingPrice = startingPrice;
	}
	public String getNightPrice() {
		return nightPrice;
	}
	public void setNightPrice(String nightPrice) {
		this.nightPrice = nightPrice;
	}
	public String getOverKmPrice() {
		return overKmPrice;
	}
	public void setOverKmPrice(String overKmPrice) {
		this.overKmPrice = overKmPrice;
	}
	public String getOverMinuteNumPrice() {
		return overMinuteNumPrice;
	}
	public void setOverMinuteNumPrice(String overMinuteNumPrice) {
		this.overMinuteNumPrice = overMinuteNumPrice;
	}
	public String getTotalCoupons() {
		return totalCoupons;
	}
	public void setTotalCoupons(String totalCoupons) {
		this.totalCoupons = totalCoupons;
	}
	/**
	 * Unlike getMaxYhMoney, this and the other string prices are returned exactly as set, with no
	 * rounding.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getTotalPrice_deduction() {
		return totalPrice_deduction;
	}
	public void setTotalPrice_deduction(String totalPrice_deduction) {
		this.totalPrice_deduction = totalPrice_deduction;
	}
	public String getTotalPriceSiji() {
		return totalPriceSiji;
	}
	public void setTotalPriceSiji(String totalPriceSiji) {
		this.totalPriceSiji = totalPriceSiji;
	}
	public String getLowConsumption() {
		return lowConsumption;
	}
	public void setLowConsumption(String lowConsumption) {
		this.lowConsumption = lowConsumption;
	}
	public int getCarType() {
		return carType;
	}
	public void setCarType(int carType) {
		this.carType = carType;
	}
	/**
	 * setIsLow accepts any int; ISLOW_Y and ISLOW_N are the two values the class names, and
	 * nothing here rejects others.
	 */
	public int getIsLow() {
		return isLow;
	}
	public void setIsLow(int isLow) {
		this.isLow = isLow;
	}
	/**
	 * Null until set, so callers must check before use.
	 */
	public AdjustmentMap getAdjustmentMap() {
		return adjustmentMap;
	}
	public void setAdjustmentMap(AdjustmentMap adjustmentMap) {
		this.adjustmentMap = adjustmentMap;
	}
	/**格式化为两位小数并保存*/
	public String getMaxYhMoney() {
		// TextUtils.isEmpty is true for both null and "", so either is returned untouched. Any
		// other text must parse as a double; otherwise Double.valueOf throws NumberFormatException
		// to the caller, and the field keeps its old value.
		if(!TextUtils.isEmpty(maxYhMoney)){
			// The result is written back to the field, so reading changes state. With a decimal
			// point in every locale, "12.5" becomes "12.50" and "0.126" becomes "0.13", and every
			// later read, and serialization, sees the formatted text.
			maxYhMoney = String.format(Locale.US, "%.2f", Double.valueOf(maxYhMoney));
		}
		// A second read reformats "12.50" to "12.50", so repeated calls give the same text.
		return maxYhMoney;
	}
	public void setMaxYhMoney(String maxYhMoney) {
		this.maxYhMoney = maxYhMoney;
	}
	public String getMaxYhMoneyDes() {
		return maxYhMoneyDes;
	}
	public void setMaxYhMoneyDes(String maxYhMoneyDes) {
		this.maxYhMoneyDes = maxYhMoneyDes;
	}
	
	public String getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}
	public String getMileagePrice() {
		return mileagePrice;
	}
	public void setMileagePrice(String mileagePrice) {
		this.mileagePrice = mileagePrice;
	}
	/**
	 * Reads "" rather than null until set, because of the field initializer. A setter can still
	 * store null, and after deserialization the field holds whatever was written.
	 */
	public String getPriceFloatRate() {
		return priceFloatRate;
	}
	public void setPriceFloatRate(String priceFloatRate) {
		this.priceFloatRate = priceFloatRate;
	}
	/**
	 * Starts as "" like priceFloatRate, so callers need an empty check, not just a null check.
	 */
	public String getEntDiscountRate() {
		return entDiscountRate;
	}
	public void setEntDiscountRate(String entDiscountRate) {
		this.entDiscountRate = entDiscountRate;
	}
	public String getPriceTag() {
		return priceTag;
	}
	public void setPriceTag(String priceTag) {
		this.priceTag = priceTag;
	}
	public String getStartingPriceStr() {
		return startingPriceStr;
	}
	public void setStartingPriceStr(String startingPriceStr) {
		this.startingPriceStr = startingPriceStr;
	}
	public String getPriceFloatRateTxt() {
		return priceFloatRateTxt;
	}
	public void setPriceFloatRateTxt(String priceFloatRateTxt) {
		this.priceFloatRateTxt = priceFloatRateTxt;
	}
	/**
	 * The double fields start at 0.0, so an unset service fee reads the same as a real zero. The
	 * string prices instead read null until set.
	 */
	public double getRate_price() {
		return rate_price;
	}
	public void setRate_price(double rate_price) {
		this.rate_price = rate_price;
	}
	/**
	 * Numeric twin of the string priceFloatRate. The two are set separately, and nothing keeps
	 * them equal.
	 */
	public double getPrice_float_rate() {
		return price_float_rate;
	}
	public void setPrice_float_rate(double price_float_rate) {
		this.price_float_rate = price_float_rate;
	}
	/**
	 * ratePrice and ratePriceTxt are independent: setting the number does not update the text.
	 */
	public double getRatePrice() {
		return ratePrice;
	}
	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}
	public String getRatePriceTxt() {
		return ratePriceTxt;
	}
	public void setRatePriceTxt(String ratePriceTxt) {
		this.ratePriceTxt = ratePriceTxt;
	}
	/**
	 * Null unless set, so check it before reading the package fields.
	 */
	public PackagePrice getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(PackagePrice packagePrice) {
		this.packagePrice = packagePrice;
	}
	/**
	 * Independent of packagePrice: nothing here ensures a package object exists when this flag is
	 * set.
	 */
	public int getIsPackage() {
		return isPackage;
	}
	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}
	public long getCityCarTypes_id() {
		return cityCarTypes_id;
	}
	public void setCityCarTypes_id(long cityCarTypes_id) {
		this.cityCarTypes_id = cityCarTypes_id;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	/**
	 * Held as a double, unlike most prices in this class, which are strings.
	 */
	public double getFarePrice() {
		return farePrice;
	}
	public void setFarePrice(double farePrice) {
		this.farePrice = farePrice;
	}
	
	
	public String getRatePriceText() {
		return ratePriceText;
	}
	public void setRatePriceText(String ratePriceText) {
		this.ratePriceText = ratePriceText;
	}
	public String getMileagePriceStr() {
		return mileagePriceStr;
	}
	public void setMileagePriceStr(String mileagePriceStr) {
		this.mileagePriceStr = mileagePriceStr;
	}
	public String getMinuteNumPriceStr() {
		return minuteNumPriceStr;
	}
	public void setMinuteNumPriceStr(String minuteNumPriceStr) {
		this.minuteNumPriceStr = minuteNumPriceStr;
	}
	public String getOverMinuteNumPriceStr() {
		return overMinuteNumPriceStr;
	}
	public void setOverMinuteNumPriceStr(String overMinuteNumPriceStr) {
		this.overMinuteNumPriceStr = overMinuteNumPriceStr;
	}
	public String getOverKmStr() {
		return overKmStr;
	}
	public void setOverKmStr(String overKmStr) {
		this.overKmStr = overKmStr;
	}
	public String getNightPriceTypeStr() {
		return nightPriceTypeStr;
	}
	public void setNightPriceTypeStr(String nightPriceTypeStr) {
		this.nightPriceTypeStr = nightPriceTypeStr;
	}

	public String getNightPriceTypeStartToEnd() {
		return nightPriceTypeStartToEnd;
	}
	public void setNightPriceTypeStartToEnd(String nightPriceTypeStartToEnd) {
		this.nightPriceTypeStartToEnd = nightPriceTypeStartToEnd;
	}
	public String getAllowExceedTimeFee() {
		return allowExceedTimeFee;
	}
	public void setAllowExceedTimeFee(String allowExceedTimeFee) {
		this.allowExceedTimeFee = allowExceedTimeFee;
	}
	public String getAllowExceedTimeFeeStr() {
		return allowExceedTimeFeeStr;
	}
	public void setAllowExceedTimeFeeStr(String allowExceedTimeFeeStr) {
		this.allowExceedTimeFeeStr = allowExceedTimeFeeStr;
	}
	public String getAllowExceedMileageFee() {
		return allowExceedMileageFee;
	}
	public void setAllowExceedMileageFee(String allowExceedMileageFee) {
		this.allowExceedMileageFee = allowExceedMileageFee;
	}
	public String getAllowExceedMileageFeeStr() {
		return allowExceedMileageFeeStr;
	}
	public void setAllowExceedMileageFeeStr(String allowExceedMileageFeeStr) {
		this.allowExceedMileageFeeStr = allowExceedMileageFeeStr;
	}
	public String getExceedTimeMultipleFee() {
		return exceedTimeMultipleFee;
	}
	public void setExceedTimeMultipleFee(String exceedTimeMultipleFee) {
		this.exceedTimeMultipleFee = exceedTimeMultipleFee;
	}
	public String getExceedTimeMultipleFeeStr() {
		return exceedTimeMultipleFeeStr;
	}
	public void setExceedTimeMultipleFeeStr(String exceedTimeMultipleFeeStr) {
		this.exceedTimeMultipleFeeStr = exceedTimeMultipleFeeStr;
	}
	public String getExceedMileageMultipleFee() {
		return exceedMileageMultipleFee;
	}
	public void setExceedMileageMultipleFee(String exceedMileageMultipleFee) {
		this.exceedMileageMultipleFee = exceedMileageMultipleFee;
	}
	public String getExceedMileageMultipleFeeStr() {
		return exceedMileageMultipleFeeStr;
	}
	public void setExceedMileageMultipleFeeStr(String exceedMileageMultipleFeeStr) {
		this.exceedMileageMultipleFeeStr = exceedMileageMultipleFeeStr;
	}
	public String getNightPriceStr() {
		return nightPriceStr;
	}
	public void setNightPriceStr(String nightPriceStr) {
		this.nightPriceStr = nightPriceStr;
	}
	/**
	 * Null until set, since the field starts as null.
	 */
	public String getCouponsStatisticsStr() {
		return couponsStatisticsStr;
	}
	public void setCouponsStatisticsStr(String couponsStatisticsStr) {
		this.couponsStatisticsStr = couponsStatisticsStr;
	}
	public String getRatePriceDes() {
		return ratePriceDes;
	}
	public void setRatePriceDes(String ratePriceDes) {
		this.ratePriceDes = ratePriceDes;
	}
	
	/**
	 * Holds the mileage-package figures for an estimate as doubles and ids, plus display strings.
	 * It declares no serialVersionUID, so its serial id is computed from the class shape, and any
	 * field change breaks reading older serialized forms.
	 */
	public static class PackagePrice implements Serializable {
	    /**
	     * Both ids are longs and read 0 until set.
	     */
	    private long packageDetailId;
	    
	    private long packageBuyLogId;
	    /**里程包字符串*/
	    private String packageKmStr;
	    /**里程包公里数字符串*/
	    private String packageKmNumStr;
	    /**超出里程价格字符串*/
	    private String overKmPriceStr;
	    /**超出里程价格*/
	    private double overKmPriceCk;
	    /**里程包总价格*/
	    private double totalPrice;
		/**里程包优惠后总价格*/
		private double totalPriceSiji;
	    /**里程包价格**/
	    private double packagePrice;
	    /**里程包公里数**/
	    private double packageKm;
	    public long getPackageDetailId() {
			return packageDetailId;
		}
		public void setPackageDetailId(long packageDetailId) {
			this.packageDetailId = packageDetailId;
		}
		public long getPackageBuyLogId() {
			return packageBuyLogId;
		}
		public void setPackageBuyLogId(long packageBuyLogId) {
			this.packageBuyLogId = packageBuyLogId;
		}
		public String getPackageKmStr() {
			return packageKmStr;
		}
		public void setPackageKmStr(String packageKmStr) {
			this.packageKmStr = packageKmStr;
		}
		public String getPackageKmNumStr() {
			return packageKmNumStr;
		}
		public void setPackageKmNumStr(String packageKmNumStr) {
			this.packageKmNumStr = packageKmNumStr;
		}
		public String getOverKmPriceStr() {
			return overKmPriceStr;
		}
		public void setOverKmPriceStr(String overKmPriceStr) {
			this.overKmPriceStr = overKmPriceStr;
		}
		/**
		 * Numeric overrun price, kept apart from overKmPriceStr; setting one does not change the
		 * other.
		 */
		public double getOverKmPriceCk() {
			return overKmPriceCk;
		}
		public void setOverKmPriceCk(double overKmPriceCk) {
			this.overKmPriceCk = overKmPriceCk;
		}
		/**
		 * This totalPrice is the package's own double, distinct from the outer class's string
		 * totalPrice.
		 */
		public double getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(double totalPrice) {
			this.totalPrice = totalPrice;
		}
		public double getTotalPriceSiji() {
			return totalPriceSiji;
		}
		public void setTotalPriceSiji(double totalPriceSiji) {
			this.totalPriceSiji = totalPriceSiji;
		}
		public double getPackagePrice() {
			return packagePrice;
		}
		public void setPackagePrice(double packagePrice) {
			this.packagePrice = packagePrice;
		}
		/**
		 * The numeric package distance, kept apart from the text in packageKmNumStr.
		 */
		public double getPackageKm() {
			return packageKm;
		}
		public void setPackageKm(double packageKm) {
			this.packageKm = packageKm;
		}
	}
}
