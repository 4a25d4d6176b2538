/*
 * Holds ten string values for system settings such as airports, cities, fees and cancel reasons,
 * each behind a plain getter and setter. Every call to toString, including implicit ones from
 * string concatenation, first writes several fields to the Android log at error level, one line
 * each, and then returns a one-line summary of the same fields.
 */
package com.fenbetra.client.bean;

import android.util.Log;

public class SystemDataBean {

	/**
	 * Field names start with an uppercase letter, so setters assign them without this; the
	 * lowercase parameter names do not clash.
	 */
	private String EvaluateOption;

	public String getEvaluateOption() {
		return EvaluateOption;
	}

	public void setEvaluateOption(String evaluateOption) {
		EvaluateOption = evaluateOption;
	}

	/**
	 * Set and read through its own accessors; toString logs it last.
	 */
	private String CityServicesCar;

	public String getCityServicesCar() {
		return CityServicesCar;
	}

	public void setCityServicesCar(String cityServicesCar) {
		CityServicesCar = cityServicesCar;
	}

	public String getAirports() {
		return Airports;
	}

	public void setAirports(String airports) {
		Airports = airports;
	}

	public String getCancelReasons() {
		return CancelReasons;
	}

	public void setCancelReasons(String cancelReasons) {
		CancelReasons = cancelReasons;
	}

	public String getCityCarTypes() {
		return CityCarTypes;
	}

	public void setCityCarTypes(String cityCarTypes) {
		CityCarTypes = cityCarTypes;
	}

	public String getCitys() {
		return Citys;
	}

	public void setCitys(String citys) {
		Citys = citys;
	}

	public String getFees() {
		return Fees;
	}

	public void setFees(String fees) {
		Fees = fees;
	}

	public String getRailwayStations() {
		return RailwayStations;
	}

	public void setRailwayStations(String railwayStations) {
		RailwayStations = railwayStations;
	}

	public String getRatio() {
		return Ratio;
	}

	public void setRatio(String ratio) {
		Ratio = ratio;
	}

	public String getStationKeyword() {
		return StationKeyword;
	}

	public void setStationKeyword(String stationKeyword) {
		StationKeyword = stationKeyword;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		// version is the one lowercase field, so this is needed to tell it apart from the
		// parameter of the same name.
		this.version = version;
	}

	private String Airports;
	private String CancelReasons;
	private String CityCarTypes;
	private String Citys;
	private String Fees;
	private String RailwayStations;
	private String Ratio;
	private String StationKeyword;
	private String version;

	@Override
	public String toString() {
		// One field per log line; a field never set appears as the text null.
		Log.e("SystemDataBean", "Airports=" + this.Airports);
		Log.e("SystemDataBean", "CancelReasons=" + this.CancelReasons);
		Log.e("SystemDataBean", "CityCarTypes=" + this.CityCarTypes);
		Log.e("SystemDataBean", "Citys=" + this.Citys);
		Log.e("SystemDataBean", "Fees=" + this.Fees);
		Log.e("SystemDataBean", "RailwayStations=" + this.RailwayStations);
		Log.e("SystemDataBean", "Ratio=" + this.Ratio);
		Log.e("SystemDataBean", "StationKeyword=" + this.StationKeyword);
		Log.e("SystemDataBean", "version=" + this.version);
		Log.e("SystemDataBean", "CityServicesCar=" + this.CityServicesCar);
		// The summary uses the same field order as the log lines above.
		return "SystemDataBean [Airports=" + Airports + ", CancelReasons="
				+ CancelReasons + ", CityCarTypes=" + CityCarTypes + ", Citys="
				+ Citys + ", Fees=" + Fees + ", RailwayStations="
				+ RailwayStations + ", Ratio=" + Ratio + ", StationKeyword="
				+ StationKeyword + ", version=" + version
				+ ", CityServicesCar=" + CityServicesCar + "]";
	}

}
