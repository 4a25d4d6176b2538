/*
 * Bundles system configuration in one object: lists of evaluation entries, product schemes,
 * cities, hot spots, airports, cancel reasons and station keywords, plus phone numbers, version,
 * display flags and payment settings. It extends LitePal's DataSupport and is Serializable. Apart
 * from getPayParamsConfig, every member just reads or writes a field.
 */
package com.fenbetra.client.bean.systemdata;

import com.fenbetra.client.bean.data.CopyOfEvaluateDatas;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MainSystemData extends DataSupport implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 8755213839384254559L;
	/**
	 * The getters hand back these list references themselves, not copies, so a caller that edits a
	 * returned list changes this object's data.
	 */
	private List<CopyOfEvaluateDatas> evaluateDatas;
	private List<ProductServerBean> productServerScheme;
	private List<Citys> citys;
	private List<CityHots> cityHotSpots;
	private List<Airports> airports;
	private List<CancelReasons> cancelReasons;
	private List<StationKeyword> stationKeyword;
	private String zengsongTitle;//默认送金额的标题
	/**
	 * 等待司机接单时间
	 */
	private String awaitSijiJiedanTime;
	/**
	 * Plain int with no check against the listed values; unset reads as 0.
	 */
	private int status;// 地行者状态，：1开启，2开启未到账户日期，3.未开启
	private String servicePhoneNumber;// 服务电话
	private String bailoutPhone;//脱困电话
	/**
	 * 客户端版本号
	 */
	private String version;
	/**
	 * 是否显示小巴车：0不显示，1显示
	 */
	private String showMinibus;
	
	/**
	 * getPayParamsConfig does not read this field, so its values reach callers only through
	 * getPays.
	 */
	private Pays pays;
	/**
	 * 是否开启了银联：0未开启，1开启了
	 */
	private int isOpenUnionpay;

	public List<Airports> getAirports() {
		return airports;
	}

	public String getAwaitSijiJiedanTime() {
		return awaitSijiJiedanTime;
	}

	public String getBailoutPhone() {
		return bailoutPhone;
	}

	public List<CancelReasons> getCancelReasons() {
		return cancelReasons;
	}
	public List<CityHots> getCityHotSpots() {
		return cityHotSpots;
	}

	public List<Citys> getCitys() {
		return citys;
	}

	public List<CopyOfEvaluateDatas> getEvaluateDatas() {
		return evaluateDatas;
	}

	public int getIsOpenUnionpay() {
		return isOpenUnionpay;
	}
	

	/**
	 * Builds a new PayParamsConfig on every call and copies only isOpenUnionpay into it, so edits
	 * to the result do not flow back here.
	 */
	public PayParamsConfig getPayParamsConfig() {
		PayParamsConfig paysConfig=new PayParamsConfig();
		paysConfig.setIsOpenUnionpay(isOpenUnionpay);
		return paysConfig;
	}

	public Pays getPays() {
		return pays;
	}

	public List<ProductServerBean> getProductServerScheme() {
		return productServerScheme;
	}

	public String getServicePhoneNumber() {
		return servicePhoneNumber;
	}

	public String getShowMinibus() {
		return showMinibus;
	}

	public List<StationKeyword> getStationKeyword() {
		return stationKeyword;
	}

	public int getStatus() {
		return status;
	}

	public String getVersion() {
		return version;
	}
	
	public String getZengsongTitle() {
		return zengsongTitle;
	}

	public void setAirports(List<Airports> airports) {
		this.airports = airports;
	}

	public void setAwaitSijiJiedanTime(String awaitSijiJiedanTime) {
		this.awaitSijiJiedanTime = awaitSijiJiedanTime;
	}
	
	public void setBailoutPhone(String bailoutPhone) {
		this.bailoutPhone = bailoutPhone;
	}

	public void setCancelReasons(List<CancelReasons> cancelReasons) {
		this.cancelReasons = cancelReasons;
	}

	public void setCityHotSpots(List<CityHots> cityHotSpots) {
		this.cityHotSpots = cityHotSpots;
	}

	public void setCitys(List<Citys> citys) {
		this.citys = citys;
	}

	public void setEvaluateDatas(List<CopyOfEvaluateDatas> evaluateDatas) {
		this.evaluateDatas = evaluateDatas;
	}

	/**
	 * Seen by later getPayParamsConfig calls, since that method reads the field each time; configs
	 * fetched earlier keep the old value.
	 */
	public void setIsOpenUnionpay(int isOpenUnionpay) {
		this.isOpenUnionpay = isOpenUnionpay;
	}

	public void setPays(Pays pays) {
		this.pays = pays;
	}

	public void setProductServerScheme(List<ProductServerBean> productServerScheme) {
		this.productServerScheme = productServerScheme;
	}

	public void setServicePhoneNumber(String servicePhoneNumber) {
		this.servicePhoneNumber = servicePhoneNumber;
	}

	public void setShowMinibus(String showMinibus) {
		this.showMinibus = showMinibus;
	}

	public void setStationKeyword(List<StationKeyword> stationKeyword) {
		this.stationKeyword = stationKeyword;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public void setZengsongTitle(String zengsongTitle) {
		this.zengsongTitle = zengsongTitle;
	}
}
