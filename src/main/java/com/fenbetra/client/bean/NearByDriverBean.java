/*
 * Bundles a FakeDriverInfo list and a NearDriverTrack list with an int status. Nothing here keeps
 * the two lists aligned in length or order, and each stays null until its setter runs. The setters
 * store the caller's list reference, so later edits to that list show through the getters.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.FakeDriverInfo;
import com.fenbetra.client.bean.data.NearDriverTrack;

import java.io.Serializable;
import java.util.List;

/**
 * 附近司机列表Bean
 */
public class NearByDriverBean implements Serializable{

	private static final long serialVersionUID = -2808267441089456920L;

	private List<FakeDriverInfo> fakeDriverInfo;
	private List<NearDriverTrack> nearDriverTrack;
	private int status;

	public List<FakeDriverInfo> getFakeDriverInfo() {
		return fakeDriverInfo;
	}

	public List<NearDriverTrack> getNearDriverTrack() {
		return nearDriverTrack;
	}

	public int getStatus() {
		return status;
	}

	public void setFakeDriverInfo(List<FakeDriverInfo> fakeDriverInfo) {
		this.fakeDriverInfo = fakeDriverInfo;
	}

	public void setNearDriverTrack(List<NearDriverTrack> nearDriverTrack) {
		this.nearDriverTrack = nearDriverTrack;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
