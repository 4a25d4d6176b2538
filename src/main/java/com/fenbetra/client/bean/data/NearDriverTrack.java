package com.fenbetra.client.bean.data;

import java.io.Serializable;

/**
 * 附近司机位置：司机、车型和轨迹（";"分隔的"经度,纬度"点，最新的在前）
 */
public class NearDriverTrack implements Serializable {
	private static final long serialVersionUID = 1L;

	private String driverId;
	private String driverName;
	private int carTypeId;
	private String carTypeName;
	private String track;

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getTrack() {
		return track;
	}
}
