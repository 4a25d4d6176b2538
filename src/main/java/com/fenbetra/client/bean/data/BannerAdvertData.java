/*
 * Wraps a list of BannerAdvert items together with a status string. The list is stored and
 * returned as the same reference, so changes a caller makes to it show through the getter.
 */
package com.fenbetra.client.bean.data;

import com.fenbetra.client.bean.BannerAdvert;

import java.io.Serializable;
import java.util.List;

public class BannerAdvertData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BannerAdvert> ad;
	private String status;

	public List<BannerAdvert> getAd() {
		return ad;
	}
	public void setAd(List<BannerAdvert> ad) {
		this.ad = ad;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
