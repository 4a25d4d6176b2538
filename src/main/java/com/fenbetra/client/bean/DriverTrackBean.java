/*
 * Serializable pair of an int status and one NearDriverTrack object stored by reference. Both are
 * set and read through plain accessors.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.NearDriverTrack;

import java.io.Serializable;

//司机轨迹模型
public class DriverTrackBean implements Serializable{
	
	
	/**
	 * The fixed version id keeps serialized tracks readable across compatible changes.
	 */
	private static final long serialVersionUID = -3422271940966851487L;

	private int status;
	
	private NearDriverTrack driverTrack;

	public NearDriverTrack getDriverTrack() {
		return driverTrack;
	}

	public int getStatus() {
		return status;
	}

	public void setDriverTrack(NearDriverTrack driverTrack) {
		this.driverTrack = driverTrack;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	

}
