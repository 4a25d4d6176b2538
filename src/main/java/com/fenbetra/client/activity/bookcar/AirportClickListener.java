package com.fenbetra.client.activity.bookcar;

import android.view.View;
import android.widget.AdapterView;

import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.systemdata.Airports;

import java.util.List;

/**
 * An airport picked in New_Order_RightNow's popup: it becomes the pick-up of a pick-up order (3,
 * 5) or the drop-off of a drop-off order, and the trip is priced again.
 */
class AirportClickListener implements AdapterView.OnItemClickListener {
	private final New_Order_RightNow activity;
	private final List<Airports> airports;

	AirportClickListener(New_Order_RightNow activity, List<Airports> airports) {
		this.activity = activity;
		this.airports = airports;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header row comes first.
		Airports airport = airports.get(position - 1);
		choose(activity, airport.getId(), airport.getName(), airport.getLat(), airport.getLng());
	}

	static void choose(New_Order_RightNow activity, int id, String name, double lat, double lng) {
		AddressBean address = new AddressBean();
		address.setShort_address(name);
		address.setDetail_address(name);
		address.setLat(lat);
		address.setLng(lng);
		activity.submitOrder.setAirportId(id);
		if (activity.serviceType == 3 || activity.serviceType == 5) {
			BookingState.startAddress = address;
			activity.submitOrder.setAddressToData(address, 1);
			activity.startText.setText(name);
		} else {
			BookingState.endAddress = address;
			activity.submitOrder.setAddressToData(address, 2);
			activity.endText.setText(name);
		}
		activity.airportPopup.dismiss();
		activity.priceCalculator.evaluate(activity.submitOrder, activity.carTypes, activity);
	}
}
