/*
 * Sets up the pick-up point for a new order. onCreate reads the saved city, stores a default
 * pick-up time of DateUtils.getDateAfter(15) in orderData, and starts locateCurrentAddress; the
 * locate button repeats that call. With a network, LocationUtil reports back to addressHandler
 * under code 201; without one, the saved city's centre becomes startAddress. addressHandler
 * rebuilds mapCenterAddress on every message, fills startAddress, moves the map, starts a reverse
 * geocode and sets addressLoaded. It draws the location marker only when startAddress ends up in
 * the saved city.
 */
package com.fenbetra.client.activity.bookcar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LocationUtil;

import java.util.Date;

public class AddressSelectionFragment extends BookCarFragment {
 
	/**
	 * Read in onCreate and read again at the start of every addressHandler message, so the handler
	 * compares against whichever city is saved at that moment.
	 */
	private Citys currentCity2;

	/**
	 * Built once in onCreate; the handler's reloads of currentCity2 do not change it, so geoCoder
	 * lookups use the centre of the city saved at creation.
	 */
	private LatLng cityCenter2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentCity2 = CommonUtil2.getSavedCitys();
		cityCenter2 = new LatLng(currentCity2.getCenterLat(), currentCity2.getCenterLng());
		// The default pick-up time is set before locating starts, so orderData has a time even if
		// no location result ever arrives.
		Date date = DateUtils.getDateAfter(15);
		this.orderData.setShangCheTime(DateUtils.formatOrderTime(date));
		
		getOnAddressView.setHintText("正在获取上车地址···");
		locateCurrentAddress();
		this.setMapStatusListener();
		
		locateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				locateCurrentAddress();  
				logClick(v);
			}
		});
	}
	
	/**
	 * 有网络时开始定位，否则以当前城市中心作为起点
	 */
	private void locateCurrentAddress() {
		if (CommonUtil2.isNetworkAvailable(getActivity())) {
			// Code 201 is the value addressHandler switches on, so the result lands in its case
			// 201 branch.
			LocationUtil.startLocation(getActivity(), addressHandler, 201);
			
		} else {
			if (currentCity2 != null) {
				getOnAddressView.setHintText("请输入起点");
				// 设置当前城市的中心点直接作为起点
				startAddress = new AddressBean();
				startAddress.setLat(currentCity2.getCenterLat());
				startAddress.setLng(currentCity2.getCenterLng());
				startAddress.setCity_name(currentCity2.getName());
				startAddress.setCity_id(currentCity2.getCity_id());
				moveMapTo(startAddress, defaultZoom);
				// This path and case 204 use geoCoder on cityCenter2, while case 201 uses
				// reverseGeoCoder on coordinates built from the current city or the located point.
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cityCenter2));
				moveMapTo(startAddress, defaultZoom);
			}
		}
	}
	
	@Override
	protected void showCurrentLocationMarker(AddressBean specialAddress) {
		// Clearing every overlay first leaves the newly added marker as the only one on the map.
		baiduMap.clear();
		LatLng latLng = new LatLng(specialAddress.getLat(), specialAddress.getLng());
		// Company accounts get the _ent drawable; all other accounts get the plain one.
		BitmapDescriptor bitmap = isCompanyAccount ? BitmapDescriptorFactory
					.fromResource(com.fenbetra.client.R.drawable.my_current_location_img_ent)
					: BitmapDescriptorFactory
					.fromResource(com.fenbetra.client.R.drawable.my_current_location_img);
			
		MarkerOptions markPositionOption = new MarkerOptions().position(latLng)
					.icon(bitmap);
			
		baiduMap.addOverlay(markPositionOption);
	}
	private Handler addressHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			AddressBean specialAddress = null;
			currentCity2 = CommonUtil2.getSavedCitys();
			// A fresh object on each message, so no coordinates from an earlier result carry over.
			mapCenterAddress = new AddressBean();
			int what = msg.what;
			switch (what) {
			// 定位回调
			case 201:
				specialAddress = (AddressBean) msg.obj;
				if (startAddress == null) {
					startAddress = new AddressBean();
				}
				//定位城市不等于当前城市，则设置中心点直接作为起点
				if (specialAddress.getCity_id() != currentCity2.getCity_id()) {
					startAddress.setLat(currentCity2.getCenterLat());
					startAddress.setLng(currentCity2.getCenterLng());
					startAddress.setCity_id(currentCity2.getCity_id());
					if (currentCity2 != null) {
						mapCenterAddress.setLat(currentCity2.getCenterLat());
						mapCenterAddress.setLng(currentCity2.getCenterLng());
						mapCenterAddress.setCity_id(currentCity2.getCity_id());
						
					} else {
						mapCenterAddress.setLat(0);
						mapCenterAddress.setLng(0);
						mapCenterAddress.setCity_id(0);
					}
					reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(currentCity2.getCenterLat(), currentCity2.getCenterLng())));
					moveMapTo(startAddress, defaultZoom);
				} else {
					// Same city: the view shows the located short and detail address, and
					// startAddress takes every copied field of the fix.
					getOnAddressView.setSimpleContent(specialAddress.getShort_address());
					getOnAddressView.setDetailContext(specialAddress.getDetail_address());
					copyAddress(startAddress, specialAddress);
					moveMapTo(specialAddress, defaultZoom);
					copyAddress(startAddress, specialAddress);
					reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(specialAddress.getLat(), specialAddress.getLng())));
					if (specialAddress != null) {
						mapCenterAddress.setLat(specialAddress.getLat());
						mapCenterAddress.setLng(specialAddress.getLng());
						mapCenterAddress.setCity_id(specialAddress.getCity_id());
						
					} else {
						mapCenterAddress.setLat(0);
						mapCenterAddress.setLng(0);
						mapCenterAddress.setCity_id(0);
					}
				}
				break;
				
			// Code 204 rebuilds the start from the saved city's centre, as the offline branch of
			// locateCurrentAddress does.
			case 204:
				startAddress = new AddressBean();
				startAddress.setLat(currentCity2.getCenterLat());
				startAddress.setLng(currentCity2.getCenterLng());
				startAddress.setCity_name(currentCity2.getName());
				startAddress.setCity_id(currentCity2.getCity_id());
				moveMapTo(startAddress, defaultZoom);
				//获取中心点地名...
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cityCenter2));
				// The marker drawn after the switch therefore sits on the city centre.
				specialAddress = startAddress;
				if (specialAddress != null) {
					mapCenterAddress.setLat(currentCity2.getCenterLat());
					mapCenterAddress.setLng(currentCity2.getCenterLng());
					mapCenterAddress.setCity_id(currentCity2.getCity_id());
					
				} else {
					mapCenterAddress.setLat(0);
					mapCenterAddress.setLng(0);
					mapCenterAddress.setCity_id(0);
				}
			}
			
			// Set after any handled message, whichever branch ran.
			addressLoaded = true;
			if (startAddress.getCity_id() == currentCity2.getCity_id()) {
				showCurrentLocationMarker(specialAddress);
			}
		}
	};
	/**
	 * 复制一个AddressBean
	 * 
	 * @param destAddress
	 * @param srcAddress
	 */
	private void copyAddress(AddressBean destAddress, AddressBean srcAddress){
		// Copies field by field into the existing destination object, so every holder of the
		// startAddress reference sees the new values; destAddress must not be null.
		destAddress.setLng(srcAddress.getLng());
		destAddress.setLat(srcAddress.getLat());
		destAddress.setAirportId(srcAddress.getAirportId());
		destAddress.setCity_id(srcAddress.getCity_id());
		destAddress.setCity_name(srcAddress.getCity_name());
		destAddress.setDetail_address(srcAddress.getDetail_address());
		destAddress.setShort_address(srcAddress.getShort_address());
		destAddress.setStrlat(srcAddress.getStrlat());
		destAddress.setStrlng(srcAddress.getStrlng());
	}
}
