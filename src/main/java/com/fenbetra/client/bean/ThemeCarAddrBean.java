package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * A fixed pick-up or drop-off place of a theme car line (ThemeCarBean.def_start / def_end): its
 * name, its address and its position (lag is the longitude, as the reply names it).
 */
public class ThemeCarAddrBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	private double lat;
	private double lag;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLag() {
		return lag;
	}
}
