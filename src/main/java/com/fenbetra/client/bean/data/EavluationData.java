/*
 * Describes one trip evaluation request: a time string, start and end addresses, car type, service
 * type and city. Besides plain accessors, it derives values on demand. getDataTime passes the
 * stored string to DateUtils.parse on every call. getStartAddressPoint and getEndAddressPoint turn
 * the stored addresses into Baidu map PlanNode objects through the private getPlanNode helper.
 */
package com.fenbetra.client.bean.data;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.base.api.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class EavluationData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String datatimestr;
	/**
	 * The fields keep underscores while their accessors use camel case, so setStartAddress and
	 * getStartAddress pair with start_address.
	 */
	private AddressDataBaseBean start_address;
	private AddressDataBaseBean end_address;
	private int cartypeid;
	private int serviceType;
	private int cityId;

	/**
	 * Builds a PlanNode from the address's latitude and then its longitude. A null address throws
	 * NullPointerException, so the matching address must be set before either point getter is
	 * called.
	 */
	private PlanNode getPlanNode(AddressDataBaseBean addressData) {
		return PlanNode.withLocation(new LatLng(addressData.getLat(), addressData.getLng()));
	}

	public int getCartypeid() {
		return cartypeid;
	}

	public int getCityId() {
		return cityId;
	}

	/**
	 * Nothing is cached here: each call parses datatimestr again, and the result is whatever
	 * DateUtils.parse returns for that string.
	 */
	public Date getDataTime() {
		return DateUtils.parse(datatimestr);
	}

	public String getDatatimestr() {
		return datatimestr;
	}

	public AddressDataBaseBean getEndAddress() {
		return end_address;
	}

	public PlanNode getEndAddressPoint() {
		return getPlanNode(end_address);
	}

	public int getServiceType() {
		return serviceType;
	}

	public AddressDataBaseBean getStartAddress() {
		return start_address;
	}

	public PlanNode getStartAddressPoint() {
		return getPlanNode(start_address);
	}

	public void setCartypeid(int cartypeid) {
		this.cartypeid = cartypeid;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setDatatimestr(String datatimestr) {
		this.datatimestr = datatimestr;
	}

	public void setEndAddress(AddressDataBaseBean end_address) {
		this.end_address = end_address;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setStartAddress(AddressDataBaseBean start_address) {
		this.start_address = start_address;
	}
}
