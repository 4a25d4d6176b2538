/*
 * Lists candidate drop-off addresses for the current city from the local LitePal database: recent
 * and frequently used saved addresses first, then the city's hot spots. The base class supplies
 * cityId and the list view, and it calls onCityChanged when the city switches, which rebuilds the
 * list. onCreate creates the adapter once and runs the first load.
 */
package com.fenbetra.client.activity.common;

import android.os.Bundle;

import com.fenbetra.client.adapter.wheel.SelectAddressAdapter2;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.systemdata.CityHots;
import com.fenbetra.client.bean.systemdata.Citys;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectGetOffPositionActivity extends SelectAddressBaseActivity {

	private List<SelectAddressBean> addressList = new ArrayList<SelectAddressBean>();
	private SelectAddressAdapter2 adapter;

	/**
	 * Copies each hot spot into a saved-address bean flagged as a city hot address, with the
	 * current cityId and an empty username; an empty input gives an empty list.
	 */
	private List<AddressDataBaseBean> toHotsAddressBaseBeans(List<CityHots> hots){
		List<AddressDataBaseBean> supportList = new ArrayList<AddressDataBaseBean>();
		if(hots.size() > 0){
			for(int i=0;i<hots.size();i++){
				CityHots hot = hots.get(i);
				AddressDataBaseBean item = new AddressDataBaseBean();
				item.setCity_id(cityId);
				item.setUsername("");
				item.setDetail_address(hot.getLongAddress());
				item.setShort_address(hot.getShortAddress());
				item.setLat(Double.valueOf(hot.getLat()));
				item.setLng(Double.valueOf(hot.getLng()));					
				item.setFastSelectAddr(false);
				item.setHomeAddr(false);
				item.setCityHotAddr(true);
				item.setUid(hot.getUid());
				supportList.add(item);
			}
		}
		return supportList;
	}
	
	private void loadAddresses() {
		int supportCount = 0;
		// Takes up to the two most recently updated saved addresses of the city that are not
		// fast-select entries.
		List<AddressDataBaseBean> list = DataSupport.where("city_id = ? and isfastselectaddr != ?", ""+cityId, "1").order("updateTime desc ").limit(2).find(AddressDataBaseBean.class);
    	if (list != null && list.size() > 0) {
    		// Only when both recent slots are filled, up to eight more are added by descending
    		// click count, with the two recent ids excluded so none repeats; with one recent
    		// address no second query runs.
    		if (list.size() > 1) {
				List<AddressDataBaseBean> list2 = DataSupport.order("clickCount desc").limit(8).
						where("id != ? and id != ? and city_id = ? and isfastselectaddr != ?", ""+list.get(0).getId(), ""+list.get(1).getId(), ""+cityId, "1").find(AddressDataBaseBean.class);
				if (list2 != null && list2.size() > 0) {
					list.addAll(list2);
				}	
			}
		}
    	// Counts only the saved addresses, before hot spots are appended; the adapter receives
    	// this count along with the list.
    	supportCount = list.size();
    	
    	List<CityHots> cityHots = DataSupport.where("cityId = ?", ""+cityId).find(CityHots.class);
		List<AddressDataBaseBean> hotsList = toHotsAddressBaseBeans(cityHots);
		if(hotsList.size() > 0){
			list.addAll(hotsList);
		}
    	
    	if (addressList.size() > 0) {
    		addressList.clear();
		}
    	
    	// A fresh list is built and handed to the adapter; when nothing is found, only a redraw is
    	// requested.
    	if (list != null && list.size() > 0) {
    		addressList  = toSelectAddressBeans(list, supportCount);
    		adapter.setAddresses(addressList, supportCount);
		}else {
			adapter.notifyDataSetChanged();
		}
		
	}



	private void initAdapter() {
		adapter = new SelectAddressAdapter2(this, addressList);
		poiListView.setAdapter(adapter);
	}

	@Override
	protected void onCityChanged(Citys newCity) {
		loadAddresses();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Creates the adapter that loadAddresses writes into, so it must run first.
		initAdapter();
		loadAddresses();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
