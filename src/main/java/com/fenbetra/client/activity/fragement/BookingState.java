package com.fenbetra.client.activity.fragement;

import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.systemdata.RailwayStations;

/**
 * What the older booking screens share while an order is being entered: the chosen pick-up and
 * drop-off, which of them was picked last, the selected car type and the airport and station
 * bookings. Each screen resets it when it closes.
 */
public class BookingState {
	public static AddressBean startAddress;
	public static AddressBean endAddress;
	public static boolean isStartSelected = true;
	public static boolean isEndSelected = false;
	public static int selectedIndex = 0;
	public static SubmitOrderBean airplaneBooking;
	public static RailwayStations stationData;
}
