/*
 * Serializable type that declares no fields, so its instances carry no data of their own.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class FlightInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
