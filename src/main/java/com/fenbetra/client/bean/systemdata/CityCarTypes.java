/*
 * Describes one car type offered in a city, with pictures in several sizes, selection flags and
 * several price figures. Extending LitePal's DataSupport lets it be stored as a database row, and
 * Serializable lets a whole instance be passed as one value. Almost every member is a plain getter
 * or setter. The exception is getMaxYhMoney, which rounds the stored text to two decimals on each
 * read and writes the result back into the field, so setMaxYhMoney keeps the raw text while later
 * reads see the formatted form.
 */
package com.fenbetra.client.bean.systemdata;

import com.fenbetra.client.bean.AdjustmentMap;

import java.io.Serializable;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class CityCarTypes extends DataSupport implements Serializable {
	private static final long serialVersionUID = -1313666313684021633L;
	/**
	 * Named values for the isSelected and could_select codes. Both pairs use 0 for yes and 1 for
	 * no, matching those fields' comments, so callers can compare getIsSelected() or
	 * getCould_select() with these instead of bare numbers.
	 */
	public static int ISSELECTED_YES = 0;
	public static int ISSELECTED_NO = 1;
	public static int COULD_SELECT_YES = 0;
	public static int COULD_SELECT_NO = 1;
	private long id;
	/**
	 * Java serialization writes this field with the rest of the object, so a non-null
	 * AdjustmentMap must itself be serializable or writeObject throws NotSerializableException.
	 */
	private AdjustmentMap adjustmentMap;// 调度优惠信息
	private String carDesc;
	private String carPicUrl;
	private String carPicUrlTypeDriverBig;
	private String carPicUrlTypeDriverMid;
	private String carPicUrlTypeDriverSmall;
	private String carPicUrlTypeMapBig;
	private String carPicUrlTypeMapMid;
	private String carPicUrlTypeMapSmall;
	private String carPicUrlV1;
	private String carPicUrlV2;
	private String carPicUrlV3;
	private long cityCarTypes_id;
	private int could_select; // 0 可选择 ，1 不可选择
	private int could_select_type; // 表示可选类型 0 全可选、1 仅可选及时车型、2 仅可选预约车型（不允许有优惠存在）
	private double dayJourneyPrice;// 日租超公里
	private double dayPerPrice;// 日租
	/**
	 * The double price fields read as 0.0 when never set, but this and the other String price
	 * fields read as null until set.
	 */
	private String estimateTotallPrice;
	private String fareInfo;// 分时车费详情路径
	private double farePrice; // 分时车费
	/**
	 * Starts at 1, the not-selected code, so a freshly built instance is unselected until
	 * setIsSelected(0) is called; CityCarTypes4Ent has no such initializer.
	 */
	private int isSelected = 1; // 0选中，1 未选中
	private String isxz; // -----年租 0 否 1 是
	private String map_img;

	/**
	 * Holds whatever text setMaxYhMoney was given until getMaxYhMoney first reformats it in place.
	 */
	private String maxYhMoney;// 最高优惠金额-----年租
	private String maxYhMoneyDes;
	private String name;
	private int orderBy;
	private double overKmPriceCK;
	private String overKmPriceStr;
	private String priceTag;// 价格的描述tag
	private double ratePrice;// 费率
	private String ratePriceText;// 费率点击的提示
	private String ratePriceTxt;// 费率汇率 金额--年租
	private String totalCoupons;

	private boolean hasPackage = false;// 是否有套餐， 默认没有

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AdjustmentMap getAdjustmentMap() {
		return adjustmentMap;
	}

	public String getCarDesc() {
		return carDesc;
	}

	public String getCarPicUrl() {
		return carPicUrl;
	}

	public String getCarPicUrlTypeDriverBig() {
		return carPicUrlTypeDriverBig;
	}

	public String getCarPicUrlTypeDriverMid() {
		return carPicUrlTypeDriverMid;
	}

	public String getCarPicUrlTypeDriverSmall() {
		return carPicUrlTypeDriverSmall;
	}

	public String getCarPicUrlTypeMapBig() {
		return carPicUrlTypeMapBig;
	}

	public String getCarPicUrlTypeMapMid() {
		return carPicUrlTypeMapMid;
	}

	public String getCarPicUrlTypeMapSmall() {
		return carPicUrlTypeMapSmall;
	}

	public String getCarPicUrlV1() {
		return carPicUrlV1;
	}

	public String getCarPicUrlV2() {
		return carPicUrlV2;
	}

	public String getCarPicUrlV3() {
		return carPicUrlV3;
	}

	public long getCityCarTypes_id() {
		return cityCarTypes_id;
	}

	public int getCould_select() {
		return could_select;
	}

	public int getCould_select_type() {
		return could_select_type;
	}

	public double getDayJourneyPrice() {
		return dayJourneyPrice;
	}

	public double getDayPerPrice() {
		return dayPerPrice;
	}

	public String getEstimateTotallPrice() {
		return estimateTotallPrice;
	}

	public String getFareInfo() {
		return fareInfo;
	}

	public double getFarePrice() {
		return farePrice;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public String getIsxz() {
		return isxz;
	}

	public String getMap_img() {
		return map_img;
	}

	/**
	 * Returns maxYhMoney rounded to two decimal places and also stores that rounded text back, so
	 * this getter changes object state. For example "12.5" becomes "12.50" and "7.456" becomes
	 * "7.46". A second call parses "12.50" and produces the same text, so repeated reads are
	 * stable.
	 */
	public String getMaxYhMoney() {
		
		// Null and the empty string are returned untouched, since Double.valueOf would throw on
		// either.
		if (maxYhMoney != null&&!maxYhMoney.equals("")) {
			// Text that is not a number, such as a value with a currency sign, makes
			// Double.valueOf throw NumberFormatException out of the getter, and the field is left
			// unchanged.
			Double maxYhMoneyDouble = Double.valueOf(maxYhMoney);
			// String.format uses a fixed locale, so the decimal separator is always '.' and the
			// stored text can be parsed again by Double.valueOf.
			maxYhMoney = String.format(Locale.US, "%.2f", maxYhMoneyDouble);
		}
		
		return maxYhMoney;
	}

	public String getMaxYhMoneyDes() {
		return maxYhMoneyDes;
	}

	public String getName() {
		return name;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public double getOverKmPriceCK() {
		return overKmPriceCK;
	}

	public String getOverKmPriceStr() {
		return overKmPriceStr;
	}

	public String getPriceTag() {
		return priceTag;
	}

	public double getRatePrice() {
		return ratePrice;
	}

	public String getRatePriceText() {
		return ratePriceText;
	}

	public String getRatePriceTxt() {
		return ratePriceTxt;
	}

	public String getTotalCoupons() {
		return totalCoupons;
	}

	
	public boolean isHasPackage() {
		return hasPackage;
	}

	public void setAdjustmentMap(AdjustmentMap adjustmentMap) {
		this.adjustmentMap = adjustmentMap;
	}

	public void setCarDesc(String carDesc) {
		this.carDesc = carDesc;
	}

	public void setCarPicUrl(String carPicUrl) {
		this.carPicUrl = carPicUrl;
	}

	public void setCarPicUrlTypeDriverBig(String carPicUrlTypeDriverBig) {
		this.carPicUrlTypeDriverBig = carPicUrlTypeDriverBig;
	}

	public void setCarPicUrlTypeDriverMid(String carPicUrlTypeDriverMid) {
		this.carPicUrlTypeDriverMid = carPicUrlTypeDriverMid;
	}

	public void setCarPicUrlTypeDriverSmall(String carPicUrlTypeDriverSmall) {
		this.carPicUrlTypeDriverSmall = carPicUrlTypeDriverSmall;
	}

	public void setCarPicUrlTypeMapBig(String carPicUrlTypeMapBig) {
		this.carPicUrlTypeMapBig = carPicUrlTypeMapBig;
	}

	public void setCarPicUrlTypeMapMid(String carPicUrlTypeMapMid) {
		this.carPicUrlTypeMapMid = carPicUrlTypeMapMid;
	}

	public void setCarPicUrlTypeMapSmall(String carPicUrlTypeMapSmall) {
		this.carPicUrlTypeMapSmall = carPicUrlTypeMapSmall;
	}

	public void setCarPicUrlV1(String carPicUrlV1) {
		this.carPicUrlV1 = carPicUrlV1;
	}

	public void setCarPicUrlV2(String carPicUrlV2) {
		this.carPicUrlV2 = carPicUrlV2;
	}

	public void setCarPicUrlV3(String carPicUrlV3) {
		this.carPicUrlV3 = carPicUrlV3;
	}

	public void setCityCarTypes_id(long cityCarTypes_id) {
		this.cityCarTypes_id = cityCarTypes_id;
	}

	public void setCould_select(int could_select) {
		this.could_select = could_select;
	}

	public void setCould_select_type(int could_select_type) {
		this.could_select_type = could_select_type;
	}

	public void setDayJourneyPrice(double dayJourneyPrice) {
		this.dayJourneyPrice = dayJourneyPrice;
	}

	public void setDayPerPrice(double dayPerPrice) {
		this.dayPerPrice = dayPerPrice;
	}

	public void setEstimateTotallPrice(String estimateTotallPrice) {
		this.estimateTotallPrice = estimateTotallPrice;
	}

	public void setFareInfo(String fareInfo) {
		this.fareInfo = fareInfo;
	}

	public void setFarePrice(double farePrice) {
		this.farePrice = farePrice;
	}

	
	public void setHasPackage(boolean hasPackage) {
		this.hasPackage = hasPackage;
	}

	/**
	 * No range check: any int is stored, and only 0 and 1 have the meanings given by
	 * ISSELECTED_YES and ISSELECTED_NO.
	 */
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public void setIsxz(String isxz) {
		this.isxz = isxz;
	}

	public void setMap_img(String map_img) {
		this.map_img = map_img;
	}

	/**
	 * Stores the text as given, without parsing or formatting. Formatting to two decimals happens
	 * on the next getMaxYhMoney call, so invalid text is accepted here and only fails on that
	 * read.
	 */
	public void setMaxYhMoney(String maxYhMoney) {

		this.maxYhMoney = maxYhMoney;
	}

	public void setMaxYhMoneyDes(String maxYhMoneyDes) {
		this.maxYhMoneyDes = maxYhMoneyDes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setOverKmPriceCK(double overKmPriceCK) {
		this.overKmPriceCK = overKmPriceCK;
	}

	public void setOverKmPriceStr(String overKmPriceStr) {
		this.overKmPriceStr = overKmPriceStr;
	}

	public void setPriceTag(String priceTag) {
		this.priceTag = priceTag;
	}

	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}

	public void setRatePriceText(String ratePriceText) {
		this.ratePriceText = ratePriceText;
	}

	public void setRatePriceTxt(String ratePriceTxt) {
		this.ratePriceTxt = ratePriceTxt;
	}

	public void setTotalCoupons(String totalCoupons) {
		this.totalCoupons = totalCoupons;
	}

}
