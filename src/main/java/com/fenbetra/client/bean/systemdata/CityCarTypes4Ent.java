/*
 * Describes one car type for enterprise car use. It has the same picture, price and description
 * fields as CityCarTypes, plus car_desc and company_desc, but lacks that class's selection-rule
 * fields, adjustment map and package flag. It is a LitePal DataSupport row and Serializable, and
 * nearly every accessor just copies its field. getMaxYhMoney is the one method that computes: on
 * each read it rewrites the stored text as a two-decimal number.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * 企业用车车型
 * 
 */
public class CityCarTypes4Ent extends DataSupport implements Serializable {
	/**
	 * Same number as in CityCarTypes. This causes no clash, because Java serialization also
	 * matches the class name, and the number only has to stay fixed for this class's own
	 * serialized forms.
	 */
	private static final long serialVersionUID = -1313666313684021633L;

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
	/**
	 * carDesc and car_desc are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String car_desc;
	private long cityCarTypes_id;
	private String company_desc;
	private double dayJourneyPrice;// 日租超公里
	private double dayPerPrice;// 日租价格
	private String estimateTotallPrice;// 日租 预估
	private long id;
	/**
	 * No initializer, so a new instance reads 0 here, whereas CityCarTypes starts its isSelected
	 * at 1.
	 */
	private int isSelected;
	private String map_img;
	/**
	 * Raw text from setMaxYhMoney until getMaxYhMoney reformats it in place to two decimals.
	 */
	private String maxYhMoney;// 最高优惠金额-----年租
	private String maxYhMoneyDes;

	private String name;

	private int orderBy;

	private String priceTag;// 价格tag

	private double ratePrice;// 费率

	private String ratePriceText;// 费率提示
	private String ratePriceTxt;
	private String totalCoupons;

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

	public String getCar_desc() {
		return car_desc;
	}

	public long getCityCarTypes_id() {
		return cityCarTypes_id;
	}

	public String getCompany_desc() {
		return company_desc;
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

	public long getId() {
		return id;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public String getMap_img() {
		return map_img;
	}

	/**
	 * Rounds maxYhMoney to two decimals and saves the result into the field before returning it.
	 * For example "30" becomes "30.00" and "8.333" becomes "8.33". Because the stored value is
	 * rewritten, a later read parses "30.00" and returns it unchanged.
	 */
	public String getMaxYhMoney() {

		// Null and "" are returned as they are; both would make Double.valueOf throw.
		if (maxYhMoney != null && !maxYhMoney.equals("")) {
			// Non-numeric text throws NumberFormatException from here, so callers of this getter
			// see the exception and the field keeps its old text.
			Double maxYhMoneyDouble = Double.valueOf(maxYhMoney);
			// Formatting uses a fixed locale, so the decimal separator is always '.' and the stored
			// text can be parsed again by Double.valueOf.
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

	public void setCar_desc(String car_desc) {
		this.car_desc = car_desc;
	}

	public void setCityCarTypes_id(long cityCarTypes_id) {
		this.cityCarTypes_id = cityCarTypes_id;
	}

	public void setCompany_desc(String company_desc) {
		this.company_desc = company_desc;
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

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Any int is accepted; nothing in this class defines which values mean selected.
	 */
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public void setMap_img(String map_img) {
		this.map_img = map_img;
	}

	/**
	 * Stored without parsing, so bad text is only found when getMaxYhMoney next runs.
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
